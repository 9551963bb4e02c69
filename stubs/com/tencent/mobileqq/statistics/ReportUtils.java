// Stand-in for the host's event reports (com.tencent.mobileqq.statistics.ReportUtils): counted, not sent.
package com.tencent.mobileqq.statistics;

import mqq.app.AppRuntime;

public class ReportUtils {
    public static void reportEvent(AppRuntime app, String tag, String mainAction, String subAction, String actionName) {
        ReportController.count(actionName, 1);
    }
}
