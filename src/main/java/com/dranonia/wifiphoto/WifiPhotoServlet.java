/*
 * Sends a gateway IP request when an intent carries reqType 7, and when a reply carrying the same
 * service command arrives, stores the IP it returns as the client WAN IP.
 */
package com.dranonia.wifiphoto;

import android.content.Intent;
import android.os.Bundle;

import com.dranonia.app.DataLineHandler_WifiPhoto;
import com.dranonia.app.DatalineAppInterface;
import com.tencent.mobileqq.msf.sdk.MsfMsgUtil;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import mqq.app.MSFServlet;
import mqq.app.Packet;

public class WifiPhotoServlet extends MSFServlet {
    private static final String TAG = "WifiPhotoServlet";

    @Override
    public void onSend(Intent intent, Packet packet) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // A missing reqType reads as 0; any value other than 7 sends nothing.
        int reqType = bundle.getInt("reqType", 0);

        // 7: request the gateway IP
        if (reqType == 7)
        {
            ToServiceMsg ipmsg = MsfMsgUtil.getGatewayIpMsg(null);
            // Waits up to 30000 ms for the reply; the callback flag routes the reply to onReceive.
            ipmsg.setTimeout(30000L);
            ipmsg.setNeedCallback(true);// 设置true，服务端返回后，会走到onReceive回调
            ipmsg.setNeedRemindSlowNetwork(false);
            ipmsg.setAppId(((DatalineAppInterface) getAppRuntime()).getAppid());
            sendToMSF(intent, ipmsg);
        }
    }

    @Override
    public void onReceive(Intent intent, FromServiceMsg fromServiceMsg) {
        if (intent == null) {
            return;
        }
        String cmd2 = fromServiceMsg.getServiceCmd();

        // The reply is matched by comparing its command, ignoring case, with that of a newly built
        // gateway IP message; the IP is read from the attribute keyed by that same command.
        if (MsfMsgUtil.getGatewayIpMsg(null).getServiceCmd().equalsIgnoreCase(cmd2))
        {
            String clientIp = (String) fromServiceMsg.getAttribute(MsfMsgUtil.getGatewayIpMsg(null).getServiceCmd());
            // A null IP or any other command is ignored and nothing is stored.
            if (clientIp != null)
            {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "parse getGatewayIpMsg Ok " + clientIp + " cmd " + cmd2);
                }

                DataLineHandler_WifiPhoto.setClientWanIp(clientIp);
                return;
            }
        }
    }
}
