package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMCGIError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface ChangeNoteDefaultCategoryWatcher {
    void onSuccess(String category);

    void onError(QMCGIError error);
}
