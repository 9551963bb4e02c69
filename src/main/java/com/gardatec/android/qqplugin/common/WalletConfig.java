/*
 * Holds two constant service paths, each starting at the server root, for fingerprint pay calls.
 */
package com.gardatec.android.qqplugin.common;

/**
 * Paths of the pay server's fingerprint pay services.
 */
public class WalletConfig {
    public static final String TOUCH_ID_SERVICE = "/cgi-bin/clientv1.0/qpay_touch_id.cgi";
    public static final String TOUCH_PAY_CGI = "/cgi-bin/clientv1.0/qpay_touch_pay.cgi";
}
