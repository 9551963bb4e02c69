/*
 * Result holder for one calendar change, filled by setters. The folder and activeSyncData start
 * null, and activeSyncData stays null unless a caller sets it, which the class comment ties to
 * ActiveSync.
 */
package com.tencent.qqmail.calendar.data;

/**
 * The end of one calendar change (add, update, remove) on the server: the account, the calendar
 * and, for ActiveSync, the new sync key.
 */
public class CalendarFolderChangeSyncData {
    private int accountId;
    private QMCalendarFolder folder;
    private ActiveSyncData activeSyncData;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public QMCalendarFolder getFolder() {
        return folder;
    }

    public void setFolder(QMCalendarFolder folder) {
        this.folder = folder;
    }

    public ActiveSyncData getActiveSyncData() {
        return activeSyncData;
    }

    public void setActiveSyncData(ActiveSyncData activeSyncData) {
        this.activeSyncData = activeSyncData;
    }

    /**
     * Static nested, so it can be built without an outer instance. It is a different class from
     * CalendarFolderSyncData.ActiveSyncData, which also carries a host.
     */
    public static class ActiveSyncData {
        private String syncKey;

        public String getSyncKey() {
            return syncKey;
        }

        public void setSyncKey(String syncKey) {
            this.syncKey = syncKey;
        }
    }
}
