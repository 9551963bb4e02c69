/*
 * Sends the home page request to getWalletRealAPP on the same servant as GetHomePage and decodes
 * the answer as RspRealApplication. Its null account key turns the base class cache off, and
 * fromJson always gives null. toJson and parseBindBankCard form a pair for one BindBankCard, using
 * type, text and URL under those keys.
 */
package com.dorrario.activity.sso;

import NearbyGroup.LBSInfo;

import com.dorrario.activity.DorraRioAppInterface;
import com.dorrario.protocol.Wallet.GetHomePageReq;
import com.dorrario.protocol.Wallet.HomePage.BindBankCard;
import com.dorrario.protocol.Wallet.HomePage.RspRealApplication;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.HashMap;

import mqq.app.Packet;

import org.json.JSONObject;

/**
 * Protocol for WalletRecommend.getWalletRealAPP: the real-time hints of the home page, today the
 * bind-card hint that the account page shows. Not cached; the hint travels between screens in
 * the JSON form of toJson and parseBindBankCard.
 */
public class RealEventProtocol extends DorraRioBaseProtocol {

    public RealEventProtocol(DorraRioAppInterface appInterface) {
        super(appInterface);
    }

    @Override
    public HashMap<String, Object> buildRequestMap(LBSInfo lbsInfo, Object... params) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The request object is stored unchanged under "req". fillServicePacket reads that same
        // key and casts it to GetHomePageReq. lbsInfo plays no part here.
        map.put("req", params[0]);
        return map;
    }

    @Override
    public void fillServicePacket(ToServiceMsg msg, Packet packet) {
        GetHomePageReq req = (GetHomePageReq) msg.getAttribute("req");
        packet.setServantName("Wallet.WalletRecommendCoroServer.WalletRecommendCoroObj");
        packet.setFuncName("getWalletRealAPP");
        packet.addRequestPacket("req", req);
    }

    @Override
    public Object decodeResponse(FromServiceMsg msg) {
        if (msg == null) {
            return null;
        }
        // The answer's "rsp" field is decoded into a fresh RspRealApplication.
        return Packet.decodePacket(msg.getWupBuffer(), "rsp", new RspRealApplication());
    }

    /** The JSON form of a bind-card hint; anything else gives null. */
    @Override
    public JSONObject toJson(Object rsp) {
        // Any other object gives null, including the decoded RspRealApplication itself.
        if (!(rsp instanceof BindBankCard)) {
            return null;
        }
        BindBankCard card = (BindBankCard) rsp;
        JSONObject json = new JSONObject();
        try {
            json.put("type", card.type);
            json.put("text", card.text);
            json.put("URL", card.URL);
        } catch (Exception e) {
            return null;
        }
        return json;
    }

    public BindBankCard parseBindBankCard(JSONObject json) {
        if (json == null) {
            return null;
        }
        BindBankCard card = new BindBankCard();
        // opt getters turn a missing type into 0 and a missing text or URL into an empty string.
        // For example, {"type":1} gives a card with type 1 and two empty strings.
        card.type = json.optInt("type");
        card.text = json.optString("text");
        card.URL = json.optString("URL");
        return card;
    }

    @Override
    public Object fromJson(JSONObject json) {
        return null;
    }

    @Override
    public String getCmd() {
        return "WalletRecommend.getWalletRealAPP";
    }

    @Override
    public String getAccountKey() {
        return null;
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public int getRequestId() {
        // Observers receive getPriority's 2 as the protocol type, not this id.
        return 1002;
    }

    @Override
    public boolean isLoginRequired() {
        return true;
    }
}
