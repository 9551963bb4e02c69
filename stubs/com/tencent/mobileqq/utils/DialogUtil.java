// Stand-in for the host's dialog factory (com.tencent.mobileqq.utils.DialogUtil).
package com.tencent.mobileqq.utils;

import android.content.Context;

public class DialogUtil {
    /** A button listener that closes the dialog. */
    public static class DialogOnClickAdapter implements android.content.DialogInterface.OnClickListener {
        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /** The type number picks the host's dialog look; every type is the plain dialog here. */
    public static QQCustomDialog createCustomDialog(Context context, int type) {
        return new QQCustomDialog(context, android.R.style.Theme_Material_Light_Dialog);
    }
}
