package com.tencent.qqmail.calendar.model;

/**
 * One calendar event as the calendar protocols carry it: where it lives on the server (path_,
 * etag_) and what it says (uid_, subject_, body_, location_, start and end in milliseconds).
 */
public class CCalendar {
    public String path_;
    public String etag_;
    public String uid_;
    public String subject_;
    public String body_;
    public String location_;
    public long start_time_;
    public long end_time_;
}
