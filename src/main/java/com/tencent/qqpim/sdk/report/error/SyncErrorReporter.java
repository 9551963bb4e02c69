/*
 * Sends reports only to the error log through Plog, with either the throwable or the message text,
 * and reads the product version from BelnoNorUtils.
 */
package com.tencent.qqpim.sdk.report.error;

import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;

/**
 * 同步中未处理异常的上报
 */
public class SyncErrorReporter {
    private static final String TAG = "SyncErrorReporter";

    public static void report(Throwable t) {
        Plog.e(TAG, "report", t);
    }

    public static void report(String message) {
        Plog.e(TAG, "report " + message);
    }

    /**
     * 上报时带的版本信息
     */
    public static String getVersionInfo() {
        return BelnoNorUtils.getProductVersion();
    }
}
