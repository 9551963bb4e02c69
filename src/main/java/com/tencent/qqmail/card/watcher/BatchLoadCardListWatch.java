/*
 * Declares start, error and success callbacks for a batch card-list load; both outcomes carry a
 * string list.
 */
package com.tencent.qqmail.card.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import java.util.ArrayList;

import moai.core.watcher.Watchers;

public interface BatchLoadCardListWatch extends Watchers.Watcher {
    void onStart();
    void onError(ArrayList<String> list, QMNetworkError qmNetworkError);
    void onSuccess(ArrayList<String> list);
}
