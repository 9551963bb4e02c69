/*
 * Shows the payment channels for the current purchase and starts the payment the user picks.
 * loadChannels copies the primary and secondary lists from ChannelManager (the role lists for save
 * types 2 and 3), puts a "more" item between them, appends matching card channels, and binds the
 * result to the ListView through a new ChannelAdapter. On resume, if any bank-like channel (bank,
 * cft, kj, qpay) is configured, it asks TenpayInterface for the user's Tenpay channels into
 * fetchedChannels; updateChannel then folds those into ChannelManager and rebuilds the list.
 * Clicks can pass through handleChannelClick for coupon and card checks before onChannelClick
 * dispatches by channel name. Payment results arrive in onActivityResult, which reports stat
 * traces and then either offers to pay after a recharge or opens APResultActivity.
 */
package com.pay.ui.channel;

import CardPay.Channel;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.pay.ui.common.APHead;
import com.pay.ui.common.APResultActivity;
import com.pay.ui.common.APUICommonMethod;
import com.pay.ui.payCenter.APBuyInputNumActivity;
import com.pay.ui.payCenter.APBuyListNumActivity;
import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;
import com.gardatec.android.qqplugin.util.TenpayInterface;

import cooperation.thirdpay.ThirdPayGate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import core.AccountSession;
import core.AlertDialog2;
import core.AppLogger;
import core.AppState;
import core.BackClickListener;
import core.CancelClickListener;
import core.ChannelAdapter;
import core.ChannelHandler;
import core.ChannelItem;
import core.ChannelItemClickListener;
import core.ChannelManager;
import core.ConfigStore;
import core.CouponManager;
import core.CouponRetryListener;
import core.CouponReturnListener;
import core.ModeManager;
import core.PCardDialogListener;
import core.PCardErrorListener;
import core.PCardManager;
import core.PayMethodsCallback;
import core.RechargeConfirmListener;
import core.ResUtil;
import core.StatReporter;
import core.TenpayDataReceiver;
import core.TenpayResultCallback;

/**
 * 支付渠道列表
 * 
 */

public class APChannelActivity extends APRecoChannelActivity {

    protected List<ChannelItem> primaryChannels = null; // 首选的渠道，直接显示
    protected List<ChannelItem> secondaryChannels = null; // 次选的渠道，显示在“更多”之后
    public List<ChannelItem> shownChannels = null; // 最终显示在列表里的渠道项（合并所有渠道并插入具体的“更多”）
    /**
     * Only the values "1", "2" and "3" make updateChannel insert the bank item with a formatted
     * amount; any other value, including the initial empty string, skips that step.
     */
    private String payType = "";
    private String amount = "0"; // 金额，单位为分

    /**
     * Replaced by each loadChannels call and by setAdapter, so a reference kept from getAdapter
     * can go stale after a rebuild.
     */
    private ChannelAdapter adapter;

    private ListView channelList;// 列表容器控件
    protected PluginInterface pluginInterface;
    private APHead head;// 标题栏
    // 用于更新列表状态数据
    public Handler handler = new ChannelHandler(this);

    /**
     * Stays null until onResume finds a bank-like channel and creates a fresh list for
     * TenpayDataReceiver to fill; updateChannel reads its size at once, so onResume must have
     * created it before updateChannel is called.
     */
    private List<ChannelItem> fetchedChannels = null; // 从财付通获取到的渠道
    /**
     * Created once and never reassigned; it is filled through the live reference that
     * getCardChannels returns, and it is emptied only in clickBack2. Card merging and card clicks
     * act only while its size equals that of subChannels.
     */
    private ArrayList<ChannelItem> cardChannels = new ArrayList<ChannelItem>();
    /**
     * Stays null until setSubChannels stores it; card clicks search it by payChannelSubId to find
     * the Channel passed to payByCard.
     */
    private ArrayList<Channel> subChannels = null; // 卡支付子渠道列表
    /**
     * Both payChannel and payChannelSubId are overwritten from each result intent that carries
     * data; if data is null they keep the values from the previous result.
     */
    private String payChannel = "";
    private String payChannelSubId = ""; // 渠道标记
    /**
     * Reloaded from AccountSession at the start of every activity result, before the trace events
     * that carry it are sent.
     */
    private String orderInfo = "";

    /**
     * Passed to ThirdPayGate.getPayMethods once the plugin interface is ready.
     */
    private RemoteResultCallback payMethodsCallback = new PayMethodsCallback(this);

    // 供列表回调类访问页面状态
    public static String setPayType(APChannelActivity activity, String payType) {
        // Each static setter stores its argument in the activity and returns it unchanged.
        activity.payType = payType;
        return payType;
    }

    /**
     * Returns the live list, not a copy, so items a caller adds here are the objects that
     * mergeCardChannels later puts into shownChannels.
     */
    public static ArrayList getCardChannels(APChannelActivity activity) {
        return activity.cardChannels;
    }

    public static ArrayList setSubChannels(APChannelActivity activity, ArrayList subChannels) {
        activity.subChannels = subChannels;
        return subChannels;
    }

    public static ChannelAdapter setAdapter(APChannelActivity activity, ChannelAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    public static String setAmount(APChannelActivity activity, String amount) {
        activity.amount = amount;
        return amount;
    }

    public static ArrayList getSubChannels(APChannelActivity activity) {
        return activity.subChannels;
    }

    /**
     * Goes straight to onChannelClick and skips the coupon and card checks that handleChannelClick
     * runs first.
     */
    public static void clickChannel(APChannelActivity activity, ChannelItem item) {
        activity.onChannelClick(item);
    }

    public static void clickBack(APChannelActivity activity) {
        activity.clickBack2();
    }

    public static APHead getHead(APChannelActivity activity) {
        return activity.head;
    }

    public static void refreshCardChannels(APChannelActivity activity) {
        // Calling this again after loadChannels does not duplicate entries for a name already
        // shown, because mergeCardChannels skips any template name that shownChannels already
        // holds.
        activity.mergeCardChannels();
    }

    public static ChannelAdapter getAdapter(APChannelActivity activity) {
        return activity.adapter;
    }

    public static ListView getChannelList(APChannelActivity activity) {
        return activity.channelList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the session is not initialized the activity finishes before any view is set up;
        // Android then goes straight to onDestroy without calling onResume, so head and the lists
        // are never used while null.
        super.onCreate(savedInstanceState);

        // 启动验证
        if (!AccountSession.getInstance().isInitialized()) {
            finish();
            return;
        }

        AppLogger.debug("host onCallback resChannel", " onCreate ");

        setupImmersive(true);
        setContentView(ResUtil.getLayoutId(this, "boss_unipay_channel"));
        channelList = (ListView) findViewById(ResUtil.getId(this, "boss_unipay_id_channelList"));
        // mode is inherited; 2 and 3 select the role channel lists, and 0, 1, 4 and 5 select the
        // normal ones.
        mode = AccountSession.getInstance().getSaveType();
        primaryChannels = new ArrayList<ChannelItem>();
        secondaryChannels = new ArrayList<ChannelItem>();
        // All three lists must exist before loadChannels, which clears them before filling.
        shownChannels = new ArrayList<ChannelItem>();

        // 标题栏
        head = (APHead) findViewById(ResUtil.getId(this, "boss_unipay_id_head"));
        head.setLBtn(null, new BackClickListener(this)); // 返回按键
        head.getRightBtn().setVisibility(View.INVISIBLE);

        // The same transition call is made twice, each with -1.
        applyTransition(-1);
        applyTransition(-1);

        // 渠道列表
        loadChannels();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume instead of relying on the value from onCreate; the same save
        // type also picks which lists are scanned below.
        mode = AccountSession.getInstance().getSaveType();
        StatReporter.getInstance().report("sdk.channellist.show", mode);

        // 判断是否需要重新获取财付通支持的渠道
        boolean hasQCBank = false;
        int currentMode = AccountSession.getInstance().getSaveType();
        switch (currentMode) {
        case 3:
        case 2:
            for (ChannelItem item : ChannelManager.getInstance().rolePrimaryChannels) {
                // This is a substring test on the comma-joined text, not a match on list entries:
                // "kj" or "qpay" is found, while a name such as "bankcard" is not, since that text
                // does not occur in the string.
                if ("bank,cft,kj,qpay".contains(item.name)) {
                    hasQCBank = true;
                    break;
                }
            }
            if (!hasQCBank) {
                // The secondary list is scanned only when no primary item matched.
                for (ChannelItem item : ChannelManager.getInstance().roleSecondaryChannels) {
                    if ("bank,cft,kj,qpay".contains(item.name)) {
                        hasQCBank = true;
                        break;
                    }
                }
            }
            break;
        default:
            for (ChannelItem item : ChannelManager.getInstance().primaryChannels) {
                if ("bank,cft,kj,qpay".contains(item.name)) {
                    hasQCBank = true;
                    break;
                }
            }
            if (!hasQCBank) {
                for (ChannelItem item : ChannelManager.getInstance().secondaryChannels) {
                    if ("bank,cft,kj,qpay".contains(item.name)) {
                        hasQCBank = true;
                        break;
                    }
                }
            }
            break;
        }
        // The Tenpay request is sent only when a bank-like channel is configured; otherwise
        // fetchedChannels keeps its old value.
        if (hasQCBank) {
            head.startAnimation(); // 加载转菊花
            // A fresh list on each resume, so anything fetched on an earlier resume is dropped;
            // the receiver fills this same list object.
            fetchedChannels = new ArrayList<ChannelItem>();

            TenpayDataReceiver receiver = new TenpayDataReceiver(this);
            List<ChannelItem> channels = fetchedChannels;
            // The callback and target list are set on the receiver before init, and the request
            // below uses the uin, token and token type that init leaves on the receiver.
            receiver.callback = new TenpayResultCallback(this);
            receiver.channels = channels;
            receiver.init();
            AppLogger.debug("APCallTenpay", "TenpayDatareceiver resultCode:" + receiver.uin
                    + "//" + receiver.token + "//" + receiver.tokenType);
            try {
                // Reached through the receiver's weak activity reference; any exception, including
                // one thrown from that lookup, is only printed, and the list stays as it is.
                TenpayInterface.getTenpayInfo(receiver.activityRef.get().getApplicationContext(), receiver.uin,
                        receiver.token, receiver.tokenType, receiver.resultReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The card-payment plugin is loaded only when either the normal or the role card template
        // list has entries.
        if ((ChannelManager.cardChannels != null && ChannelManager.cardChannels.size() > 0)
                || (ChannelManager.roleCardChannels != null && ChannelManager.roleCardChannels.size() > 0)) {
            try {
                // pluginInterface为null，加载插件
                if (pluginInterface == null) {
                    readyPluginInterface(mOutActivity, this);
                }
                AppLogger.debug("host onCallback resChannel", " mOutActivity onResume back");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 插件初始化完毕回调
     */
    public void onPluginInterfaceReady(PluginInterface plugin) {
        // The plugin and the outer activity are stored in the session before pay methods are
        // requested, so the session already holds them when payMethodsCallback runs.
        pluginInterface = plugin;
        AccountSession.getInstance().setPluginInterface(pluginInterface);
        AccountSession.getInstance().setOutActivity(mOutActivity);
        try {
            if (pluginInterface != null) {
                ThirdPayGate.getInstance().getPayMethods(pluginInterface, payMethodsCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 从渠道数据库复制一份渠道数据
    static private void copyChannels(List<ChannelItem> copy, List<ChannelItem> origin) {
        // Each item is copied through copyFrom into a new ChannelItem, so edits to the page lists
        // do not touch ChannelManager's items.
        for (int i = 0; i < origin.size(); i++) {
            ChannelItem item = new ChannelItem();
            item.copyFrom(origin.get(i));
            copy.add(item);
        }
    }

    /**
     * 加载初始化渠道列表
     */
    private void loadChannels() {
        // Clearing first makes every call, including the one from updateChannel, rebuild the lists
        // instead of appending to them.
        primaryChannels.clear();
        secondaryChannels.clear();
        shownChannels.clear();

        // 首先，拷贝本地主选、次选渠道
        if (mode == 3 || mode == 2) {
            copyChannels(primaryChannels, ChannelManager.getInstance().rolePrimaryChannels);
            copyChannels(secondaryChannels, ChannelManager.getInstance().roleSecondaryChannels);

        } else if (mode == 0 || mode == 1) {
            copyChannels(primaryChannels, ChannelManager.getInstance().primaryChannels);
            copyChannels(secondaryChannels, ChannelManager.getInstance().secondaryChannels);
        } else if (mode == 4 || mode == 5) {
            copyChannels(primaryChannels, ChannelManager.getInstance().primaryChannels);
            copyChannels(secondaryChannels, ChannelManager.getInstance().secondaryChannels);
        }

        // shownChannels gets a second set of copies, independent of the items in primaryChannels.
        for (int i = 0; i < primaryChannels.size(); i++) {
            ChannelItem item = new ChannelItem();
            item.copyFrom(primaryChannels.get(i));
            shownChannels.add(item);
        }

        // “更多”渠道
        if ((secondaryChannels.size() > 0) && (primaryChannels.size() > 0)) {
            ChannelItem moreItem = new ChannelItem();
            moreItem.name = "more";
            shownChannels.add(moreItem); // 插入“更多”，
        }

        for (int i = 0; i < secondaryChannels.size(); i++) {
            ChannelItem item = new ChannelItem();
            item.copyFrom(secondaryChannels.get(i));
            shownChannels.add(item);
        }

        // 合并不定额渠道
        mergeCardChannels();

        // 设置列表
        adapter = new ChannelAdapter(this, shownChannels);

        adapter.notifyDataSetChanged();
        channelList.setAdapter(adapter);
        channelList.setOnItemClickListener(new ChannelItemClickListener(this));

    }

    /**
     * 选择支付渠道
     */
    private void onChannelClick(final ChannelItem item) {

        // item.name is used in equals calls at once, so every clicked item must have a non-null
        // name.
        final String chn = item.name;
        final String subChn = item.subChannel;
        final String cardStr = item.subId;
        // 快捷支付
        if (chn.equals("kj")) {
            StatReporter.getInstance().report("sdk.channellist.click", mode, null,
                    "3", null);
            StatReporter.getInstance().report("sdk.channellist.clickinstant",
                    "3");
            payByQuickBank(mode);
        }
        // 财付通余额
        else if (chn.equals("cft")) {
            StatReporter.getInstance().report("sdk.channellist.click", mode, null,
                    "1", null);
            StatReporter.getInstance().report("sdk.channellist.clickinstant",
                    "1");
            // Type 1 compares the amount field with the rated price; only when that is enough is
            // the Tenpay balance payment started.
            if (checkBalance(1, "")) {
                payByTenpay(mode);// 财付通余额
            } else {
                APUICommonMethod.showAlertToast(APChannelActivity.this, "你的财付通余额不足",
                        null, true);
            }
        }
        else if (chn.equals("qdqb")) {
            StatReporter.getInstance().report("sdk.channellist.click", mode, null,
                    "0", null);
            StatReporter.getInstance().report("sdk.channellist.clickinstant",
                    "0");
            payByQb(mode, 0, null);
        }
        else if (chn.equals("qbqd")) {
            StatReporter.getInstance().report("sdk.channellist.click", mode, null,
                    "11", null);
            StatReporter.getInstance().report("sdk.channellist.clickinstant",
                    "11");
            payByQb(mode,11, null);
        }
        // 银行卡
        else if (chn.equals("bank")) {
            // Only the stat code differs for the bind-new-bank entry; both cases call payByBank
            // with the same sub-channel.
            if (subChn != null && subChn.equals("bindBank")) {
                StatReporter.getInstance().report("sdk.channellist.click", mode, null,
                        "addbank", null);
                StatReporter.getInstance().report("sdk.channellist.clickinstant",
                        "addbank");
            } else {
                StatReporter.getInstance().report("sdk.channellist.click", mode, null,
                        "2", null);
                StatReporter.getInstance().report("sdk.channellist.clickinstant",
                        "2");
            }
            payByBank(mode, subChn);// 银行卡
        }// 一点通
        else if (chn.equals("qpay")) {
            String state = item.state;
            AppLogger.debug("Qpay", "支付  = //" + state + "//");
            // qpay state codes: "1" pays with the item's stored qpayInfo, "2" pays only if the
            // item's limit covers the rated price, and "3" and "4" show a frozen message; a null
            // or any other state does nothing.
            if(state!=null){
                if (state.equals("1")) {
                    payByQpay(mode, subChn,state,item.qpayInfo);
                }else if (state.equals("2")) {
                    if(checkBalance(2,item.limit)){
                        payByQpay(mode, subChn,state,"");
                    }else{
                        APUICommonMethod.showAlertToast(APChannelActivity.this, "你的信用付余额不足", null, true);
                    }
                }else if (state.equals("3")) {
                    //已超期冻结
                    APUICommonMethod.showAlertToast(APChannelActivity.this, "你的信用付已超期冻结！", null, true);
                }else if (state.equals("4")) {
                    APUICommonMethod.showAlertToast(APChannelActivity.this, "你的信用付已冻结", null, true);
                }
            }
        }
        // 手机充值卡
        else if (chn.equals("mcard")) {
            StatReporter.getInstance().report("sdk.channellist.click", mode, null,
                    "5", null);
            StatReporter.getInstance().report("sdk.channellist.clickinstant",
                    "5");
            // With no prepaid cards an error dialog is shown instead; handleChannelClick makes the
            // same check first, using a different dialog listener.
            if (PCardManager.getCards().size() > 0) {
                StatReporter.getInstance().report("sdk.pcard.show.now");
                showMobileCard();
            } else {
                StatReporter.getInstance().report("sdk.pcard.error", mode, null,
                        "5", null);
                AlertDialog2.Builder builder = new AlertDialog2.Builder(APChannelActivity.this);
                builder.message = "该业务暂不支持手机充值卡支付，您可以使用其他方式支付。";
                builder.setPositiveButton("确定", new PCardDialogListener(APChannelActivity.this));
                AlertDialog2 dialog = builder.create();
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
        // 话费
        else if (chn.equals("hfpay")) {
            StatReporter.getInstance().report("sdk.channellist.click", mode, null,
                    "6", null);
            StatReporter.getInstance().report("sdk.channellist.clickinstant",
                    "6");
            StatReporter.getInstance().report("sdk.hfpay.show.now");
            showHfPay();
        }
        // Q卡
        else if (chn.equals("qqcard")) {
            StatReporter.getInstance().report("sdk.channellist.click", mode, null,
                    "4", null);
            StatReporter.getInstance().report("sdk.channellist.clickinstant",
                    "4");
            StatReporter.getInstance().report("sdk.qcard.show.now");
            showQCard();
        }
        else if (chn.equals("yb")) {
            StatReporter.getInstance().report("sdk.channellist.click", mode, null,
                    "7", null);
            StatReporter.getInstance().report("sdk.channellist.clickinstant", "7");
            payByYb(mode);
        } else if (chn.equals("gold_coupons"))
        {
            StatReporter.getInstance().report("sdk.channellist.click", mode, null,
                    "9", null);
            StatReporter.getInstance().report("sdk.channellist.clickinstant",
                    "9");
            payByGoldCoupons(mode);
        }
        // 微信
        else if (chn.equals("wechat")) {
            StatReporter.getInstance().report("sdk.channellist.click", mode, null,
                    "8", null);
            StatReporter.getInstance().report("sdk.channellist.clickinstant",
                    "8");
            payByWechat(mode);
        }
        else if (chn.equals("iccard")
                || chn.equals("esurfing")
                || chn.equals("buscard")) { // 不定额产点卡

            // The three fixed-value card channels share one payment path and differ only in the
            // reported stat code.
            if (chn.equals("buscard")) {
                StatReporter.getInstance().report("sdk.channellist.click", mode, null,
                        "12", null);
                StatReporter.getInstance().report("sdk.channellist.clickinstant",
                        "12");
            } else if (chn.equals("esurfing")) {
                StatReporter.getInstance().report("sdk.channellist.click", mode, null,
                        "13", null);
                StatReporter.getInstance().report("sdk.channellist.clickinstant",
                        "13");
            } else if (chn.equals("iccard")) {
                StatReporter.getInstance().report("sdk.channellist.click", mode, null,
                        "15", null);
                StatReporter.getInstance().report("sdk.channellist.clickinstant",
                        "15");
            }

            // A probe item that carries only the name; whether contains finds it depends on how
            // ChannelItem defines equality.
            ChannelItem channeli = new ChannelItem();
            channeli.name = chn;
            // Card payment needs the name to be among cardChannels and the two card lists to be
            // the same size; if either fails, the click does nothing.
            if (cardChannels.contains(channeli) && cardChannels.size() == subChannels.size()) {
                Channel channel = null;
                // If no payChannelSubId equals cardStr, channel stays null. payByCard is then not
                // called. channel is always null when subChannels is empty.
                for (int q = 0; q < subChannels.size(); q++) {

                    Channel candidate = subChannels.get(q);
                    // item.subId is matched against each sub-channel's payChannelSubId, and the
                    // first match wins.
                    if (candidate.payChannelSubId.equals(cardStr)) {
                        channel = candidate;
                        break;
                    }

                }
                AppLogger.debug("host onCallback resChannel", "returen ++ returen " + chn + "//" + cardStr);
                AppLogger.debug("host onCallback Channel", (null == channel) ? "null" : channel.toString());
                if (null != channel) {
                    payByCard(mode, chn, cardStr, channel);
                }
            }

        }

    }

    // midascgi不支持qpay的展示
    private static void removeQpayChannels(List<ChannelItem> channels) {
        AppLogger.debug("APChannelActivity", "midascgi 不支持qpay展示");
        // Removing through the iterator lets items be deleted during the walk without a
        // ConcurrentModificationException; every entry named "qpay" is removed.
        Iterator<ChannelItem> it = channels.iterator();
        while (it.hasNext()) {
            if (it.next().name.equals("qpay")) {
                it.remove();
            }
        }
    }

    /**
     * 校验财付通或一点通支付余额是否足够
     * 
     * @param cm
     *            （如果传1，说明是选择的财付通支付）（如果传2，说明是选择的一点通支付）
     * @param enablelimit
     *            一点通额度（可不传）
     * @return true 充足，false 不足
     */
    private boolean checkBalance(int cm, String enablelimit) {
        int balance;
        int amounti;
        try {
            String rate;
            if (cm == 1) {
                rate = ChannelManager.getInstance().getChannelRate(primaryChannels, "cft");
                // For Tenpay, the balance compared is the amount field set through setAmount,
                // parsed as whole cents; an empty or null value counts as 0.
                balance = (amount != null && (amount.length() > 0)) ? Integer.valueOf(amount) : 0;
            } else if (cm == 2) {
                // For credit pay, the rate comes from the normal qpay cache outside save types 2
                // and 3 and from the role cache inside them; a missing cache means no rate.
                if (mode != 3 && mode != 2) {
                    if (ChannelManager.getInstance().qpayCache != null) {
                        rate = ChannelManager.getInstance().qpayCache.rate;
                    } else {
                        rate = "";
                    }
                } else {
                    if (ChannelManager.getInstance().roleQpayCache != null) {
                        rate = ChannelManager.getInstance().roleQpayCache.rate;
                    } else {
                        rate = "";
                    }
                }
                // A missing limit counts as 0, which makes any positive price insufficient.
                balance = (enablelimit != null && (enablelimit.length() > 0)) ? Integer.valueOf(enablelimit) : 0;
            } else {
                rate = "";
                balance = 0;
            }
            // The price to cover comes from getPriceInCents, not from the amount field.
            amounti = APUICommonMethod.getPriceInCents(-1);
            // A rate is a percentage applied to the price; an empty rate or "100" leaves the price
            // unchanged.
            if (rate != null && !rate.equals("") && !rate.equals("100")) {
                // Example: a price of 1000 cents at rate "80" gives 1000 × 0.8 = 800. A price of 1
                // cent at rate "50" gives 0.5, truncated to 0, which the check below raises to 1.
                amounti = (int) (amounti * (Integer.valueOf(rate).intValue() / 100.0F));
                // 折算后不足1分时按1分计算
                if (amounti <= 0) {
                    amounti = 1;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, such as a non-numeric amount, limit or rate, makes the check
            // return true, so the payment goes ahead as if the balance were enough.
            return true;
        }
        // Equality counts as enough: a balance of 800 against a rated price of 800 passes.
        return balance >= amounti;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so it always goes through the same routing as the title
        // bar's back handling in clickBack2.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBack2();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 合并不定额产品
     */
    private void mergeCardChannels() {
        List<ChannelItem> tempChannels = null;
        // Save types 2 and 3 merge against the role card templates, all others against the normal
        // ones.
        if ((mode == 3 || mode == 2)) {
            tempChannels = ChannelManager.roleCardChannels;
        } else {
            tempChannels = ChannelManager.cardChannels;
        }

        // Merging runs only when both the template list and cardChannels have items and
        // cardChannels is the same size as subChannels.
        if (tempChannels.size() != 0 && cardChannels.size() != 0 && tempChannels.size() > 0
                && cardChannels.size() == subChannels.size()) {
            for (int i = 0; i < tempChannels.size(); i++) {
                ChannelItem tItem = tempChannels.get(i);

                ChannelItem checkItem = new ChannelItem();
                checkItem.name = tItem.name;
                // 候选渠道与已显示渠道有重复则不合并
                if (shownChannels.contains(checkItem)) {
                    continue;
                }
                if (cardChannels != null && cardChannels.size() > 0) {
                    for (int q = 0; q < cardChannels.size(); q++) {
                        ChannelItem item = cardChannels.get(q);

                        if (!TextUtils.isEmpty(checkItem.desc)) {
                            item.desc = checkItem.desc;

                        }
                        if (shownChannels != null) {
                            // The actual cardChannels objects are added, not copies, in template
                            // order: templates [buscard, iccard] with cardChannels [iccard,
                            // buscard] yield buscard then iccard.
                            if (tItem.name.equals(item.name)) {
                                shownChannels.add(item);
                            }

                        }

                    }

                }

            }

        }

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.debug("host onCallback APBusChannelActivity", "onActivityResult");
        String balancei = "";
        orderInfo = AccountSession.getInstance().getOrderInfo();

        // With null data, balancei stays empty and the pay-channel fields keep their previous
        // values.
        if (data != null) {
            String tracei = data.getStringExtra("traces");
            balancei = data.getStringExtra("balance");
            payChannel = data.getStringExtra("payChannel");
            payChannelSubId = data.getStringExtra("payChannelSubId");

            if (tracei != null && !tracei.equals("")) {
                String payChannel = this.payChannel;
                String payChannelSubId = this.payChannelSubId;
                try {
                    // The trace list is split on a literal pipe, so "a|b|c" sends three reports
                    // carrying the same save type, order, channel and sub-id; any exception while
                    // reporting is swallowed.
                    String[] traces = tracei.split("\\|");
                    int saveType = AccountSession.getInstance().getSaveType();
                    for (int i = 0; i < traces.length; i++) {
                        StatReporter.getInstance().report(traces[i], saveType, orderInfo, payChannel,
                                payChannelSubId);
                    }
                } catch (Exception e) {
                }
            }
        }

        // Only result code 1 is handled; every other code leaves the page as it is.
        if (resultCode == 1) {
            final int payMode = AppState.getInstance().callType;
            int currentMode = AccountSession.getInstance().getSaveType(); // 记录切换支付之前的支付类型
            final String accountChannel = AccountSession.getInstance().getAccountChannel();
            boolean reCharge = false;
            // A recharge prompt is shown only when the save type is 2 or 3, differs from the
            // current call type, and an account channel is set.
            if ((currentMode == 3 || currentMode == 2)
                    && currentMode != payMode && accountChannel != null && !accountChannel.equals("")) {
                reCharge = true;
            }

            if (reCharge) {
                final int callType = AppState.getInstance().callType;
                final String chanel = AccountSession.getInstance().getAccountChannel();
                final int saveType = AccountSession.getInstance().getSaveType();
                String f = AccountSession.getInstance().getSaveNum();
                int balance = AccountSession.getInstance().getBalance();
                int mony = 0;
                try {
                    // A save number that does not parse leaves mony at 0, so the balance is not
                    // raised.
                    mony = Integer.valueOf(f);
                } catch (Exception e) {

                }
                int priceType = 0;
                int tprice;
                // Save type 3 counts 100 units per recharged unit, other types 10: saving "5" adds
                // 500 for type 3 and 50 otherwise.
                if (saveType == 3) {
                    priceType = 11;
                    tprice = mony * 100;
                } else {
                    tprice = mony * 10;
                }

                int afterCharge = balance + tprice;
                // The session balance is raised before the user confirms the purchase.
                AccountSession.getInstance().setBalance(afterCharge);

                StringBuffer sb = new StringBuffer();
                sb.append("已成功充值");
                sb.append(f);
                String monetary = APUICommonMethod.getCurrencySuffix(mode);
                sb.append(monetary);
                sb.append(",");
                sb.append("是否支付");
                // The price is formatted with price type 11 for save type 3 and 0 otherwise,
                // followed by the currency suffix for the current mode.
                sb.append(APUICommonMethod.formatPrice(AppState.getInstance().callType,
                        AccountSession.getInstance().getBuyNum(), priceType));
                sb.append(monetary);
                sb.append("购买");

                AlertDialog2.Builder builder = new AlertDialog2.Builder(this);

                // The call type chooses how the goods are described; any value other than 0, 1, 4
                // or 5 adds nothing, leaving the message ending in "购买".
                switch (callType) {
                case 0:
                    sb.append(AccountSession.getInstance().getBuyNum());
                    sb.append(AccountSession.getInstance().unit);
                    sb.append(AccountSession.getInstance().getGoodsName());
                    break;
                case 1:
                    ConfigStore.getInstance();
                    if (ConfigStore.isShowNum()) {

                        sb.append(AccountSession.getInstance().getBuyNum());
                        sb.append(AccountSession.getInstance().unit);
                    }
                    sb.append(AccountSession.getInstance().getCoinName());
                    break;

                case 4:
                    sb.append(AccountSession.getInstance().getBuyNum());
                    sb.append("个月");
                    sb.append(AccountSession.getInstance().getProductName());
                    break;
                case 5:
                    if (ModeManager.getInstance().buyType == ModeManager.BuyType.SINGLE) {
                        sb.append(AccountSession.getInstance().getProductName());
                    } else {
                        sb.append(AccountSession.getInstance().getProductName() + "x"
                                + AccountSession.getInstance().getBuyNum());
                    }
                    break;
                }

                builder.message = sb.toString();
                // The confirm listener receives the account channel and call type read before the
                // dialog was built.
                builder.setPositiveButton("支付", new RechargeConfirmListener(this, chanel,callType));
                builder.setNegativeButton("取消", new CancelClickListener(this));

                AlertDialog2 dialog = builder.create();

                // If the builder returns no dialog, nothing is shown and the result is dropped.
                if (dialog == null) {
                    return;
                }

                dialog.show();
            } else {

                // 跳转结果页面
                Bundle extras = new Bundle();
                // The result page receives the page's mode, the session channel, the returned
                // balance text and the last pay-channel sub-id.
                extras.putInt("saveType", mode);
                extras.putInt("channel", AccountSession.getInstance().getChannel());
                extras.putString("balance", balancei);
                extras.putString("payChannelSubId", payChannelSubId);
                Intent result = new Intent();
                result.putExtras(extras);
                result.setClass(APChannelActivity.this, APResultActivity.class);
                startActivity(result);
                overridePendingTransition(ResUtil.getAnimId(this, "boss_unipay_anim_in_from_bottom"),
                        ResUtil.getAnimId(this, "boss_unipay_anim_out_to_bottom"));
            }
        }
    }

    /**
     * 根据之前的页面进行返回跳转
     */
    private void clickBack2() {
        StatReporter.getInstance().report("sdk.channellist.back", mode);

        // Empties the same list that getCardChannels hands out before the page closes.
        cardChannels.clear();
        finish();
        overridePendingTransition(ResUtil.getAnimId(this, "boss_unipay_anim_in_from_left"),
                ResUtil.getAnimId(this, "boss_unipay_anim_out_to_right"));
        String preActivityClass = AccountSession.getInstance().getPreActivity();
        AppLogger.info("APChannelActivity", "clickBack() preActivity = " + preActivityClass);
        // With no recorded previous page, every activity is finished and a cancel (code 2) is
        // sent.
        if (TextUtils.isEmpty(preActivityClass)) {
            APUICommonMethod.finishAllActivities();
            ResUtil.callBackError(2, "取消");
            return;
        }

        String tep_recharge_channel = AccountSession.getInstance().expressChannel;

        AppLogger.info("APChannelActivity", "clickBack() expressChannel = " + tep_recharge_channel);

        int currentMode = AccountSession.getInstance().getSaveType();
        if (!TextUtils.isEmpty(tep_recharge_channel)) {
            // && binds tighter than ||, so "qdqb" returns early only outside save types 2 and 3,
            // while "qbqd" returns early in every save type; both skip the routing below.
            if ((currentMode != 3 && currentMode != 2)
                    && tep_recharge_channel.equals("qdqb")
                    || tep_recharge_channel.equals("qbqd")) {
                return;
            }

            // For bank-like channels, the previous purchase screen is reopened or a cancel is
            // sent, depending on the recorded previous page.
            if (tep_recharge_channel.equals("bank")
                    || tep_recharge_channel.equals("cft")
                    || tep_recharge_channel.equals("kj")
                    || tep_recharge_channel.equals("qpay")) {
                // If preActivity is empty, everything is already finished and a cancel is sent at
                // the top of this method. That path returns before reaching these equals calls.
                if (preActivityClass.equals("AndroidPay")) {
                    ResUtil.callBackError(2, "取消");
                } else if (preActivityClass.equals("APBuyInputNumActivity")) {
                    Intent intent = new Intent();
                    intent.setClass(APChannelActivity.this, APBuyInputNumActivity.class);
                    startActivity(intent);
                } else if (preActivityClass.equals("APBuyListNumActivity")) {
                    Intent intent = new Intent();
                    intent.setClass(APChannelActivity.this, APBuyListNumActivity.class);
                    startActivity(intent);
                } else if (preActivityClass.equals("APSaveAccountActivity")) {
                    // 无需处理
                } else if (preActivityClass.equals("APOpenServiceWebActivity")) {
                    ResUtil.callBackError(2, "取消");
                } else {
                    APUICommonMethod.finishAllActivities();
                    ResUtil.callBackError(2, "取消");
                }
            } else {
                APUICommonMethod.finishAllActivities();
                ResUtil.callBackError(2, "取消");
            }

        } else {
            // With no express channel, only the AndroidPay and web-service pages, or an unknown
            // page, lead to a cancel callback; the purchase and save pages need nothing more.
            if (preActivityClass.equals("AndroidPay")) {
                ResUtil.callBackError(2, "取消");
            } else if (preActivityClass.equals("APBuyListNumActivity")
                    || preActivityClass.equals("APBuyInputNumActivity")
                    || preActivityClass.equals("APSaveAccountActivity")) {
                // 无需处理
            } else if (preActivityClass.equals("APOpenServiceWebActivity")) {
                ResUtil.callBackError(2, "取消");
            } else {
                APUICommonMethod.finishAllActivities();
                ResUtil.callBackError(2, "取消");
            }
        }
    }

    static public void handleChannelClick(final APChannelActivity channelObj,final ChannelItem item) {

        // With coupons enabled and chosen, a withholding channel and list state 1, a retry dialog
        // is shown and the click stops here.
        if ((CouponManager.getInstance().isEnabled()) && CouponManager.getInstance().isChosen()
        && CouponManager.getInstance().isWithhold(item.name)
        && CouponManager.getInstance().getListState() == 1)
        {
            String des = ResUtil.getString(channelObj, "unipay_coupons_withhold");
            StatReporter.getInstance().report("sdk.couponcallbackexpected.show",
                    AccountSession.getInstance().getSaveType());
            APUICommonMethod.showDialog2(channelObj, des, "取消", "重新支付", new CouponRetryListener(channelObj,item));
            return;
        }

        // For mcard with no cards the error dialog replaces the click, so onChannelClick's own
        // empty-card branch is not reached from this path.
        if (item.name.equals("mcard") && PCardManager.getCards().size() <= 0) {
            StatReporter.getInstance().report("sdk.pcard.error", channelObj.mode, null,
                    "5", null);
            AlertDialog2.Builder builder = new AlertDialog2.Builder(channelObj);
            builder.message = "该业务暂不支持手机充值卡支付，您可以使用其他方式支付。";
            builder.setPositiveButton("确定", new PCardErrorListener(channelObj));
            AlertDialog2 dialog = builder.create();
            if (dialog != null) {
                dialog.show();
            }
        } else {
            // With list state 0, a withholding channel that the coupon does not support shows a
            // return-or-confirm dialog instead of paying.
            if ((CouponManager.getInstance().isEnabled()) && CouponManager.getInstance().isChosen()
            && CouponManager.getInstance().isWithhold(item.name)
            && CouponManager.getInstance().getListState() == 0
            && !CouponManager.getInstance().isSupported(item.name))
            {
                String des = ResUtil.getString(channelObj, "unipay_coupons_unsupport_channel");
                StatReporter.getInstance().report("sdk.couponchannelfail.show",
                        AccountSession.getInstance().getSaveType());
                APUICommonMethod.showDialog2(channelObj, des, "返回", "确定", new CouponReturnListener(channelObj,item));
                return;
            }
            // All checks passed, so the click goes to the per-channel dispatch.
            channelObj.onChannelClick(item);
        }
    }

    /**
     * 当收到财付通的支持渠道信息回调时，调用本方法更新界面
     * 
     * @param channelObj 渠道列表页面
     */
    static public void updateChannel(APChannelActivity channelObj) {

        AppLogger.debug("APChannelActivity", "updateChannel size:" + channelObj.fetchedChannels.size());
        // ChannelManager's channels are reset before the fetched channels are added back below.
        ChannelManager.getInstance().resetChannels();

        if (channelObj.payType != null
                && (channelObj.payType.equals("1") || channelObj.payType.equals("2") || channelObj.payType.equals("3"))) {
            String bankShown = "0.00";

            // The amount is in cents: "1234" becomes 12.34 and is shown as "12.34"; "0", null or a
            // non-numeric value leaves "0.00".
            if (channelObj.amount != null && !channelObj.amount.equals("0")) {
                try {
                    float newAmount = Integer.valueOf(channelObj.amount).intValue() / 100f;
                    DecimalFormat format = new DecimalFormat();
                    format.applyPattern("0.00");
                    bankShown = format.format(newAmount); // 格式化
                } catch (Exception e) {

                }
            }

            ChannelManager inst = ChannelManager.getInstance();

            ChannelItem bankTemp = new ChannelItem();
            bankTemp.name = "bank";

            ChannelItem cftTemp = new ChannelItem();
            cftTemp.name = "cft";

            ChannelItem wxTemp = new ChannelItem();
            wxTemp.name = "wechat";
            // The bank item takes cft's place: cft is removed, then the bank item is inserted at
            // wechat's index, else at an existing bank entry's index, else at the end. Example:
            // [qdqb, cft, wechat] becomes [qdqb, wechat], then [qdqb, bankItem, wechat].
            if (inst.bankEnabled) {
                if (bankShown != null) {
                    // 是否包含cft
                    if (inst.primaryChannels.contains(cftTemp)) {
                        int tenindex = inst.primaryChannels.indexOf(cftTemp);
                        inst.primaryChannels.remove(tenindex);
                    }
                    int index = 0;
                    if (inst.primaryChannels.contains(wxTemp)) {
                        index = inst.primaryChannels.indexOf(wxTemp);
                    } else if (inst.primaryChannels.contains(bankTemp)) {
                        index = inst.primaryChannels.indexOf(bankTemp);
                    } else {
                        index = inst.primaryChannels.size();
                    }
                    inst.bankItem.amountText = bankShown;
                    inst.primaryChannels.add(index, inst.bankItem);
                }
            }

            // The same insertion is applied to the role primary list, using the role bank item.
            if (inst.roleBankEnabled) {
                if (bankShown != null) {
                    if (inst.rolePrimaryChannels.contains(cftTemp)) {
                        int tenindex = inst.rolePrimaryChannels.indexOf(cftTemp);
                        inst.rolePrimaryChannels.remove(tenindex);
                    }
                    int index = 0;
                    if (inst.rolePrimaryChannels.contains(wxTemp)) {
                        index = inst.rolePrimaryChannels.indexOf(wxTemp);
                    } else if (inst.rolePrimaryChannels.contains(bankTemp)) {
                        index = inst.rolePrimaryChannels.indexOf(bankTemp);
                    } else {
                        index = inst.rolePrimaryChannels.size();
                    }
                    inst.roleBankItem.amountText = bankShown;
                    inst.rolePrimaryChannels.add(index, inst.roleBankItem);
                }
            }
        }

        ChannelItem qpayTemp = new ChannelItem();
        qpayTemp.name = "qpay";
        // Whether qpay was fetched decides which fetched channels reach ChannelManager.
        if (channelObj.fetchedChannels.contains(qpayTemp)) {

            List<ChannelItem> resetChannels;
            // The normal qpay cache is checked outside save types 2 and 3, the role cache inside
            // them.
            if ((channelObj.mode != 3 && channelObj.mode != 2 ? ChannelManager.getInstance().qpayCache
                    : ChannelManager.getInstance().roleQpayCache) != null) {
                resetChannels = new ArrayList<ChannelItem>();
                // With a cache, only qpay entries and then bank entries are added, in that order;
                // every other fetched channel is dropped.
                for (int p = 0; p < channelObj.fetchedChannels.size(); p++) {
                    if (channelObj.fetchedChannels.get(p).name.equals("qpay")) {
                        resetChannels.add(channelObj.fetchedChannels.get(p));
                    }
                }
                for (int p = 0; p < channelObj.fetchedChannels.size(); p++) {
                    if (channelObj.fetchedChannels.get(p).name.equals("bank")) {
                        resetChannels.add(channelObj.fetchedChannels.get(p));
                    }
                }

                AppLogger.debug("APChannelActivity", "resetList size:" + resetChannels.size());
                for (int q = 0; q < resetChannels.size(); q++) {
                    ChannelManager.getInstance().addChannel(resetChannels.get(q));
                }
            } else {
                // Without a cache, qpay entries are removed from fetchedChannels itself and the
                // rest are added.
                removeQpayChannels(channelObj.fetchedChannels);
                for (int q = 0; q < channelObj.fetchedChannels.size(); q++) {
                    ChannelManager.getInstance().addChannel(channelObj.fetchedChannels.get(q));
                }
            }

        } else {
            for (int i = 0; i < channelObj.fetchedChannels.size(); i++) {
                ChannelManager.getInstance().addChannel(channelObj.fetchedChannels.get(i));
            }
        }

        // The bank title depends on whether Tenpay returned any channels at all.
        if (channelObj.fetchedChannels.size() <= 0) {
            ChannelManager.getInstance().setBankTitle("使用银行卡");
        } else {
            ChannelManager.getInstance().setBankTitle("使用其他银行卡");
        }
        // The page lists are rebuilt from the updated ChannelManager data.
        channelObj.loadChannels();

    }

    /**
     * 通过SplitInstallHelper加载分包资源
     */
    @Override
    public Resources getResources() {
        // Split resources are loaded into the base resources on every call before those resources
        // are returned.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

}
