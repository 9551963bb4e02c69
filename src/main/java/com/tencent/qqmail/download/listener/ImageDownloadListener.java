/*
 * All callbacks are keyed by the image url; progress gives current and total counts, and errors
 * arrive as a plain Object.
 */
package com.tencent.qqmail.download.listener;

import android.graphics.Bitmap;

/**
 * Hears an image download end (the address, the image, its file) or fail, and its progress, on
 * the main thread.
 */
public interface ImageDownloadListener {
    void onSuccessInMainThread(String url, Bitmap bitmap, String path);

    void onErrorInMainThread(String url, Object error);

    void onProgressInMainThread(String url, long current, long total);
}
