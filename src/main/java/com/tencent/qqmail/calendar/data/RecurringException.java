/*
 * Holds one changed or cancelled occurrence of a repeating event as a plain bean. Its string id
 * ties it to the series and the occurrence: generateId writes eventId_originalStartTime and
 * parseStartTime reads the start back, so both must keep the same separator.
 */
package com.tencent.qqmail.calendar.data;

/**
 * One changed or deleted occurrence of a repeating event: the event it belongs to, the original
 * start of the occurrence and what it is now (times, subject, place, body, all-day, reminder).
 */
public class RecurringException {
    private String id;
    private long eventId;
    /**
     * Start the occurrence has by the series rule; this, not startTime, goes into the id, so
     * moving an occurrence keeps its id.
     */
    private long originalStartTime;
    /**
     * True when the occurrence is removed rather than changed.
     */
    private boolean isDelete;
    private boolean isAllDay;
    private long startTime;
    private long endTime;
    private String subject;
    private String location;
    private String body;
    private int reminder;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getOriginalStartTime() {
        return originalStartTime;
    }

    public void setOriginalStartTime(long originalStartTime) {
        this.originalStartTime = originalStartTime;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isAllDay() {
        return isAllDay;
    }

    public void setIsAllDay(boolean isAllDay) {
        this.isAllDay = isAllDay;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getReminder() {
        return reminder;
    }

    public void setReminder(int reminder) {
        this.reminder = reminder;
    }

    /**
     * The id names the event and the occurrence's original start: "eventId_originalStart".
     */
    public static String generateId(RecurringException exception) {
        // E.g. event 42 with original start 1000 gives 42_1000.
        return exception.eventId + "_" + exception.originalStartTime;
    }

    /**
     * The original start an id made by generateId holds; 0 for none.
     */
    public static long parseStartTime(String id) {
        if (id == null || id.indexOf('_') < 0) {
            return 0;
        }
        // Reads after the last underscore, so -42_1000 still yields 1000; a tail that is not a
        // number makes Long.parseLong throw NumberFormatException.
        return Long.parseLong(id.substring(id.lastIndexOf('_') + 1));
    }
}
