/*
 * Handles the five commands QQ sends, each method tagged with its command name through ServiceCmd.
 * Each handler reads its payload from msg.extraData, mostly under KEY_DATA. It passes the payload
 * to the app's observer or logic engine through QlinkAppInterface.sInstance. A null message or
 * null extras make a handler do nothing. sendFileMsgs and sendHeart also send events back to QQ
 * through QlinkProxyForQQ.
 */
package com.tencent.qlink.service;

import android.os.Bundle;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import cooperation.qlink.QlAndQQInterface;
import cooperation.qlink.SendMsg;

/**
 * 接收QQ来的指令的基层处理模块，QQ的指令最先到达QlinkService，然后在QlinkService中进行转发处理，这个ServiceHandler就把这些指令处理起来
 *
 */
public class ServiceHandler {

    private static final String TAG = "QlinkServiceHandler";

    //处理QQ发送的文件
    @ServiceCmd("cmd.sendfilemsgs")
    public void sendFileMsgs(SendMsg msg) {
        Log.i(TAG, Log.USR, "handleSendFileMsgs");

        if (msg != null && msg.extraData != null) {
            QlAndQQInterface.SendFileInfos sfis = (QlAndQQInterface.SendFileInfos) msg.extraData.getSerializable(QlAndQQInterface.KEY_DATA);
            // The file count is reported only for a non-empty list. The action code is chosen by
            // the work state's mForIphone flag. For example, three files with mForIphone true give
            // reportAction("0X800476D", 3), which QlinkProxyForQQ sends as event 18.
            if (sfis != null && sfis.infos.size() > 0) {
                if (QlinkAppInterface.sInstance.getLoyalObs().getWorkState().mForIphone) {
                    QlinkProxyForQQ.getInstance().reportAction("0X800476D", sfis.infos.size());
                } else {
                    QlinkProxyForQQ.getInstance().reportAction("0X800476C", sfis.infos.size());
                }
            }
             QlinkAppInterface.sInstance.getLogicEngine().sendFiles(sfis);
        }
    }

    @ServiceCmd("cmd.senduserinfo")
    public void sendUserInfo(SendMsg msg) {
        Log.i(TAG, Log.USR, "handleSendUserInfo");

        if (msg != null && msg.extraData != null) {
            QlAndQQInterface.UserInfo ui = (QlAndQQInterface.UserInfo) msg.extraData.getSerializable(QlAndQQInterface.KEY_DATA);
            QlinkAppInterface.sInstance.getLoyalObs().updateUserInfo(ui);
        }
    }

    @ServiceCmd("cmd.senddailogclickinfo")
    public void sendDialogClickInfo(SendMsg msg) {
        Log.i(TAG, Log.USR, "handleSendDailogClickInfo");
        if (msg != null && msg.extraData != null) {
            QlAndQQInterface.DailogClickInfo dci = (QlAndQQInterface.DailogClickInfo) msg.extraData.getSerializable(QlAndQQInterface.KEY_DATA);
            QlinkAppInterface.sInstance.getLoyalObs().onDialogClick(dci);
        }
    }

    @ServiceCmd("cmd.sendheart")
    public void sendHeart(SendMsg msg) {
        if (msg != null && msg.extraData != null) {
            // The current transfer count is written into the WorkState returned by getWorkState
            // before it is serialized.
            QlAndQQInterface.WorkState wstate = QlinkAppInterface.sInstance.getLoyalObs().getWorkState();
            wstate.mTransferingCount = QlinkAppInterface.sInstance.getLogicEngine().getTransferingCount();
            Bundle bundle = new Bundle();
            // The state goes under "wstate" in this bundle; sendWorkState nests the bundle under
            // KEY_DATA and sends it as event 24.
            bundle.putSerializable("wstate",wstate);
            QlinkProxyForQQ.getInstance().sendWorkState(bundle);
        }
    }


    @ServiceCmd("cmd.sendsimplecmd")
    public void sendSimpleCmd(SendMsg msg) {
        if (msg != null && msg.extraData != null) {
            // Bundle.getInt returns 0 when the "cmd" key is absent, so a missing id reaches
            // handleSimpleCmd as 0.
            int cmd_id = msg.extraData.getInt("cmd");
            QlinkAppInterface.sInstance.getLoyalObs().handleSimpleCmd(cmd_id);
        }
    }
}
