/*
 * Callbacks for loading card content: success returns account and vcard strings, and failure
 * returns a network error.
 */
package com.tencent.qqmail.card.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

public interface LoadCardContentWatcher extends Watchers.Watcher {
    void onError(String account, QMNetworkError qmNetworkError);
    void onSuccess(String account, String vcard);
}
