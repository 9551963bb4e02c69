/*
 * Plain holder; type and status are ints that read as 0 when unset.
 */
package com.tencent.qqmail.calendar.model;

/**
 * One attendee of an event as the calendar protocols carry it.
 */
public class CAttendee {
    public String name;
    public String email;
    public int type;
    public int status;
}
