/*
 * Process-wide publish queue singleton. It keeps a speed flag that the screen's scroll state
 * toggles through trySpeedUp and trySpeedDown and that isSpeedUp reads, shows the leave-Wi-Fi
 * notice on a given screen, and reports a queue with no tasks.
 */
package com.syteria.publish.business;

import android.app.Activity;
import android.app.AlertDialog;

public class QZonePublishQueue {
    private static QZonePublishQueue instance;

    public static boolean hasDialogNotShow;

    /** Whether the queue's uploads may take the whole network (the list on screen is idle). */
    private volatile boolean speedUp = true;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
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
        // A missing or finishing screen gets no dialog, since a dialog needs a live window to show
        // in.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The positive button has no listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage("当前不是Wi-Fi网络，发表队列中的内容将使用移动网络继续上传")
                .setPositiveButton("知道了", null)
                .show();
    }

    /** The list on screen came to rest: uploads go at full speed. */
    public void trySpeedUp() {
        speedUp = true;
    }

    /** The list on screen scrolls: uploads give way to its pictures. */
    public void trySpeedDown() {
        speedUp = false;
    }

    /**
     * Starts true, so uploads run at full speed until the first trySpeedDown.
     */
    public boolean isSpeedUp() {
        return speedUp;
    }

    /**
     * The publish screens here send a mood or a photo batch at once, through the business looper;
     * nothing waits in this queue.
     */
    public boolean hasRunningTask() {
        return false;
    }

    /**
     * Always zero, in step with hasRunningTask.
     */
    public int getTaskCount() {
        return 0;
    }
}
