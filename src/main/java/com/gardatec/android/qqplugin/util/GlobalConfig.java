/*
 * Holds process-wide mutable static settings that any code may overwrite; baseUrl() chooses the
 * address NetRequest posts to.
 */
package com.gardatec.android.qqplugin.util;

/**
 * The wallet plug-in's settings: the pay server's address (a setting, "tenpay.server" system
 * property or this device's loopback port 8458, so no fixed address is called), the host app's
 * id and device guid, and the test environment switch.
 */
public class GlobalConfig {
    public static String walletDomain;
    public static String httpHost = System.getProperty("tenpay.server", "http://127.0.0.1:8458");
    /**
     * httpsHost and the two active hosts start as copies of httpHost; changing httpHost later does
     * not change them.
     */
    public static String httpsHost = httpHost;
    public static String activeHttpHost = httpHost;
    public static String activeHttpsHost = httpsHost;
    public static String appId = "";
    public static String guid = "";
    public static String corpUtils = "";
    public static boolean isTestEnv;

    /** The address calls go to: the wallet domain when one was set, else the active host. */
    public static String baseUrl() {
        if (walletDomain != null && !walletDomain.isEmpty()) {
            return walletDomain.startsWith("http") ? walletDomain : "http://" + walletDomain;
        }
        return activeHttpsHost;
    }
}
