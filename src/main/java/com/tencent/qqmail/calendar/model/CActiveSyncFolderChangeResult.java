/*
 * Plain output holder that mirrors CActiveSyncFolderChangeInfo; both fields start null.
 */
package com.tencent.qqmail.calendar.model;

/**
 * What an ActiveSync folder change returned: the new sync key and the folder.
 */
public class CActiveSyncFolderChangeResult {
    public String syncKey;
    public CActiveSyncFolder folder;
}
