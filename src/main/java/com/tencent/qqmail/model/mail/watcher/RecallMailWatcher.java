/*
 * Two parallel callback triples that share a long id: one for the recall itself, where success
 * also yields a mail id, and one for the query stages.
 */
package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface RecallMailWatcher extends Watchers.Watcher {
    void onProcess(long id);

    void onSuccess(long id, long mailId);

    void onError(long id, QMNetworkError error);

    void onQueryProcess(long id);

    void onQuerySuccess(long id);

    void onQueryError(long id, QMNetworkError error);
}
