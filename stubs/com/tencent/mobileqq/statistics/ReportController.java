// Stand-in for the host's report channel (com.tencent.mobileqq.statistics.ReportController):
// reports are counted by tag, not sent.
package com.tencent.mobileqq.statistics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import mqq.app.AppRuntime;

public class ReportController {
    private static final Map<String, AtomicInteger> COUNTS = new ConcurrentHashMap<>();

    public static int count(String tag) {
        AtomicInteger c = COUNTS.get(tag);
        return c == null ? 0 : c.get();
    }

    static void count(String tag, int n) {
        COUNTS.computeIfAbsent(tag, k -> new AtomicInteger()).addAndGet(n);
    }

    public static void report(AppRuntime app, String tag, String mainAction, String toUin, String subAction,
            String actionName, int fromType, int result, String r2, String r3, String r4, String r5) {
        count(actionName, 1);
    }

    public static void reportClickEvent(AppRuntime app, String tag, String mainAction, String toUin, String subAction,
            String actionName, int fromType, int result, String r2, String r3, String r4, String r5) {
        count(actionName, 1);
    }

    /** The form with a count: the action is counted that many times. */
    public static void reportClickEvent(AppRuntime app, String tag, String mainAction, String toUin, String subAction,
            String actionName, int fromType, int count, int result, String r2, String r3, String r4, String r5) {
        count(actionName, count);
    }

    public static void reportEvent(AppRuntime app, String tag, String mainAction, String toUin, String subAction,
            String actionName, int fromType, int result, String r2, String r3, String r4, String r5) {
        count(actionName, 1);
    }
}
