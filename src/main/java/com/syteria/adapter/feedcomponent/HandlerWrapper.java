/*
 * Android Handler subclass whose constructors require an explicit Looper, so its messages are
 * handled on that looper's thread.
 */
package com.syteria.adapter.feedcomponent;

import android.os.Handler;
import android.os.Looper;

public class HandlerWrapper extends Handler{
	public HandlerWrapper(Looper looper) {
		super(looper);
	}
	public HandlerWrapper(Looper looper,Callback callback) {
		super(looper,callback);
	}
}
