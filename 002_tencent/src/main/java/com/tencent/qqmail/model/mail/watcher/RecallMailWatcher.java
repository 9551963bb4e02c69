package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface RecallMailWatcher {
    void onProcess(long id);

    void onSuccess(long id, long mailId);

    void onError(long id, QMNetworkError error);

    void onQueryProcess(long id);

    void onQuerySuccess(long id);

    void onQueryError(long id, QMNetworkError error);
}
