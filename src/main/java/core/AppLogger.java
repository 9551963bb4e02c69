/*
 * Sends the SDK's log lines to the platform log under a tag with "Pay." put in front. Debug and
 * info lines are dropped until setEnabled(true) is called; log and trace are other names for
 * debug.
 */
package core;

import android.util.Log;

/**
 * The pay SDK's log; silent unless the debug mode is on.
 */
public class AppLogger {
    /**
     * Shared by every caller and false until setEnabled(true) is called, so debug output stays off
     * by default.
     */
    static boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void trace(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d("Pay." + tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i("Pay." + tag, String.valueOf(msg));
        }
    }

    /**
     * Warnings and errors skip the enabled check, so they are written even when debug mode is off.
     */
    public static void warn(String tag, String msg) {
        Log.w("Pay." + tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e("Pay." + tag, String.valueOf(msg));
    }
}
