package com.syteria.statistic;

import com.syteria.network.report.ClickReport;

/**
 * The plug-in's statistics reports.
 */
public class AccManager {
    public static final String ACTION_JUMP_QZONE = "jumpQZone";

    /** Reports a jump to the Qzone app, with the app's version ("" when it is not installed). */
    public static void reportJumpQZone(String version) {
        ClickReport.report(ACTION_JUMP_QZONE, "", version);
    }
}
