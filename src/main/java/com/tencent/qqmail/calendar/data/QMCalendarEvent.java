/*
 * Mutable record for one event that can be copied with clone and given a deterministic local id.
 * Most members are plain accessors. isRecurring treats any type other than -1 as repeating,
 * generateId hashes account, folder and uid through hash64, and generateUid returns a random UUID.
 * Because the id depends on the uid, accountId, calderFolderId and uid must be set before
 * generateId is called, and changing any of them afterwards leaves a stored id stale.
 */
package com.tencent.qqmail.calendar.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * One calendar event as the calendar keeps it: where it lives (account, folder, the server's id,
 * path and ETag), what it says, when it is (milliseconds), how it repeats (recurrence type -1: not
 * at all; interval, day, week, month, until; lunar), its reminder (minutes before), the meeting
 * (organizer, attendees, response) and its exceptions, as a list and by the date of each
 * exception's original start. offLineOptType is the change still to send (0 none, 1 update,
 * 3 add, 4 remove).
 */
public class QMCalendarEvent implements Cloneable {
    /**
     * Local id, 0 until set; nothing in the class assigns it by itself.
     */
    private long id;
    /**
     * Part of generateId's input; a null uid is hashed as the text "null".
     */
    private String uid;
    private int accountId;
    private String accountName;
    private int accountType;
    /**
     * Folder id under this spelling; it is the second part of generateId's input.
     */
    private int calderFolderId;
    private int category;
    private String subject;
    private String body;
    private String location;
    private long startTime;
    private long endTime;
    private long createTime;
    private long modifyTime;
    private boolean isAllDay;
    /**
     * Minutes before the start, as the class comment gives it; 0 until set.
     */
    private int reminder;
    private int sensivity;
    private String timezone;
    private String path;
    private String eTag;
    private String svrId;
    /**
     * Starts at -1, so a new event does not repeat until a type is set.
     */
    private int recurrenceType = -1;
    /**
     * Starts at 1 rather than 0.
     */
    private int interval = 1;
    private int dayOfWeek;
    private int dayOfMonth;
    private int weekOfMonth;
    private int monthOfYear;
    private long until;
    private boolean isLunarCalendar;
    private boolean leapMonth;
    private int relateType;
    private String relatedId;
    private int relateAccountId;
    private String organizerEmail;
    private String organizerName;
    private int responseType;
    private int meetingStatus;
    private int appointmentType;
    /**
     * attendees, exceptions and exceptionHashMap all start null, not empty.
     */
    private ArrayList<Attendee> attendees;
    private ArrayList<RecurringException> exceptions;
    /**
     * The class does not keep this map in step with the exceptions list; a caller that changes one
     * must update the other.
     */
    private HashMap<Integer,RecurringException> exceptionHashMap;
    /**
     * 0 until set, the code for no pending change.
     */
    private int offLineOptType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getCalderFolderId() {
        return calderFolderId;
    }

    public void setCalderFolderId(int calderFolderId) {
        this.calderFolderId = calderFolderId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public boolean isAllDay() {
        return isAllDay;
    }

    public void setIsAllDay(boolean isAllDay) {
        this.isAllDay = isAllDay;
    }

    public int getReminder() {
        return reminder;
    }

    public void setReminder(int reminder) {
        this.reminder = reminder;
    }

    public int getSensivity() {
        return sensivity;
    }

    public void setSensivity(int sensivity) {
        this.sensivity = sensivity;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    public String getSvrId() {
        return svrId;
    }

    public void setSvrId(String svrId) {
        this.svrId = svrId;
    }

    public int getRecurrenceType() {
        return recurrenceType;
    }

    public void setRecurrenceType(int recurrenceType) {
        this.recurrenceType = recurrenceType;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public int getWeekOfMonth() {
        return weekOfMonth;
    }

    public void setWeekOfMonth(int weekOfMonth) {
        this.weekOfMonth = weekOfMonth;
    }

    public int getMonthOfYear() {
        return monthOfYear;
    }

    public void setMonthOfYear(int monthOfYear) {
        this.monthOfYear = monthOfYear;
    }

    public long getUntil() {
        return until;
    }

    public void setUntil(long until) {
        this.until = until;
    }

    public boolean isLunarCalendar() {
        return isLunarCalendar;
    }

    public void setIsLunarCalendar(boolean isLunarCalendar) {
        this.isLunarCalendar = isLunarCalendar;
    }

    public boolean isLeapMonth() {
        return leapMonth;
    }

    public void setLeapMonth(boolean leapMonth) {
        this.leapMonth = leapMonth;
    }

    public int getRelateType() {
        return relateType;
    }

    public void setRelateType(int relateType) {
        this.relateType = relateType;
    }

    public String getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public int getRelateAccountId() {
        return relateAccountId;
    }

    public void setRelateAccountId(int relateAccountId) {
        this.relateAccountId = relateAccountId;
    }

    public String getOrganizerEmail() {
        return organizerEmail;
    }

    public void setOrganizerEmail(String organizerEmail) {
        this.organizerEmail = organizerEmail;
    }

    public String getOrganizerName() {
        return organizerName;
    }

    public void setOrganizerName(String organizerName) {
        this.organizerName = organizerName;
    }

    public int getResponseType() {
        return responseType;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    public int getMeetingStatus() {
        return meetingStatus;
    }

    public void setMeetingStatus(int meetingStatus) {
        this.meetingStatus = meetingStatus;
    }

    public int getAppointmentType() {
        return appointmentType;
    }

    public void setAppointmentType(int appointmentType) {
        this.appointmentType = appointmentType;
    }

    public ArrayList<Attendee> getAttendees() {
        return attendees;
    }

    public void setAttendees(ArrayList<Attendee> attendees) {
        this.attendees = attendees;
    }

    public ArrayList<RecurringException> getExceptions() {
        return exceptions;
    }

    public void setExceptions(ArrayList<RecurringException> exceptions) {
        this.exceptions = exceptions;
    }

    public HashMap<Integer,RecurringException> getExceptionHashMap() {
        return exceptionHashMap;
    }

    public void setExceptionHashMap(HashMap<Integer,RecurringException> exceptionHashMap) {
        this.exceptionHashMap = exceptionHashMap;
    }

    public int getOffLineOptType() {
        return offLineOptType;
    }

    public void setOffLineOptType(int offLineOptType) {
        this.offLineOptType = offLineOptType;
    }

    /**
     * Leaves every field at its default: recurrence -1, interval 1, everything else zero, false or
     * null.
     */
    public QMCalendarEvent() {
    }

    /**
     * Sets only the two times; every other field keeps the defaults of the no-argument
     * constructor.
     */
    public QMCalendarEvent(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Only -1 means the event does not repeat; any other value, including 0 or an unknown code,
     * counts as recurring.
     */
    public boolean isRecurring() {
        return recurrenceType != -1;
    }

    /**
     * Shallow copy through Object.clone, so the attendees, the exceptions and the map are shared
     * with the original, and changing a list in the copy changes it in the original too. The class
     * implements Cloneable, so CloneNotSupportedException cannot occur; the AssertionError only
     * marks that impossible case.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The id follows from the account, the folder and the uid, so the same event keeps its id.
     */
    public static long generateId(QMCalendarEvent event) {
        // The parts are joined with "^" before hashing: account 3, folder 7 and uid "abc" hash the
        // text "3^7^abc". The separator keeps account 1 with folder 23 apart from account 12 with
        // folder 3.
        return hash64(event.accountId + "^" + event.calderFolderId + "^" + event.uid);
    }

    /**
     * Returns a fresh random version-4 UUID on every call; the event argument is never read, so
     * two calls for the same event give different uids.
     */
    public static String generateUid(QMCalendarEvent event) {
        return UUID.randomUUID().toString();
    }

    /**
     * A stable 64-bit FNV-1a hash of the given text.
     */
    static long hash64(String text) {
        // Starts from the FNV offset basis and, for each char, XORs it in and then multiplies by
        // the 64-bit FNV prime.
        long hash = 0xcbf29ce484222325L;
        for (int i = 0; i < text.length(); i++) {
            // XORs in the whole UTF-16 char rather than its bytes, so for non-ASCII text the
            // result differs from byte-wise FNV-1a over UTF-8.
            hash ^= text.charAt(i);
            // Java long multiplication overflows silently, which gives the modulo 2^64 arithmetic
            // the hash depends on.
            hash *= 0x100000001b3L;
        }
        return hash;
    }
}
