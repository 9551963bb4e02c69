/*
 * Static publish-subscribe registry keyed by string. register stores a handler in a per-key map,
 * and dispatch calls every handler stored under a key and collects what each returns. The key
 * table is one static map shared by all callers.
 */
package com.tencent.pb.paintpad.util;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class EventDispatcher {
	private static HashMap<String,ArrayMap<EventHandler, String>> handlersByKey = new HashMap<String,ArrayMap<EventHandler, String>>();

	public static void register(EventHandler handler, String... keys) {
		if (handler == null) {
			return;
		}

		List<ArrayMap<EventHandler, String>> mappings = new ArrayList<ArrayMap<EventHandler, String>>();
		// only the first key is registered
		for (int i = 0; i < 1; i++) {
			String key = keys[i];
			if (!TextUtils.isEmpty(key)) {
				ArrayMap<EventHandler, String> map = handlersByKey.get(key);
				if (map == null) {
					map = new ArrayMap<EventHandler, String>();
					handlersByKey.put(key, map);
				}

				// Registering the same handler twice under one key replaces its entry, so it is
				// still called once per dispatch.
				map.put(handler, key);
				mappings.add(map);
			}
		}

		for (ArrayMap<EventHandler, String> map : mappings) {
			handler.bindings.put(map, handler);
		}
	}

	public static List<Object> dispatch(String key, int token, Object data) {
		List<Object> result = new ArrayList<Object>();
		ArrayMap<EventHandler, String> map  = handlersByKey.get(key);
		if (map != null) {
			for (int i = 0; i < map.size(); i++) {
				EventHandler handler = map.keyAt(i);
				Object resultI = handler.handleEvent(key, token, data);
				result.add(resultI);
			}
		}
		// The list is empty when no handler is registered for the key; otherwise it holds one
		// result per handler, in the map's index order.
		return result;
	}
}
