/*
 * Read-only view over a snapshot of the signed-in accounts, iterated and indexed in the given
 * order, plus the calendar sync key map keyed by account id.
 */
package com.tencent.qqmail.account;

import com.tencent.qqmail.account.model.QQMailAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The accounts signed in, in sign-in order (the first is the default mail account), with each
 * account's calendar sync key.
 */
public class AccountList implements Iterable<QQMailAccount> {
    private final List<QQMailAccount> accounts;
    private final HashMap<Integer, String> calendarSyncKeys;

    public AccountList(List<QQMailAccount> accounts, HashMap<Integer, String> calendarSyncKeys) {
        // The list is copied, so later changes to the caller's list do not show here. The key map
        // is kept as passed and returned as is, so it stays shared.
        this.accounts = new ArrayList<>(accounts);
        this.calendarSyncKeys = calendarSyncKeys;
    }

    @Override
    public Iterator<QQMailAccount> iterator() {
        return accounts.iterator();
    }

    /** The account with this id, or null. */
    public QQMailAccount getAccountById(int id) {
        // Linear search; with duplicate ids the first one in order wins.
        for (QQMailAccount account : accounts) {
            if (account.getId() == id) {
                return account;
            }
        }
        return null;
    }

    public QQMailAccount getFirstAccount() {
        return getDefaultMailAccount();
    }

    /** Each account's calendar sync key, by account id. */
    public HashMap<Integer, String> getCalendarSyncKeys() {
        return calendarSyncKeys;
    }

    public String getCalendarSyncKey(int accountId) {
        // null when that account id has no key.
        return calendarSyncKeys.get(accountId);
    }

    public int size() {
        return accounts.size();
    }

    public QQMailAccount getAccountAt(int index) {
        // Throws IndexOutOfBoundsException outside 0 to size() - 1.
        return accounts.get(index);
    }

    /** The default mail account, or null when none is signed in. */
    public QQMailAccount getDefaultMailAccount() {
        return accounts.isEmpty() ? null : accounts.get(0);
    }
}
