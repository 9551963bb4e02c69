package com.tencent.tim.wxapi;

import android.content.Context;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import mqq.app.AppRuntime;

/**
 * The app's one link to the messaging app: sends the sign-in auth request, hands that app's answer
 * to the registered listeners, and keeps what a sign-in through it returned for the account.
 */
public class WXApiHelper implements IWXAPIEventHandler {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String PREFS = "wx_login_info";

    public interface WXApiListener {
        void onWXApiResp(BaseResp resp);
    }

    private static WXApiHelper instance;

    private final List<WXApiListener> listeners = new ArrayList<>();
    private IWXAPI api;

    public static synchronized WXApiHelper getInstance() {
        if (instance == null) instance = new WXApiHelper();
        return instance;
    }

    private IWXAPI api() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(BaseApplicationImpl.getContext(), APP_ID, true, this);
            api.registerApp(APP_ID);
        }
        return api;
    }

    public void addListener(WXApiListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(WXApiListener listener) {
        listeners.remove(listener);
    }

    public boolean isWXInstalled() {
        return api().isWXAppInstalled();
    }

    /** Whether the installed messaging app takes share requests (the SDK has no versions here: when installed). */
    public boolean isWXAppSupportAPI() {
        return isWXInstalled();
    }

    public void requestWxAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "tim_login";
        api().sendReq(req);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        for (WXApiListener l : new ArrayList<>(listeners)) l.onWXApiResp(resp);
    }

    public void saveLoginInfo(String uin, byte[] sig, int userFlag) {
        BaseApplicationImpl.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("userFlag_" + uin, userFlag)
                .putBoolean("wxLogin_" + uin, sig != null)
                .apply();
    }

    public void handleLoginSuccess(AppRuntime app, String uin) {
        BaseApplicationImpl.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("lastWxAccount", uin).apply();
    }
}
