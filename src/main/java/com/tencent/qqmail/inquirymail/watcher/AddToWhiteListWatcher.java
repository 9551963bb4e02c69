/*
 * Callbacks for adding a sender to an account's white list; onBefore, onSuccess and onError each
 * name the account and the address.
 */
package com.tencent.qqmail.inquirymail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface AddToWhiteListWatcher extends Watchers.Watcher {
    void onBefore(int accountId, String from);

    void onSuccess(int accountId, String from);

    void onError(int accountId, String from, QMNetworkError error);
}
