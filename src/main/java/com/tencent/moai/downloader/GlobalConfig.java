/*
 * Static and mutable, so a change affects every later reader; the private constructor blocks
 * instances.
 */
package com.tencent.moai.downloader;

/**
 * The network settings the mail pieces share: jDn the connect timeout in milliseconds, jDs the
 * number of request threads.
 */
public final class GlobalConfig {
    public static int jDn = 30000;
    public static int jDs = 4;

    private GlobalConfig() {
    }
}
