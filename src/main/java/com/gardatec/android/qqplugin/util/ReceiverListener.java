/*
 * Turns NetRequest callbacks into ResultReceiver calls: onSuccess and onFailure both end in send,
 * which wraps the reply as JSON text in a Bundle. onEnd does nothing, so subclasses override it,
 * or onSuccess, to add work around the hand-off.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.gardatec.android.qqplugin.net.NetResponseListener;

import org.json.JSONObject;

/**
 * Hands the answer of a wallet entry point's call to the caller's receiver: 0 with "retmsg" (the
 * answer as JSON text) on success, the answer's retcode (-1 without an answer) on failure.
 */
public class ReceiverListener implements NetResponseListener {
    protected final ResultReceiver receiver;
    protected final Context context;
    protected final String uin;

    public ReceiverListener(ResultReceiver receiver, Context context, String uin) {
        this.receiver = receiver;
        this.context = context;
        this.uin = uin;
    }

    @Override
    public void onSuccess(String url, int cmd, JSONObject reply) {
        send(0, reply);
    }

    @Override
    public void onFailure(String url, int cmd, JSONObject reply) {
        int code = -1;
        if (reply != null) {
            try {
                // retcode is read as text, so "1001" and a numeric 1001 both give 1001. A missing
                // key gives "-1", and text that is not a number, such as "E1", falls back to -1.
                code = Integer.parseInt(reply.optString("retcode", "-1"));
            } catch (NumberFormatException e) {
                code = -1;
            }
        }
        send(code, reply);
    }

    @Override
    public void onEnd(String url, int cmd, JSONObject reply) {
    }

    protected void send(int code, JSONObject reply) {
        // Without a receiver the reply is dropped, but any work a subclass does before calling
        // super still runs.
        if (receiver == null) {
            return;
        }
        Bundle data = new Bundle();
        // A null reply, as after a network error, is sent as "{}", so the receiver always finds
        // the key.
        data.putString("retmsg", reply == null ? "{}" : reply.toString());
        receiver.send(code, data);
    }
}
