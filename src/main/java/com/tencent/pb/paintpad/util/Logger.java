/*
 * Thin wrappers that pass the tag and message straight to android.util.Log at info, debug and warn
 * levels.
 */
package com.tencent.pb.paintpad.util;

import android.util.Log;

public final class Logger {
	public static void i(String tag, String message) {
		Log.i(tag, message);
	}

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}

	public static void w(String tag, String message) {
		Log.w(tag, message);
	}
}
