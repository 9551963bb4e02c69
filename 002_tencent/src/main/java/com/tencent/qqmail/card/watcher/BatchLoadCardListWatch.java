package com.tencent.qqmail.card.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;
import java.util.ArrayList;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface BatchLoadCardListWatch {
    void onStart();

    void onSuccess(ArrayList<String> cardIdList);

    void onError(ArrayList<String> cardIdList, QMNetworkError error);
}
