/*
 * Plain Android Dialog that the builders create and pass to button listeners.
 */
package com.tencent.qqmail.qmui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The mail app's dialog.
 */
public class QMDialog extends Dialog {
    public QMDialog(Context context) {
        super(context);
    }
}
