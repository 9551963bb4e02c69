/*
 * One full server-relative path, which WatchPayManager passes to PluginLauncher.createRequest.
 */
package com.gardatec.android.qqplugin.net;

/**
 * Path of the pay server's payment-code service.
 */
public class QrServiceIds {
    public static final String QR_CODE = "/cgi-bin/clientv1.0/qpay_qrcode.cgi";
}
