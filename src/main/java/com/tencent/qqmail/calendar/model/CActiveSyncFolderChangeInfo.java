/*
 * Plain input holder for one folder change; both fields start null.
 */
package com.tencent.qqmail.calendar.model;

/**
 * The folder sync key and the folder of an ActiveSync folder change.
 */
public class CActiveSyncFolderChangeInfo {
    public String syncKey;
    public CActiveSyncFolder folder;
}
