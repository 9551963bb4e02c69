// Stand-in for the wallet's servers (the WUP commands of the wallet plug-in): answers in process
// through the host channel's ServerRegistry from what it was given. The home page, account page
// and personal centre show the pages set here (empty ones until a test sets them); the gesture
// password is kept per account as SetPassword sent it; no signature, score or auth code is made.
package com.dorrario.server;

import com.dorrario.protocol.Wallet.GetAccountRsp;
import com.dorrario.protocol.Wallet.GetHomePageRsp;
import com.dorrario.protocol.Wallet.GetPersonalCenterRsp;
import com.dorrario.protocol.Wallet.HomePage.RspRealApplication;
import com.dorrario.protocol.Wallet.OpenPay.ReqGetPuinInfo;
import com.dorrario.protocol.Wallet.OpenPay.RespGetPuinInfo;
import com.dorrario.protocol.Wallet.PatternLock.GetSignV2Rsp;
import com.dorrario.protocol.Wallet.PatternLock.SetPasswordReq;
import com.dorrario.protocol.Wallet.PatternLock.SetPasswordRsp;
import com.dorrario.protocol.Wallet.PersonalInfo.GetWalletScoreRsp;
import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ServerRegistry;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import Wallet.AuthCodeRsp;
import Wallet.GetPasswordRsp;

public class WalletServer {
    public static GetHomePageRsp homePage = new GetHomePageRsp();
    public static GetAccountRsp account = new GetAccountRsp();
    public static GetPersonalCenterRsp personalCenter = new GetPersonalCenterRsp();
    public static RespGetPuinInfo pubAccounts = new RespGetPuinInfo();
    static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
    static int stSeq;

    public static void register() {
        ServerRegistry.register("WalletRecommendSvc.GetHomePage", (req, res) -> answer(req, res, "rsp", homePage));
        ServerRegistry.register("WalletRecommendSvc.GetAccount", (req, res) -> answer(req, res, "rsp", account));
        ServerRegistry.register("WalletRecommendSvc.GetPersonalCenter", (req, res) -> answer(req, res, "rsp", personalCenter));
        ServerRegistry.register("WalletRecommend.getWalletRealAPP", (req, res) -> answer(req, res, "rsp", new RspRealApplication()));
        ServerRegistry.register("QQWalletPaySvc.getWalletScore", (req, res) -> {
            GetWalletScoreRsp rsp = new GetWalletScoreRsp();
            rsp.retCode = 1;
            rsp.retMsg = "not open";
            return answer(req, res, "rsp", rsp);
        });
        ServerRegistry.register("WalletGestureSvc.SetPassword", (req, res) -> {
            SetPasswordReq set = request(req).getByClass("req", new SetPasswordReq());
            SetPasswordRsp rsp = new SetPasswordRsp();
            if (set == null || set.password == null) {
                rsp.ret = -1;
            } else if (set.password.isEmpty()) {
                PASSWORDS.remove(req.getUin());
            } else {
                PASSWORDS.put(req.getUin(), set.password);
            }
            return answer(req, res, "rsp", rsp);
        });
        ServerRegistry.register("WalletGestureSvc.GetPassword", (req, res) -> {
            GetPasswordRsp rsp = new GetPasswordRsp();
            String password = PASSWORDS.get(req.getUin());
            rsp.ret = password == null ? -1 : 0;
            rsp.password = password == null ? "" : password;
            return answer(req, res, "rsp", rsp);
        });
        ServerRegistry.register("WalletGestureSvc.GetSignV2", (req, res) -> {
            GetSignV2Rsp rsp = new GetSignV2Rsp();
            rsp.ret = -1;
            return answer(req, res, "rsp", rsp);
        });
        ServerRegistry.register("VacThirdCodeSvc.fetchCodes", (req, res) -> answer(req, res, "rsp", new AuthCodeRsp()));
        ServerRegistry.register("OpenPayServer.getPuinInfo", (req, res) -> {
            ReqGetPuinInfo ask = request(req).getByClass("req", new ReqGetPuinInfo());
            RespGetPuinInfo rsp = new RespGetPuinInfo();
            rsp.ret = ask == null ? -1 : 0;
            rsp.st = "st" + (++stSeq);
            rsp.items = pubAccounts.items;
            return answer(req, res, "resp", rsp);
        });
    }

    static UniPacket request(ToServiceMsg req) {
        UniPacket packet = new UniPacket(true);
        packet.decode(req.getWupBuffer());
        return packet;
    }

    static Object answer(ToServiceMsg req, FromServiceMsg res, String name, JceStruct rsp) {
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("utf-8");
        packet.setServantName(String.valueOf(req.getAttribute("servantName")));
        packet.setFuncName(String.valueOf(req.getAttribute("funcName")));
        packet.put(name, rsp);
        res.putWupBuffer(packet.encode());
        res.setMsgSuccess();
        return rsp;
    }
}
