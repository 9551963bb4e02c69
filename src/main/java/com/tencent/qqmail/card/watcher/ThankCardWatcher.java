/*
 * Callbacks for thanking a card; both success and error identify the account and a long thank id.
 */
package com.tencent.qqmail.card.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

public interface ThankCardWatcher extends Watchers.Watcher {
    void onError(String account, long thankId, QMNetworkError networkerror);
    void onStart();
    void onSuccess(String account, long thankId);
}
