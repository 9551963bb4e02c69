/*
 * Success and error callbacks for adding, editing and deleting an account's contacts. Each error
 * receives the same lists the success would have carried, plus a QMNetworkError, so a listener
 * knows exactly which batch failed.
 */
package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.model.qmdomain.MailContact;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;
import java.util.ArrayList;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface SyncContactWatcher extends Watchers.Watcher {
    void onAddSuccess(int accountId, ArrayList<Long> folderIds, ArrayList<MailContact> mailContacts);

    void onAddError(int accountId, ArrayList<Long> folderIds, ArrayList<MailContact> mailContacts, QMNetworkError error);

    void onEditSuccess(int acctId, ArrayList<MailContact> contacts);

    void onEditError(int accountId, ArrayList<MailContact> mailContacts, QMNetworkError error);

    /**
     * The delete success passes its id list as ids, while the delete error names its list
     * folderIds; both are ArrayList<Long>.
     */
    void onDeleteSuccess(int acctId, ArrayList<Long> ids);

    void onDeleteError(int accountId, ArrayList<Long> folderIds, QMNetworkError error);
}
