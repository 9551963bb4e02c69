// Stand-in for the host's performance report (com.tencent.mobileqq.utils.PerformanceReportUtils): screen switch times are counted, not sent.
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PerformanceReportUtils {
    private static final Map<Integer, Long> lastSwitch = new ConcurrentHashMap<>();

    // A screen of the given type showed; the time it took since the start.
    public static void reportUISwitch(Context context, String uin, int type, long startTime) {
        lastSwitch.put(type, System.currentTimeMillis() - startTime);
    }

    // A screen of the given type opened from the intent.
    public static void b(Intent intent, int type, String uin) {
        long start = intent == null ? 0 : intent.getLongExtra("startOpenPageTime", 0);
        if (start > 0) {
            lastSwitch.put(type, System.currentTimeMillis() - start);
        }
    }
}
