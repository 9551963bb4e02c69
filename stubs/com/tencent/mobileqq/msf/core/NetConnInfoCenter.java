// Stand-in for the host's connection facts (com.tencent.mobileqq.msf.core.NetConnInfoCenter): no
// server clock to follow here, so server time is this machine's time.
package com.tencent.mobileqq.msf.core;

public class NetConnInfoCenter {
    public static long getServerTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Seconds. */
    public static long getServerTime() {
        return System.currentTimeMillis() / 1000;
    }
}
