/*
 * Callbacks keyed by a map from long ids to booleans, handed back whole on success and together
 * with a QMNetworkError on error.
 */
package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;
import java.util.HashMap;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface VipContactWatcher extends Watchers.Watcher {
    void onSuccess(HashMap<Long, Boolean> data);

    void onError(HashMap<Long, Boolean> data, QMNetworkError error);
}
