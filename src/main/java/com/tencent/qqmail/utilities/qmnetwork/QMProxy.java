/*
 * Immutable value holding one proxy's address and credentials, as QMProxyUtil builds it from the
 * saved settings. transferCalendarProxyType maps it to the calendar protocols' numbering, in which
 * every proxy here counts as HTTP.
 */
package com.tencent.qqmail.utilities.qmnetwork;

/**
 * An HTTP proxy set for a service: host, port and sign-in.
 */
public class QMProxy {
    private final String proxyHost;
    /**
     * Stored as a long because the settings read it with getLong.
     */
    private final long proxyPort;
    private final String proxyUserName;
    private final String proxyPassword;

    public QMProxy(String proxyHost, long proxyPort, String proxyUserName, String proxyPassword) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.proxyUserName = proxyUserName;
        this.proxyPassword = proxyPassword;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public long getProxyPort() {
        return proxyPort;
    }

    public String getProxyUserName() {
        return proxyUserName;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }

    /**
     * The calendar protocols' proxy type of this proxy: 1, HTTP.
     */
    public int transferCalendarProxyType() {
        return 1;
    }
}
