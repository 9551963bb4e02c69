package com.tencent.qqmail.model.mail.watcher;

import android.graphics.Bitmap;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface LoadImageWatcher {
    void onSuccess(long mailId, String url, String cid, String fileName, Bitmap bitmap, boolean isLocal);

    void onError(long mailId, String url, String cid, int errCode, String errorMessage);

    void onProcess(long mailId, String url, String cid, long totalSize, long currentSize);
}
