/*
 * Holds only the request passed in. onCancel detaches that request's listener and does nothing
 * else to the request.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;

import com.gardatec.android.qqplugin.net.NetRequest;

/**
 * Cancelling the progress dialog drops the call's answer.
 */
public class RequestCancelListener implements DialogInterface.OnCancelListener {
    private final NetRequest request;

    public RequestCancelListener(NetBaseActivity activity, NetRequest request) {
        this.request = request;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        request.setListener(null);
    }
}
