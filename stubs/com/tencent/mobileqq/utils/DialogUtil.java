// Stand-in for the host's dialog factory (com.tencent.mobileqq.utils.DialogUtil).
package com.tencent.mobileqq.utils;

import android.content.Context;

public class DialogUtil {
    /** The type number picks the host's dialog look; every type is the plain dialog here. */
    /** Two buttons: the left one tells its listener which 0, the right one which 1. */
    public static QQCustomDialog createCustomDialog(Context context, int type, String title, String message,
            String leftText, String rightText, final android.content.DialogInterface.OnClickListener left,
            final android.content.DialogInterface.OnClickListener right) {
        QQCustomDialog dialog = createCustomDialog(context, type);
        dialog.setTitle(title);
        dialog.setMessage(message);
        if (leftText != null) {
            dialog.setNegativeButton(leftText, (d, which) -> { if (left != null) left.onClick(d, 0); });
        }
        if (rightText != null) {
            dialog.setPositiveButton(rightText, (d, which) -> { if (right != null) right.onClick(d, 1); });
        }
        return dialog;
    }

    public static QQCustomDialog createCustomDialog(Context context, int type) {
        return new QQCustomDialog(context, android.R.style.Theme_Material_Light_Dialog);
    }
}
