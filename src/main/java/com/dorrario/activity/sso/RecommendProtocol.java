/*
 * Requests the wallet home page from GetHomePage and caches the decoded GetHomePageRsp per
 * account, under the key that QWalletHelper.getHomePageKey gives for the current account. A cached
 * answer is rebuilt only from what toJson wrote, so toJson and fromJson must change together,
 * field by field. Nested objects and list items go through the ProtocolUtils helpers, each pair
 * written and read under the same JSON key.
 */
package com.dorrario.activity.sso;

import NearbyGroup.LBSInfo;

import com.dorrario.activity.DorraRioAppInterface;
import com.dorrario.protocol.Wallet.GetHomePageReq;
import com.dorrario.protocol.Wallet.GetHomePageRsp;
import com.dorrario.protocol.Wallet.Public.AppService;
import com.dorrario.protocol.Wallet.Public.Banner;
import com.dorrario.protocol.Wallet.Public.Extend;
import com.dorrario.protocol.Wallet.Public.LittleBlueBelt;
import com.dorrario.protocol.Wallet.Public.Status;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import cooperation.qwallet.plugin.QWalletHelper;

import java.util.ArrayList;
import java.util.HashMap;

import mqq.app.Packet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Protocol for WalletRecommendSvc.GetHomePage, the wallet home page. Its answer is cached per
 * account in the JSON form of ProtocolUtils.
 */
public class RecommendProtocol extends DorraRioBaseProtocol {

    public RecommendProtocol(DorraRioAppInterface appInterface) {
        super(appInterface);
    }

    @Override
    public HashMap<String, Object> buildRequestMap(LBSInfo lbsInfo, Object... params) {
        // params[0] must be a GetHomePageReq or null; a null req still goes into the map. The
        // location is set only when the header and lbsInfo both exist. request() passes lbsInfo
        // null, so that path keeps the header's own value.
        GetHomePageReq req = (GetHomePageReq) params[0];
        if (req != null && req.head != null && lbsInfo != null) {
            req.head.lbsInfo = lbsInfo;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("GetHomePageReq", req);
        return map;
    }

    @Override
    public void fillServicePacket(ToServiceMsg msg, Packet packet) {
        GetHomePageReq req = (GetHomePageReq) msg.getAttribute("GetHomePageReq");
        // appType 1 is written into the request object itself just before sending, so the caller's
        // object changes too.
        if (req != null && req.head != null) {
            req.head.appType = 1;
        }
        packet.setServantName("Wallet.WalletRecommendCoroServer.WalletRecommendCoroObj");
        packet.setFuncName("GetHomePage");
        packet.addRequestPacket("req", req);
    }

    @Override
    public Object decodeResponse(FromServiceMsg msg) {
        if (msg == null) {
            return null;
        }
        // The answer's "rsp" field is decoded into a fresh GetHomePageRsp.
        return Packet.decodePacket(msg.getWupBuffer(), "rsp", new GetHomePageRsp());
    }

    @Override
    public JSONObject toJson(Object rsp) throws Exception {
        // Anything but a GetHomePageRsp throws ClassCastException here. saveCache catches it, so
        // nothing is saved.
        GetHomePageRsp home = (GetHomePageRsp) rsp;
        JSONObject json = new JSONObject();
        // status and extend are written only when present, so fromJson leaves them null when the
        // server sent none.
        if (home.status != null) {
            JSONObject status = new JSONObject();
            status.put("flag", home.status.flag);
            status.put("refreshPeriod", home.status.refreshPeriod);
            json.put("status", status);
        }
        if (home.extend != null) {
            JSONObject extend = new JSONObject();
            extend.put("pollInterval", home.extend.pollInterval);
            extend.put("reportType", home.extend.reportType);
            extend.put("switchbit", home.extend.switchbit);
            json.put("extend", extend);
        }
        // The three lists are always written, empty when the field is null. Items whose helper
        // gives null are skipped, so three apps with one unconvertible item cache as two.
        JSONArray apps = new JSONArray();
        if (home.vecApps != null) {
            for (AppService app : home.vecApps) {
                JSONObject item = ProtocolUtils.appServiceToJson(app);
                if (item != null) {
                    apps.put(item);
                }
            }
        }
        json.put("vecApps", apps);
        JSONArray banners = new JSONArray();
        if (home.vecADBanner != null) {
            for (Banner banner : home.vecADBanner) {
                JSONObject item = ProtocolUtils.bannerToJson(banner);
                if (item != null) {
                    banners.put(item);
                }
            }
        }
        json.put("vecADBanner", banners);
        JSONArray belts = new JSONArray();
        if (home.vecBlueBelt != null) {
            for (LittleBlueBelt belt : home.vecBlueBelt) {
                JSONObject item = ProtocolUtils.blueBeltToJson(belt);
                if (item != null) {
                    belts.put(item);
                }
            }
        }
        json.put("vecBlueBelt", belts);
        // JSONObject.put with a null value drops the key, and optJSONObject in fromJson then
        // yields null for it.
        json.put("popupWindow", ProtocolUtils.popWndInfoToJson(home.popupWindow));
        json.put("popScreen", ProtocolUtils.popWndInfoToJson(home.popScreen));
        json.put("redpoint", ProtocolUtils.redPointToJson(home.redpoint));
        json.put("coupon", ProtocolUtils.couponToJson(home.coupon));
        json.put("pull", ProtocolUtils.pullAnimationToJson(home.pull));
        json.put("popVideo", ProtocolUtils.popVideoInfoToJson(home.popVideo));
        return json;
    }

    @Override
    public Object fromJson(JSONObject json) throws Exception {
        GetHomePageRsp home = new GetHomePageRsp();
        // opt getters make a missing key give a default rather than throw; a missing number reads
        // as 0.
        JSONObject status = json.optJSONObject("status");
        if (status != null) {
            home.status = new Status();
            home.status.flag = status.optInt("flag");
            home.status.refreshPeriod = status.optInt("refreshPeriod");
        }
        JSONObject extend = json.optJSONObject("extend");
        if (extend != null) {
            home.extend = new Extend();
            home.extend.pollInterval = extend.optInt("pollInterval");
            home.extend.reportType = extend.optInt("reportType");
            home.extend.switchbit = extend.optInt("switchbit");
        }
        JSONArray apps = json.optJSONArray("vecApps");
        // After a cache read the lists are always non-null, even when the server's answer had null
        // there, so cached and fresh answers can differ in that respect.
        home.vecApps = new ArrayList<AppService>();
        for (int i = 0; apps != null && i < apps.length(); i++) {
            AppService app = ProtocolUtils.appServiceFromJson(apps.optJSONObject(i));
            if (app != null) {
                home.vecApps.add(app);
            }
        }
        JSONArray banners = json.optJSONArray("vecADBanner");
        home.vecADBanner = new ArrayList<Banner>();
        for (int i = 0; banners != null && i < banners.length(); i++) {
            Banner banner = ProtocolUtils.bannerFromJson(banners.optJSONObject(i));
            if (banner != null) {
                home.vecADBanner.add(banner);
            }
        }
        JSONArray belts = json.optJSONArray("vecBlueBelt");
        home.vecBlueBelt = new ArrayList<LittleBlueBelt>();
        for (int i = 0; belts != null && i < belts.length(); i++) {
            LittleBlueBelt belt = ProtocolUtils.blueBeltFromJson(belts.optJSONObject(i));
            if (belt != null) {
                home.vecBlueBelt.add(belt);
            }
        }
        // optJSONObject gives null when the key is missing or its value is not an object; that
        // null is what the helper receives.
        home.popupWindow = ProtocolUtils.popWndInfoFromJson(json.optJSONObject("popupWindow"));
        home.popScreen = ProtocolUtils.popWndInfoFromJson(json.optJSONObject("popScreen"));
        home.redpoint = ProtocolUtils.redPointFromJson(json.optJSONObject("redpoint"));
        home.coupon = ProtocolUtils.couponFromJson(json.optJSONObject("coupon"));
        home.pull = ProtocolUtils.pullAnimationFromJson(json.optJSONObject("pull"));
        home.popVideo = ProtocolUtils.popVideoInfoFromJson(json.optJSONObject("popVideo"));
        return home;
    }

    @Override
    public String getCmd() {
        return "WalletRecommendSvc.GetHomePage";
    }

    @Override
    public String getAccountKey() {
        // The key follows the account at call time, so a switched account reads and writes its own
        // entry. An empty key turns caching off.
        return QWalletHelper.getHomePageKey(appInterface.getAccount());
    }

    @Override
    public int getPriority() {
        // 1 is also the protocol type that observers receive, and the value getMaxRetry returns.
        return 1;
    }

    @Override
    public int getRequestId() {
        return 1001;
    }

    @Override
    public boolean isCacheable() {
        // Turns on the base class's cache path in request and onResponse.
        return true;
    }

    @Override
    public boolean isLoginRequired() {
        return true;
    }
}
