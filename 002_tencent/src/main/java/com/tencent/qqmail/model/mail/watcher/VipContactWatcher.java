package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;
import java.util.HashMap;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface VipContactWatcher {
    void onSuccess(HashMap<Long, Boolean> data);

    void onError(HashMap<Long, Boolean> data, QMNetworkError error);
}
