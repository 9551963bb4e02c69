/*
 * Start, success and error callbacks for loading a thank list; both outcomes are keyed by account.
 */
package com.tencent.qqmail.card.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

public interface LoadThankListWatcher extends Watchers.Watcher {
    void onStart();
    void onSuccess(String account);
    void onError(String account, QMNetworkError qmNetworkError);
}
