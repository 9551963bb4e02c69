// Stand-in for the host's click report record (com.tencent.mobileqq.statistics.ClickReportInfo):
// the report table, its action names and how many clicks it counts.
package com.tencent.mobileqq.statistics;

public class ClickReportInfo {
    public final String tag;
    public final String mainAction;
    public final String subAction;
    public final String actionName;
    public final String reportName;
    public int count = 1;

    public ClickReportInfo(String tag, String mainAction, String subAction, String actionName, String reportName) {
        this.tag = tag;
        this.mainAction = mainAction;
        this.subAction = subAction;
        this.actionName = actionName;
        this.reportName = reportName;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
