/*
 * Holds one day's slice of an event occurrence as a plain bean for listing. A multi-day occurrence
 * gives one schedule per day, each with its own startTime and endTime, while originalStart and
 * originalEnd keep the whole occurrence's span. generateId hashes the event id, the exception id
 * and the slice's startTime.
 */
package com.tencent.qqmail.calendar.data;

/**
 * One day's piece of an event occurrence, as the month and day views list it: the event (and
 * exception), the piece's times and the occurrence's original times, the day (yyyyMMdd), what it
 * shows and its colour.
 */
public class QMSchedule {
    private long id;
    private long eventId;
    private String exceptionId;
    private long startTime;
    private long endTime;
    private long originalStart;
    private long originalEnd;
    /**
     * Day as year*10000 + month*100 + day, the same key ScheduleCache builds; year Y, month 3, day
     * 7 gives Y*10000 + 307.
     */
    private int dateInt;
    private String subject;
    private String location;
    private boolean isAllDay;
    /**
     * A number whose values are not set anywhere in this class.
     */
    private int relateType;
    private int category;
    private int color;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public String getExceptionId() {
        return exceptionId;
    }

    public void setExceptionId(String exceptionId) {
        this.exceptionId = exceptionId;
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

    public long getOriginalStart() {
        return originalStart;
    }

    public void setOriginalStart(long originalStart) {
        this.originalStart = originalStart;
    }

    public long getOriginalEnd() {
        return originalEnd;
    }

    public void setOriginalEnd(long originalEnd) {
        this.originalEnd = originalEnd;
    }

    public int getDateInt() {
        return dateInt;
    }

    public void setDateInt(int dateInt) {
        this.dateInt = dateInt;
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

    public boolean isAllDay() {
        return isAllDay;
    }

    public void setIsAllDay(boolean isAllDay) {
        this.isAllDay = isAllDay;
    }

    public int getRelateType() {
        return relateType;
    }

    public void setRelateType(int relateType) {
        this.relateType = relateType;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public static long generateId(QMSchedule schedule) {
        // Joins event id, exception id and the slice's startTime; a null exceptionId becomes the
        // text null, and since each day's slice of a multi-day occurrence starts at a different
        // time, the slices hash different strings.
        return QMCalendarEvent.hash64(schedule.eventId + "^" + schedule.exceptionId + "^" + schedule.startTime);
    }
}
