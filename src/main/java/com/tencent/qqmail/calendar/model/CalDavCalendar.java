/*
 * Plain holder for one server calendar. The six rights are separate booleans that all default to
 * false, so any right that is not set reads as not granted.
 */
package com.tencent.qqmail.calendar.model;

/**
 * A calendar (collection) on a CalDAV server: its path, name, change tag, sync token and the
 * user's rights on it.
 */
public class CalDavCalendar {
    public String path;
    public String name;
    public String ctag;
    public String syncToken;
    public boolean read;
    public boolean canWrite;
    public boolean canWriteContent;
    public boolean canWriteProperties;
    public boolean canBind;
    public boolean canUnbind;
}
