/*
 * Reads the signed-in accounts from the private settings file on every call, and writes one
 * account's calendar sync key back. getAccountList splits the comma-joined id list and builds one
 * QQMailAccount per non-empty id from that id's own keys. It then gathers each account's sync key
 * into a map by id, and both go into an AccountList. Nothing is cached, so a key written by
 * updateCalendarSyncKey shows in the next list.
 */
package com.tencent.qqmail.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.account.model.QQMailAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The mail accounts signed in on the phone, as the sign-in keeps them (settings file
 * "qm_accounts": "ids" in order, "email_ID", "protocol_ID" and "password_ID" for each, and each
 * account's calendar sync key "calendar_sync_key_ID").
 */
public final class AccountManager {
    /**
     * Built when the class loads; the private constructor keeps it the only instance.
     */
    private static final AccountManager instance = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager shareInstance() {
        return instance;
    }

    public AccountList getAccountList() {
        SharedPreferences preferences = QMApplicationContext.sharedInstance()
                .getSharedPreferences("qm_accounts", Context.MODE_PRIVATE);
        List<QQMailAccount> accounts = new ArrayList<>();
        // An absent "ids" gives "", which splits into one empty piece that is skipped below;
        // "3,,7" likewise yields only 3 and 7. A piece that isn't a number makes parseInt throw.
        for (String id : preferences.getString("ids", "").split(",")) {
            if (id.length() > 0) {
                // Missing keys fall back to an empty address, protocol 0 and a null password.
                accounts.add(new QQMailAccount(Integer.parseInt(id), preferences.getString("email_" + id, ""),
                        preferences.getInt("protocol_" + id, 0), preferences.getString("password_" + id, null)));
            }
        }
        HashMap<Integer, String> syncKeys = new HashMap<>();
        for (QQMailAccount account : accounts) {
            // An account with no stored key maps to null rather than being left out of the map.
            syncKeys.put(account.getId(), preferences.getString("calendar_sync_key_" + account.getId(), null));
        }
        return new AccountList(accounts, syncKeys);
    }

    /**
     * The accounts read again from the settings (the flag asks for a fresh read; every read is).
     */
    public AccountList loadAccountList(boolean reload) {
        return getAccountList();
    }

    public void updateCalendarSyncKey(int accountId, String syncKey) {
        // commit() writes before it returns, so a getAccountList right after sees the new key.
        QMApplicationContext.sharedInstance().getSharedPreferences("qm_accounts", Context.MODE_PRIVATE).edit()
                .putString("calendar_sync_key_" + accountId, syncKey).commit();
    }
}
