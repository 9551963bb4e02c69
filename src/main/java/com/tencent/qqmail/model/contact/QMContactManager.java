/*
 * Fetches each given account's address book with one "addrlist" request per account and keeps the
 * parsed contacts in memory, keyed by account id. Each success replaces that account's whole list
 * and then fires the success watcher. A network failure fires the error watcher and leaves any
 * earlier list for that account in place. getMailContacts flattens every stored list into one new
 * list, under the same lock the callbacks take.
 */
package com.tencent.qqmail.model.contact;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.qqmail.model.mail.watcher.QMWatcherCenter;
import com.tencent.qqmail.model.qmdomain.MailContact;
import com.tencent.qqmail.utilities.qmnetwork.NetworkCallbacks;
import com.tencent.qqmail.utilities.qmnetwork.NetworkError;
import com.tencent.qqmail.utilities.qmnetwork.NetworkErrorListener;
import com.tencent.qqmail.utilities.qmnetwork.NetworkResponseListener;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkManager;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The accounts' contacts, as the mail server's address book gives them (CGI "addrlist", t=list
 * answers {"contacts": [the contacts' dictionaries]}); kept in memory, by account.
 */
public final class QMContactManager {
    private static final QMContactManager instance = new QMContactManager();
    /**
     * Accounts are kept in insertion order; putting a new list for an account already present
     * keeps its first place, so results list accounts in the order they first loaded.
     */
    private final LinkedHashMap<Integer, List<MailContact>> contacts = new LinkedHashMap<>();

    private QMContactManager() {
    }

    public static QMContactManager getInstance() {
        return instance;
    }

    /**
     * Loads each account's contacts from the server; the contact list watchers hear each end.
     */
    public void loadContactList(int[] accountIds) {
        for (final int accountId : accountIds) {
            NetworkCallbacks callbacks = new NetworkCallbacks();
            callbacks.setOnSuccess(new NetworkResponseListener() {
                @Override
                public void run(QMNetworkRequest request, QMNetworkResponse response) {
                    Object json = response.getResponseJson();
                    // An answer that is not a JSON object, or has no "contacts" array, gives an
                    // empty list, which still replaces the stored one and counts as success.
                    JSONArray list = json instanceof JSONObject ? ((JSONObject) json).getJSONArray("contacts") : null;
                    ArrayList<MailContact> loaded = new ArrayList<>();
                    for (int i = 0; list != null && i < list.size(); i++) {
                        MailContact contact = new MailContact();
                        contact.setAccountId(accountId);
                        contact.parseWithDictionary(list.getJSONObject(i));
                        loaded.add(contact);
                    }
                    synchronized (contacts) {
                        // The lock guards the map between these callbacks and getMailContacts.
                        contacts.put(accountId, loaded);
                    }
                    // Fired after the map is updated, so a watcher that calls getMailContacts sees
                    // the new list.
                    QMWatcherCenter.triggerLoadContactListSuccess(accountId);
                }
            });
            callbacks.setOnError(new NetworkErrorListener() {
                @Override
                public void run(QMNetworkRequest request, QMNetworkResponse response, NetworkError error) {
                    QMWatcherCenter.triggerLoadContactListError(accountId, new QMNetworkError(error.code, error.message));
                }
            });
            // Each account's request is separate; answers may come back in any order, and one
            // account failing does not affect the others.
            QMNetworkManager.sendRequest(accountId, "addrlist", "t=list", callbacks);
        }
    }

    /**
     * The contacts of every account loaded.
     */
    public List<MailContact> getMailContacts() {
        // A new list each call, so callers may change it without touching the stored lists.
        ArrayList<MailContact> all = new ArrayList<>();
        synchronized (contacts) {
            for (List<MailContact> list : contacts.values()) {
                all.addAll(list);
            }
        }
        return all;
    }
}
