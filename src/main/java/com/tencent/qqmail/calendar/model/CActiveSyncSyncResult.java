/*
 * Plain output holder. Added and changed events arrive as whole CCalendar objects, removed ones
 * only as ids, and all four lists start null.
 */
package com.tencent.qqmail.calendar.model;

import java.util.LinkedList;

/**
 * What an ActiveSync event sync returned: the new sync key, the events added, changed and removed, and the server ids of events written.
 */
public class CActiveSyncSyncResult {
    public String syncKey;
    public LinkedList<CCalendar> addedList;
    public LinkedList<CCalendar> updatedList;
    public LinkedList<String> removedList;
    public LinkedList<String> addedServerIds;
}
