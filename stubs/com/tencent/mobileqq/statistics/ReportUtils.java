// Stand-in for the host's event reports (com.tencent.mobileqq.statistics.ReportUtils): counted, not sent.
package com.tencent.mobileqq.statistics;

import mqq.app.AppRuntime;

public class ReportUtils {
    public static void reportEvent(AppRuntime app, String tag, String mainAction, String subAction, String actionName) {
        ReportController.count(actionName, 1);
    }

    public static void report(AppRuntime app, String tag, String mainAction, String subAction, String actionName) {
        ReportController.count(actionName, 1);
    }

    /** The form with a value: the value is the reported figure, the action is counted once. */
    public static void report(AppRuntime app, String tag, String mainAction, String subAction, String actionName, int value) {
        ReportController.count(actionName, 1);
    }

    public static void report(AppRuntime app, String tag, String mainAction, String subAction, String actionName,
            int fromType, int value, int r1, int r2, int r3, String r4, String r5, String r6, String r7) {
        ReportController.count(actionName, 1);
    }

    public static void reportWithValue(AppRuntime app, String tag, String mainAction, String subAction, String actionName, int value) {
        ReportController.count(actionName, 1);
    }

    public static void reportClick(AppRuntime app, String tag, String mainAction, String subAction, String actionName) {
        ReportController.count(actionName, 1);
    }

    public static void reportClick(AppRuntime app, String tag, String mainAction, String subAction, String actionName, int count) {
        ReportController.count(actionName, count);
    }

    public static void reportClick(AppRuntime app, ClickReportInfo info) {
        ReportController.count(info.actionName, info.count);
    }
}
