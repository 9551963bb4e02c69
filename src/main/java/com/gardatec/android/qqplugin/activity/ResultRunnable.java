/*
 * Runs on the main thread after a network call ends and hands the reply to the activity.
 */
package com.gardatec.android.qqplugin.activity;

import org.json.JSONObject;

/**
 * The end of a call, on the main thread: the progress closes and the screen hears the answer.
 */
public class ResultRunnable implements Runnable {
    private final NetBaseActivity activity;
    private final String url;
    private final int errorCode;
    private final JSONObject result;

    public ResultRunnable(NetBaseActivity activity, String url, int errorCode, JSONObject result) {
        this.activity = activity;
        this.url = url;
        this.errorCode = errorCode;
        this.result = result;
    }

    @Override
    public void run() {
        activity.dismissProgress();
        // The progress dialog always closes, but the callback runs only when a reply object
        // arrived, so a call with no reply ends without notice.
        if (result != null) {
            activity.onCallback(url, errorCode, result, errorCode);
        }
    }
}
