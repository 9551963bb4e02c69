/*
 * Button handler for the cancel choice in the leave-confirmation dialog. It only dismisses the
 * dialog, so the fragment and its entered addresses stay.
 */
package com.tencent.qqmail.calendar.fragment;

import com.tencent.qqmail.qmui.dialog.DialogClickListener;
import com.tencent.qqmail.qmui.dialog.QMDialog;

final class CancelExitListener implements DialogClickListener {
    final CalendarShareFragment fragment;

    CancelExitListener(CalendarShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(QMDialog dialog, int which) {
        dialog.dismiss();
    }
}
