/*
 * Opens VIP purchase flows for the logged-in account. openVipPayPage shows a web pay page in
 * QQBrowserActivity. startVipPay launches PayBridgeActivity with an intent from buildVipPayIntent,
 * whose JSON payload takes the account number and skey from the plugin runtime via getUinString
 * and getSkey. The VIP status getters return 0 or null, and clearVipCache does nothing.
 */
package com.tencent.weiyun.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.activity.PayBridgeActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.app.WeiyunRuntime;

import mqq.manager.TicketManager;

import org.json.JSONObject;

public class OpenVipUtils {

    public static final int COMM_VIP = 0;
    public static final int SPECIAL_VIP = 1;

    public static final String VIP_TYPE = "viptype";
    public static final String VIP_LEVEL = "viplevel";
    public static final String CAN_TREAT_USER_AS_VIP = "cantreatuserasvip";

    public static final String PLATFORM_PF = "qq.wyhy.khd";
    public static final String VELNELIA_AID = "jhan_velnelia"; // 微云
    public static final String WDWJ_AID = "jhan_wdwj"; // 开通页
    public static final String APP_VERSION_TAG = "V1_AND_WY_3.4.1_853_-2_B";

    public static final int RESULT_CODE_OPEN_VIP = 21;

    public static final String TAG = "OpenVipUtils";

    public static void clearVipCache() {
        return;
    }

    public static int getUserType() {
        return 0;
    }

    public static int getVipLevel() {
        return 0;
    }

    public static int[] getVipPrivileges() {
        return null;
    }

    public static int getVipFlag() {
        return 0;
    }

    public static void openVipPayPage(Activity activity) {
        long uin = WeiyunRuntime.getRuntime().getLongAccountUin();
        // The uin is formatted with %d into the query string next to the fixed aid and pf values.
        String url = String.format("http://pay.qq.com/h5/index.shtml?m=buy&c=wyclub&aid=%s&u=%d&pf=%s", WDWJ_AID, uin, PLATFORM_PF);
        QLog.d(TAG, 2, "velnelia vip payurl : " + url);
        Intent intent = new Intent();
        // The target class is set from the application context, but the launch goes through the
        // passed activity.
        intent.setClass(BaseApplication.getContext(), QQBrowserActivity.class);
        intent.putExtra("url", url);

        activity.startActivity(intent);
    }

    public static void startVipPay(Activity activity, boolean showDialog) {
        if (activity == null) {
            return;
        }

        // The dialog only covers the hand-off: it is dismissed 1500 ms later on the main thread if
        // still showing. Any failure to show it is ignored, so payment still starts.
        if (showDialog) {
            try {
                final ProgressDialog progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.lstr_opening_vip));
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }, 1500);
            }
            catch (Throwable e) {

            }
        }

        try {
            Intent intent = buildVipPayIntent();
            if (intent != null) {
                // Request code 21 lets the calling activity recognise the result in
                // onActivityResult; overridePendingTransition(0, 0) suppresses the switch
                // animation.
                activity.startActivityForResult(intent, RESULT_CODE_OPEN_VIP);
                activity.overridePendingTransition(0, 0);
            }

        }
        catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 4, "pay error ==>" + e.toString());
            }
        }

    }

    /**
     * Returns null when there is no application context or building the JSON throws. Otherwise the
     * payload travels as the json extra with pay_requestcode 4 and asks for a three-month COMM_VIP
     * purchase that the user may change.
     */
    public static Intent buildVipPayIntent() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return null;
        }

        Intent intent = new Intent(context, PayBridgeActivity.class);

        String offerName = context.getString(R.string.lstr_weivideo_vip);
        String goodUnit = context.getString(R.string.lstr_good_unit);

        Bundle bundle = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("offerId", getOfferId(COMM_VIP));

            jsonObject.put("userId", getUinString());
            jsonObject.put("skey", getSkey());

            jsonObject.put("serviceCode", "xxjzgw");
            jsonObject.put("serviceName", offerName);// 服务名
            jsonObject.put("channel", "");
            jsonObject.put("uint", goodUnit);// 包月计量单位
            jsonObject.put("openMonth", "3");// 开通月份
            jsonObject.put("isCanChange", true);
            jsonObject.put("aid", VELNELIA_AID);
            jsonObject.put("pf", createPF(APP_VERSION_TAG, VELNELIA_AID));

            bundle.putInt("pay_requestcode", 4);
            bundle.putString("json", jsonObject.toString());
            intent.putExtras(bundle);

            return intent;
        }
        catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 4, "jason error ==>" + e.toString());
            }
        }

        return null;
    }

    public static String getSkey() {
        // Manager slot 2 is cast to TicketManager. With no runtime or no manager the result is the
        // empty string, not null.
        WeiyunRuntime runtime = (WeiyunRuntime) PluginRuntime.getRuntime();
        TicketManager ticketManager = null;

        if (runtime != null) {
            ticketManager = (TicketManager) runtime.getManager(2);
        }

        String skey = "";
        if (ticketManager != null) {
            skey = ticketManager.getSkey(getUinString());
        }

        return skey;
    }

    /**
     * Returns the account number as a decimal string, or null when no plugin runtime is available.
     */
    public static String getUinString() {
        WeiyunRuntime runtime = (WeiyunRuntime) PluginRuntime.getRuntime();
        if (runtime == null) {
            return null;
        }

        return String.valueOf(runtime.getLongAccountUin());
    }

    /**
     * Unknown types fall back to the COMM_VIP offer id.
     */
    private static String getOfferId(int type) {
        String offerId;
        if (type == COMM_VIP) {
            offerId = "1450000153";
        }
        else if (type == SPECIAL_VIP) {
            offerId = "1450001557";
        }
        else {
            offerId = "1450000153";
        }

        return offerId;
    }

    /**
     * Joins fixed prefix parts with the two arguments after turning every hyphen into an
     * underscore, so APP_VERSION_TAG's ending 853_-2_B becomes 853__2_B. A null argument yields
     * null.
     */
    private static String createPF(String versionCode, String appId) {
        if (versionCode == null || appId == null) {
            return null;
        }

        return "qq_m_qq-2013-" + versionCode.replaceAll("-", "_") + "-2013-" + appId.replaceAll("-", "_");
    }

}
