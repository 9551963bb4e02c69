/*
 * Plain output holder. Removed folders arrive only as ids, while added and changed ones carry
 * whole CActiveSyncFolder objects; all three lists start null.
 */
package com.tencent.qqmail.calendar.model;

import java.util.LinkedList;

/**
 * What an ActiveSync folder list returned: the new sync key and the folders added, changed and removed.
 */
public class CActiveSyncFolderSyncResult {
    public String syncKey;
    public LinkedList<CActiveSyncFolder> addedList;
    public LinkedList<CActiveSyncFolder> updatedList;
    public LinkedList<String> removedList;
}
