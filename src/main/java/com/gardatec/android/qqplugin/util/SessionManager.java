/*
 * Keeps one process-wide record in which every method is synchronized, so NetRequest's worker
 * threads and UI code can read and write it together. update replaces the record from a reply,
 * while refresh only marks it stale, so hasCachedInfo returns false until the next update.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;

import org.json.JSONObject;

/**
 * The wallet account info of the signed-in account, as the pay server last answered it (balance,
 * bound cards, freeze state, pay settings), with the server clock's offset and the session value.
 * refresh() makes the next wallet query ask the server for fresh data.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private JSONObject accountInfo;
    private String currentUin;
    private String sessionValue;
    private long serverTimeOffset;
    private boolean queryRealData;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized JSONObject getCachedInfo(Context context) {
        return accountInfo;
    }

    public synchronized boolean hasCachedInfo() {
        // True only while a kept reply exists that refresh has not marked stale; getCachedInfo
        // still returns a stale reply.
        return accountInfo != null && !queryRealData;
    }

    public synchronized String getCurrentUin() {
        return currentUin;
    }

    public synchronized boolean isQueryRealData() {
        return queryRealData;
    }

    public synchronized long getServerTimeOffset() {
        return serverTimeOffset;
    }

    public synchronized String getSessionValue() {
        return sessionValue;
    }

    public synchronized void refresh() {
        queryRealData = true;
    }

    /** Keeps the answer of a wallet query for uin; the server time is in seconds. */
    public synchronized void update(String uin, JSONObject info) {
        // info must not be null, since it is read below; the uin and reply are replaced even when
        // the reply has no server_time.
        currentUin = uin;
        accountInfo = info;
        queryRealData = false;
        long serverTime = info.optLong("server_time", 0L);
        if (serverTime > 0) {
            // The offset is server seconds minus device seconds: server_time 1000 with a device
            // clock at 990 s gives +10. A missing or non-positive server_time keeps the old
            // offset.
            serverTimeOffset = serverTime - System.currentTimeMillis() / 1000;
        }
        if (info.has("session_value")) {
            // Kept across later updates whose reply lacks the key, unlike accountInfo, which is
            // always replaced.
            sessionValue = info.optString("session_value");
        }
    }
}
