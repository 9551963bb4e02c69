package com.tencent.qqmail.account;

import com.tencent.qqmail.account.model.QQMailAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts signed in, in sign-in order; the first is the default mail account.
 */
public class AccountList {
    private final List<QQMailAccount> accounts;

    public AccountList(List<QQMailAccount> accounts) {
        this.accounts = new ArrayList<>(accounts);
    }

    public int size() {
        return accounts.size();
    }

    public QQMailAccount getAccountAt(int index) {
        return accounts.get(index);
    }

    /** The default mail account, or null when none is signed in. */
    public QQMailAccount getDefaultMailAccount() {
        return accounts.isEmpty() ? null : accounts.get(0);
    }
}
