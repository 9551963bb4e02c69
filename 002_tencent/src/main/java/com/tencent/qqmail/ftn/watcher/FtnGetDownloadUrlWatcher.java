package com.tencent.qqmail.ftn.watcher;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface FtnGetDownloadUrlWatcher {
    void onSuccess(String key, String url);

    void onError(String key, int type, int errCode, int accountId, String errMsg);
}
