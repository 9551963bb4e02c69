package com.syteria.statistic;

import com.syteria.network.report.ClickReport;

/**
 * The plug-in's statistics reports.
 */
public class AccManager {
    public static final String ACTION_JUMP_QZONE = "jumpQZone";
    public static final String ACTION_REFRESH_TIME = "refreshTime";
    public static final String ACTION_REFRESH_MORE_TIME = "refreshMoreTime";
    public static final String ACTION_FORWARD = "forward";

    /** Reports a jump to the space app, with the app's version ("" when it is not installed). */
    public static void reportJumpQZone(String version) {
        ClickReport.report(ACTION_JUMP_QZONE, "", version);
    }

    /** How long (ms) a feed list's refresh took, and whether it got an answer. */
    public static void reportTimeWithRefresh(long cost, boolean succeeded) {
        ClickReport.report(ACTION_REFRESH_TIME, succeeded ? "1" : "0", String.valueOf(cost));
    }

    public static void reportTimeWithRefreshMore(long cost, boolean succeeded) {
        ClickReport.report(ACTION_REFRESH_MORE_TIME, succeeded ? "1" : "0", String.valueOf(cost));
    }

    /** One outcome of a process ({@code resultCode} 0 is success) with its message, counted {@code count} times. */
    public static void createStatistic(String command, int resultCode, String message, int count) {
        ClickReport.report(command, String.valueOf(resultCode), message + ":" + count);
    }

    /** A forward's outcome code (900103: the feed may not be forwarded). */
    public static void reportForward(int code) {
        ClickReport.report(ACTION_FORWARD, String.valueOf(code), "");
    }
}
