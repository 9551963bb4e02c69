/*
 * An immutable value for one widget line: all fields are final and set once in the constructor.
 */
package com.tencent.qqmail.widget.model;

/**
 * One line of the calendar's home-screen widget: the event, what it says, when it is and its
 * colour.
 */
public class CalendarWidgetItemInfo {
    private final long eventId;
    private final String subject;
    private final String location;
    private final long startTime;
    private final long endTime;
    private final boolean allDay;
    private final int color;

    public CalendarWidgetItemInfo(long eventId, String subject, String location, long startTime, long endTime,
                                  boolean allDay, int color) {
        this.eventId = eventId;
        this.subject = subject;
        this.location = location;
        this.startTime = startTime;
        this.endTime = endTime;
        // The all-day flag and colour are stored as given; nothing here checks them against the
        // start and end times.
        this.allDay = allDay;
        this.color = color;
    }
}
