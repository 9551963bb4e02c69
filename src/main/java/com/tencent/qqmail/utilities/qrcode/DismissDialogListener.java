/*
 * A dialog button listener whose only action is to dismiss the clicked dialog, ignoring which
 * button fired it.
 */
package com.tencent.qqmail.utilities.qrcode;

import com.tencent.qqmail.qmui.dialog.DialogClickListener;
import com.tencent.qqmail.qmui.dialog.QMDialog;

final class DismissDialogListener implements DialogClickListener {
    DismissDialogListener() {
    }

    @Override
    public final void onClick(QMDialog dialog, int which) {
        dialog.dismiss();
    }
}
