/*
 * Takes the four QBoss ad events (click, link tap, exposure, close) and writes each one to the
 * debug log with the ad's trace and account; there is no other output. The single instance is made
 * lazily under the class lock. Every report method also holds the instance lock, so reports from
 * several threads are logged one at a time.
 */
package com.syteria.network.qboss;

import android.text.TextUtils;

import com.syteria.util.QZLog;

/**
 * The QBoss ad reports, by the ad's trace: logged; no report server is reached here.
 */
public class QBossReportManager {
    private static final String TAG = "QBossReportManager";
    private static QBossReportManager instance;

    /**
     * Lazy creation under the class lock means concurrent first calls still share one instance.
     */
    public static synchronized QBossReportManager getInstance() {
        if (instance == null) {
            instance = new QBossReportManager();
        }
        return instance;
    }

    /** A click on the ad of that trace; uin is the account, empty for the signed-in one. */
    public synchronized void reportClick(String traceInfo, String uin) {
        // A null or empty trace cannot identify an ad, so the event is dropped silently; a null
        // uin is still logged, printed as "null".
        if (TextUtils.isEmpty(traceInfo)) {
            return;
        }
        QZLog.d(TAG, 4, "click " + traceInfo + " uin " + uin);
    }

    /** A tap on a link of the ad of that trace. */
    public synchronized void reportUrlClick(String traceInfo, String uin) {
        if (TextUtils.isEmpty(traceInfo)) {
            return;
        }
        QZLog.d(TAG, 4, "url click " + traceInfo + " uin " + uin);
    }

    /** The ad of that trace was shown. */
    public synchronized void reportExpose(String traceInfo, String uin) {
        if (TextUtils.isEmpty(traceInfo)) {
            return;
        }
        QZLog.d(TAG, 4, "expose " + traceInfo + " uin " + uin);
    }

    /** The ad of that trace was closed by the user. */
    public synchronized void reportClose(String traceInfo, String uin) {
        if (TextUtils.isEmpty(traceInfo)) {
            return;
        }
        QZLog.d(TAG, 4, "close " + traceInfo + " uin " + uin);
    }
}
