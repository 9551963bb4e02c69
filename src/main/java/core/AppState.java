/*
 * Holds the one launch state of the pay flow and runs a launch from start to finish. The caller
 * first calls init or initContext, then checkRequest and, for a preset amount, checkSaveValue. A
 * launch method then sets launchType, copies the request into AccountSession and ConfigStore
 * through setRequest, clears the earlier launch's flags, starts a new session and passes the
 * activity to PayLauncher. A failure at any step reaches the caller through ResUtil.callBackError
 * instead of an exception.
 */
package core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pay.api.request.APAccountRequest;
import com.pay.api.request.APBaseRequest;
import com.pay.api.request.APGameRequest;
import com.pay.api.request.APGoodsRequest;
import com.pay.api.request.APMonthRequest;
import com.pay.api.request.APSubscribeRequest;
import com.pay.ui.common.APUICommonMethod;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * The pay SDK's launch state: the caller's activity, the request of the current launch and what
 * kind of purchase it starts (launchType and saveType: 1 goods, 2 game, 3 balance top-up, 4
 * monthly service).
 */
public class AppState {
    public enum LaunchType { GOODS, GAME, SAVE_ACCOUNT, BALANCE, MONTH, SUBSCRIBE_FIXED, SUBSCRIBE_OPEN }

    static final String SDK_VERSION = "1.6.0";
    /**
     * A public static field shared by every caller; all static helpers below read and write this
     * one object.
     */
    public static AppState instance = new AppState();

    public Context context;
    /**
     * Held weakly so this state never keeps a finished activity alive; start() checks for a null
     * target before launching.
     */
    public WeakReference<Activity> activityRef;
    public LaunchType launchType;
    public int saveType;
    public int savedMode;
    public int preSaveType;
    public int lastSaveType;
    public int callType;
    public int value;
    public int channelIcon;
    public String lastFromActivity = "";
    public String lastChannelInfo = "";
    public boolean balanceDetail;
    public boolean buyInputShown;
    public boolean inPayCenter;
    public APAccountRequest accountRequest;
    public APGameRequest gameRequest;
    public APGoodsRequest goodsRequest;
    public APMonthRequest monthRequest;
    public APSubscribeRequest subscribeRequest;
    public APBaseRequest request;

    public static AppState getInstance() {
        return instance;
    }

    /** The caller's activity starts the pay screens. */
    public static void init(Activity activity) {
        instance.activityRef = new WeakReference<Activity>(activity);
        // The application context is stored, not the activity, so the activity can be collected
        // while the state lives on.
        instance.context = activity.getApplicationContext();
    }

    /** Calls without screens need only a context. */
    public static void initContext(Context context) {
        instance.context = context.getApplicationContext();
        // Gives start() an empty reference to read, so a context-only init reports "from activity
        // error" instead of failing on a null reference.
        if (instance.activityRef == null) {
            instance.activityRef = new WeakReference<Activity>(null);
        }
    }

    /** The environment the caller named ("release" for the real servers). */
    public static void setSessionKey(String env) {
        ConfigStore.setEnv(env);
    }

    public static void setDebugMode(boolean debug) {
        AppLogger.setEnabled(debug);
    }

    /** No device certificate is used here. */
    public static void setCertificate(byte[] certificate) {
    }

    public static void setChannel(String channel) {
        AccountSession.setPayChannel(channel);
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * A request needs the app, the account and its session; otherwise the caller hears error 3
     * and nothing starts.
     */
    public boolean checkRequest(APBaseRequest req) {
        // The fields are checked in order and only the first missing one is named: a request
        // missing both openId and openKey reports "openId".
        String missing = null;
        if (TextUtils.isEmpty(req.offerId)) {
            missing = "offerId";
        } else if (TextUtils.isEmpty(req.openId)) {
            missing = "openId";
        } else if (TextUtils.isEmpty(req.openKey)) {
            missing = "openKey";
        } else if (TextUtils.isEmpty(req.sessionId) || TextUtils.isEmpty(req.sessionType)) {
            missing = "session";
        }
        if (missing != null) {
            ResUtil.callBackError(3, "参数错误:" + missing + "不能为空");
            return false;
        }
        return true;
    }

    /** Makes req the request of the launch: its account goes to the session. */
    public void setRequest(APBaseRequest req) {
        request = req;
        if (req instanceof APAccountRequest) {
            accountRequest = (APAccountRequest) req;
        }
        // Every account field goes to the shared session, replacing what an earlier request left
        // there.
        ConfigStore.setOfferId(req.offerId);
        AccountSession.setOpenId(req.openId);
        AccountSession.setOpenKey(req.openKey);
        AccountSession.setSessionId(req.sessionId);
        AccountSession.setSessionType(req.sessionType);
        AccountSession.setPf(req.pf);
        AccountSession.setPfKey(req.pfKey);
        AccountSession.setExtendInfo(req.extendInfo);
        // uin and skey take the same values as openId and openKey.
        AccountSession.setUin(req.openId);
        AccountSession.setSkey(req.openKey);
    }

    /** Forgets the choices of an earlier launch. */
    public static void resetState() {
        instance.buyInputShown = false;
        instance.inPayCenter = false;
        instance.lastFromActivity = "";
        instance.lastChannelInfo = "";
        AccountSession.resetSession();
    }

    /** Starts the session of a new launch. */
    public static void prepareLaunch() {
        ConfigStore.setStartTime(System.currentTimeMillis());
        ConfigStore.init();
    }

    /** A preset amount must be a positive whole number; otherwise the caller hears error 3. */
    public boolean checkSaveValue(String saveValue) {
        try {
            // "10" passes; "0" and "-5" fail the sign test; "abc", "1.5" and numbers beyond int
            // range throw and also end in error 3.
            if (Integer.parseInt(saveValue) > 0) {
                return true;
            }
        } catch (NumberFormatException e) {
            // falls through to the error
        }
        ResUtil.callBackError(3, "参数错误:saveValue=" + saveValue);
        return false;
    }

    public void launchGame(APGameRequest req) {
        // launchType must be set before start(), which passes it to PayLauncher.
        launchType = LaunchType.GAME;
        setRequest(req);
        AccountSession.setCanChange(req.isCanChange);
        AccountSession.setSaveValue(req.saveValue);
        // Runs after the request's values are stored; it clears the UI flags of the earlier launch
        // and calls AccountSession.resetSession, then prepareLaunch records the start time before
        // ConfigStore.init.
        resetState();
        prepareLaunch();
        saveType = 2;
        AccountSession.setSaveType(2);
        start(2, req.saveValue);
    }

    public void launchMonth(APMonthRequest req) {
        launchType = LaunchType.MONTH;
        setRequest(req);
        AccountSession.setCanChange(req.isCanChange);
        AccountSession.setSaveValue(req.saveValue);
        AccountSession.setServiceName(req.serviceName);
        // The monthly service fields also go to ModeManager, with autoPay written as "1" or "0",
        // the same encoding the auto-renew check boxes use.
        ModeManager.getInstance().setServiceCode(req.serviceCode);
        ModeManager.getInstance().serviceName = req.serviceName;
        ModeManager.getInstance().openType = req.openType;
        ModeManager.getInstance().setAutoPay(req.autoPay ? "1" : "0");
        resetState();
        prepareLaunch();
        saveType = 4;
        AccountSession.setSaveType(4);
        start(4, req.saveValue);
    }

    private void start(int type, String value) {
        // The launch fails with -1 when init was never called or the activity has already been
        // collected.
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            ResUtil.callBackError(-1, "from activity error");
            return;
        }
        new PayLauncher(activity, launchType).launch(type, value);
    }

    /** Pay through the messaging app is a pay service that can't be had here: the caller hears it failed. */
    public static void startWeChat(Activity activity, JSONObject data) {
        // Any open progress dialog is closed before the failure is reported; the data argument is
        // not read.
        APUICommonMethod.dismissProgressDialogs();
        ResUtil.callBackError(-1, "wechat pay unavailable");
    }
}
