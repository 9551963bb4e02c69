/*
 * Immutable folder id and name; the class exposes no getters, so the values are visible only
 * inside it.
 */
package com.tencent.qqmail.model.qmdomain;

/**
 * A mail folder of an account, as the folder list gives it: its id and name.
 */
public class QMFolder {
    private final int id;
    private final String name;

    public QMFolder(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
