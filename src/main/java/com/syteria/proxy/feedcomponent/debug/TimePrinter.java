/*
 * Logs elapsed milliseconds under the FeedTimeCost tag, measured from one static start time shared
 * by all callers: start sets it, print reports against it, and end reports and then clears it.
 */
package com.syteria.proxy.feedcomponent.debug;

import com.syteria.proxy.feedcomponent.FLog;

public class TimePrinter {
    public static final String TAG = "FeedTimeCost";
    static long lastTime;

    public static void start(String label) {
        // Calling start again while timing is active does not reset the clock; for example,
        // started at 1000 and called again at 1250, it logs "label 250ms".
        if (lastTime > 0) {
            print(true, label);
        } else {
            lastTime = System.currentTimeMillis();
            FLog.d(TAG, label);
        }
    }

    public static void end(boolean enabled, String label) {
        print(enabled, label);
        lastTime = 0;
    }

    public static void print(boolean enabled, String label) {
        if (enabled) {
            FLog.d(TAG, label + " " + (System.currentTimeMillis() - lastTime) + "ms");
        }
    }

    public static boolean isActiveFriendFeed(int i, int i2) {
        // Returns true only for the pair (0, 3).
        return i == 0 && i2 == 3;
    }
}
