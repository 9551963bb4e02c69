/*
 * Image load callbacks keyed by mail id, url and cid together, so a listener can tell which
 * picture of which mail an event belongs to.
 */
package com.tencent.qqmail.model.mail.watcher;

import android.graphics.Bitmap;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface LoadImageWatcher extends Watchers.Watcher {
    void onSuccess(long mailId, String url, String cid, String fileName, Bitmap bitmap, boolean isLocal);

    void onError(long mailId, String url, String cid, int errCode, String errorMessage);

    /**
     * Progress is reported as currentSize out of totalSize for the same mail id, url and cid
     * triple.
     */
    void onProcess(long mailId, String url, String cid, long totalSize, long currentSize);
}
