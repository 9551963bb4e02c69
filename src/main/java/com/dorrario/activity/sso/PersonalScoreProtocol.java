/*
 * Wraps one wallet score request for the service layer. buildRequestMap stores the caller's
 * request under "req", and fillServicePacket reads that key back and puts the request into a
 * packet with a fixed servant and function name. decodeResponse turns the reply buffer into a
 * GetWalletScoreRsp, and toJson and fromJson map that response to and from a three-field JSON
 * object. The remaining overrides return fixed constants.
 */
package com.dorrario.activity.sso;

import NearbyGroup.LBSInfo;

import com.dorrario.activity.DorraRioAppInterface;
import com.dorrario.protocol.Wallet.PersonalInfo.GetWalletScoreReq;
import com.dorrario.protocol.Wallet.PersonalInfo.GetWalletScoreRsp;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import cooperation.qwallet.plugin.QWalletHelper;

import java.util.HashMap;

import mqq.app.Packet;

import org.json.JSONObject;

public class PersonalScoreProtocol extends DorraRioBaseProtocol {

    public PersonalScoreProtocol(DorraRioAppInterface qwaiArg) {
        super(qwaiArg);
    }

    /**
     * The location argument is ignored. params must hold at least one element or this throws, and
     * params[0] should be a GetWalletScoreReq, because fillServicePacket casts whatever sits under
     * "req" to that type.
     */
    @Override
    public HashMap<String, Object> buildRequestMap(LBSInfo lbsInfo, Object... params) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("req", params[0]);
        return map;
    }

    @Override
    public void fillServicePacket(ToServiceMsg msg, Packet pkt) {
        GetWalletScoreReq req = (GetWalletScoreReq) (msg.getAttribute("req"));
        pkt.setServantName("MQQ.WalletScoreServer.WalletScoreObj");
        pkt.setFuncName("getWalletScore");//在wup中的方法名
        pkt.addRequestPacket("req", req);
    }

    /**
     * A null message gives null rather than an empty response; otherwise the "rsp" entry of the
     * reply buffer is decoded into a new GetWalletScoreRsp.
     */
    @Override
    public Object decodeResponse(FromServiceMsg msg) {
        if (msg == null) {
            return null;
        } else {
            return Packet.decodePacket(msg.getWupBuffer(), "rsp", new GetWalletScoreRsp());
        }
    }

    /**
     * rsp must be a GetWalletScoreRsp, or the cast throws a ClassCastException that this method
     * passes on.
     */
    @Override
    public JSONObject toJson(Object rsp) throws Exception {
        GetWalletScoreRsp mrsp = ((GetWalletScoreRsp) rsp);
        JSONObject json = new JSONObject();
        json.put("retCode", mrsp.retCode);
        json.put("retMsg", mrsp.retMsg);
        json.put("score", mrsp.score);
        return json;
    }

    /**
     * Missing keys read back as 0 for retCode and score and as an empty string for retMsg, so
     * {"score":7} yields retCode 0, retMsg "" and score 7.
     */
    @Override
    public Object fromJson(JSONObject json) throws Exception {
        GetWalletScoreRsp rsp = new GetWalletScoreRsp();
        rsp.retCode = json.optInt("retCode");
        rsp.retMsg = json.optString("retMsg");
        rsp.score = json.optInt("score");
        return rsp;
    }

    @Override
    public String getCmd() {
        return "QQWalletPaySvc.getWalletScore";
    }

    @Override
    public int getPriority() {
        return 4;
    }

    @Override
    public String getAccountKey() {
        return QWalletHelper.getAccountKey(appInterface.getAccount());
    }

    @Override
    public int getProtocolType() {
        return 4;
    }

    @Override
    public boolean isLoginRequired() {
        return true;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public int getRequestId() {
        return 1004;
    }
}
