// Stand-in for the host video player's thread helper (com.tencent.mobileqq.qzoneplayer.util.ThreadUtils): c runs a task on a new named thread.
package com.tencent.mobileqq.qzoneplayer.util;

public class ThreadUtils {
    public static void c(Runnable runnable, String name) {
        new Thread(runnable, name).start();
    }
}
