// Stand-in for the host's plain pb servlet (com.tencent.biz.ProtoServlet): sends the intent's
// "data" under its "cmd" and hands the answer to the intent's observer as "data".
package com.tencent.biz;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.qphone.base.remote.FromServiceMsg;

import mqq.app.MSFServlet;
import mqq.app.Packet;

public class ProtoServlet extends MSFServlet {
    @Override
    public void onSend(Intent intent, Packet packet) {
        packet.setSSOCommand(intent.getStringExtra("cmd"));
        packet.putSendData(intent.getByteArrayExtra("data"));
    }

    @Override
    public void onReceive(Intent intent, FromServiceMsg response) {
        Bundle bundle = new Bundle();
        if (intent.getExtras() != null) bundle.putAll(intent.getExtras());
        bundle.putByteArray("data", response.getWupBuffer());
        notifyObserver(intent, 0, response.isSuccess(), bundle, ProtoServlet.class);
    }
}
