/*
 * Button handler for the invalid-address dialog that TopBarSendClickListener shows. It only
 * dismisses the dialog and leaves the typed addresses in place for editing.
 */
package com.tencent.qqmail.calendar.fragment;

import com.tencent.qqmail.qmui.dialog.DialogClickListener;
import com.tencent.qqmail.qmui.dialog.QMDialog;

final class DismissDialogListener implements DialogClickListener {
    final CalendarShareFragment fragment;

    DismissDialogListener(CalendarShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(QMDialog dialog, int which) {
        dialog.dismiss();
    }
}
