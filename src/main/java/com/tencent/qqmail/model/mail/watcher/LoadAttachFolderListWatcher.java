/*
 * Follows loading an account's attachment folder list: progress with a total, success with offset,
 * sync and swap flags, or an error.
 */
package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface LoadAttachFolderListWatcher extends Watchers.Watcher {
    void onSuccess(int accountId, boolean offset, boolean isSync, boolean swapAndClean);

    void onError(int accountId, boolean swapAndClean, QMNetworkError error);

    void onProcess(int accountId, int total);
}
