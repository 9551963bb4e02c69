/*
 * Logs how many action flows TTTReportManager holds when asked to output its report data; nothing
 * is sent or cleared.
 */
package com.syteria.network.ttt;

import com.syteria.util.QZLog;

/**
 * Hands the feed's collected TTT reports on when the feed screen goes; the big-data upload is not
 * here, so they are written to the log.
 */
public class TTTBigDataReport {
    private static final String TAG = "TTTBigDataReport";
    private static final TTTBigDataReport sInstance = new TTTBigDataReport();

    public static TTTBigDataReport getInstance() {
        return sInstance;
    }

    public void outputReportData() {
        // getReports returns a copy and nothing is removed, so the count covers every report since
        // the process started.
        QZLog.i(TAG, "TTT reports collected: " + TTTReportManager.getInstance().getReports().size());
    }
}
