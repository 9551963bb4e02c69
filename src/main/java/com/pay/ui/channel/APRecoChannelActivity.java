/*
 * Every pay channel method maps to a channel code and goes through payByChannel. That method shows
 * a progress dialog and sends "pay_" plus the code, with the session id, target uin and amount, to
 * PayRequestManager, then opens APInternalResultActivity with the answer. The static fields are
 * shared by every instance and live across screens until set again. onCreate reads the saved mode
 * and the outer activity before any payment or navigation method runs. The show and toPay methods
 * each start one screen followed by transition 1.
 */
package com.pay.ui.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pay.ui.common.APActivity;
import com.pay.ui.common.APInternalResultActivity;
import com.pay.ui.common.APUICommonMethod;
import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;

import core.AccountSession;
import core.ConfigStore;
import core.PayRequestManager;

import org.json.JSONObject;

import CardPay.Channel;

/**
 * Base of the pay screens of one launch: where the launch came from (source), which screen
 * started the channel choice (channelTag), the launch's mode, and the pay channel screens it leads
 * to.
 */
public class APRecoChannelActivity extends APActivity {
    /**
     * Static, so each value outlives the screen that set it and is seen by all later screens.
     */
    public static String source = "";
    public static String channelTag = "";
    /** The save account screen's mode, set before a balance top-up starts it. */
    public static int saveMode;

    protected int mode;
    protected int payChannel;
    protected int srcType;
    protected Activity mOutActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = AccountSession.getSavedMode();
        mOutActivity = getOutActivity();
    }

    /**
     * Pays the purchase of the session with channel: the pay server decides, and the result page
     * shows its answer ("success" only when the server says the order is paid).
     */
    public void payByChannel(final String channel, String subChannel, String extra) {
        APUICommonMethod.showProgressDialog(this, null);
        String amount = AccountSession.getSaveNum();
        // The request name is "pay_" plus the channel, e.g. "pay_qb"; a null subChannel or extra
        // is sent as "".
        PayRequestManager.getInstance().request("pay_" + channel, subChannel == null ? "" : subChannel,
                AccountSession.sessionId, ConfigStore.getTargetUin(), amount, extra == null ? "" : extra,
                new PayRequestManager.Callback() {
                    @Override
                    public void onResult(int ret, String msg, JSONObject data) {
                        // The dialog is closed first, whatever the answer.
                        APUICommonMethod.dismissProgressDialogs();
                        if (data != null) {
                            // The order number is stored whenever data came, even on failure;
                            // optString gives "" when order_no is missing.
                            AccountSession.setOrderNo(data.optString("order_no"));
                        }
                        Intent intent = new Intent(APRecoChannelActivity.this, APInternalResultActivity.class);
                        Bundle param = new Bundle();
                        param.putString("from", channel);
                        param.putInt("channel", channelType);
                        // Example: ret 0 with pay_state "1" gives "success". ret 0 with pay_state
                        // "0", any other ret, or no data gives "failed".
                        param.putString("state", ret == 0 && data != null && "1".equals(data.optString("pay_state")) ? "success" : "failed");
                        param.putString("payType", channel);
                        intent.putExtras(param);
                        startActivity(intent);
                    }
                });
    }

    protected void payByQb(int mode, int type, String extra) {
        // type 11 selects the "qd" code, any other type "qb".
        payByChannel(type == 11 ? "qd" : "qb", "", extra);
    }

    protected void payByTenpay(int mode) {
        payByChannel("cft", "", null);
    }

    protected void payByQuickBank(int mode) {
        payByChannel("kj", "", null);
    }

    protected void payByBank(int mode, String subChannel) {
        payByChannel("bank", subChannel, null);
    }

    protected void payByQpay(int mode, String subChannel, String state, String qpayInfo) {
        payByChannel("qpay", subChannel, qpayInfo);
    }

    protected void payByYb(int mode) {
        payByChannel("yb", "", null);
    }

    protected void payByGoldCoupons(int mode) {
        payByChannel("goldcoupons", "", null);
    }

    protected void payByWechat(int mode) {
        payByChannel("wechat", "", null);
    }

    protected void payByCard(int mode, String channel, String cardNo, Channel card) {
        // For cards the card number travels as subChannel and the card's payChannelSubId as extra;
        // a null card sends "".
        payByChannel(channel, cardNo, card == null ? "" : card.payChannelSubId);
    }

    /** Asks the host for its plug-in interface; the screen hears it in onPluginInterfaceReady. */
    protected void readyPluginInterface(Activity outActivity, final APChannelActivity activity) {
        // The answer arrives through the listener and is handed to the given screen, not to this
        // one.
        PluginInterfaceHelper.getPluginInterface(outActivity, new PluginInterfaceHelper.OnPluginInterfaceLoadedListener() {
            @Override
            public void onPluginInterfaceLoaded(PluginInterface pluginInterface) {
                activity.onPluginInterfaceReady(pluginInterface);
            }
        });
    }

    /** The purchase is set: the channel to pay with comes next. */
    protected void toPay() {
        startActivity(new Intent(this, APChannelActivity.class));
        // Every screen start here is followed by applyTransition(1), so all forward moves look the
        // same.
        applyTransition(1);
    }

    /** The phone-bill pay screen. */
    protected void showHfPay() {
        startActivity(new Intent(this, APHFPayActivity.class));
        applyTransition(1);
    }

    /** The prepaid phone card screens: the face value first. */
    protected void showMobileCard() {
        startActivity(new Intent(this, APMCardValueActivity.class));
        applyTransition(1);
    }

    /** The Q card: its number and password. */
    protected void showQCard() {
        startActivity(new Intent(this, APMCardInputActivity.class));
        applyTransition(1);
    }
}
