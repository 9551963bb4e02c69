package com.tencent.qqmail.calendar.model;

/**
 * A calendar call's account: its id, address, password and server host, an optional HTTP proxy,
 * and the CalDAV details.
 */
public class CalendarInfo {
    public int accountId;
    public String email;
    public String password;
    public String host;
    public String proxyServer;
    public String proxyUsername;
    public String proxyPassword;
    public long proxyPort;
    public CalDavInfo calDavInfo;
}
