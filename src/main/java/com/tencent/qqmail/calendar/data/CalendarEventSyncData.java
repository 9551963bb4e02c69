/*
 * One sync reply for one calendar, filled by setters named setAddList, setUpdateList and
 * setRemoveIds, which differ from the getters that read the same fields. Lists and the id array
 * start null, not empty, so readers must check before iterating. returnCode also starts at 0, the
 * value the class comment calls done, so a reply whose code was never set reads as done.
 */
package com.tencent.qqmail.calendar.data;

import java.util.ArrayList;

/**
 * The events of one calendar as the server gave them: added, changed, the ids removed, the new
 * sync key or token, and the return code (0 done).
 */
public class CalendarEventSyncData {
    private int accountId;
    private int folderId;
    private ArrayList<QMCalendarEvent> addedEvents;
    private ArrayList<QMCalendarEvent> updatedEvents;
    /**
     * Server ids, as strings, of events removed from the calendar.
     */
    private String[] deletedIds;
    private String syncKey;
    /**
     * Kept next to syncKey; both can be set, and the class does not choose which one applies.
     */
    private String syncToken;
    private int returnCode;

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

    public ArrayList<QMCalendarEvent> getAddedEvents() {
        return addedEvents;
    }

    public void setAddList(ArrayList<QMCalendarEvent> addedEvents) {
        this.addedEvents = addedEvents;
    }

    public ArrayList<QMCalendarEvent> getUpdatedEvents() {
        return updatedEvents;
    }

    public void setUpdateList(ArrayList<QMCalendarEvent> updatedEvents) {
        this.updatedEvents = updatedEvents;
    }

    public String[] getDeletedIds() {
        return deletedIds;
    }

    public void setRemoveIds(String[] deletedIds) {
        this.deletedIds = deletedIds;
    }

    public String getSyncKey() {
        return syncKey;
    }

    public void setSyncKey(String syncKey) {
        this.syncKey = syncKey;
    }

    public String getSyncToken() {
        return syncToken;
    }

    public void setSyncToken(String syncToken) {
        this.syncToken = syncToken;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }
}
