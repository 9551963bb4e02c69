/*
 * Shows a bank logo in an ImageView. A value starting with "http" is fetched and decoded on a new
 * background thread and the result is posted to the main thread; anything else gets a fixed
 * drawable at once. One lazily created instance is shared, and its main-looper Handler carries
 * results back to the UI.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dorrario.qres.R;

import java.io.InputStream;
import java.net.URL;

/**
 * Bank card pictures: every bank's card shows on one card background here; a logo given as a url
 * loads from it, any other bank code shows the default bank logo.
 */
public class BankImageUtil {
    private static BankImageUtil instance;
    /**
     * Bound to the main looper, so view updates from the download thread run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized BankImageUtil getInstance(Context context) {
        if (instance == null) {
            instance = new BankImageUtil();
        }
        return instance;
    }

    public int getBankCardBackgroundId(String bankCode) {
        return R.drawable.bb;
    }

    public void setBankImage(final String codeOrUrl, final ImageView view) {
        if (view == null) {
            return;
        }
        // Null, empty text and plain bank codes all take this branch and get the default drawable
        // without a network call.
        if (codeOrUrl == null || !codeOrUrl.startsWith("http")) {
            view.setImageResource(R.drawable.i);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(codeOrUrl).openStream()) {
                    bitmap = android.graphics.BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // A failure to open or read the URL leaves bitmap null. decodeStream also
                    // returns null for data it cannot decode, and both cases fall back to the
                    // default drawable.
                    bitmap = null;
                }
                final Bitmap loaded = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            view.setImageBitmap(loaded);
                        } else {
                            view.setImageResource(R.drawable.i);
                        }
                    }
                });
            }
        }, "bank-image").start();
    }
}
