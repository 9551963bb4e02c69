/*
 * Keeps one process-wide record of the current sync in static fields, with every access
 * synchronized on the class. setAccount and setSyncTime set the context, and record collects
 * message codes. saveResults stores a copy of the results, logs a summary and starts a fresh
 * message list.
 */
package com.tencent.qqpim.sdk.report.sync;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录最近一次同步：帐号、时间、过程消息和结果
 */
public class SyncRecorder {
    private static final String TAG = "SyncRecorder";
    private static String account = "";
    private static long syncTime = 0;
    private static final List<Integer> messages = new ArrayList<Integer>();
    private static List results = null;

    public static synchronized void setAccount(String acc) {
        // A different account, including null, drops the messages gathered for the old one; null
        // is then stored as an empty string.
        if (!account.equals(acc)) {
            messages.clear();
        }
        account = acc == null ? "" : acc;
    }

    public static synchronized void setSyncTime(long time) {
        syncTime = time;
    }

    public static synchronized void record(PMessage msg) {
        if (msg != null) {
            messages.add(msg.what);
        }
    }

    public static synchronized void saveResults(List syncResults) {
        results = syncResults == null ? null : new ArrayList(syncResults);
        Plog.i(TAG, "saveResults account=" + account + " time=" + syncTime + " messages=" + messages.size());
        messages.clear();
    }
}
