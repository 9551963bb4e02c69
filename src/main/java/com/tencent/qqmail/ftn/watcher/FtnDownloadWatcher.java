/*
 * File-download callbacks keyed by account and a string key: progress as offset of size, the saved
 * path on success, and an int error code.
 */
package com.tencent.qqmail.ftn.watcher;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface FtnDownloadWatcher extends Watchers.Watcher {
    void onSuccess(int accountId, String key, String downloadPath);

    void onProgress(int accountId, String key, long offset, long size);

    void onError(int accountId, String key, int errCode);
}
