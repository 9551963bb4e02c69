/*
 * Reports an account string to the stats service as a StatAccount, skipping it with a warning when
 * the string is null or blank.
 */
package com.tencent.stat;

import android.content.Context;

final class QqAccountReportTask implements Runnable {
    final String mAccount;
    final Context mContext;
    final StatSpecifyReportedInfo mInfo;

    QqAccountReportTask(String account, Context context, StatSpecifyReportedInfo info) {
        this.mAccount = account;
        this.mContext = context;
        this.mInfo = info;
    }

    public void run() {
        // trim() makes a value made only of spaces count as empty.
        if ((this.mAccount == null) || (this.mAccount.trim().length() == 0)) {
            StatServiceImpl.logger.w("qq num is null or empty.");
            return;
        }
        StatServiceImpl.reportAccount(this.mContext, new StatAccount(this.mAccount), this.mInfo);
    }
}
