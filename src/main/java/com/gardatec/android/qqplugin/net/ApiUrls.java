/*
 * Holds server-relative paths made by joining a shared prefix with a script name; NetRequest
 * appends such a path to GlobalConfig.baseUrl() when it posts.
 */
package com.gardatec.android.qqplugin.net;

/**
 * Paths of the pay server's common services.
 */
public class ApiUrls {
    public static final String URL = "/cgi-bin/clientv1.0/";
    public static final String CONFIG_URL = URL + "qpay_cfg.cgi";
    public static final String TRANS_QUERY_URL = URL + "qpay_trans_query.cgi";
    public static final String VERIFY_QRCODE = URL + "qpay_verify_qrcode.cgi";
}
