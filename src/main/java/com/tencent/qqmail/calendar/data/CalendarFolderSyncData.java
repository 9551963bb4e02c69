/*
 * Holds one calendar-list sync reply for an account, filled through setters named setAddList,
 * setUpdateList and setRemoveIds. Each added or updated entry is a CalendarFolderSyncItemData,
 * which wraps a calendar together with its sharing changes. Lists, ids and both protocol holders
 * start null, and the class never sets either holder itself, so readers must check each one before
 * use.
 */
package com.tencent.qqmail.calendar.data;

import java.util.ArrayList;

/**
 * The calendar list of an account as the server gave it: the calendars added and changed, the
 * ids removed, and the ActiveSync (host, sync key) or CalDAV (calendar home) details.
 */
public class CalendarFolderSyncData {
    private int accountId;
    private ArrayList<CalendarFolderSyncItemData> addedItems;
    private ArrayList<CalendarFolderSyncItemData> updatedItems;
    /**
     * Server ids, as strings, of calendars removed; null unless set.
     */
    private String[] deletedIds;
    private ActiveSyncData activeSyncData;
    private CalDavData calDavData;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public ArrayList<CalendarFolderSyncItemData> getAddedItems() {
        return addedItems;
    }

    public void setAddList(ArrayList<CalendarFolderSyncItemData> addedItems) {
        this.addedItems = addedItems;
    }

    public ArrayList<CalendarFolderSyncItemData> getUpdatedItems() {
        return updatedItems;
    }

    public void setUpdateList(ArrayList<CalendarFolderSyncItemData> updatedItems) {
        this.updatedItems = updatedItems;
    }

    public String[] getDeletedIds() {
        return deletedIds;
    }

    public void setRemoveIds(String[] deletedIds) {
        this.deletedIds = deletedIds;
    }

    public ActiveSyncData getActiveSyncData() {
        return activeSyncData;
    }

    public void setActiveSyncData(ActiveSyncData activeSyncData) {
        this.activeSyncData = activeSyncData;
    }

    public CalDavData getCalDavData() {
        return calDavData;
    }

    public void setCalDavData(CalDavData calDavData) {
        this.calDavData = calDavData;
    }

    /**
     * Static nested holder for the ActiveSync host and sync key; both start null.
     */
    public static class ActiveSyncData {
        private String host;
        private String syncKey;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getSyncKey() {
            return syncKey;
        }

        public void setSyncKey(String syncKey) {
            this.syncKey = syncKey;
        }
    }

    /**
     * Static nested holder for the CalDAV calendar home path; it starts null.
     */
    public static class CalDavData {
        private String homePath;

        public String getHomePath() {
            return homePath;
        }

        public void setHomePath(String homePath) {
            this.homePath = homePath;
        }
    }
}
