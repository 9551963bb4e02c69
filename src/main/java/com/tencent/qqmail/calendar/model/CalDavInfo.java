/*
 * Plain holder for a CalDAV call's inputs. eventPaths is the only field that starts as an empty
 * list, so paths can be added to it at once; localEvents and calendar start null. pageSize and the
 * time range read as 0 when unset.
 */
package com.tencent.qqmail.calendar.model;

import java.util.LinkedList;

/**
 * What a CalDAV call needs besides the account: the server's paths (principal, calendar home,
 * the calendar), how to sign in (basic, token or OAuth), the sync token, the event to write, the
 * events to fetch, the time range and page size, and the events known locally.
 */
public class CalDavInfo {
    public boolean useSSL;
    public boolean isOauth;
    public String accessToken;
    public String authToken;
    public String principalPath;
    public String homePath;
    public String calendarPath;
    public String syncToken;
    public CCalendar calendar;
    public LinkedList<String> eventPaths = new LinkedList<>();
    public LinkedList<CCalendar> localEvents;
    public long startTime;
    public long endTime;
    public boolean withCalendarData;
    public int pageSize;
}
