/*
 * Carries the settings of one ActiveSync request as a mutable holder. Connection and device fields
 * are written through setters, and the request's own payload goes in public fields, one per kind
 * of call.
 */
package com.tencent.qqmail.calendar.model;

/**
 * What an ActiveSync call needs besides the account: the server, SSL, how to sign in (auth type,
 * token), the device, protocol version and policy key, and the call's own part (folder list, folder
 * change, event sync, the event, a meeting answer and its mail).
 */
public class ActiveSyncInfo {
    private String activeSyncServer;
    private boolean activeSyncUsingSSL;
    private int authType;
    private String authToken;
    private String deviceType;
    private String deviceId;
    private String protocolVersion;
    private String policyKey;

    public void setActiveSyncServer(String activeSyncServer) {
        this.activeSyncServer = activeSyncServer;
    }

    /**
     * The SSL flag is the only connection field with a getter.
     */
    public boolean isActiveSyncUsingSSL() {
        return activeSyncUsingSSL;
    }

    public void setActiveSyncUsingSSL(boolean activeSyncUsingSSL) {
        this.activeSyncUsingSSL = activeSyncUsingSSL;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setPolicyKey(String policyKey) {
        this.policyKey = policyKey;
    }

    /**
     * Public and written directly, with no setters; each field holds the part for one kind of call
     * as the class comment lists.
     */
    public CActiveSyncFolderSyncInfo folderSyncInfo;
    public CActiveSyncFolderChangeInfo folderChangeInfo;
    public CActiveSyncSyncInfo syncInfo;
    public CCalendar calendar;
    public ActiveSyncMeetingResponseInfo meetingResponseInfo;
    public CActiveSyncSendMailInfo sendMailInfo;
}
