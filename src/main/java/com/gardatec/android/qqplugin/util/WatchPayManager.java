/*
 * Builds a JSON body from the account's keys and an optional "extra_data" string, then posts it to
 * the payment-code path through a request from PluginLauncher. The anonymous listener records a
 * successful reply in authorJson before the base class forwards it, and failures reach the
 * receiver unchanged.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.gardatec.android.qqplugin.activity.PluginLauncher;
import com.gardatec.android.qqplugin.net.NetRequest;
import com.gardatec.android.qqplugin.net.QrServiceIds;

import org.json.JSONObject;

/**
 * The payment code of a wearable device: asked from the pay server for the account, which
 * decides; the last authorisation is kept for the device page.
 */
public class WatchPayManager {
    private static final WatchPayManager INSTANCE = new WatchPayManager();
    /**
     * Shared through the single instance and written on the network worker thread; a failed call
     * leaves the previous value in place.
     */
    public String authorJson = "";

    public static WatchPayManager getInstance() {
        return INSTANCE;
    }

    public void requestPayCode(Context context, String action, String uin, String skey, String skeyType, Bundle params,
            ResultReceiver receiver) {
        JSONObject data = new JSONObject();
        try {
            data.put("uin", uin);
            data.put("skey", skey);
            data.put("skey_type", skeyType);
            // Only a non-null extra_data string is copied, and no other bundle entry is sent.
            if (params != null && params.getString("extra_data") != null) {
                data.put("extra_data", params.getString("extra_data"));
            }
        } catch (Exception e) {
            // If building the body throws, no request is made and the receiver hears nothing.
            return;
        }
        NetRequest request = PluginLauncher.createRequest(QrServiceIds.QR_CODE);
        request.setListener(new ReceiverListener(receiver, context, uin) {
            @Override
            public void onSuccess(String url, int cmd, JSONObject reply) {
                authorJson = reply.toString();
                super.onSuccess(url, cmd, reply);
            }
        });
        // send passes an empty client version to execute; the receiver reaches the caller only
        // through the listener set above.
        request.send(context, 7, data, "", "0", uin, receiver);
    }
}
