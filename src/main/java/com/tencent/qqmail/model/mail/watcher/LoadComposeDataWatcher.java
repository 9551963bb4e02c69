/*
 * Reports, by id, either the ComposeData that loaded or the QMNetworkError that stopped it.
 */
package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.model.qmdomain.ComposeData;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface LoadComposeDataWatcher extends Watchers.Watcher {
    void onSuccess(int id, ComposeData composeData);

    void onError(int id, QMNetworkError error);
}
