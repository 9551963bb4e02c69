/*
 * Adds nothing to Account: both constructors pass their arguments straight through, and the
 * account list builds its accounts as this type.
 */
package com.tencent.qqmail.account.model;

/**
 * An account of the mail service (the kind that keeps notes).
 */
public class QQMailAccount extends Account {
    public QQMailAccount(int id, String email) {
        super(id, email);
    }

    public QQMailAccount(int id, String email, int protocol, String password) {
        super(id, email, protocol, password);
    }
}
