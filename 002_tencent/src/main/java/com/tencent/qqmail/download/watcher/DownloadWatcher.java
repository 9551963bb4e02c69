package com.tencent.qqmail.download.watcher;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface DownloadWatcher {
    void onProgress(int accountId, long id, long offset, long size);

    void onSuccess(int accountId, long id, String path, String contentType);

    void onError(int accountId, long id, Object errObj);
}
