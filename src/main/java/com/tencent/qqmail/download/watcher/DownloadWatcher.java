/*
 * Download callbacks keyed by account and a long id: progress as offset of size, success with the
 * saved path and content type, and errors as an Object.
 */
package com.tencent.qqmail.download.watcher;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface DownloadWatcher extends Watchers.Watcher {
    void onProgress(int accountId, long id, long offset, long size);

    void onSuccess(int accountId, long id, String path, String contentType);

    void onError(int accountId, long id, Object errObj);
}
