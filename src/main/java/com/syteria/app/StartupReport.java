/*
 * Measures the milliseconds from a click timestamp to two later marks and uploads them, together
 * with the gap between the application launch time and that click. markStartup creates one
 * instance per newer click time. markSeeWhiteBoard and markSeeFeeds record elapsed times, and
 * markSeeFeeds also calls report. report posts a single background task that logs the values and
 * uploads them no more often than a configured interval.
 */
package com.syteria.app;

import com.syteria.common.account.LoginData;
import com.syteria.config.LocalConfig;
import com.syteria.util.PerformanceUtil;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import common.config.service.QzoneConfig;

import java.util.HashMap;

public class StartupReport {
    private static final String REPOTR_TIME_KEY = "qzone_startup_report_time";
    private static final String TAG = "StartupReport";
    /**
     * Shared by all instances so that a repeated or older click time cannot start a second
     * measurement.
     */
    private static long lastClickEntryTime = 0;
    private long clickEntryTime = 0;
    private long appProcessStartCost;
    private long costSeeFeeds;
    private long costSeeWhiteBoard;
    private boolean needReport;
    /**
     * Static, so the launch-to-click gap is computed at most once per process, even when the
     * upload is then throttled.
     */
    static boolean needReportApp = true;

    private StartupReport() {
        this.needReport = true;
        this.appProcessStartCost = 0;
        this.costSeeWhiteBoard = 0;
        this.costSeeFeeds = 0;
    }

    public static StartupReport markStartup(long clickEntryTime) {
        // Returns null for an equal or earlier time, so callers must null-check; with a last time
        // of 1000, passing 1000 again yields null.
        if (clickEntryTime <= lastClickEntryTime) {
            return null;
        }
        StartupReport report = new StartupReport();
        report.clickEntryTime = clickEntryTime;
        lastClickEntryTime = clickEntryTime;
        return report;
    }

    public void markSeeWhiteBoard() {
        if (this.needReport) {
            // If this is never called, the value stays 0 and is uploaded as 0.
            this.costSeeWhiteBoard = System.currentTimeMillis() - this.clickEntryTime;
        }
    }

    public void markSeeFeeds() {
        if (this.needReport) {
            this.costSeeFeeds = System.currentTimeMillis() - this.clickEntryTime;
            report();
        }
    }

    public void report() {
        if (this.needReport) {
            // Cleared before posting, so markSeeFeeds followed by an explicit report posts only
            // one task, and later marks are ignored.
            this.needReport = false;
            ThreadManager.post(new Runnable() {
                public void run() {
                    if (StartupReport.needReportApp) {
                        StartupReport.needReportApp = false;
                        // Positive when the click came after launch, for example 5000 minus 2000
                        // gives 3000.
                        StartupReport.this.appProcessStartCost = StartupReport.this.clickEntryTime - BaseApplicationImpl.sLaunchTime;
                        QLog.i(StartupReport.TAG, 1, "点击好友动态入口和空间进程启动的时间间隔:" + StartupReport.this.appProcessStartCost);
                    }
                    QLog.i(StartupReport.TAG, 1, "从点击动态入口到看见白板耗时(costSeeWhiteBoard):" + StartupReport.this.costSeeWhiteBoard + ",从点击动态入口到feeds显示耗时(costSeeFeeds):" + StartupReport.this.costSeeFeeds);
                    long lastReportTime = LocalConfig.getLong(StartupReport.REPOTR_TIME_KEY, 0);
                    // The interval is in seconds; the default of 14400 means 14,400,000 ms, which
                    // is four hours.
                    int reportCodeTime = QzoneConfig.getInstance().getConfig("QZoneSetting", "qzoneStartupReportCodeTime", 14400);
                    long timeDuration = System.currentTimeMillis();
                    // Report at most once per configured interval (in seconds)
                    if (timeDuration - lastReportTime > ((long) (reportCodeTime * 1000))) {
                        // The time is stored before uploading, so a failed upload still starts a
                        // new interval.
                        LocalConfig.putLong(StartupReport.REPOTR_TIME_KEY, timeDuration);
                        HashMap<String, String> extraInfo = new HashMap();
                        extraInfo.put("costSeeWhiteBoard", String.valueOf(StartupReport.this.costSeeWhiteBoard));
                        extraInfo.put("costSeeFeeds", String.valueOf(StartupReport.this.costSeeFeeds));
                        extraInfo.put("totalMemory", String.valueOf(PerformanceUtil.getTotalMemory()));
                        StatisticCollector.getInstance(BaseApplication.getContext()).collectPerformance(LoginData.getInstance().getUinString(), "qzoneStartUpCost", true, StartupReport.this.costSeeFeeds, 0, extraInfo, "");
                        // Zero means the gap was not computed by this task, so nothing is sent for
                        // it.
                        if (StartupReport.this.appProcessStartCost != 0) {
                            if (StartupReport.this.appProcessStartCost > 0) {
                                StatisticCollector.getInstance(BaseApplication.getContext()).collectPerformance(LoginData.getInstance().getUinString(), "AppStartToClcikEntry", true, StartupReport.this.appProcessStartCost, 0, null, "");
                            } else {
                                // A negative gap is negated and sent under a separate key; for
                                // example, -300 is sent as 300.
                                StatisticCollector.getInstance(BaseApplication.getContext()).collectPerformance(LoginData.getInstance().getUinString(), "clickEntryToAppStart", true, -StartupReport.this.appProcessStartCost, 0, null, "");
                            }
                            StartupReport.this.appProcessStartCost = 0;
                        }
                    }
                }
            }, 5, null, false);
        }
    }
}
