// Stand-in for the host's dialog factory (com.tencent.mobileqq.utils.DialogUtil).
package com.tencent.mobileqq.utils;

import android.content.Context;

public class DialogUtil {
    /** The type number picks the host's dialog look; every type is the plain dialog here. */
    public static QQCustomDialog createCustomDialog(Context context, int type) {
        return new QQCustomDialog(context, android.R.style.Theme_Material_Light_Dialog);
    }

    /** Tells that a permission was refused and leads to the app's settings page. */
    public static void showPermissionDeniedDialog(final android.app.Activity activity, String[] permissions, int[] grantResults) {
        QQCustomDialog dialog = createCustomDialog(activity, 230);
        dialog.setTitle("权限被拒绝");
        dialog.setMessage("请在系统设置中开启所需权限");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("去设置", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface d, int which) {
                android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        android.net.Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            }
        });
        dialog.show();
    }
}
