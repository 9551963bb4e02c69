/*
 * Builds one server-relative path by joining the shared prefix with a script name.
 */
package com.gardatec.android.qqplugin.net;

/**
 * Paths of the pay server's transfer services.
 */
public class TransferServiceIds {
    public static final String URL = "/cgi-bin/clientv1.0/";
    public static final String TRANSFER = URL + "qpay_transfer.cgi";
}
