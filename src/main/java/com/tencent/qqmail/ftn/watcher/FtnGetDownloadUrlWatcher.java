/*
 * Callbacks for resolving a download url by key; errors carry a type, a code, the account id and a
 * message.
 */
package com.tencent.qqmail.ftn.watcher;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface FtnGetDownloadUrlWatcher extends Watchers.Watcher {
    void onSuccess(String key, String url);

    void onError(String key, int type, int errCode, int accountId, String errMsg);
}
