package com.syteria.publish.business;

import android.app.Activity;
import android.app.AlertDialog;

public class QZonePublishQueue {
    private static QZonePublishQueue instance;

    public static boolean hasDialogNotShow;

    public static synchronized QZonePublishQueue getInstance() {
        if (instance == null) {
            instance = new QZonePublishQueue();
        }
        return instance;
    }

    /**
     * Tells the user, on the screen in front, that the queue's uploads go on over the mobile
     * network now that Wi-Fi is gone (a screen shows it once {@link #hasDialogNotShow} is set).
     */
    public void showLeaveWifiDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("当前不是Wi-Fi网络，发表队列中的内容将使用移动网络继续上传")
                .setPositiveButton("知道了", null)
                .show();
    }
}
