// Stand-in for the host's click counter (com.tencent.mobileqq.statistics.StatisticAssist): counts
// each tag an account reports, nothing is sent.
package com.tencent.mobileqq.statistics;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StatisticAssist {
    private static final Map<String, AtomicInteger> COUNTS = new ConcurrentHashMap<>();

    public static void report(Context context, String uin, String tag) {
        COUNTS.computeIfAbsent(tag, k -> new AtomicInteger()).incrementAndGet();
    }

    public static int count(String tag) {
        AtomicInteger n = COUNTS.get(tag);
        return n == null ? 0 : n.get();
    }
}
