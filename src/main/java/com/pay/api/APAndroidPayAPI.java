/*
 * Static entry point for the payment SDK. Host code first calls init or initContext and the
 * setters, which forward to AppState, and then calls one of the launch methods. Each launch method
 * checks its arguments, stores the launch time in ConfigStore, and copies request fields into the
 * shared singletons AccountSession, ConfigStore, ModeManager and AppState. It then hands off to a
 * flow object such as PayLauncher, BalanceFlow, BalanceQuery, NetRequest or TransactionFlow. The
 * pay-style launches keep the caller's IAPPayCallBack in a static field, and onPayResult and
 * onNeedLogin forward to it (or to the host callback in web mode), tear down the SDK activities
 * and clear it. All state is static, so a second launch before the first finishes overwrites
 * payCallBack and the shared session values.
 */
package com.pay.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pay.api.request.APAccountRequest;
import com.pay.api.request.APBaseRequest;
import com.pay.api.request.APGameRequest;
import com.pay.api.request.APGoodsRequest;
import com.pay.api.request.APMonthRequest;
import com.pay.api.request.APNetRequest;
import com.pay.api.request.APQueryRequest;
import com.pay.api.request.APSubscribeRequest;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.ui.channel.APRecoChannelActivity;
import com.pay.ui.common.APUICommonMethod;
import com.pay.ui.payCenter.APOpenServiceWebActivity;
import com.pay.ui.saveAccount.APSaveAccountActivity;

import cooperation.thirdpay.ThirdPayGate;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

import core.PayLauncher;
import core.BalanceQuery;
import core.ServerConfig;
import core.CloseableHolder;
import core.ResourceManager;
import core.EventBus;
import core.NetTask;
import core.NetRequest;
import core.ConfigStore;
import core.ResUtil;
import core.AccountSession;
import core.StatReporter;
import core.AppLogger;
import core.ModeManager;
import core.UserInfoProvider;
import core.LogFormatter;
import core.AppState;
import core.NetCallbackAdapter;
import core.BalanceFlow;
import core.ChangeKeyCallback;
import core.TransactionFlow;
import core.TransactionCallback;

import org.json.JSONObject;

import unnamed.BalanceResultEvent;
import unnamed.PayFinishEvent;
import unnamed.LoginNeededEvent;

public class APAndroidPayAPI {

    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    public static final int MODE_SUBSCRIBE = 3;
    /**
     * Callback for the current pay-style launch. It is set by launchBalance, launchMonthList,
     * launchPay2 and launchWeChat, read by onPayResult, onNeedLogin and getPayCallBack, and set to
     * null by release.
     */
    private static IAPPayCallBack payCallBack;
    /**
     * Set only through setHostCallBack and never cleared in this class. onPayResult and
     * onNeedLogin send their result here instead of to payCallBack when launchFrom is 4 or 5 and
     * ConfigStore is in web mode.
     */
    private static IAPPayCallBack hostCallBack;
    public static final String PAY_TYPE_COMMON = "common";
    public static final String PAY_TYPE_SECRET = "secrety";
    public static final String PAY_TYPE_WECHAT = "wechat";
    public static final String PAY_TYPE_BANK = "bank";

    /**
     * Should run before any launch. The launch methods read AppState's activityRef and context,
     * and their argument checks call activityRef.get() directly to show the error toast.
     */
    public static void init(Activity activity) {
        AppState.init(activity);
    }

    public static void initContext(Context context) {
        AppState.initContext(context);
    }

    public static void setSessionKey(String sessionKey) {
        AppState.setSessionKey(sessionKey);
    }

    public static void setDebugMode(boolean isDebug) {
        AppState.setDebugMode(isDebug);
    }

    public static void setCertificate(byte[] certificate) {
        AppState.setCertificate(certificate);
    }

    public static void setChannel(String channel){
        AppState.setChannel(channel);
    }

    public static String getSdkVersion() {
        return AppState.getSdkVersion();
    }

    /**
     * Balance query that reports through an IAPHttpAnsObserver rather than payCallBack. It fills
     * AccountSession and ConfigStore from the request and from device info, opens ResourceManager,
     * then starts a BalanceQuery with a BalanceResultEvent that wraps the observer and the
     * request. payCallBack is neither read nor written here.
     */
    public static void launchBalanceWithObserver(APAccountRequest APAccountRequest, IAPHttpAnsObserver observer) {
        // A null argument shows a toast on the current activity and returns without calling any
        // callback.
        if (APAccountRequest == null) {
            APUICommonMethod.showToast((Context) AppState.getInstance().activityRef.get(), "参数错误:request不能为空");
            return;
        }

        if (observer == null) {
            APUICommonMethod.showToast((Context) AppState.getInstance().activityRef.get(), "参数错误:observer不能为空");
            return;
        }

        // The stored launch time lets later code measure elapsed time, as the web-mode subscribe
        // branch of launchPay2 does with getLaunchTime.
        long currentTimeMillis = System.currentTimeMillis();
        ConfigStore.getInstance().setLaunchTime(currentTimeMillis);
        String offerId = APAccountRequest.offerId;
        // A null or empty offerId shows an alert and reports error code 3 through
        // ResUtil.callBackError, using the same localized message for both.
        if (offerId == null || APAccountRequest.offerId.equals("")) {
            APUICommonMethod.showAlertToast(AppState.getInstance().context, ResUtil.getString(AppState.getInstance().context, "boss_unipay_entry_offeridNull"), null, true);
            ResUtil.callBackError(3, ResUtil.getString(AppState.getInstance().context, "boss_unipay_entry_offeridNull"));
        }
        ConfigStore.getInstance().setOfferId(APAccountRequest.offerId);
        AccountSession.getInstance();
        // Copies the caller's identity fields (openId, openKey, session id and type, pf, pfKey,
        // extendInfo, extraData) into the static AccountSession setters. The getInstance call
        // above discards its return value.
        AccountSession.setOpenId(APAccountRequest.openId);
        AccountSession.setOpenKey(APAccountRequest.openKey);
        AccountSession.setSessionId(APAccountRequest.sessionId);
        AccountSession.setSessionType(APAccountRequest.sessionType);
        AccountSession.setPf(APAccountRequest.pf);
        AccountSession.setPfKey(APAccountRequest.pfKey);
        AccountSession.setExtendInfo(APAccountRequest.extendInfo);
        AccountSession.setExtraData(APAccountRequest.extraData);
        // System info, device id and network info are each read from UserInfoProvider and captured
        // into ConfigStore once per launch.
        String systemInfo = UserInfoProvider.from(AppState.getInstance().context).getSystemInfo();
        ConfigStore.getInstance().setSystemInfo(systemInfo);
        String deviceId = UserInfoProvider.from(AppState.getInstance().context).getDeviceId();
        ConfigStore.getInstance().setDeviceId(deviceId);
        String networkInfo = UserInfoProvider.from(AppState.getInstance().context).getNetworkInfo();
        ConfigStore.getInstance().setNetworkInfo(networkInfo);
        ResourceManager.from(AppState.getInstance().context).open();
        // activityRef is null-checked here, so BalanceQuery may receive a null activity.
        Activity activity = AppState.getInstance().activityRef != null ? AppState.getInstance().activityRef.get() : null;
        // Most launch methods report their entry to StatReporter under a distinct sdk.launch name
        // with -1 as the second argument.
        StatReporter.getInstance().report("sdk.launch.balance", -1);

        BalanceQuery balanceQuery = new BalanceQuery(activity);
        balanceQuery.start(new BalanceResultEvent(observer,APAccountRequest));
    }

    /**
     * Opens the balance detail flow. After the argument checks it stores callBack and validates
     * the request through AppState.checkRequest. It then configures a BALANCE launch with pay
     * channel qb and save type 3. It runs BalanceFlow directly when both session keys are present,
     * or first starts a BalanceQuery with a ChangeKeyCallback that holds the flow.
     */
    public static void launchBalance(APAccountRequest APAccountRequest, IAPPayCallBack callBack) {
        if (APAccountRequest == null) {
            APUICommonMethod.showToast((Context) AppState.getInstance().activityRef.get(), "参数错误:request不能为空");
            return;
        }
        if (callBack == null) {
            APUICommonMethod.showToast((Context) AppState.getInstance().activityRef.get(), "参数错误:callBack不能为空");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        ConfigStore.getInstance().setLaunchTime(currentTimeMillis);
        // Stored before checkRequest, so a request that fails the check still replaces any earlier
        // callback.
        payCallBack = callBack;

        AppState appState = AppState.getInstance();
        // When checkRequest returns false, this method does nothing more.
        if (appState.checkRequest(APAccountRequest)) {
            StatReporter.getInstance().report("sdk.launch.balanceDetail", -1);
            AccountSession.getInstance();
            appState.launchType = AppState.LaunchType.BALANCE;
            AccountSession.setPayChannel("qb");
            AccountSession.setCanChange(APAccountRequest.isCanChange);
            AccountSession.setExtendInfo(APAccountRequest.extendInfo);
            AccountSession.setExtraData(APAccountRequest.extraData);
            appState.balanceDetail = false;
            appState.channelIcon = ResUtil.getDrawableId(AppState.instance.context, "unipay_pic_channel_icon3");
            // Clears saveValue on the caller's own request object, which setRequest then stores in
            // AppState.
            APAccountRequest.setSaveValue("");
            appState.setRequest(APAccountRequest);
            ConfigStore.getInstance().setOtherOpenId("");
            ConfigStore.getInstance().setExtraParam("");
            AppState.resetState();
            AppState.prepareLaunch();

            // Save type 3 matches the account branch of launchPay2; goods uses 1 and subscribe
            // uses 4. Each branch writes the value to both AppState.saveType and AccountSession.
            appState.saveType = 3;
            AccountSession.getInstance().resetSession();
            AccountSession.getInstance().setSaveType(3);
            // Overwrites the false written earlier; this write comes after resetState and
            // prepareLaunch have run.
            AppState.getInstance().balanceDetail = true;
            // Without a live activity neither BalanceFlow nor the key exchange can start, so the
            // launch reports code -1 with an error message.
            if (appState.activityRef.get() != null) {
                BalanceFlow balanceFlow = new BalanceFlow(appState.activityRef.get());
                AppLogger.log("APH5Balance", "launch start");
                // The progress dialog is shown before the branch, so it also covers the key
                // exchange path.
                APUICommonMethod.showProgressDialog(balanceFlow.activity, null);
                // Both session keys must be present, otherwise they are exchanged first
                if (ConfigStore.getInstance().getSecretKey().length() > 0
                        && ConfigStore.getInstance().getCryptoKey().length() > 0) {
                    AppLogger.log("APH5Balance", "launch not need changeKey");
                    balanceFlow.launch();
                    return;
                }
                AppLogger.log("APH5Balance", "launch need changeKey");
                new BalanceQuery(balanceFlow.activity).start(new ChangeKeyCallback(balanceFlow));
            } else {
                ResUtil.callBackError(-1, "from activity error");
            }
        }
    }

    /**
     * Shows the monthly-service list. It turns on monthListMode and blanks the service-specific
     * fields of the request: code, name, open type, preset value, remark, service type and
     * auto-pay. It also forces canChange true and passes the cleared request to
     * AppState.launchMonth. Unlike launchBalance and launchPay2, it does not call checkRequest.
     */
    public static void launchMonthList(APMonthRequest APMonthRequest, IAPPayCallBack callBack) {
        if (APMonthRequest == null) {
            APUICommonMethod.showToast((Context) AppState.getInstance().activityRef.get(), "参数错误:request不能为空");
            return;
        }
        if (callBack == null) {
            APUICommonMethod.showToast((Context) AppState.getInstance().activityRef.get(), "参数错误:callBack不能为空");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        ConfigStore.getInstance().setLaunchTime(currentTimeMillis);
        payCallBack = callBack;
        AppState appState = AppState.getInstance();
        StatReporter.getInstance().report("sdk.launch.monthList", -1);

        // The plain APMonthRequest branch of launchPay2 sets this flag back to false, so both
        // entry points share the one flag in ConfigStore.
        ConfigStore.getInstance().setMonthListMode(true);
        APMonthRequest.setServiceCode(null);
        APMonthRequest.setServiceName(null);
        APMonthRequest.setOpenType(0);
        APMonthRequest.setPresetValue(null);
        APMonthRequest.setCanChange(true);
        APMonthRequest.setRemark(null);
        APMonthRequest.setServiceType(0);
        APMonthRequest.setAutoPay(false);
        appState.launchMonth(APMonthRequest);
    }

    /**
     * Dispatches on the runtime request type once checkRequest passes. APGameRequest goes to
     * AppState.launchGame. APGoodsRequest goes to PayLauncher with save type 1 and the goods
     * token. APSubscribeRequest, tested inside the APMonthRequest branch, gets the subscribe
     * setup, and other month requests go to launchMonth. APAccountRequest goes to the save-account
     * launcher, and any other type gets an Unknown Request toast.
     */
    public static void launchPay2(APBaseRequest appRequestInAll, IAPPayCallBack callBack) {
        if (appRequestInAll == null) {
            APUICommonMethod.showToast((Context) AppState.getInstance().activityRef.get(), "参数错误:request不能为空");
            return;
        }
        if (callBack == null) {
            APUICommonMethod.showToast((Context) AppState.getInstance().activityRef.get(), "参数错误:callBack不能为空");
            return;
        }
        AppLogger.log("APAndroidPayAPI", "launchPay() :" + appRequestInAll.toString());
        long currentTimeMillis = System.currentTimeMillis();
        ConfigStore.getInstance().setLaunchTime(currentTimeMillis);
        payCallBack = callBack;
        AppState appState = AppState.getInstance();
        if (appState.checkRequest(appRequestInAll)) {
            AppLogger.log("AndroidPay", "pay()");
            StatReporter.getInstance().report("sdk.launch.pay", -1);
            if (appRequestInAll instanceof APGameRequest) {
                appState.gameRequest = (APGameRequest) appRequestInAll;
                AppState.getInstance().launchGame(appState.gameRequest);
                return;
            } else if (appRequestInAll instanceof APGoodsRequest) {
                appState.goodsRequest = (APGoodsRequest) appRequestInAll;
                AppState appState2 = AppState.getInstance();
                APGoodsRequest APGoodsRequest = appState.goodsRequest;
                AccountSession.getInstance();
                appState2.launchType = AppState.LaunchType.GOODS;
                // Clears any other-user target left in the shared ConfigStore by an earlier
                // account launch.
                ConfigStore.getInstance().setForOther(false);
                ConfigStore.getInstance().setOtherOpenId("");
                ConfigStore.getInstance().setOtherUserName("");
                AccountSession.setCanChange(true);
                appState2.balanceDetail = false;
                appState2.setRequest(APGoodsRequest);
                AppState.resetState();
                // Mall type is set after setRequest, on the same object AppState now holds.
                APGoodsRequest.setMallType(1);

                // A null or empty goods token ends the launch with an alert and error code 3, and
                // prepareLaunch is not called in that case.
                if (APGoodsRequest.goodsToken == null || APGoodsRequest.goodsToken.equals("")) {
                    APUICommonMethod.showAlertToast(appState2.context, ResUtil.getString(AppState.instance.context, "boss_unipay_entry_orderNull"), null, true);
                    ResUtil.callBackError(3, ResUtil.getString(AppState.instance.context, "boss_unipay_entry_orderNull"));
                } else {
                    AppState.prepareLaunch();
                    appState2.saveType = 1;
                    AccountSession.setSaveType(1);
                    if (appState2.activityRef.get() != null) {
                        // PayLauncher mode 1 takes the goods token as payload. The account branch
                        // passes 3 with saveValue, and the subscribe branch passes 4 with an empty
                        // string.
                        new PayLauncher(appState2.activityRef.get(), appState2.launchType).launch(1, APGoodsRequest.goodsToken);
                        return;
                    } else {
                        ResUtil.callBackError(-1, "from activity error");
                        return;
                    }
                }
            } else if (appRequestInAll instanceof APMonthRequest) {
                if (appRequestInAll instanceof APSubscribeRequest) {
                    appState.subscribeRequest = (APSubscribeRequest) appRequestInAll;
                    AppState appState2 = AppState.getInstance();

                    APSubscribeRequest subscribeRequest = appState.subscribeRequest;
                    AccountSession.getInstance();

                    // A non-empty saveValue must pass checkSaveValue, and selects SUBSCRIBE_FIXED.
                    // If the check fails, the method returns with no callback from this code. An
                    // empty saveValue selects SUBSCRIBE_OPEN and forces canChange true on the
                    // request.
                    if (!TextUtils.isEmpty(subscribeRequest.saveValue)) {
                        if (!appState2.checkSaveValue(subscribeRequest.saveValue)) {
                            return;
                        }
                        appState2.launchType = AppState.LaunchType.SUBSCRIBE_FIXED;

                    } else {
                        appState2.launchType = AppState.LaunchType.SUBSCRIBE_OPEN;
                        subscribeRequest.setCanChange(true);
                    }

                    ConfigStore.getInstance().setForOther(false);
                    ConfigStore.getInstance().setOtherOpenId("");
                    ConfigStore.getInstance().setOtherUserName("");
                    AccountSession.setSaveValue(subscribeRequest.saveValue);
                    // Read after the else branch may have set it, so an open subscription always
                    // stores canChange true.
                    AccountSession.setCanChange(subscribeRequest.isCanChange);
                    int i = subscribeRequest.serviceType;

                    // Service settings go to ModeManager. serviceName is written to both
                    // AccountSession and ModeManager.serviceName.
                    ModeManager.getInstance().setServiceType(i);
                    AccountSession.setServiceName(subscribeRequest.serviceName);
                    ModeManager.getInstance().setServiceCode(subscribeRequest.serviceCode);
                    ModeManager.getInstance().serviceName = subscribeRequest.serviceName;
                    ModeManager.getInstance().setRemark(subscribeRequest.remark);

                    ModeManager.getInstance().openType = subscribeRequest.openType;
                    appState2.balanceDetail = false;
                    appState2.setRequest((APBaseRequest) subscribeRequest);

                    // The autoPay boolean is stored as a string: true becomes "1" and false
                    // becomes "0".
                    if (subscribeRequest.autoPay) {
                        ModeManager.getInstance().setAutoPay("1");
                    } else {
                        ModeManager.getInstance().setAutoPay("0");
                    }
                    AppState.resetState();
                    AppState.prepareLaunch();
                    appState2.saveType = 4;
                    AccountSession.getInstance().setSaveType(4);

                    // A static source marker, set before either launch path below runs.
                    APRecoChannelActivity.source = "AndroidPay";
                    if (appState2.activityRef.get() != null) {
                        // Web mode bypasses PayLauncher. It resets the session, reports the time
                        // since launch and starts APOpenServiceWebActivity. For example, a launch
                        // time 1500 ms in the past reports "1500". Otherwise PayLauncher runs mode
                        // 4 with an empty payload.
                        if (ConfigStore.getInstance().isWebMode()) {
                            AccountSession.getInstance().resetSession();
                            long mills = System.currentTimeMillis() - ConfigStore.getInstance().getLaunchTime();
                            StatReporter.getInstance().report("sdk.list.dialog", 4, null, String.valueOf(ConfigStore.getInstance().getLaunchSource()), String.valueOf(mills));
                            Intent intent = new Intent();
                            intent.setClass(appState2.activityRef.get(), APOpenServiceWebActivity.class);
                            appState2.activityRef.get().startActivity(intent);
                        } else {
                            new PayLauncher(appState2.activityRef.get(), appState2.launchType).launch(4, "");
                        }

                    } else {
                        ResUtil.callBackError(-1, "from activity error");
                    }

                } else {
                    // Plain month request: monthListMode is set to false, the counterpart of the
                    // true set by launchMonthList.
                    appState.monthRequest = (APMonthRequest) appRequestInAll;
                    ConfigStore.getInstance().setMonthListMode(false);
                    AppState.getInstance().launchMonth(appState.monthRequest);
                }
            } else if (appRequestInAll instanceof APAccountRequest) {
                appState.accountRequest = (APAccountRequest) appRequestInAll;
                AppState appState2 = AppState.getInstance();

                APAccountRequest accountRequest = appState.accountRequest;
                AccountSession.getInstance();

                // A saveValue that is null, empty or "0" stores an empty value and allows changes.
                // Any other value, such as "30", sets canChange false and stores "30".
                if (!TextUtils.isEmpty(accountRequest.saveValue) && !accountRequest.saveValue.equals("0")) {
                    AccountSession.setCanChange(false);
                    AccountSession.setSaveValue(accountRequest.saveValue);
                } else {
                    AccountSession.setCanChange(true);
                    AccountSession.setSaveValue("");
                }

                appState2.launchType = AppState.LaunchType.SAVE_ACCOUNT;
                // Targets another user only when otherOpenId is non-empty and differs from openId.
                // An otherOpenId equal to the caller's own openId is handled like no target.
                if (!TextUtils.isEmpty(accountRequest.otherOpenId) && !accountRequest.otherOpenId.equals(accountRequest.openId)) {
                    ConfigStore.getInstance().setForOther(true);
                    ConfigStore.getInstance().setOtherOpenId(accountRequest.otherOpenId);
                    ConfigStore.getInstance().setOtherUserName(accountRequest.otherUserName);
                } else {
                    ConfigStore.getInstance().setForOther(false);
                    ConfigStore.getInstance().setOtherOpenId("");
                    ConfigStore.getInstance().setOtherUserName("");
                }

                appState2.channelIcon = ResUtil.getDrawableId(AppState.instance.context, "unipay_pic_channel_icon3");

                appState2.setRequest(accountRequest);
                AccountSession.setPayChannel("qb");
                appState2.balanceDetail = false;
                AppState.resetState();
                AppState.prepareLaunch();
                appState2.saveType = 3;
                AccountSession.getInstance().setSaveType(3);
                // Static field on the activity class, set before PayLauncher starts.
                APSaveAccountActivity.saveMode = 1;
                if (appState2.activityRef.get() != null) {
                    // Passes the request's own saveValue, which may be null or "0", not the
                    // normalized value stored in AccountSession.
                    new PayLauncher(appState2.activityRef.get(), appState2.launchType).launch(3, accountRequest.saveValue);
                } else {
                    ResUtil.callBackError(-1, "from activity error");
                }

            } else {
                APUICommonMethod.showToast((Context) appState.activityRef.get(), "参数错误:Unknown Request");
            }
        }

    }

    /**
     * 微信充值
     */
    public static void launchWeChat(JSONObject jsonData, IAPPayCallBack callBack) {
        // jsonData is dereferenced here, so it must be non-null. payCallBack is assigned only
        // after the activity check, so a launch that fails for lack of an activity leaves any
        // earlier callback in place.
        AppLogger.log("launchWeChat", "start = " + jsonData.toString());
        if (callBack == null) {
            APUICommonMethod.dismissProgressDialogs();
            ResUtil.callBackError(3, "callBack is null");
        }

        if (AppState.getInstance().activityRef == null || AppState.getInstance().activityRef.get() == null) {
            APUICommonMethod.dismissProgressDialogs();
            ResUtil.callBackError(3, "need Initialize");
            return;
        }

        payCallBack = callBack;
        AppState.getInstance();
        AppState.startWeChat(AppState.getInstance().activityRef.get(), jsonData);
    }

    /**
     * Sends a generic network request. After the argument checks it resets shared launch state and
     * sets reqType to REQ_TYPE_DEFAULT. It then builds a NetRequest from the identity fields and
     * attaches a NetTask that carries the server config, an empty parameter map and a
     * NetCallbackAdapter wrapping callBack. payCallBack is not used on this path.
     */
    public static void launchNet(APNetRequest APNetRequest, IAPNetCallBack callBack) {
        if (APNetRequest == null) {
            APUICommonMethod.showToast((Context) AppState.getInstance().activityRef.get(), "参数错误:request不能为空");
            return;
        }

        if (callBack == null) {
            APUICommonMethod.showToast((Context) AppState.getInstance().activityRef.get(), "参数错误:callBack不能为空");
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        ConfigStore.getInstance().setLaunchTime(currentTimeMillis);
        AppState appState = AppState.getInstance();
        appState.setRequest(APNetRequest);
        ConfigStore.getInstance().setExtraParam("");
        ConfigStore.getInstance().setOtherOpenId("");
        AppState.resetState();
        AppState.prepareLaunch();
        StatReporter.getInstance().report("sdk.launch.net", -1);

        // Overwrites reqType on the caller's request object, so any value the caller set is
        // replaced.
        APNetRequest.reqType = APNetRequest.REQ_TYPE_DEFAULT;

        if (APNetRequest.reqType.equals(APNetRequest.REQ_TYPE_DEFAULT)) {
            String openId = APNetRequest.openId;
            String openKey = APNetRequest.openKey;
            String sessionId = APNetRequest.sessionId;
            String sessionType = APNetRequest.sessionType;
            String acctType = APNetRequest.acctType;
            String pf = APNetRequest.pf;
            String pfKey = APNetRequest.pfKey;
            String reqType = APNetRequest.reqType;

            NetCallbackAdapter observer = new NetCallbackAdapter(appState, callBack);
            NetRequest request = new NetRequest(openId, openKey, sessionId, sessionType, acctType, pf,
                    pfKey);

            // The parameter map is empty when handed to NetTask.
            HashMap<String, String> params = new HashMap<String, String>();
            NetTask netTask = new NetTask(ServerConfig.getInstance(), observer, params, reqType);
            request.setTask(netTask);
            request.start();

        } else {
            callBack.onError(APNetRequest.REQ_TYPE_DEFAULT, -1, "APMidasNetRequest param<reqType> error");
        }

    }


    /**
     * Uses the same key check as launchBalance, but on a TransactionFlow built with the
     * application context rather than an activity. Null arguments return silently, without the
     * toast the other launchers show.
     */
    public static void launchTransaction(APQueryRequest APQueryRequest, IAPNetCallBack callBack) {
        if (APQueryRequest == null) return;

        if (callBack == null) return;

        long currentTimeMillis = System.currentTimeMillis();
        ConfigStore.getInstance().setLaunchTime(currentTimeMillis);
        AppState appState = AppState.getInstance();
        appState.setRequest(APQueryRequest);
        ConfigStore.getInstance().setExtraParam("");
        ConfigStore.getInstance().setOtherOpenId("");
        AppState.resetState();
        AppState.prepareLaunch();
        StatReporter.getInstance().report("sdk.launch.transaction", -1);

        TransactionFlow transactionFlow = new TransactionFlow(appState.context, APQueryRequest, callBack);
        AppLogger.log("APTransactionFlow", "launch start");
        // Both session keys must be present, otherwise they are exchanged first
        if (ConfigStore.getInstance().getSecretKey().length() > 0
                && ConfigStore.getInstance().getCryptoKey().length() > 0) {
            AppLogger.log("APTransactionFlow", "launch not need changeKey");
            transactionFlow.launch();
            return;
        }
        AppLogger.log("APTransactionFlow", "launch need changeKey");
        new BalanceQuery(transactionFlow.context).start(new TransactionCallback(transactionFlow));
    }

    public static IAPPayCallBack getPayCallBack() {
        return payCallBack;
    }

    public static void setHostCallBack(IAPPayCallBack callBack) {
        hostCallBack = callBack;
    }

    public static IAPPayCallBack getHostCallBack() {
        return hostCallBack;
    }

    public static void reset() {
    }

    /**
     * Drops only payCallBack; hostCallBack and all singleton state keep their values.
     */
    public static void release() {
        payCallBack = null;
    }

    /**
     * Closes the input and output streams held by ResourceManager's CloseableHolder. Exceptions
     * from close are printed, and an exception anywhere else, such as from getInstance, is
     * swallowed by the outer catch.
     */
    public static void closeStreams() {
        try {
            ResourceManager resourceManager = ResourceManager.getInstance();
            if (resourceManager.holder != null) {
                CloseableHolder holder = resourceManager.holder;
                try {
                    if (holder.input != null) {
                        holder.input.close();
                        if (holder.output != null) {
                            holder.output.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Final step of a payment. In web mode with launchFrom 4 or 5, the result goes only to
     * hostCallBack and nothing else runs. Otherwise it reports device info, posts PayFinishEvent
     * and forwards to payCallBack. It then clears pay info and the open flag, closes streams,
     * finishes the SDK activities, drops payCallBack and finally may notify ThirdPayGate.
     */
    public static void onPayResult(APPayResponseInfo responseInfo) {
        AppLogger.log("APPayCallBack", "APPayCallBack " + payCallBack);

        // hostCallBack is called without a null check here, so setHostCallBack must have been
        // called before a web-mode launch from source 4 or 5.
        if (AccountSession.getInstance().getLaunchFrom() == 4 ||
                AccountSession.getInstance().getLaunchFrom() == 5)
        {
            if(ConfigStore.getInstance().isWebMode()){
                hostCallBack.onPayResult(responseInfo);
                return;
            }
        }

        // A failure while reporting device info is printed and does not stop the result from being
        // delivered.
        try {
            StatReporter statReporter = StatReporter.getInstance();
            String deviceInfo = ConfigStore.getInstance().getDeviceInfo();
            statReporter.report("sdk.deviceinfo", -1, null, null, deviceInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getInstance().post(new PayFinishEvent());

        // Must run before release(), which sets payCallBack to null.
        if (payCallBack != null) {
            payCallBack.onPayResult(responseInfo);
        }

        AccountSession.getInstance().setPayInfo("");
        // For launchFrom 4 or 5, the open flag in ModeManager is reset to "0".
        if (AccountSession.getInstance().getLaunchFrom() == 4) {
            ModeManager.getInstance().setOpenFlag("0");
        } else if (AccountSession.getInstance().getLaunchFrom() == 5) {
            ModeManager.getInstance().setOpenFlag("0");
        }

        closeStreams();
        APUICommonMethod.finishAllActivities();
        APUICommonMethod.clearActivityStack();
        release();

        // ThirdPayGate is notified for every launchFrom except 2 and 3, and only when notify data
        // exists. onNeedLogin uses the opposite set, notifying only for 2 or 3.
        if (AccountSession.getInstance().getLaunchFrom() != 3
                && AccountSession.getInstance().getLaunchFrom() != 2
                && AccountSession.getInstance().getNotifyData() != null) {
            ThirdPayGate thirdPayGate = ThirdPayGate.getInstance();
            thirdPayGate.notifyOut(AccountSession.getInstance().getNotifyData());
        }

        AppLogger.log("APPayCallBack", "APPayCallBack!=null");
    }

    /**
     * Same routing as onPayResult, including the web-mode shortcut to hostCallBack. It posts
     * LoginNeededEvent instead, skips the device report and closeStreams, and leaves the open flag
     * unchanged.
     */
    public static void onNeedLogin() {
        AppLogger.log("APPayCallBack", "NeedLogin callBack " + payCallBack);

        if (AccountSession.getInstance().getLaunchFrom() == 4 ||
                AccountSession.getInstance().getLaunchFrom() == 5)
        {
            if(ConfigStore.getInstance().isWebMode()){
               hostCallBack.onNeedLogin();
               return;
            }
        }

        EventBus.getInstance().post(new LoginNeededEvent());

        if (payCallBack != null) {
            payCallBack.onNeedLogin();
        }

        AccountSession.getInstance().setPayInfo("");
        APUICommonMethod.finishAllActivities();
        APUICommonMethod.clearActivityStack();
        release();
        if (AccountSession.getInstance().getLaunchFrom() == 3
                || AccountSession.getInstance().getLaunchFrom() == 2) {
            if (AccountSession.getInstance().getNotifyData() != null) {
                ThirdPayGate thirdPayGate = ThirdPayGate.getInstance();
                thirdPayGate.notifyOut(AccountSession.getInstance().getNotifyData());
            }
        }
    }

    /**
     * Builds one text from the throwable's stack trace followed by each cause's trace in turn. It
     * forwards this text for crash reporting only when it mentions com.pay, so an exception with
     * no frame or message containing that text is dropped.
     */
    public static void reportError(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        Throwable ex = throwable.getCause();
        while (ex != null) {
            ex.printStackTrace(pw);
            ex = ex.getCause();
        }
        String stackTrace = sw.toString();
        pw.close();

        if (stackTrace.contains("com.pay")) {
            String deviceInfo = LogFormatter.format(stackTrace);
            EventBus.getInstance().reportCrash(deviceInfo, null);
        }
    }
}
