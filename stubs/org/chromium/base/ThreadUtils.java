// Stand-in for Chromium's thread helper (org.chromium.base.ThreadUtils): posts work to the main thread.
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static void postOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
