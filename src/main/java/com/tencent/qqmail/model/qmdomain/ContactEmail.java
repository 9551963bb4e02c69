/*
 * Immutable record of one contact address with its use count and last-use time. compareTo looks
 * only at the address, so two entries for the same address with different counts compare as 0.
 * copy rebuilds the record from the same three values.
 */
package com.tencent.qqmail.model.qmdomain;

/**
 * One address of a contact, with how often and when it was last used; ordered by address.
 */
public class ContactEmail implements Comparable<ContactEmail> {
    private final String email;
    private final int used;
    private final int usedUpdateTime;

    public ContactEmail(String email, int used, int usedUpdateTime) {
        this.email = email;
        this.used = used;
        this.usedUpdateTime = usedUpdateTime;
    }

    public String getEmail() {
        return email;
    }

    public ContactEmail copy() {
        return new ContactEmail(email, used, usedUpdateTime);
    }

    @Override
    public int compareTo(ContactEmail another) {
        // String.valueOf turns a null address into the text "null" for comparison, so sorting
        // never throws on it.
        return String.valueOf(email).compareTo(String.valueOf(another.email));
    }

    @Override
    public String toString() {
        return "{\"email\":\"" + email + "\",\"used\":" + used + ",\"usedUpdateTime\":" + usedUpdateTime + "}";
    }
}
