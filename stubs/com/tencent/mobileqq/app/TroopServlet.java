// Stand-in for the host's group servlet (com.tencent.mobileqq.app.TroopServlet): command 0 sets or
// takes a member's admin rights ("operation" 1 or 0); the answer goes to the intent's observer.
package com.tencent.mobileqq.app;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;

import java.nio.ByteBuffer;

import mqq.app.MSFServlet;
import mqq.app.Packet;
import tencent.im.oidb.oidb_sso;

public class TroopServlet extends MSFServlet {
    @Override
    public void onSend(Intent intent, Packet packet) {
        if (intent.getIntExtra("command", -1) != 0) return;
        ByteBuffer body = ByteBuffer.allocate(17);
        body.putLong(Long.parseLong(intent.getStringExtra("troop_code")));
        body.putLong(Long.parseLong(intent.getStringExtra("troop_member_uin")));
        body.put(intent.getByteExtra("operation", (byte) 0));
        oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
        pkg.uint32_command.set(1372);
        pkg.uint32_service_type.set(1);
        pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(body.array()));
        packet.setSSOCommand("OidbSvc.0x55c_1");
        packet.putSendData(pkg.toByteArray());
    }

    @Override
    public void onReceive(Intent intent, FromServiceMsg response) {
        int result = -1;
        try {
            if (response.isSuccess()) result = new oidb_sso.OIDBSSOPkg().mergeFrom(response.getWupBuffer()).uint32_result.get();
        } catch (InvalidProtocolBufferMicroException e) {
            result = -1;
        }
        Bundle bundle = new Bundle();
        bundle.putString("troop_code", intent.getStringExtra("troop_code"));
        bundle.putString("troop_member_uin", intent.getStringExtra("troop_member_uin"));
        bundle.putByte("operation", intent.getByteExtra("operation", (byte) 0));
        bundle.putInt("result", result);
        notifyObserver(intent, TroopObserver.TYPE_SET_ADMIN, result == 0, bundle, TroopObserver.class);
    }
}
