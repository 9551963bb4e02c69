/*
 * Holds one reminder as a plain bean; generateId derives its long id from the event id, the
 * occurrence start and the remind time.
 */
package com.tencent.qqmail.calendar.data;

/**
 * One reminder due: the event occurrence (account, folder, event, subject, start) and when to
 * remind.
 */
public class QMCalendarReminder {
    private long id;
    private int accountId;
    private int folderId;
    private long eventId;
    private String subject;
    private long eventStartTime;
    private long startTime;
    private long remindTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getEventStartTime() {
        return eventStartTime;
    }

    public void setEventStartTime(long eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public static long generateId(QMCalendarReminder reminder) {
        // The three values are joined with ^ before hashing, so two reminders of one occurrence
        // with different remind times hash different strings; the full 64-bit result is kept,
        // unlike the int ids of folders and shares.
        return QMCalendarEvent.hash64(reminder.eventId + "^" + reminder.startTime + "^" + reminder.remindTime);
    }
}
