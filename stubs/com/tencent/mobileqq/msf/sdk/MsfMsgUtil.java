// Stand-in for the host channel's own requests (com.tencent.mobileqq.msf.sdk.MsfMsgUtil): the
// gateway-address request, which the channel's stand-in answers itself with the address the
// phone reaches it from (this machine: loopback), under the request's command.
package com.tencent.mobileqq.msf.sdk;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ServerRegistry;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.net.InetAddress;

public class MsfMsgUtil {
    public static final String CMD_GATEWAY_IP = "msf.getGatewayIp";

    static {
        ServerRegistry.register(CMD_GATEWAY_IP, new ServerRegistry.Server() {
            @Override
            public Object handle(ToServiceMsg request, FromServiceMsg response) {
                response.setMsgSuccess();
                response.addAttribute(CMD_GATEWAY_IP, InetAddress.getLoopbackAddress().getHostAddress());
                return null;
            }
        });
    }

    public static ToServiceMsg getGatewayIpMsg(String uin) {
        return new ToServiceMsg("mobileqq.service", uin, CMD_GATEWAY_IP);
    }
}
