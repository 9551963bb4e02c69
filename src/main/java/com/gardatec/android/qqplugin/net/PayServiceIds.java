/*
 * Builds three server-relative paths from the same prefix as ApiUrls; NetRequest puts the server
 * address in front of them.
 */
package com.gardatec.android.qqplugin.net;

/**
 * Paths of the pay server's pay services.
 */
public class PayServiceIds {
    public static final String URL = "/cgi-bin/clientv1.0/";
    public static final String PAY = URL + "qpay_gate.cgi";
    public static final String PAY_INFO_CGI = URL + "qpay_info.cgi";
    public static final String QUERY_SERVICE = URL + "qpay_query.cgi";
}
