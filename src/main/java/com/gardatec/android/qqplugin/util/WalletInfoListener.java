/*
 * Updates SessionManager from a successful reply before the receiver hears it, so the session is
 * current in that callback. The constructor takes uin first, unlike its sibling listeners.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.os.ResultReceiver;

import org.json.JSONObject;

/**
 * Answer of the wallet home's query (requestData "dorrario"): kept as the account's info, then
 * handed on.
 */
public class WalletInfoListener extends ReceiverListener {
    public WalletInfoListener(String uin, Context context, ResultReceiver receiver) {
        super(receiver, context, uin);
    }

    @Override
    public void onSuccess(String url, int cmd, JSONObject reply) {
        SessionManager.getInstance().update(uin, reply);
        super.onSuccess(url, cmd, reply);
    }
}
