/*
 * Carries the values of one upload request as strings that the constructor sets once and the
 * getters only read back.
 */
package com.tencent.qqmail.activity.aba;

/**
 * A web mail page's request to upload pictures from the phone: the page's host, its session
 * (sid and the cookie sid), its key and, for scanned documents, the size limit in KB.
 */
public class PushWebAttach {
    private final String host;
    private final String sid;
    private final String key;
    private final String cookieSid;
    /**
     * Held as a string; nothing here parses it into a number.
     */
    private final String sizeLimitKb;

    public PushWebAttach(String host, String sid, String key, String cookieSid, String sizeLimitKb) {
        this.host = host;
        this.sid = sid;
        this.key = key;
        this.cookieSid = cookieSid;
        this.sizeLimitKb = sizeLimitKb;
    }

    public String getHost() {
        return host;
    }

    public String getSid() {
        return sid;
    }

    public String getKey() {
        return key;
    }

    /** The sid sent as cookie. */
    public String getCookieSid() {
        return cookieSid;
    }

    /** The size limit in KB of a scanned batch, or empty. */
    public String getSizeLimitKb() {
        return sizeLimitKb;
    }
}
