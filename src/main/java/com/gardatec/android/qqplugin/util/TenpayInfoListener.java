/*
 * Stores a successful reply in SessionManager before handing it to the receiver, so a receiver
 * that reads the session in its callback already sees the new data; failures reach the receiver
 * without touching the session.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.os.ResultReceiver;

import org.json.JSONObject;

/**
 * Answer of the wallet info query of getTenpayInfo: kept as the account's info, then handed on.
 */
public class TenpayInfoListener extends ReceiverListener {
    public TenpayInfoListener(ResultReceiver receiver, Context context, String uin) {
        super(receiver, context, uin);
    }

    @Override
    public void onSuccess(String url, int cmd, JSONObject reply) {
        SessionManager.getInstance().update(uin, reply);
        super.onSuccess(url, cmd, reply);
    }
}
