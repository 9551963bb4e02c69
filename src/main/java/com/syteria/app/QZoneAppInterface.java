/*
 * Wraps one account uin, where 0 means no account, so isLoaded is false for it. The counter is
 * static, so its count spans every instance.
 */
package com.syteria.app;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The feed plug-in's runtime for the signed-in account: the plug-in's screens work once it is
 * loaded, that is once the host has an account signed in; each feed screen takes a number of its
 * own from {@link #activetyNum}.
 */
public class QZoneAppInterface {
    public static final AtomicInteger activetyNum = new AtomicInteger(0);

    private final long uin;

    public QZoneAppInterface(long uin) {
        this.uin = uin;
    }

    public long getUin() {
        return uin;
    }

    public boolean isLoaded() {
        return uin != 0;
    }
}
