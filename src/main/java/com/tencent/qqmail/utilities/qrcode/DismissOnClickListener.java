/*
 * A dialog click handler that closes the dialog passed to it; the button index argument is never
 * read.
 */
package com.tencent.qqmail.utilities.qrcode;

import com.tencent.qqmail.qmui.dialog.DialogClickListener;
import com.tencent.qqmail.qmui.dialog.QMDialog;

final class DismissOnClickListener implements DialogClickListener {
    DismissOnClickListener() {
    }

    @Override
    public final void onClick(QMDialog dialog, int which) {
        dialog.dismiss();
    }
}
