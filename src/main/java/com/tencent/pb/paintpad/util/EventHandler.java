/*
 * Base class for receivers of EventDispatcher.dispatch; bindings maps each handler table this
 * handler joined back to the handler itself.
 */
package com.tencent.pb.paintpad.util;

import android.support.v4.util.ArrayMap;

public abstract class EventHandler {
	ArrayMap<ArrayMap<EventHandler, String>, EventHandler> bindings = new ArrayMap<ArrayMap<EventHandler, String>, EventHandler>();

	public abstract Object handleEvent(String key, int token, Object data);
}
