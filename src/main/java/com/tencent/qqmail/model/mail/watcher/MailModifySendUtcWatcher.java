/*
 * Three-stage callbacks in which every stage takes a single long named errCode; the error stage
 * also receives a QMNetworkError.
 */
package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface MailModifySendUtcWatcher extends Watchers.Watcher {
    void onProcess(long errCode);

    void onSuccess(long errCode);

    void onError(long errCode, QMNetworkError error);
}
