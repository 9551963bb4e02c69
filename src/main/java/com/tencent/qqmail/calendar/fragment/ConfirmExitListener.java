/*
 * Button handler for the OK choice in the leave-confirmation dialog. It pops the share fragment
 * off the back stack first and then dismisses the dialog.
 */
package com.tencent.qqmail.calendar.fragment;

import com.tencent.qqmail.qmui.dialog.DialogClickListener;
import com.tencent.qqmail.qmui.dialog.QMDialog;

final class ConfirmExitListener implements DialogClickListener {
    final CalendarShareFragment fragment;

    ConfirmExitListener(CalendarShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(QMDialog dialog, int which) {
        fragment.popBackStack();
        dialog.dismiss();
    }
}
