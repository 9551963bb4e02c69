/*
 * Handles troop requests and replies. Outgoing commands are wrapped in a ToServiceMsg for the
 * current account and sent through the base class. Replies arrive in onReceive, which forwards a
 * narrow set of them to the app's gag manager. Notifications reach only registered observers
 * assignable to BizTroopObserver.
 */
package com.ralrevel.member.base;

import android.os.Bundle;

import com.tencent.mobileqq.app.BizTroopObserver;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;
import com.ralrevel.TroopAppInterface;

public class BizTroopHandler extends BusinessHandler {
    public static final String TAG = BizTroopHandler.class.getName();

    public BizTroopHandler(TroopAppInterface app) {
        super(app);
    }

    /**
     * Broadcasts code 22 as a success with the given data to every matching observer, posted on
     * the main thread.
     */
    public void notifyTroopChanged(Object data) {
        notifyObservers(22, true, data);
    }


    /**
     * 处理服务器回包
     * 当收到服务器请求时，服务接口会首选调用本方法
     *
     * @param msg service发出的请求对象，由sendMsg方法参数提供
     * @param fma service返回的应答数据对象
     * @param data 返回数据
     */
    @Override
    public void onReceive(ToServiceMsg msg, FromServiceMsg fma, Object data) {
        String cmd = fma.getServiceCmd();
        if (QLog.isDevelopLevel()) {
            QLog.d(TAG, 4, "onReceive");
        }
        if (QLog.isDevelopLevel()) {
            QLog.d(TAG, 4, "res.getServiceCmd():" + fma.getServiceCmd());
        }
        // The base filter returns false, so every command passes here unless a subclass overrides
        // it.
        if (isCmdFiltered(cmd)) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "cmdfilter error=" + cmd);
            }
        } else {
            if ("OidbSvc.0x89a_0".equals(cmd) || "OidbSvc.0x570_8".equals(cmd)) {
                // A missing sub-command reads as -1 and is ignored, so only requests sent with
                // key_subcmd 2 reach the gag manager.
                int subCmd = msg.extraData.getInt("key_subcmd", -1);
                if (subCmd == 2) {
                    this.app.getGagManager().handleResponse(msg, fma, data);
                }
            }
        }
    }


    public void sendWupRequest(String cmd, byte[] buf, Bundle bundle) {
        ToServiceMsg request = new ToServiceMsg("mobileqq.service", this.app.getCurrentAccountUin(), cmd);
        request.putWupBuffer(buf);
        // A supplied bundle replaces the message's extras, and sendMsg then writes its protocol
        // flag into that same bundle.
        if (bundle != null) {
            request.extraData = bundle;
        }
        sendMsg(request);
    }



    @Override
    protected Class<? extends BusinessObserver> getObserverClass() {
        return BizTroopObserver.class;
    }
}
