/*
 * Gives each supported calendar login kind a default server host, an SSL flag, an account type and
 * a display name, and is chosen by determineLoginType when a request is built. Account type 1 is
 * used by the ActiveSync-style constants and 2 by the CalDAV-style ones. Exchange, CalDAV and
 * UserDefine carry no host and no SSL. UserDefine alone has type 0.
 */
package com.tencent.qqmail.calendar.model;

public enum QMCalendarProtocolManager$LoginType {
    CalDavQQ("dav.qq.com", true, 2, "QQ"),
    CalDavQQBIZMAIL("dav.exmail.qq.com", true, 2, "QQ"),
    ActiveSyncQQ("ex.qq.com", true, 1, "QQ"),
    ActiveSyncQQBIZMAIL("ex.exmail.qq.com", true, 1, "QQ"),
    Tencent("mm.tencent.com", true, 1, "Tencent"),
    Outlook("s.outlook.com", true, 1, "Outlook"),
    iCloud("p04-caldav.icloud.com", true, 2, "iCloud"),
    Gmail("calendar.google.com", true, 2, "Gmail"),
    CalDav163("caldav.163.com", true, 2, "CalDAV"),
    ActiveSync163("i.163.com", true, 1, "Exchange"),
    CalDav126("caldav.163.com", true, 2, "CalDAV"),
    ActiveSync126("i.163.com", true, 1, "Exchange"),
    CalDav139("cal.mail.10086.cn", true, 2, "CalDAV"),
    ActiveSync139("ex.mail.10086.cn", true, 1, "Exchange"),
    Yahoo("caldav.calendar.yahoo.com", true, 2, "CalDAV"),
    AOL("caldav.aol.com", true, 2, "CalDAV"),
    Exchange(null, false, 1, "Exchange"),
    CalDAV(null, false, 2, "CalDAV"),
    UserDefine(null, false, 0, "Other");

    private int accountType;
    private String host;
    private String name;
    private boolean ssl;

    private QMCalendarProtocolManager$LoginType(String host, boolean ssl, int accountType, String name) {
        this.host = host;
        this.ssl = ssl;
        this.accountType = accountType;
        this.name = name;
    }

    public final int getAccountType() {
        return this.accountType;
    }

    public final String getHost() {
        return this.host;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean getSSLSupported() {
        return this.ssl;
    }

    /**
     * The setters change the one shared enum constant, so a new value is seen by every later
     * lookup of that constant anywhere in the process, including each later result of
     * determineLoginType.
     */
    public final void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSSLSupported(boolean ssl) {
        this.ssl = ssl;
    }
}
