/*
 * Passes plug-in requests to MSF. onSend takes the ToServiceMsg stored in the intent and sends it
 * with sendToMSF, and onReceive adds nothing of its own.
 */
package com.ralrevel.member.base;

import android.content.Intent;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import mqq.app.MSFServlet;
import mqq.app.Packet;

/**
 * Carries the plug-in handlers' requests: the intent holds the request, which goes to the message
 * channel as it is; its answer goes to the request's action listener.
 */
public class TroopMemCardServlet extends MSFServlet {

    @Override
    public void onSend(Intent intent, Packet packet) {
        // The extra's key is the simple class name, "ToServiceMsg". An intent without it sends
        // nothing.
        ToServiceMsg request = intent.getParcelableExtra(ToServiceMsg.class.getSimpleName());
        if (request != null) {
            sendToMSF(intent, request);
        }
    }

    @Override
    public void onReceive(Intent intent, FromServiceMsg response) {
    }
}
