/*
 * Plain holder with public fields and no behaviour; the snake_case and trailing-underscore names
 * are used as they stand. Its times are in seconds, while the schedule rows are compared with
 * System.currentTimeMillis, so moving a time between them takes a factor of 1000: 1,000 s becomes
 * 1,000,000 ms. recurrence, attendees and exceptions start null, so an event with none of them has
 * null fields rather than empty ones.
 */
package com.tencent.qqmail.calendar.model;

import java.util.LinkedList;

/**
 * One calendar event as the calendar protocols carry it: where it lives on the server (path_,
 * etag_, server_id), what it says, when it is (seconds), how it repeats, the meeting (organizer,
 * attendees, answer), its exceptions and the mail or note it relates to.
 */
public class CCalendar {
    public String path_;
    public String etag_;
    public String server_id;
    public int account_id;
    public String uid;
    public String subject;
    public String body;
    public String location;
    public long start_time;
    public long end_time;
    public long create_time;
    public long modified_time;
    public long dt_stamp;
    public boolean allday_event;
    public int sensitivity;
    public String time_zone_;
    public long reminder;
    public int calendar_type;
    public CRecurrence recurrence;
    public String organizer_email;
    public String organizer_name;
    public int response_type;
    public int meeting_status;
    public LinkedList<CAttendee> attendees;
    public LinkedList<CException> exceptions;
    public String relative_id;
}
