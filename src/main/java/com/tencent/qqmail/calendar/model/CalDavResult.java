/*
 * Plain output holder. Every list and the event start null, so each one needs a null check before
 * use; errorCode reads as 0 until it is set.
 */
package com.tencent.qqmail.calendar.model;

import java.util.LinkedList;

/**
 * What a CalDAV call found: the paths discovered, the token got at sign-in, the calendars, the
 * events changed, added and removed, the new sync token, the event written, and the server's
 * error code (507: the sync token is no longer valid).
 */
public class CalDavResult {
    public int errorCode;
    public String authToken;
    public String principalPath;
    public String homePath;
    public String syncToken;
    public CCalendar calendar;
    public LinkedList<CalDavCalendar> calendars;
    public LinkedList<CCalendar> updatedList;
    public LinkedList<CCalendar> addedList;
    public LinkedList<String> removedList;
}
