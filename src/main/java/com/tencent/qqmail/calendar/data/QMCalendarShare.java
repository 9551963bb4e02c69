/*
 * Holds one share recipient of a calendar folder; generateId derives its int id from the folder id
 * and the address.
 */
package com.tencent.qqmail.calendar.data;

/**
 * One person a calendar is shared with: the folder, the address and name, and the state of the
 * share.
 */
public class QMCalendarShare {
    private int id;
    private int folderId;
    private String email;
    private String name;
    private int state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static int generateId(int folderId, String email) {
        // Hashes folderId^email and keeps the low 32 bits; the address is used exactly as given,
        // so the same address in different letter case hashes a different string.
        return (int) QMCalendarEvent.hash64(folderId + "^" + email);
    }
}
