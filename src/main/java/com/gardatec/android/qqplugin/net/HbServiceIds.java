/*
 * Holds two server-relative paths written out in full rather than joined from a prefix.
 */
package com.gardatec.android.qqplugin.net;

/**
 * Paths of the pay server's red packet services.
 */
public class HbServiceIds {
    public static final String HB = "/cgi-bin/clientv1.0/qpay_hb.cgi";
    public static final String QQkPackageService = "/cgi-bin/clientv1.0/qpay_hb_package.cgi";
}
