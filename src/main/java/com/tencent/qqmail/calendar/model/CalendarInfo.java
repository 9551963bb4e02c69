/*
 * Plain holder for one account's connection data. Both detail fields start null, so a caller fills
 * the one that matches accountType; proxyPort is a long that reads as 0 when unset.
 */
package com.tencent.qqmail.calendar.model;

/**
 * A calendar call's account: its id, address, password, server host and protocol (1 ActiveSync,
 * 2 CalDAV), an optional HTTP proxy, and the ActiveSync or CalDAV details.
 */
public class CalendarInfo {
    public int accountId;
    public String email;
    public String password;
    public String host;
    public int accountType;
    public int proxyType;
    public String proxyServer;
    public String proxyUsername;
    public String proxyPassword;
    public long proxyPort;
    public CalDavInfo calDavInfo;
    public ActiveSyncInfo activeSyncInfo;
}
