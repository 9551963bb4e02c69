/*
 * Fetches the red packet's VIP background picture off the main thread and shows it in vipBgView.
 * It also provides the static loader used by the head picture task.
 */
package com.gardatec.android.qqplugin.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the VIP background picture of the red packet and shows it.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
    private final NfcHbActivity activity;

    public DownloadImageTask(NfcHbActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the URL's stream and decodes it as a bitmap, closing the stream either way. Any
     * exception, such as a bad URL or a network error, gives null, as does data that does not
     * decode.
     */
    static Bitmap load(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // A missing or empty URL gives null without any network access.
        return urls.length == 0 || urls[0] == null || urls[0].isEmpty() ? null : load(urls[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The picture is dropped when the load failed, when the page has no background view, or
        // when the page is already closing.
        if (bitmap != null && activity.vipBgView != null && !activity.isFinishing()) {
            activity.vipBgView.setImageBitmap(bitmap);
        }
    }
}
