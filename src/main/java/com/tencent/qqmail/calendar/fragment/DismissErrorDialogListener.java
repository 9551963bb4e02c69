/*
 * Button handler for the share-error dialog built by ShowShareError. Pressing OK only dismisses
 * the dialog, without retrying or leaving the screen.
 */
package com.tencent.qqmail.calendar.fragment;

import com.tencent.qqmail.qmui.dialog.DialogClickListener;
import com.tencent.qqmail.qmui.dialog.QMDialog;

final class DismissErrorDialogListener implements DialogClickListener {
    final ShowShareError task;

    DismissErrorDialogListener(ShowShareError task) {
        this.task = task;
    }

    @Override
    public void onClick(QMDialog dialog, int which) {
        dialog.dismiss();
    }
}
