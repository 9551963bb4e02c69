/*
 * Download callback for the share preview image. Progress is ignored, and both success and error
 * hide the fragment's tips overlay, reached through the task and its listener, so the indicator
 * goes away however the download ends.
 */
package com.tencent.qqmail.calendar.fragment;

import android.graphics.Bitmap;

import com.tencent.qqmail.download.callback.DownloadCallback;

final class ImageDownloadCallback implements DownloadCallback {
    final ShareImageTask task;

    ImageDownloadCallback(ShareImageTask task) {
        this.task = task;
    }

    @Override
    public void onProgressInMainThread(String url, long totalLength, long downloadLength) {

    }

    @Override
    public void onSuccessInMainThread(String url, Bitmap bitmap, String filePath) {
        task.listener.fragment.getTips().hide();
    }

    @Override
    public void onErrorInMainThread(String url, Object reason) {
        task.listener.fragment.getTips().hide();
    }
}
