// Stand-in for the host's dialog factory (com.tencent.mobileqq.utils.DialogUtil).
package com.tencent.mobileqq.utils;

import android.content.Context;

public class DialogUtil {
    /** The type number picks the host's dialog look; every type is the plain dialog here. */
    public static QQCustomDialog createCustomDialog(Context context, int type) {
        return new QQCustomDialog(context, android.R.style.Theme_Material_Light_Dialog);
    }
}
