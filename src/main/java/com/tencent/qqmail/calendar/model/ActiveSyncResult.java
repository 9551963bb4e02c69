/*
 * Gathers every output of one ActiveSync call in public fields. Of the three result parts, only
 * the one that matches the call made is expected to be filled, and all three start null.
 */
package com.tencent.qqmail.calendar.model;

/**
 * What an ActiveSync call found: its error code (0 none), the host after redirects, the protocol version and policy key, and the part of its call.
 */
public class ActiveSyncResult {
    public int errorCode;
    public String host;
    public String protocolVersion;
    public String policyKey;
    public CActiveSyncFolderSyncResult folderSyncResult;
    public CActiveSyncFolderChangeResult folderChangeResult;
    public CActiveSyncSyncResult syncResult;
}
