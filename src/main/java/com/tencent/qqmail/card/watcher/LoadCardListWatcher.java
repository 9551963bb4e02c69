/*
 * Callbacks for paged card-list loading; the loading, error and success callbacks each report the
 * page index involved.
 */
package com.tencent.qqmail.card.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

public interface LoadCardListWatcher extends Watchers.Watcher {
    void onLoading(int pageIndex);
    void onError(int pageIndex, QMNetworkError qmNetworkError);
    void onSuccess(int pageIndex);
}
