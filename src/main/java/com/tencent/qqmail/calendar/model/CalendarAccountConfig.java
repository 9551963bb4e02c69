/*
 * Plain bean with one getter and setter per field and no checks. QMCalendarSQLiteHelper writes
 * every field into one row per account and reads them all back in getAccountConfigs. generateId
 * packs an account and a protocol into a single int.
 */
package com.tencent.qqmail.calendar.model;

/**
 * What a calendar sign-in of an account found and keeps: the protocol (1 ActiveSync, 2 CalDAV),
 * the host (after redirects), SSL, the password, ActiveSync's protocol version, policy key and
 * folder sync key, CalDAV's principal and calendar-home paths and sync token, the last sync, and
 * the account's calendar state (0 on).
 */
public class CalendarAccountConfig {
    /**
     * Holds the generateId value. The config table keys on accountId, so this id is only stored as
     * data beside the other fields.
     */
    private int id;
    private int accountId;
    /**
     * Besides being stored here, the protocol is the last digit of generateId's result.
     */
    private int protocol;
    private String host;
    private boolean SSLSupported;
    private String password;
    private String protocolVersion;
    private String policyKey;
    private String syncKey;
    private String principalPath;
    private String homePath;
    private String syncToken;
    /**
     * Stored as a long; updateAccountSyncTime writes only this field back to the row.
     */
    private long syncTime;
    private int state;
    private int originalState;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public boolean isSSLSupported() {
        return SSLSupported;
    }

    public void setSSLSupported(boolean SSLSupported) {
        this.SSLSupported = SSLSupported;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getPolicyKey() {
        return policyKey;
    }

    public void setPolicyKey(String policyKey) {
        this.policyKey = policyKey;
    }

    public String getSyncKey() {
        return syncKey;
    }

    public void setSyncKey(String syncKey) {
        this.syncKey = syncKey;
    }

    public String getPrincipalPath() {
        return principalPath;
    }

    public void setPrincipalPath(String principalPath) {
        this.principalPath = principalPath;
    }

    public String getHomePath() {
        return homePath;
    }

    public void setHomePath(String homePath) {
        this.homePath = homePath;
    }

    public String getSyncToken() {
        return syncToken;
    }

    public void setSyncToken(String syncToken) {
        this.syncToken = syncToken;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getOriginalState() {
        return originalState;
    }

    public void setOriginalState(int originalState) {
        this.originalState = originalState;
    }

    /**
     * One config a protocol of an account: the account id and the protocol.
     */
    public static int generateId(int accountId, int protocol) {
        // Multiplies the account id by 10 and adds the protocol. For example, account 57 with
        // protocol 2 gives 572, and 572 / 10 and 572 % 10 give back 57 and 2. This split only
        // holds while the protocol stays between 0 and 9, as 1 and 2 do.
        return accountId * 10 + protocol;
    }
}
