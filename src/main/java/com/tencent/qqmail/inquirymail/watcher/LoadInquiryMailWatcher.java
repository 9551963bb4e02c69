/*
 * Callbacks for loading an account's held mails: onBefore gets only the account id, success gets
 * the list of InquiryMail, and error gets a QMNetworkError.
 */
package com.tencent.qqmail.inquirymail.watcher;

import com.tencent.qqmail.inquirymail.model.InquiryMail;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;
import java.util.ArrayList;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface LoadInquiryMailWatcher extends Watchers.Watcher {
    void onBefore(int accountId);

    void onSuccess(int accountId, ArrayList<InquiryMail> list);

    void onError(int accountId, QMNetworkError error);
}
