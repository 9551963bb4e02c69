/*
 * Timer task whose run happens on the timer thread. It posts to the main thread and there calls
 * refreshQrcode(true, false), unless the activity is finishing.
 */
package com.gardatec.android.qqplugin.activity;

import java.util.TimerTask;

/**
 * Every minute the payment code is made anew on the main thread.
 */
public class RefreshTimerTask extends TimerTask {
    private final QrcodePayActivity activity;

    public RefreshTimerTask(QrcodePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.refreshQrcode(true, false);
                }
            }
        });
    }
}
