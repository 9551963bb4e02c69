// Stand-in for the host's wallet step report (com.tencent.mobileqq.activity.qwallet.report.VACDReportUtil):
// the steps of one report sequence are logged; nothing is uploaded.
package com.tencent.mobileqq.activity.qwallet.report;

import com.tencent.qphone.base.util.QLog;

public class VACDReportUtil {

    public static void addReportItem(long seq, String domain, String step, String params, int result, String failReason) {
        if (seq != 0 && QLog.isColorLevel()) {
            QLog.i("VACDReport", 2, seq + " " + step + " " + params + " " + result + " " + failReason);
        }
    }

    public static void endReport(long seq, String step, String params, int result, String failReason) {
        addReportItem(seq, null, step, params, result, failReason);
    }
}
