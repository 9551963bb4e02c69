package com.tencent.weiyun.channel;

import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ServerRegistry;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.velnelia.sdk.channel.ISender;

/**
 * Sends the plug-in's requests over the host's message channel, as the signed-in account.
 */
public class WeiyunSender implements ISender {

    @Override
    public void send(String cmd, byte[] data, ICallback callback) {
        FromServiceMsg response = ServerRegistry.send(request(cmd, data));
        if (callback == null) {
            return;
        }
        if (response.isSuccess()) {
            callback.onCallback(0, null, response.getWupBuffer());
        } else {
            callback.onCallback(response.getResultCode(), response.getBusinessFailMsg(), null);
        }
    }

    /** Sends without waiting for an answer. */
    public void sendRequest(int seq, String cmd, byte[] data) {
        send(cmd, data, null);
    }

    private static ToServiceMsg request(String cmd, byte[] data) {
        PluginRuntime runtime = PluginRuntime.getRuntime();
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", runtime == null ? null : runtime.getAccount(), cmd);
        msg.putWupBuffer(data);
        return msg;
    }
}
