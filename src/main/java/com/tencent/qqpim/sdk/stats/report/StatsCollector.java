/*
 * Counts events by code in a static map, e.g. two calls with code 5 leave a count of 2. Each call
 * to the argument methods overwrites its last-argument field, and all methods synchronize on the
 * class.
 */
package com.tencent.qqpim.sdk.stats.report;

import java.util.HashMap;
import java.util.Map;

/**
 * 按消息号累计同步过程中的事件次数，并记下最近一次事件的两个参数
 */
public class StatsCollector {
    private static final Map<Short, Integer> counts = new HashMap<Short, Integer>();
    private static short lastArg1 = 0;
    private static short lastArg2 = 0;

    public static synchronized void reportEvent(short event) {
        Integer count = counts.get(event);
        counts.put(event, count == null ? 1 : count + 1);
    }

    public static synchronized void reportEventArg1(short arg) {
        lastArg1 = arg;
    }

    public static synchronized void reportEventArg2(short arg) {
        lastArg2 = arg;
    }
}
