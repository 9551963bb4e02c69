// Stand-in for the host's performance statistics (com.tencent.mobileqq.statistics.StatisticCollector):
// events are counted by tag, not sent.
package com.tencent.mobileqq.statistics;

import android.content.Context;

import java.util.HashMap;

public class StatisticCollector {
    private static final StatisticCollector INSTANCE = new StatisticCollector();

    public static StatisticCollector getInstance(Context context) {
        return INSTANCE;
    }

    public void collectPerformance(String uin, String tag, boolean success, long duration, long size,
            HashMap<String, String> params, String rate) {
        ReportController.count(tag, 1);
    }

    public void collectPerformance(String uin, String tag, boolean success, long duration, long size,
            HashMap<String, String> params, String rate, boolean realtime) {
        ReportController.count(tag, 1);
    }

    public void reportEvent(String uin, String tag, boolean success, long duration, long size,
            HashMap<String, String> params, String rate, boolean realtime) {
        ReportController.count(tag, 1);
    }
}
