/*
 * Turns each push-connection event into one log line and one counter increment. Each public report
 * method picks a counter name, often with an "_ok" or "_fail" suffix from its success flag, and
 * passes a detail string to count. count updates the shared map and logs "name: detail". Counters
 * live only in memory, so they start again at zero with the process, and getCount reads them back.
 */
package com.tencent.qqmail.utilities.report;

import android.util.Log;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.qmnetwork.service.QMPushService;

import java.util.HashMap;
import java.util.Map;

/**
 * The push connection's reports: each goes to the log and is counted under its name (the counts
 * of login and heartbeat results carry "_ok" or "_fail").
 */
public final class QMPushReportManager {
    private static final String TAG = "QMPushReport";
    /**
     * Guarded by the class lock: count and getCount are its only accessors, and both are
     * synchronized.
     */
    private static final Map<String, Integer> counts = new HashMap<>();

    private QMPushReportManager() {
    }

    private static synchronized void count(String name, String detail) {
        Integer count = counts.get(name);
        // The first report of a name stores 1; later reports add 1.
        counts.put(name, count == null ? 1 : count + 1);
        QMLog.log(Log.INFO, TAG, name + ": " + detail);
    }

    public static synchronized int getCount(String name) {
        Integer count = counts.get(name);
        return count == null ? 0 : count;
    }

    public static void reportConnect(QMPushService.PushConnectReason reason, String ipPort, long interval, long spend,
                                     boolean success, Throwable e) {
        // A null Throwable appears as "null" in the detail; for example, a failed connect
        // increments "connect_fail".
        count(success ? "connect_ok" : "connect_fail", reason + ", " + ipPort + ", interval " + interval + ", spend " + spend + ", " + e);
    }

    public static void reportLogin(String ipPort, long spend, boolean success, String type, String detail, Throwable e) {
        count(success ? "login_ok" : "login_fail", ipPort + ", spend " + spend + ", " + type + ", " + detail + ", " + e);
    }

    public static void reportHeartbeat(String ipPort, long interval, long spend, boolean success, String type, Throwable e) {
        count(success ? "heartbeat_ok" : "heartbeat_fail", ipPort + ", interval " + interval + ", spend " + spend + ", " + type + ", " + e);
    }

    public static void reportDetectReply(String ipPort, boolean success, Throwable e) {
        count(success ? "detect_reply_ok" : "detect_reply_fail", ipPort + ", " + e);
    }

    public static void reportReceiveCmd(int cmd) {
        // One counter per command number, for example "receive_148", with an empty detail.
        count("receive_" + cmd, "");
    }

    public static void reportPushInterval(long interval) {
        // The interval is logged with "ms"; the memory figures below are logged with "KB".
        count("push_interval", interval + "ms");
    }

    public static void reportPushTest(String pushId, String params, boolean rcp) {
        count("push_test", pushId + ", " + params + ", rcp " + rcp);
    }

    public static void reportAckDetectResult(long interval, long spend, int times, int status, String network) {
        count("ack_detect", interval + "ms, spend " + spend + ", times " + times + ", status " + status + ", " + network);
    }

    public static void reportMemory(int privateDirty, int pss) {
        count("memory", "private dirty " + privateDirty + "KB, pss " + pss + "KB");
    }

    public static void reportStartUp(QMPushService.PushStartUpReason reason, long interval, long lastLife) {
        count("startup", reason + ", interval " + interval + ", last life " + lastLife);
    }

    public static void reportLifeTime(long time) {
        count("life", time + "ms");
    }
}
