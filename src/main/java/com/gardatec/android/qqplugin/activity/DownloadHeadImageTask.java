/*
 * Fetches the red packet sender's head picture off the main thread, then shows it cropped round in
 * the page's avatar view.
 */
package com.gardatec.android.qqplugin.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.gardatec.android.qqplugin.util.Utils;

/**
 * Loads the sender's head picture of an opened red packet and shows it round.
 */
public class DownloadHeadImageTask extends AsyncTask<String, Void, Bitmap> {
    private final NfcHbActivity activity;

    public DownloadHeadImageTask(NfcHbActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // A missing or empty URL gives null without any network access. Otherwise the shared
        // loader of DownloadImageTask does the fetch, and it also gives null on any failure.
        return urls.length == 0 || urls[0] == null || urls[0].isEmpty() ? null : DownloadImageTask.load(urls[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && !activity.isFinishing()) {
            activity.avatarView.setImageBitmap(Utils.toRoundBitmap(bitmap));
        }
    }
}
