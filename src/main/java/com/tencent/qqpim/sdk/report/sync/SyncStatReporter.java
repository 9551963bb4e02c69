/*
 * Turns sync outcomes into statistics entries through StatisticsFactory: one entry per call to
 * reportStat, and one per non-null result in report.
 */
package com.tencent.qqpim.sdk.report.sync;

import com.tencent.qqpim.sdk.accesslayer.StatisticsFactory;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.List;

/**
 * 同步结果与同步中异常情况的统计上报，交给 SDK 的统计工具
 */
public class SyncStatReporter {
    private static final String TAG = "SyncStatReporter";

    /**
     * 上报一条统计：类别、子类、级别和描述
     */
    public static void reportStat(int type, int subType, int level, String desc) {
        Plog.i(TAG, "reportStat type=" + type + " subType=" + subType + " level=" + level + " " + desc);
        // Only desc reaches the statistics tool, reported as not successful; type, subType and
        // level appear only in the log line.
        StatisticsFactory.createStatisticsUtil().report(false, "", desc);
    }

    /**
     * 每个同步任务的结果上报一次，结果为 0 算成功
     */
    public static void report(List results, List tasks) {
        if (results == null) {
            return;
        }
        for (Object o : results) {
            // Every element must be a DataSyncResult or the cast throws; null elements are
            // skipped.
            DataSyncResult result = (DataSyncResult) o;
            if (result != null) {
                StatisticsFactory.createStatisticsUtil().report(result.getResult() == 0, "",
                        "sync type=" + result.getSyncType() + " result=" + result.getResult());
            }
        }
    }
}
