/*
 * Closes a network page's progress dialog on the main thread, to be posted from code running
 * elsewhere.
 */
package com.gardatec.android.qqplugin.activity;

/**
 * Closes the progress dialog on the main thread.
 */
public class DismissProgressRunnable implements Runnable {
    private final NetBaseActivity activity;

    public DismissProgressRunnable(NetBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress();
    }
}
