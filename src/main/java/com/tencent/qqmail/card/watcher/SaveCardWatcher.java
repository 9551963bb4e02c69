/*
 * Callbacks for saving a card: success reports account, permission and contact id, and an error
 * pairs a network error with the contact id.
 */
package com.tencent.qqmail.card.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * SaveCardWatcher 保存名片
 */
public interface SaveCardWatcher extends Watchers.Watcher {
    void onError(QMNetworkError qmNetworkError, int contactId);
    void onStart();
    void onSuccess(String account, String permission, int contactId);
}
