/*
 * Exposes static entry points that take session credentials (uin, skey, skey_type) and a
 * ResultReceiver, reject empty input with -101, and usually report a 99999 start step. Each then
 * either launches a plugin screen through an Intent or builds a JSON body and sends a NetRequest.
 * For a request, a listener built with the receiver produces the later reply. Several request
 * builders share a per-uin preferences file, "qb_tenpay_hb_" followed by the uin, which holds an
 * encrypted key, its expiry and a trans_seq; clearHbSkeyExpiry resets that file. gotoPay and
 * gotoView call PluginLauncher.init before validating, while requestData, getTenpayInfo and the
 * send methods go straight to PluginLauncher.createRequest. setQQInfo, setTestEnv and requestData
 * write process-wide GlobalConfig fields that later calls read.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.dorrario.qres.R;
import com.tencent.mobileqq.pluginsdk.BasePluginActivity;
import com.gardatec.android.qqplugin.activity.BindBankActivity;
import com.gardatec.android.qqplugin.activity.ChangePassActivity;
import com.gardatec.android.qqplugin.activity.ConfirmTransactionActivity;
import com.gardatec.android.qqplugin.activity.FingerPaySettingActivity;
import com.gardatec.android.qqplugin.activity.GrapHbActivity;
import com.gardatec.android.qqplugin.activity.GrapMchHbActivity;
import com.gardatec.android.qqplugin.activity.HbDetailActivity;
import com.gardatec.android.qqplugin.activity.HbListActivity;
import com.gardatec.android.qqplugin.activity.MyBalanceActivity;
import com.gardatec.android.qqplugin.activity.MyBankcardActivity;
import com.gardatec.android.qqplugin.activity.PassVerifyActivity;
import com.gardatec.android.qqplugin.activity.PayActivity;
import com.gardatec.android.qqplugin.activity.PsdMgrActivity;
import com.gardatec.android.qqplugin.activity.QrcodePayActivity;
import com.gardatec.android.qqplugin.activity.ResetPassBridgeActivity;
import com.gardatec.android.qqplugin.activity.TransferOrderActivity;
import com.gardatec.android.qqplugin.activity.WearVerifyActivity;
import com.gardatec.android.qqplugin.activity.WithdrawActivity;
import com.gardatec.android.qqplugin.activity.PluginLauncher;
import com.gardatec.android.qqplugin.control.CircleProgressDialog;
import com.gardatec.android.qqplugin.net.ApiUrls;
import com.gardatec.android.qqplugin.net.DeviceKeyUtil;
import com.gardatec.android.qqplugin.net.HbServiceIds;
import com.gardatec.android.qqplugin.net.NetRequest;
import com.gardatec.android.qqplugin.net.PayServiceIds;
import com.gardatec.android.qqplugin.net.TransferServiceIds;
import com.gardatec.log.Logger;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import tencent.com.cftutils.DesDecUtil;

/**
 * Every member is static, so the dialog and activity fields below are shared by all callers in the
 * process, and no instance of the class carries state.
 */
public class TenpayInterface {
    /**
     * These are the come_from origin codes. startPay compares come_from only against
     * BIZ_COME_FROM_QR_CODE and BIZ_COME_FROM_THIRD_APP.
     */
    public static final int BIZ_COME_FROM_INNER_QR_CODE = 5;
    public static final int BIZ_COME_FROM_PUBLIC_ACCOUNT = 1;
    public static final int BIZ_COME_FROM_QQ_NATIVE_INSIDE = 2;
    public static final int BIZ_COME_FROM_QR_CODE = 3;
    public static final int BIZ_COME_FROM_THIRD_APP = 4;
    /**
     * This one constant is both a gotoView action name and the viewTag extra handed to
     * TransferOrderActivity, so changing it changes both at once.
     */
    public static final String VIEWTAG_REQARDTRANSFER = "rewardTransferInput";
    /**
     * requestIdCardVerify creates this dialog the first time it is needed and keeps it for the
     * life of the process. It is package-visible, so classes in this package reach the same
     * instance.
     */
    static CircleProgressDialog progressDialog;
    /**
     * Only requestIdCardVerify assigns this field, from the cast of its context, so it holds the
     * most recent context that passed through that method.
     */
    static BasePluginActivity pluginActivity;

    public static void preNetLink(Context context, JSONObject params, ResultReceiver receiver) {
        // The method only logs. params and receiver are not read, so the caller never gets a reply
        // through the receiver.
        Logger.log("in  preNetLink");
    }

    /**
     * The Bundle itself is passed on to startPay as params, which lets startPay read keys that the
     * string overloads cannot supply, such as extra_data, is_midas, appid and guid.
     */
    public static void gotoPay(Context context, Bundle params, ResultReceiver receiver) {
        // This Bundle overload checks only context and params. The other fields are validated
        // later in startPay.
        if (context == null || params == null) {
            // A rejected call is answered with -101 and a null Bundle. With no receiver the
            // rejection is silent.
            if (receiver != null) {
                receiver.send(-101, null);
                return;
            }
            return;
        }
        // A missing come_from int reads as 0 from the Bundle, which selects PayActivity in
        // startPay.
        startPay(context, params.getString("skey"), params.getString("skey_type"), params.getString("token_id"), params.getString("uin"), params.getString("nick_name"), params.getInt("come_from"), params.getString("app_info"), params.getString("subscribe_info"), params, receiver);
    }

    /**
     * This overload passes an empty app_info and leaves everything else to the next overload.
     */
    public static void gotoPay(Context context, String skey, String skey_type, String token_id, String uin, String nick_name, int come_from, ResultReceiver receiver) {
        gotoPay(context, skey, skey_type, token_id, uin, nick_name, come_from, "", receiver);
    }

    public static void gotoPay(Context context, String skey, String skey_type, String token_id, String uin, String nick_name, int come_from, String app_info, ResultReceiver receiver) {
        // Because params is null and subscribe_info is empty here, startPay skips every
        // Bundle-only extra. extra_data, the is_midas fields, appid and guid are all left unset on
        // the Intent.
        startPay(context, skey, skey_type, token_id, uin, nick_name, come_from, app_info, "", null, receiver);
    }

    /**
     * Rejects the call with -101 when context, skey, skey_type, token_id or uin is empty. Before
     * launching, it reports a "gotoPay.start" progress step with code 99999.
     */
    private static void startPay(Context context, String skey, String skey_type, String token_id, String uin, String nick_name, int come_from, String app_info, String subcribe_info, Bundle params, ResultReceiver receiver) {
        Logger.log("TENPAY  gotoPay  ...");
        // PluginLauncher is initialized before the null check on context, so init sees the raw
        // context.
        PluginLauncher.init(context);
        if (context == null || TextUtils.isEmpty(skey) || TextUtils.isEmpty(skey_type) || TextUtils.isEmpty(token_id) || TextUtils.isEmpty(uin)) {
            if (receiver != null) {
                receiver.send(-101, null);
                return;
            }
            return;
        }
        // The start report packs the credentials in query-string form. For example, uin 1, skey k
        // and token t give "uin=1&skey=k&token_id=t".
        if (receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putString("step", "gotoPay.start");
            bundle.putString("params", "uin=" + uin + "&skey=" + skey + "&token_id=" + token_id);
            bundle.putInt("result", 0);
            bundle.putString("failReason", "");
            receiver.send(99999, bundle);
        }
        // extra_data can only come from the Bundle overload. On the string overloads it is null
        // and goes into the Intent as a null extra.
        String extra_data = params != null ? params.getString("extra_data") : null;
        Logger.log("extra_data=" + extra_data);
        // One Intent carries every credential and the origin code. ResultReceiver is Parcelable,
        // so the receiver can travel with the Intent into the launched screen.
        Intent intent = new Intent();
        intent.putExtra("qq_skey", skey);
        intent.putExtra("qq_skey_type", skey_type);
        intent.putExtra("token_id", token_id);
        intent.putExtra("uin", uin);
        intent.putExtra("nick_name", nick_name);
        intent.putExtra("come_from", come_from);
        intent.putExtra("app_info", app_info);
        intent.putExtra("subscribe_info", subcribe_info);
        intent.putExtra("extra_data", extra_data);
        // The receiver is attached even when it is null, so the launched screen sees a null
        // receiver extra in that case.
        intent.putExtra("receiver", receiver);
        if (params != null) {
            Logger.log("params:" + params.keySet());
            // subscribe_default_option defaults to 1 and h5_success and isOpenWebank default to
            // false when they are absent.
            Logger.log("subscribe_default_option:" + params.getInt("subscribe_default_option", 1));
            intent.putExtra("subscribe_default_option", params.getInt("subscribe_default_option", 1));
            intent.putExtra("h5_success", params.getBoolean("h5_success", false));
            intent.putExtra("isOpenWebank", params.getBoolean("isOpenWebank", false));
            // getBoolean without a default reads a missing is_midas as false, which skips the
            // whole pay-type mapping below.
            boolean ifMidas = params.getBoolean("is_midas");
            Logger.log("is_midas" + ifMidas);
            // Midas pay types map onto pay_by and window_style as follows. 0 gives 0/0, 1 gives
            // 1/0 with a bank, 2 gives 0/1, 3 gives 1/1 with a bank, and 4 gives 2/0. Any other
            // type sets neither value.
            if (ifMidas) {
                intent.putExtra("is_midas", ifMidas);
                // getInt reads a missing midas_paytype as 0, so an is_midas call without a type
                // gets pay_by 0 and window_style 0.
                int payType = params.getInt("midas_paytype");
                Logger.log("is_midas" + payType);
                intent.putExtra("midas_paytype", payType);
                if (payType == 0) {
                    intent.putExtra("pay_by", 0);
                    intent.putExtra("window_style", 0);
                } else if (payType == 1) {
                    intent.putExtra("pay_by", 1);
                    intent.putExtra("window_style", 0);
                    // Only the bank-card types, 1 and 3, pass bank_id through as bind_serial.
                    intent.putExtra("bind_serial", params.getString("bank_id"));
                } else if (payType == 2) {
                    intent.putExtra("pay_by", 0);
                    intent.putExtra("window_style", 1);
                } else if (payType == 3) {
                    intent.putExtra("pay_by", 1);
                    intent.putExtra("window_style", 1);
                    intent.putExtra("bind_serial", params.getString("bank_id"));
                } else if (payType == 4) {
                    intent.putExtra("pay_by", 2);
                    intent.putExtra("window_style", 0);
                }
            }
            // appid and guid are attached whenever params exists, even if those keys are missing,
            // in which case the extras are null.
            intent.putExtra("appid", params.getString("appid"));
            intent.putExtra("guid", params.getByteArray("guid"));
        }
        // Third-app and QR-code payments go through the confirmation screen. All other
        // origins open PayActivity directly.
        if (come_from == BIZ_COME_FROM_THIRD_APP || come_from == BIZ_COME_FROM_QR_CODE) {
            intent.setClass(context, ConfirmTransactionActivity.class);
        } else {
            intent.setClass(context, PayActivity.class);
        }
        // The launch time in milliseconds is attached as prossesId.
        intent.putExtra("prossesId", System.currentTimeMillis());
        // The target class was chosen above from come_from. For example, come_from 4 opens
        // ConfirmTransactionActivity, and come_from 2 or a missing come_from (0) opens
        // PayActivity.
        context.startActivity(intent);
    }

    /**
     * For the wallet actions, req_url carries the user's uin rather than a URL.
     */
    public static void requestData(Context context, String action, String req_url, String skey, String skey_type, Bundle params, ResultReceiver receiver) {
        // Empty action, skey, skey_type or req_url, or a null context, is answered with -101
        // before any work starts.
        if (context == null || TextUtils.isEmpty(action) || TextUtils.isEmpty(skey) || TextUtils.isEmpty(skey_type) || TextUtils.isEmpty(req_url)) {
            if (receiver != null) {
                receiver.send(-101, null);
                return;
            }
            return;
        }
        // This method does not call PluginLauncher.init, unlike startPay and gotoView.
        if (receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putString("step", "requestData.start");
            // The start report puts req_url in the uin slot, because for the wallet actions
            // req_url carries the uin.
            bundle.putString("params", "uin=" + req_url + "&skey=" + skey);
            bundle.putInt("result", 0);
            bundle.putString("failReason", "");
            receiver.send(99999, bundle);
        }
        // The wallet domain is loaded from preferences only once, and only while it is still
        // empty. A domain already set in memory takes precedence.
        if (TextUtils.isEmpty(GlobalConfig.walletDomain)) {
            // The "qb_tenpay_addr" file is shared by all uins. If wallet_domain is missing, the
            // field stays null and the read is tried again on the next call.
            SharedPreferences preference = context.getSharedPreferences("qb_tenpay_addr", Context.MODE_PRIVATE);
            if (preference != null) {
                GlobalConfig.walletDomain = preference.getString("wallet_domain", null);
            }
        }
        // Actions are matched by exact, case-sensitive string comparison, so "Dorrario" or a
        // padded action string matches no branch.
        if ("dorrario".equals(action)) {
            SessionManager manager = SessionManager.getInstance();
            JSONObject cachedJson = manager.getCachedInfo(context);
            // Cached wallet info is returned only when it exists and belongs to the same uin.
            // Otherwise a live query follows. Here req_url carries the uin.
            if (cachedJson != null && manager.hasCachedInfo() && req_url.equals(manager.getCurrentUin())) {
                try {
                    // The reply is rebuilt from nine fields of the cached JSON. optString turns a
                    // missing field into an empty string, while a missing bind_banks gives null,
                    // and JSONObject.put with a null value leaves that key out.
                    Bundle data = new Bundle();
                    JSONObject json = new JSONObject();
                    json.put("user_attr", cachedJson.optString("user_attr"));
                    json.put("balance", cachedJson.optString("balance"));
                    json.put("bind_banks", cachedJson.optJSONArray("bind_banks"));
                    json.put("bind_ad_flag", cachedJson.optString("bind_ad_flag"));
                    json.put("bind_ad_url", cachedJson.optString("bind_ad_url"));
                    json.put("bind_ad_title", cachedJson.optString("bind_ad_title"));
                    json.put("freeze_state", cachedJson.optString("freeze_state"));
                    json.put("freeze_info", cachedJson.optString("freeze_info"));
                    json.put("unfreeze_url", cachedJson.optString("unfreeze_url"));
                    // The rebuilt object travels as a single string under retmsg, so the caller
                    // parses one JSON text rather than separate Bundle keys.
                    data.putString("retmsg", json.toString());
                    // The cache path and the touchPayCheck path call receiver without a null
                    // check. Callers of these actions must pass a receiver.
                    receiver.send(0, data);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // -100 is sent only when building the reply JSON throws. A cache miss does not
                    // produce it and falls through to the live query.
                    receiver.send(-100, null);
                    return;
                }
            }
            // When set, the live query asks for fresh data by adding query_real_data=1.
            boolean queryReadData = manager.isQueryRealData();
            JSONObject json_inner = new JSONObject();
            try {
                // desKey and skey_type2 start as the caller's values and change only in the branch
                // where a stored key has not yet expired.
                String desKey = skey;
                String skey_type2 = skey_type;
                // The file name embeds the uin. For example, uin 12345 reads "qb_tenpay_hb_12345",
                // so each account keeps its own key, expiry and trans_seq.
                SharedPreferences pref = context.getSharedPreferences("qb_tenpay_hb_" + req_url, Context.MODE_PRIVATE);
                long expire_time = pref.getLong("skey_expire_time", 0L);
                // Math.abs can return Integer.MIN_VALUE unchanged, but MIN_VALUE % 16 is 0, so the
                // result always stays in 0..15.
                int trans_seq = Math.abs(new Random().nextInt()) % 16;
                // A stored key is used only while its expiry is still in the future. An expiry of
                // 0, which is the default or the value clearHbSkeyExpiry writes, always falls back
                // to the caller's skey with a fresh random trans_seq.
                if (expire_time < System.currentTimeMillis()) {
                    desKey = skey;
                } else {
                    // The stored key is ciphertext and is decrypted below before use. A missing
                    // key gives the empty default, which still goes through decryption.
                    desKey = pref.getString("skey", "");
                    trans_seq = pref.getInt("trans_seq", 0);
                    // A stored key is always sent with skey_type "0", whatever skey_type the
                    // caller passed.
                    skey_type2 = "0";
                    DesDecUtil desDecUtil = new DesDecUtil(context);
                    // The decryption input is the uin followed by the device key. A key stored for
                    // one uin or device therefore does not decrypt for another.
                    desDecUtil.decrypt(req_url + DeviceKeyUtil.getDeviceKey(context), desKey);
                    desKey = desDecUtil.getResult();
                }
                // putOpt does nothing for a null value, so if getResult yields null, the body
                // carries no skey field at all.
                json_inner.putOpt("skey", desKey);
                json_inner.putOpt("skey_type", skey_type2);
                json_inner.put("uin", req_url);
                json_inner.put("trans_seq", trans_seq);
                if (queryReadData) {
                    json_inner.put("query_real_data", "1");
                }
            } catch (Exception e) {
            }
            // A new request is created on each call. This method returns as soon as it is sent,
            // and the final reply comes from WalletInfoListener.
            NetRequest request = PluginLauncher.createRequest(PayServiceIds.PAY);
            request.setListener(new WalletInfoListener(req_url, context, receiver));
            // WalletInfoListener receives the response. It is built with the uin and the receiver,
            // so results go back to this caller.
            request.send(context, 6, json_inner, "", "0", req_url, receiver);
        } else if ("touchPayCheck".equals(action)) {
            // Fingerprint pay counts as open only when both a positive open id and a cid are
            // stored for this uin.
            SharedPreferences sp = context.getSharedPreferences("qb_tenpay_fp_" + req_url, Context.MODE_PRIVATE);
            // A missing fp_open_id reads as 0, which counts as closed even when a cid is stored.
            int fp_open_id = sp.getInt("fp_open_id", 0);
            String fp_cid = sp.getString("fp_cid", null);
            boolean isOpen = false;
            if (fp_open_id > 0 && fp_cid != null) {
                isOpen = true;
            }
            Bundle touchPayResult = new Bundle();
            touchPayResult.putBoolean("touch_pay_open", isOpen);
            receiver.send(0, touchPayResult);
        } else if ("watchPayCode".equals(action)) {
            // Any action not listed here falls through silently with no reply to receiver.
            WatchPayManager.getInstance().requestPayCode(context, action, req_url, skey, skey_type, params, receiver);
        }
    }

    /**
     * When extra_data is absent, only uin, the keys and trans_seq are sent.
     */
    private static void shareHbToFriend(Context context, String action, String req_url, String skey, String skey_type, Bundle params, ResultReceiver receiver) {
        JSONObject json_inner = new JSONObject();
        try {
            // uin is put in first. If params is null or extra_data fails to parse, the catch
            // leaves uin as the only field, because skey, skey_type and trans_seq are added after
            // the parse.
            json_inner.putOpt("uin", req_url);
            // This dereferences params, so params must be non-null.
            String extra_data = params.getString("extra_data");
            if (extra_data != null) {
                // Fields missing from extra_data are sent as empty strings, because each one is
                // read with optString.
                JSONObject json = new JSONObject(extra_data);
                json_inner.putOpt("listid", json.optString("listid"));
                json_inner.putOpt("send_uin", json.optString("send_uin"));
                json_inner.putOpt("hb_type", json.optString("hb_type"));
                json_inner.putOpt("recv_type", json.optString("recv_type"));
                json_inner.putOpt("recv_uin", json.optString("recv_uin"));
                json_inner.putOpt("group_id", json.optString("group_id"));
                json_inner.putOpt("from_memo", json.optString("from_memo"));
                json_inner.putOpt("appid", json.optString("appid"));
            }
            // Unlike requestData, the stored key is never consulted here. The caller's skey and
            // skey_type go out with a fresh random trans_seq.
            int trans_seq = Math.abs(new Random().nextInt()) % 16;
            json_inner.putOpt("skey", skey);
            json_inner.putOpt("skey_type", skey_type);
            json_inner.put("trans_seq", trans_seq);
        } catch (Exception e) {
        }
        NetRequest request = PluginLauncher.createRequest(HbServiceIds.HB);
        request.setListener(new HbShareListener(receiver, context, req_url));
        // The request goes to the HB service with 2 as its second argument, and the reply is
        // produced by HbShareListener.
        request.send(context, 2, json_inner, "", "0", req_url, receiver);
    }

    /**
     * Here action carries the uin, which is passed in as gotoView's uin. It names the preferences
     * file and is used as the request uin.
     */
    private static void requestIdCardVerify(Context context, String action, String nick_name, String skey, String skey_type, Bundle params, ResultReceiver receiver) {
        JSONObject json_inner = new JSONObject();
        try {
            // Here action holds the uin, so a uin of 12345 again reads "qb_tenpay_hb_12345". The
            // expiry rule then matches requestData's.
            SharedPreferences pref = context.getSharedPreferences("qb_tenpay_hb_" + action, Context.MODE_PRIVATE);
            long expire_time = pref.getLong("skey_expire_time", 0L);
            String desKey = skey;
            String skey_type2 = skey_type;
            int trans_seq = Math.abs(new Random().nextInt()) % 16;
            if (expire_time < System.currentTimeMillis()) {
                desKey = skey;
            } else {
                desKey = pref.getString("skey", "");
                trans_seq = pref.getInt("trans_seq", 0);
                skey_type2 = "0";
                DesDecUtil desDecUtil = new DesDecUtil(context);
                desDecUtil.decrypt(action + DeviceKeyUtil.getDeviceKey(context), desKey);
                desKey = desDecUtil.getResult();
            }
            json_inner.putOpt("skey", desKey);
            json_inner.putOpt("skey_type", skey_type2);
            json_inner.put("uin", action);
            json_inner.put("trans_seq", trans_seq);
            // query_real_data is always "1" here, whereas requestData adds it only when
            // SessionManager asks for it.
            json_inner.put("query_real_data", "1");
        } catch (Exception e) {
        }
        try {
            // The cast throws for a context that is not a BasePluginActivity. The catch then skips
            // the dialog and the request is still sent.
            pluginActivity = (BasePluginActivity) context;
            if (pluginActivity != null && !pluginActivity.isFinishing()) {
                // One shared static dialog is reused across calls. It is created on first use with
                // the first context seen.
                if (progressDialog == null) {
                    progressDialog = new CircleProgressDialog(context, R.style.progressDialog);
                }
                // The message and the non-cancelable setting are reapplied on each call, because
                // the same dialog object is reused.
                progressDialog.setMessage("正在加载。。。");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } catch (Exception e) {
        }
        NetRequest request = PluginLauncher.createRequest(PayServiceIds.PAY);
        // The uin carried in action is passed to the listener twice, with nick_name and the
        // caller's original skey and skey_type rather than the decrypted stored key.
        request.setListener(new IdCardVerifyListener(receiver, action, context, action, nick_name, skey, skey_type));
        request.send(context, 6, json_inner, "", "0", action, receiver);
    }

    /**
     * Rejects the call with -101 on an empty action, skey, skey_type or uin. Otherwise it reports
     * "gotoView.start" (99999) and dispatches on action.
     */
    public static void gotoView(Context context, String action, String uin, String nickname, String skey, String skey_type, Bundle params, ResultReceiver receiver) {
        // init runs before validation, as in startPay, so it runs even for calls that are then
        // rejected with -101.
        PluginLauncher.init(context);
        Logger.log("TenpayInterface gotoView " + action);
        if (context == null || TextUtils.isEmpty(action) || TextUtils.isEmpty(skey) || TextUtils.isEmpty(skey_type) || TextUtils.isEmpty(uin)) {
            if (receiver != null) {
                receiver.send(-101, null);
                return;
            }
            return;
        }
        if (receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putString("step", "gotoView.start");
            bundle.putString("params", "uin=" + uin + "&skey=" + skey);
            bundle.putInt("result", 0);
            bundle.putString("failReason", "");
            receiver.send(99999, bundle);
        }
        if ("verifyqrcode".equals(action)) {
            try {
                // Actions that parse extra_data need params and extra_data present. A missing
                // value throws, the exception is printed, and the method returns without replying.
                JSONObject extra_data = new JSONObject(params.getString("extra_data"));
                // auth_code is read with optString, so a missing code is sent to sendVerifyQrcode
                // as an empty string and still passes its validation.
                sendVerifyQrcode(context, uin, extra_data.optString("auth_code"), skey, skey_type, receiver);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if ("transferPush".equals(action)) {
            try {
                JSONObject extraJson = new JSONObject(params.getString("extra_data"));
                // TargetUin becomes to_uin in the push request and PayeeNick becomes name. A
                // missing ComeFrom reads as 0.
                String pay_uin = extraJson.optString("TargetUin");
                sendTransPush(context, uin, extraJson.optString("PayeeNick"), pay_uin, extraJson.optString("pay_status"), extraJson.optInt("ComeFrom"), skey, skey_type, receiver);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if ("pushMsg".equals(action)) {
            try {
                // A success reply is sent before the broadcast goes out, so the caller sees 0 even
                // if broadcasting fails.
                receiver.send(0, null);
                Intent intent = new Intent("com.gardatec.android.qqplugin.PUSH");
                intent.putExtra("extra_data", params.getString("extra_data"));
                Logger.log("In TenpayInterface pushMsg, extra data is: " + params.getString("extra_data"));
                // extra_data is forwarded as the raw string without being parsed, so malformed
                // JSON still reaches broadcast listeners.
                BroadcastHelper.getInstance(context).sendBroadcast(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if ("sendHb".equals(action)) {
            try {
                JSONObject extraJson = new JSONObject(params.getString("extra_data"));
                // Every sendHb field comes from extra_data through optString or optInt, so absent
                // keys become empty strings or 0 rather than failures.
                String totalAmount = extraJson.optString("total_amount");
                String totalNum = extraJson.optString("total_num");
                String busType = extraJson.optString("bus_type");
                String wishing = extraJson.optString("wishing");
                int type = extraJson.optInt("type");
                String recv_uin = extraJson.optString("recv_uin");
                String recv_type = extraJson.optString("recv_type");
                String name = extraJson.optString("name");
                String session_token = extraJson.optString("session_token");
                String channel = extraJson.optString("channel");
                String na_from_h5_data = extraJson.optString("na_from_h5_data");
                String groupId = extraJson.optString("groupid");
                String themeType = extraJson.optString("theme_type");
                String feedsName = extraJson.optString("feeds_name");
                String feedsSid = extraJson.optString("feeds_sid");
                // Channels "128" and "256" are sent as QZone red packets. Every other channel uses
                // the normal sendHb request.
                if ("128".equals(channel) || "256".equals(channel)) {
                    // The sendQZoneHb path passes recv_uin as the friend uin, feeds_name as the
                    // title and feeds_sid as the feed id. total_num, bus_type and the other sendHb
                    // fields are not sent.
                    sendQZoneHb(context, uin, name, channel, wishing, totalAmount, skey, skey_type, recv_uin, feedsName, feedsSid, receiver);
                    return;
                } else {
                    sendHb(context, uin, name, totalAmount, totalNum, busType, wishing, recv_uin, recv_type, session_token, channel, na_from_h5_data, skey, skey_type, type, groupId, themeType, receiver);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if ("sendHbCallback".equals(action)) {
            try {
                JSONObject extraJson = new JSONObject(params.getString("extra_data"));
                // channel and sp_data are passed on to sendConfirm, which applies the stored-key
                // expiry rule before sending.
                sendConfirm(context, uin, extraJson.optString("channel"), extraJson.optString("sp_data"), skey, skey_type, receiver);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if ("qpay_hb_share".equals(action)) {
            // The uin is passed in the req_url position, which shareHbToFriend uses as both the
            // body's uin and the request uin.
            shareHbToFriend(context, action, uin, skey, skey_type, params, receiver);
            return;
        } else if ("idCardVerify".equals(action)) {
            requestIdCardVerify(context, uin, nickname, skey, skey_type, params, receiver);
            return;
        } else {
            // One Intent is filled with the shared extras here, and each branch below only sets
            // the target class and its own extras.
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK is set for every screen except
            // password management and binding a new card, which start in the caller's task.
            if (!"pswManage".equals(action) && !"bindNewCard".equals(action)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("uin", uin);
            intent.putExtra("nick_name", nickname);
            intent.putExtra("receiver", receiver);
            // wallet_bind is fixed at 1 for every screen launched from this method.
            intent.putExtra("wallet_bind", 1);
            intent.putExtra("qq_skey", skey);
            intent.putExtra("qq_skey_type", skey_type);
            // This value is captured once before dispatch, so all screens launched below share it.
            intent.putExtra("prossesId", System.currentTimeMillis());
            // These shared extras are added only when params exists. Branches that need params but
            // do not guard against null are named in the comment further down.
            if (params != null) {
                intent.putExtra("extra_data", params.getString("extra_data"));
                intent.putExtra("appid", params.getString("appid"));
                intent.putExtra("guid", params.getByteArray("guid"));
                // A missing come_from reads as 0.
                intent.putExtra("come_from", params.getInt("come_from"));
                intent.putExtra("app_info", params.getString("app_info"));
            }
            if ("balance".equals(action)) {
                // from_out is set for balance and redgiftRecord here, and for redgiftDetail only
                // when its extra_data parses.
                intent.putExtra("from_out", true);
                intent.setClass(context, MyBalanceActivity.class);
                context.startActivity(intent);
                return;
            } else if ("redgiftRecord".equals(action)) {
                // This branch, along with payCode, transferqrcode, graphb, redgiftDetail and
                // transferInfor, reads params without a null check.
                String data = params.getString("extra_data");
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject json = new JSONObject(data);
                        String tabIndex = json.optString("tab_index");
                        // tab_index is forwarded only when it is non-empty, so the list screen
                        // keeps its own default tab otherwise.
                        if (!TextUtils.isEmpty(tabIndex)) {
                            intent.putExtra("tab_index", tabIndex);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                intent.putExtra("from_out", true);
                intent.setClass(context, HbListActivity.class);
                context.startActivity(intent);
                return;
            } else if ("payCode".equals(action)) {
                // payCode and transferqrcode both open QrcodePayActivity. The only difference is
                // that transferqrcode adds view_state 1. In both, "entry" is forwarded when
                // extra_data parses.
                intent.setClass(context, QrcodePayActivity.class);
                String entry = params.getString("extra_data");
                if (entry != null) {
                    try {
                        JSONObject payEntryJson = new JSONObject(entry);
                        intent.putExtra("entry", payEntryJson.optString("entry"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                context.startActivity(intent);
                return;
            } else if ("transferqrcode".equals(action)) {
                intent.setClass(context, QrcodePayActivity.class);
                intent.putExtra("view_state", 1);
                String transferExtra = params.getString("extra_data");
                if (transferExtra != null) {
                    try {
                        JSONObject transferEntryJson = new JSONObject(transferExtra);
                        intent.putExtra("entry", transferEntryJson.optString("entry"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                context.startActivity(intent);
                return;
            } else if ("showCard".equals(action)) {
                intent.setClass(context, MyBankcardActivity.class);
                if (params != null) {
                    // bind_serial is added only when params exists. Otherwise the card screen gets
                    // no bind_serial extra.
                    intent.putExtra("bind_serial", params.getString("bind_serial"));
                }
                context.startActivity(intent);
                return;
            } else if ("pswManage".equals(action)) {
                intent.setClass(context, PsdMgrActivity.class);
                context.startActivity(intent);
                return;
            } else if ("modifyPsw".equals(action)) {
                intent.setClass(context, ChangePassActivity.class);
                // fromH5 is always true on this path, so ChangePassActivity is always told it was
                // started from here.
                intent.putExtra("fromH5", true);
                context.startActivity(intent);
                return;
            } else if ("bindNewCard".equals(action)) {
                intent.setClass(context, BindBankActivity.class);
                if (params != null) {
                    // bargainor_id is forwarded with params, and it can be null if the key is
                    // missing.
                    intent.putExtra("bargainor_id", params.getString("bargainor_id"));
                    String extraData = params.getString("extra_data");
                    if (extraData != null) {
                        try {
                            // extra_data is read from params a second time here; it is the same
                            // string as extraData.
                            JSONObject extraJson = new JSONObject(params.getString("extra_data"));
                            intent.putExtra("prefillUserInfo", extraJson.optString("prefillUserInfo"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                context.startActivity(intent);
                return;
            } else if ("bindCardVerify".equals(action)) {
                intent.setClass(context, BindBankActivity.class);
                // IsShiMing is always true for this action. IsIdVerifyValid is added only when
                // showIDCardVerify is exactly the string "1". For example, "true" or 1 as a JSON
                // number does not qualify.
                intent.putExtra("IsShiMing", true);
                if (params != null && params.getString("extra_data") != null) {
                    try {
                        JSONObject extraJson = new JSONObject(params.getString("extra_data"));
                        if ("1".equals(extraJson.optString("showIDCardVerify"))) {
                            intent.putExtra("IsIdVerifyValid", true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                context.startActivity(intent);
                return;
            } else if ("checkPsw".equals(action)) {
                intent.setClass(context, PassVerifyActivity.class);
                context.startActivity(intent);
                return;
            } else if ("findPsw".equals(action)) {
                intent.setClass(context, ResetPassBridgeActivity.class);
                // Both flags are set together, so ResetPassBridgeActivity always sees a
                // forgotten-password flow started from this method.
                intent.putExtra("forget_pass", true);
                intent.putExtra("h5_find_pwd", true);
                context.startActivity(intent);
                return;
            } else if ("touchPayManage".equals(action)) {
                intent.setClass(context, FingerPaySettingActivity.class);
                context.startActivity(intent);
                return;
            } else if ("withdraw".equals(action)) {
                intent.setClass(context, WithdrawActivity.class);
                // isH5Withdraw is always true on this path, so WithdrawActivity is always told the
                // withdrawal started from here.
                intent.putExtra("isH5Withdraw", true);
                context.startActivity(intent);
                return;
            } else if ("transferInfor".equals(action)) {
                try {
                    JSONObject extraJson = new JSONObject(params.getString("extra_data"));
                    // The amount is read from the key "Amout", spelled exactly that way, so a
                    // sender using "Amount" yields an empty total_fee. A missing ComeFrom reads as
                    // 0.
                    getTransInfo(context, uin, extraJson.optString("PayeeUin"), extraJson.optString("PayeeNick"), extraJson.optString("Amout"), extraJson.optString("Memo"), extraJson.optString("source"), extraJson.optString("group_type"), extraJson.optString("group_uin"), extraJson.optInt("ComeFrom"), extraJson.optString("HistransSign"), skey, skey_type, receiver);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else if ("graphb".equals(action)) {
                intent.setClass(context, GrapHbActivity.class);
                // As in redgiftRecord, params is read here without a null check.
                String extraData = params.getString("extra_data");
                if (extraData != null) {
                    try {
                        JSONObject extra_data_json = new JSONObject(extraData);
                        Logger.log("呼起抢红包传的extra_data为:" + extraData);
                        intent.putExtra("listid", extra_data_json.optString("listid"));
                        intent.putExtra("groupid", extra_data_json.optString("groupid"));
                        intent.putExtra("grouptype", extra_data_json.optString("grouptype"));
                        intent.putExtra("groupuin", extra_data_json.optString("groupuin"));
                        intent.putExtra("name", extra_data_json.optString("name"));
                        intent.putExtra("answer", extra_data_json.optString("answer"));
                        intent.putExtra("authkey", extra_data_json.optString("authkey"));
                        intent.putExtra("cftImageUrl", extra_data_json.optString("cftImageUrl"));
                        Logger.log("theme hb image in TenpayInterface from AIO is " + extra_data_json.optString("cftImageUrl"));
                        intent.putExtra("vipBgImage", extra_data_json.optString("vipBgImage"));
                        Logger.log("vip hb image in TenpayInterface from AIO is " + extra_data_json.optString("vipBgImage"));
                        // channel is forwarded as an int, so a non-numeric value reads as 0.
                        intent.putExtra("channel", extra_data_json.optInt("channel"));
                        Logger.log("channel from AIO is " + extra_data_json.optInt("channel"));
                        // detailinfo is forwarded re-serialized as a string, and its channel alone
                        // decides which grab screen opens.
                        JSONObject detailinfoJson = extra_data_json.optJSONObject("detailinfo");
                        Logger.log("detail info received is " + detailinfoJson);
                        if (detailinfoJson != null) {
                            intent.putExtra("detailinfo", detailinfoJson.toString());
                            int detailChannel = detailinfoJson.optInt("channel", 0);
                            // Routes to the merchant red-packet screen when the detail channel is
                            // exactly 4, or has bit 4 set and is above 8. For example, 4 and 12
                            // (4|8) match, while 5 (bit set but not above 8) and 8 (bit clear)
                            // stay on GrapHbActivity.
                            if (detailChannel == 4 || ((detailChannel & 4) > 0 && detailChannel > 8)) {
                                intent.setClass(context, GrapMchHbActivity.class);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                context.startActivity(intent);
                return;
            } else if ("redgiftDetail".equals(action)) {
                intent.setClass(context, HbDetailActivity.class);
                String extraData = params.getString("extra_data");
                if (extraData != null) {
                    try {
                        JSONObject extra_data_json = new JSONObject(extraData);
                        Logger.log("呼起红包详情传的extra_data为：" + extraData);
                        intent.putExtra("listid", extra_data_json.optString("listid"));
                        intent.putExtra("groupid", extra_data_json.optString("groupid"));
                        // A missing grouptype is sent as -1, not 0.
                        intent.putExtra("grouptype", extra_data_json.optInt("grouptype", -1));
                        intent.putExtra("name", extra_data_json.optString("name"));
                        intent.putExtra("answer", extra_data_json.optString("answer"));
                        intent.putExtra("authkey", extra_data_json.optString("authkey"));
                        // from_out is set inside the try, so when extra_data fails to parse, the
                        // detail screen opens without it.
                        intent.putExtra("from_out", true);
                    } catch (Exception e) {
                        Logger.log("详情页呼起传入参数出错" + e);
                    }
                }
                context.startActivity(intent);
                return;
            } else if ("showWearPayAuthor".equals(action)) {
                intent.setClass(context, WearVerifyActivity.class);
                // authorJson is read from the WatchPayManager singleton at launch time, so the
                // screen gets whatever that field holds at that moment, which may be null.
                intent.putExtra("json", WatchPayManager.getInstance().authorJson);
                context.startActivity(intent);
                return;
            } else if (VIEWTAG_REQARDTRANSFER.equals(action)) {
                intent.setClass(context, TransferOrderActivity.class);
                // The viewTag extra carries the same constant that matched the action.
                intent.putExtra("viewTag", VIEWTAG_REQARDTRANSFER);
                context.startActivity(intent);
                return;
            } else {
                // An unknown action launches nothing and sends no reply beyond the start step.
                return;
            }
        }
    }

    /**
     * This follows the same key rule as requestData: while the stored expiry has not passed, the
     * stored key and trans_seq are decrypted and used with skey_type "0".
     */
    public static void getTenpayInfo(Context context, String uin, String skey, String skey_type, ResultReceiver receiver) {
        // This method sends no start report and does not call PluginLauncher.init before building
        // the request.
        if (context == null || TextUtils.isEmpty(skey) || TextUtils.isEmpty(skey_type) || TextUtils.isEmpty(uin)) {
            if (receiver != null) {
                receiver.send(-101, null);
                return;
            }
            return;
        }
        JSONObject json_inner = new JSONObject();
        try {
            String desKey = skey;
            String skey_type2 = skey_type;
            SharedPreferences pref = context.getSharedPreferences("qb_tenpay_hb_" + uin, Context.MODE_PRIVATE);
            long expire_time = pref.getLong("skey_expire_time", 0L);
            int trans_seq = Math.abs(new Random().nextInt()) % 16;
            // ">=" is the exact complement of the "<" test in the other methods. For example, an
            // expiry equal to the current millisecond uses the stored key everywhere.
            if (expire_time >= System.currentTimeMillis()) {
                desKey = pref.getString("skey", "");
                trans_seq = pref.getInt("trans_seq", 0);
                DesDecUtil desDecUtil = new DesDecUtil(context);
                desDecUtil.decrypt(uin + DeviceKeyUtil.getDeviceKey(context), desKey);
                desKey = desDecUtil.getResult();
                skey_type2 = "0";
            }
            json_inner.putOpt("skey", desKey);
            json_inner.putOpt("skey_type", skey_type2);
            json_inner.put("uin", uin);
            json_inner.put("trans_seq", trans_seq);
        } catch (Exception e) {
        }
        NetRequest request = PluginLauncher.createRequest(PayServiceIds.PAY);
        request.setListener(new TenpayInfoListener(receiver, context, uin));
        // TenpayInfoListener is built with the receiver, context and uin, and it produces the
        // reply to the 8 request.
        request.send(context, 8, json_inner, "", "0", uin, receiver);
    }

    /**
     * guid must be present. Each byte becomes two upper-case hex digits, so bytes {10, -1} give
     * "0AFF". The & 255 keeps negative bytes from being sign-extended.
     */
    public static void setQQInfo(Bundle data) {
        // appid is copied as is, so a missing key sets GlobalConfig.appId to null.
        GlobalConfig.appId = data.getString("appid");
        byte[] guid = data.getByteArray("guid");
        StringBuffer deviceid = new StringBuffer();
        // For guid {0, 127, -128}, the loop produces "00", "7F" and "80" in turn, giving "007F80".
        // An empty array yields an empty string.
        for (int i = 0; i < guid.length; i++) {
            String s = Integer.toHexString(guid[i] & 255);
            // Integer.toHexString drops leading zeros, so single digits are padded with "0" to
            // keep two characters per byte.
            if (s.length() == 1) {
                deviceid.append("0");
            }
            deviceid.append(s.toUpperCase());
        }
        GlobalConfig.guid = deviceid.toString();
        // The same hex string is written both to GlobalConfig.guid and to AppConstants.GUID, so
        // the two stay equal after this call.
        AppConstants.GUID = GlobalConfig.guid;
        GlobalConfig.corpUtils = data.getString("DorraRioCorpUtils");
    }

    public static void closeTenpay(Context context) {
        // Closing is left entirely to Utils.exitPlugin, which is called with this context and 1L.
        Utils.exitPlugin(context, 1L);
    }

    /**
     * trans_seq is fixed at 0 here, and the caller's skey is sent as is, without the cached-key
     * lookup.
     */
    public static void getTransInfo(Context context, String req_url, String payeeUin, String payeeNick, String amout, String memo, String source, String groupType, String groupUin, int ComeFrom, String HistransSign, String skey, String skey_type, ResultReceiver receiver) {
        // Only skey_type and req_url are logged, joined with no separator.
        Logger.log(skey_type + req_url);
        if (context == null || TextUtils.isEmpty(skey) || TextUtils.isEmpty(skey_type) || TextUtils.isEmpty(req_url)) {
            if (receiver != null) {
                receiver.send(-101, null);
                return;
            }
            return;
        }
        // json is created inside the try. If a later putOpt throws, the partly filled object is
        // still sent below.
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.putOpt("trans_seq", 0);
            json.putOpt("uin", req_url);
            json.putOpt("payee_uin", payeeUin);
            json.putOpt("payee_nick", payeeNick);
            json.putOpt("total_fee", amout);
            json.putOpt("memo", memo);
            json.put("source", source);
            json.put("group_type", groupType);
            json.put("group_uin", groupUin);
            // ComeFrom is boxed before putOpt so it is stored as a JSON number.
            json.putOpt("come_from", Integer.valueOf(ComeFrom));
            json.putOpt("histrans_sign", HistransSign);
            json.putOpt("skey_type", skey_type);
            json.putOpt("skey", skey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetRequest request = PluginLauncher.createRequest(TransferServiceIds.TRANSFER);
        request.setListener(new TransInfoListener(receiver, context, req_url));
        // The body goes to the TRANSFER service with 5, and TransInfoListener reports the result
        // to the receiver.
        request.send(context, 5, json, "", "0", req_url, receiver);
    }

    public static void sendTransPush(Context context, String req_url, String payeeNick, String payeeUin, String pay_status, int ComeFrom, String skey, String skey_type, ResultReceiver receiver) {
        Logger.log(skey_type + req_url);
        if (context == null || TextUtils.isEmpty(skey) || TextUtils.isEmpty(skey_type) || TextUtils.isEmpty(req_url)) {
            if (receiver != null) {
                receiver.send(-101, null);
                return;
            }
            return;
        }
        // The payee nickname and uin go out as name and to_uin, with trans_seq fixed at 0 and the
        // caller's skey sent unchanged.
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.putOpt("trans_seq", 0);
            json.putOpt("uin", req_url);
            json.putOpt("name", payeeNick);
            json.putOpt("to_uin", payeeUin);
            json.putOpt("pay_status", pay_status);
            json.putOpt("come_from", Integer.valueOf(ComeFrom));
            json.putOpt("skey_type", skey_type);
            json.putOpt("skey", skey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetRequest request = PluginLauncher.createRequest(TransferServiceIds.TRANSFER);
        request.setListener(new TransPushListener(receiver, context, req_url));
        // Same TRANSFER service as getTransInfo but with 6, and the reply comes from
        // TransPushListener.
        request.send(context, 6, json, "", "0", req_url, receiver);
    }

    public static void sendQZoneHb(Context context, String req_url, String name, String channel, String wishing, String amout, String skey, String skey_type, String friendUin, String title, String feedId, ResultReceiver receiver) {
        Logger.log(skey_type + req_url);
        if (context == null || TextUtils.isEmpty(skey) || TextUtils.isEmpty(skey_type) || TextUtils.isEmpty(req_url)) {
            if (receiver != null) {
                receiver.send(-101, null);
                return;
            }
            return;
        }
        // The body maps friendUin to feeds_uin, title to feeds_name and feedId to feedsid.
        // trans_seq stays 0, and the caller's skey is sent without the stored-key lookup.
        JSONObject json = new JSONObject();
        try {
            json.putOpt("trans_seq", 0);
            json.putOpt("uin", req_url);
            json.putOpt("name", name);
            json.putOpt("feedsid", feedId);
            json.putOpt("feeds_uin", friendUin);
            json.putOpt("feeds_name", title);
            json.putOpt("channel", channel);
            json.putOpt("wishing", wishing);
            json.putOpt("amount", amout);
            json.putOpt("skey", skey);
            json.putOpt("skey_type", skey_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetRequest request = PluginLauncher.createRequest(HbServiceIds.HB);
        request.setListener(new QZoneHbListener(receiver, context, req_url));
        // This uses the HB service with 9, and QZoneHbListener produces the reply.
        request.send(context, 9, json, "", "0", req_url, receiver);
    }

    public static void sendHb(Context context, String req_url, String name, String totalAmount, String totalNum, String bus_type, String wishing, String recv_uin, String recv_type, String session_token, String channel, String na_from_h5_data, String skey, String skey_type, int type, String groupId, String themeType, ResultReceiver receiver) {
        Logger.log(skey_type + req_url);
        if (context == null || TextUtils.isEmpty(skey) || TextUtils.isEmpty(skey_type) || TextUtils.isEmpty(req_url)) {
            if (receiver != null) {
                receiver.send(-101, null);
                return;
            }
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.putOpt("trans_seq", 0);
            json.putOpt("uin", req_url);
            json.putOpt("name", name);
            json.putOpt("total_amount", totalAmount);
            json.putOpt("total_num", totalNum);
            json.putOpt("bus_type", bus_type);
            // type is boxed so it is stored as a JSON number, while the amount and count fields
            // stay strings.
            json.putOpt("type", Integer.valueOf(type));
            json.putOpt("wishing", wishing);
            json.putOpt("recv_uin", recv_uin);
            json.putOpt("recv_type", recv_type);
            json.putOpt("channel", channel);
            json.putOpt("na_from_h5_data", na_from_h5_data);
            json.putOpt("session_token", session_token);
            json.putOpt("theme_type", themeType);
            json.putOpt("group_id", groupId);
            // The trans_seq of 0 set above is replaced by a random value in 0..15.
            int trans_seq = Math.abs(new Random().nextInt()) % 16;
            json.putOpt("skey", skey);
            json.putOpt("skey_type", skey_type);
            // putOpt replaces the earlier value for the same key, so the body ends with one random
            // trans_seq. For example, 7 replaces the initial 0.
            json.putOpt("trans_seq", Integer.valueOf(trans_seq));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetRequest request = PluginLauncher.createRequest(HbServiceIds.HB);
        request.setListener(new SendHbListener(receiver, context, req_url));
        // This uses the HB service with 3, and SendHbListener produces the reply.
        request.send(context, 3, json, "", "0", req_url, receiver);
    }

    public static void sendVerifyQrcode(Context context, String req_url, String auth_code, String skey, String skey_type, ResultReceiver receiver) {
        Logger.log(skey_type + req_url);
        if (context == null || TextUtils.isEmpty(skey) || TextUtils.isEmpty(skey_type) || TextUtils.isEmpty(req_url)) {
            if (receiver != null) {
                receiver.send(-101, null);
                return;
            }
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.putOpt("trans_seq", 0);
            json.putOpt("uin", req_url);
            json.putOpt("auth_code", auth_code);
            json.putOpt("skey_type", skey_type);
            json.putOpt("skey", skey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the other senders, this request is created from ApiUrls.VERIFY_QRCODE rather than
        // a service-id constant.
        NetRequest request = PluginLauncher.createRequest(ApiUrls.VERIFY_QRCODE);
        request.setListener(new VerifyQrcodeListener(receiver, context, req_url));
        request.send(context, 4, json, "", "0", req_url, receiver);
    }

    /**
     * trans_seq starts at 0 and is then overwritten by the cached or random value chosen below.
     */
    public static void sendConfirm(Context context, String req_url, String channel, String sp_data, String skey, String skey_type, ResultReceiver receiver) {
        Logger.log(skey_type + req_url);
        if (context == null || TextUtils.isEmpty(skey) || TextUtils.isEmpty(skey_type) || TextUtils.isEmpty(req_url)) {
            if (receiver != null) {
                receiver.send(-101, null);
                return;
            }
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.putOpt("trans_seq", 0);
            json.putOpt("uin", req_url);
            json.putOpt("channel", channel);
            json.putOpt("sp_data", sp_data);
            // The same per-uin file and expiry rule as requestData decide between the caller's
            // skey and the decrypted stored key.
            SharedPreferences pref = context.getSharedPreferences("qb_tenpay_hb_" + req_url, Context.MODE_PRIVATE);
            long expire_time = pref.getLong("skey_expire_time", 0L);
            String desKey = skey;
            String skey_type2 = skey_type;
            int trans_seq = Math.abs(new Random().nextInt()) % 16;
            if (expire_time < System.currentTimeMillis()) {
                desKey = skey;
            } else {
                desKey = pref.getString("skey", "");
                trans_seq = pref.getInt("trans_seq", 0);
                skey_type2 = "0";
                DesDecUtil desDecUtil = new DesDecUtil(context);
                desDecUtil.decrypt(req_url + DeviceKeyUtil.getDeviceKey(context), desKey);
                desKey = desDecUtil.getResult();
            }
            // These puts come after the stored-key choice, so they overwrite the trans_seq of 0
            // written at the top of the body.
            json.putOpt("skey_type", skey_type2);
            json.putOpt("skey", desKey);
            json.putOpt("trans_seq", Integer.valueOf(trans_seq));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetRequest request = PluginLauncher.createRequest(HbServiceIds.HB);
        request.setListener(new SendConfirmListener(receiver, context, req_url));
        // This shares the HB service and 4 with no other sender here, and SendConfirmListener
        // produces the reply.
        request.send(context, 4, json, "", "0", req_url, receiver);
    }

    /**
     * Switches every host to plain http and https on the given env. It also marks the process as a
     * test environment until restart.
     */
    public static void setTestEnv(String env) {
        // Nothing in this class sets isTestEnv back to false, so the switch lasts until the
        // process ends.
        GlobalConfig.isTestEnv = true;
        // env is used verbatim after the scheme, so it should be a bare host, optionally with a
        // port.
        GlobalConfig.httpHost = "http://" + env;
        GlobalConfig.httpsHost = "https://" + env;
        // The active hosts are switched at the same time as the base hosts, so requests built
        // after this call use the test hosts.
        GlobalConfig.activeHttpHost = GlobalConfig.httpHost;
        GlobalConfig.activeHttpsHost = GlobalConfig.httpsHost;
    }

    /**
     * Only result code "66210007" clears the cached key for this uin. The expiry is reset to 0,
     * trans_seq to 0, and the key is removed, so the next request falls back to the caller's skey.
     */
    static void clearHbSkeyExpiry(Context ctx, String resultCode, String uin) {
        if ("66210007".equals(resultCode)) {
            // This is the same per-uin file name the readers use, so the reset affects only this
            // uin's stored key.
            SharedPreferences pref = ctx.getSharedPreferences("qb_tenpay_hb_" + uin, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong("skey_expire_time", 0L);
            editor.putInt("trans_seq", 0);
            editor.putString("skey", null);
            // commit writes synchronously, so a request started right after this sees the cleared
            // values.
            editor.commit();
        }
    }
}
