/*
 * Background runnable that fetches a bitmap for a URL and then posts to the main thread to update
 * the payment-success activity's subscribe row. A null bitmap hides the row; a loaded one is set
 * on the icon and the row is shown, both times with the activity's padding.
 */
package com.gardatec.android.qqplugin.activity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Loads the merchant's logo of the follow offer and shows it; without a logo the icon is left out.
 */
public class LogoDownloadTask implements Runnable {
    private final PaySuccessActivity activity;
    private final String url;

    public LogoDownloadTask(PaySuccessActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        final Bitmap bitmap = DownloadImageTask.load(url);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The download can outlast the page, so the isFinishing check keeps views of a
                // closing activity from being touched.
                if (activity.isFinishing()) {
                    return;
                }
                if (bitmap == null) {
                    activity.setSubscribeVisibility(View.GONE, activity.padding);
                } else {
                    activity.SubscribeIcon.setImageBitmap(bitmap);
                    activity.setSubscribeVisibility(View.VISIBLE, activity.padding);
                }
            }
        });
    }
}
