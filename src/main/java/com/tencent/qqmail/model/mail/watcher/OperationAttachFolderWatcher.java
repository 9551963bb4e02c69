/*
 * Three-stage callbacks over id arrays: processing receives the object ids, while success and
 * error receive result ids, and error also receives a QMNetworkError.
 */
package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface OperationAttachFolderWatcher extends Watchers.Watcher {
    void onProcess(long[] objectIds);

    void onSuccess(long[] resultIds);

    void onError(long[] resultIds, QMNetworkError err);
}
