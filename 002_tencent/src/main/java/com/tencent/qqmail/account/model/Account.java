package com.tencent.qqmail.account.model;

/**
 * A mail account signed in on the phone: its id and address.
 */
public class Account {
    private final int id;
    private final String email;

    public Account(int id, String email) {
        this.id = id;
        this.email = email;
    }

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}
