/*
 * Plain mutable holder for one attendee. All fields start null or 0, so an attendee whose status
 * is never set reads as an unknown answer.
 */
package com.tencent.qqmail.calendar.data;

/**
 * One person invited to a meeting: name, address, type (required, optional, resource) and answer
 * status (0 unknown, 2 tentative, 3 accepted, 4 declined).
 */
public class Attendee {
    private String name;
    private String email;
    private int type;
    /**
     * Stored as given; nothing here checks that it is one of the listed codes.
     */
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
