package com.tencent.qqmail.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.account.model.QQMailAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * The mail accounts signed in on the phone, as the sign-in keeps them (settings file
 * "qm_accounts": "ids" in order, "email_ID" for each).
 */
public final class AccountManager {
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
        for (String id : preferences.getString("ids", "").split(",")) {
            if (id.length() > 0) {
                accounts.add(new QQMailAccount(Integer.parseInt(id), preferences.getString("email_" + id, "")));
            }
        }
        return new AccountList(accounts);
    }
}
