/*
 * Reads proxy settings from a private SharedPreferences file and turns them into QMProxy values.
 * Only a Gmail HTTP proxy is kept, and a missing or empty host means no proxy.
 */
package com.tencent.qqmail.utilities.qmnetwork;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqmail.QMApplicationContext;

/**
 * The proxies set in the settings (settings file "qm_proxy").
 */
public final class QMProxyUtil {
    private QMProxyUtil() {
    }

    /**
     * The HTTP proxy set for Gmail ("gmail_host", "gmail_port", "gmail_user", "gmail_password"), or
     * null when none is set.
     */
    public static QMProxy getGmailHttpProxy() {
        SharedPreferences preferences = QMApplicationContext.sharedInstance().getSharedPreferences("qm_proxy", Context.MODE_PRIVATE);
        String host = preferences.getString("gmail_host", null);
        // An empty host is treated like an absent one, so clearing the host turns the proxy off
        // even while the port and sign-in stay stored.
        if (host == null || host.length() == 0) {
            return null;
        }
        // A host without a stored port gets port 80; user and password stay null when they are not
        // stored.
        return new QMProxy(host, preferences.getLong("gmail_port", 80), preferences.getString("gmail_user", null),
                preferences.getString("gmail_password", null));
    }
}
