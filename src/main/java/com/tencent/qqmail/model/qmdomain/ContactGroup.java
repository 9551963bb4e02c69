/*
 * Immutable id and name pair of a contact group. Its toString yields a "group" key-value fragment
 * rather than a standalone object.
 */
package com.tencent.qqmail.model.qmdomain;

/**
 * The group a contact is in: its id and name.
 */
public class ContactGroup {
    private final String id;
    private final String name;

    public ContactGroup(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public ContactGroup copy() {
        return new ContactGroup(id, name);
    }

    @Override
    public String toString() {
        return "\"group\":{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}";
    }
}
