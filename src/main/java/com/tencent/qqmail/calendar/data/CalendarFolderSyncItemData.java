/*
 * Pairs one calendar with three lists of share changes, filled through setters named
 * setAddShareList, setUpdateShareList and setRemoveShareList. Every field starts null, and the
 * lists are stored as the references passed in, so later changes a caller makes to them show here
 * too.
 */
package com.tencent.qqmail.calendar.data;

import java.util.ArrayList;

/**
 * One calendar the server listed, with the people its sharing added, changed and removed.
 */
public class CalendarFolderSyncItemData {
    private QMCalendarFolder folder;
    private ArrayList<QMCalendarShare> addedShares;
    private ArrayList<QMCalendarShare> updatedShares;
    /**
     * Shares to drop; null when none were set.
     */
    private ArrayList<QMCalendarShare> deletedShares;

    public QMCalendarFolder getFolder() {
        return folder;
    }

    public void setFolder(QMCalendarFolder folder) {
        this.folder = folder;
    }

    public ArrayList<QMCalendarShare> getAddedShares() {
        return addedShares;
    }

    public void setAddShareList(ArrayList<QMCalendarShare> addedShares) {
        this.addedShares = addedShares;
    }

    public ArrayList<QMCalendarShare> getUpdatedShares() {
        return updatedShares;
    }

    public void setUpdateShareList(ArrayList<QMCalendarShare> updatedShares) {
        this.updatedShares = updatedShares;
    }

    public ArrayList<QMCalendarShare> getDeletedShares() {
        return deletedShares;
    }

    public void setRemoveShareList(ArrayList<QMCalendarShare> deletedShares) {
        this.deletedShares = deletedShares;
    }
}
