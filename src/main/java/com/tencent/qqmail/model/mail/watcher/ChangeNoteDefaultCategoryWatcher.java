/*
 * Receives the new default note category string on success, or a QMCGIError on failure.
 */
package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMCGIError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface ChangeNoteDefaultCategoryWatcher extends Watchers.Watcher {
    void onSuccess(String category);

    void onError(QMCGIError error);
}
