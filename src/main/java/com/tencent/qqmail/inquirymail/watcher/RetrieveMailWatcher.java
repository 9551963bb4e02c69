/*
 * Callbacks for retrieving one held InquiryMail for an account; onBefore, onSuccess and onError
 * all receive that mail, and the last also gets a QMNetworkError.
 */
package com.tencent.qqmail.inquirymail.watcher;

import com.tencent.qqmail.inquirymail.model.InquiryMail;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface RetrieveMailWatcher extends Watchers.Watcher {
    void onBefore(int accountId, InquiryMail inquiryMail);

    void onSuccess(int accountId, InquiryMail inquiryMail);

    void onError(int accountId, InquiryMail inquiryMail, QMNetworkError error);
}
