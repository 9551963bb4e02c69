/*
 * Shared base for the pay screens. onCreate registers the screen with Utils and copies the start
 * intent's account, key and order fields into protected fields, turning absent strings into empty
 * ones. The QQ key seeds every key field; restoreSkey may later replace the session keys with a
 * per-account record while its expiry lies ahead, and saveSkey writes that record. setDomain
 * changes the pay server address through a static field and also stores it. notifyResult is how a
 * result leaves: the caller's receiver and the activity result both get it.
 */
package com.gardatec.android.qqplugin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.gardatec.android.qqplugin.util.GlobalConfig;
import com.gardatec.android.qqplugin.util.Utils;
import com.tencent.mobileqq.pluginsdk.BasePluginActivity;

/**
 * Base of the pay screens: the account and the keys the wallet entry points hand over in the
 * start intent (uin, qq_skey, qq_skey_type, nick_name, token_id, receiver, prossesId), the
 * session key the pay server gave (kept per account until it expires), the account facts the
 * screens fill from the server, and the result that goes back to the caller's receiver.
 */
public class TenpayUtilActivity extends BasePluginActivity {
    /**
     * Three references to this same activity, set in onCreate, so none is usable before it.
     */
    protected Activity activity;
    protected Context context;
    protected Context activityContext;

    protected String uin = "";
    protected String nickname = "";
    protected String qqSkey = "";
    protected String qqSkeyType = "";
    protected String loginSkey = "";
    protected String loginSkeyType = "";
    protected String defaultSkey = "";
    protected String defaultSkeyType = "";
    protected String skey = "";
    protected String skeyType = "";
    protected String sessionSkey = "";
    protected String transSkey = "";
    protected String cftSkey = "";
    /**
     * Absolute times in milliseconds, as written by restoreSkey; 0 marks that no valid session key
     * was found.
     */
    protected long skeyTime;
    protected long cftSkeyTime;
    protected long skeyExpireTime;
    /**
     * The sequence number sent with each step request; it is restored with the session key and
     * otherwise stays 0.
     */
    protected int transSeq;
    protected int appId;
    protected String guid = "";
    protected String sourceName = "";
    protected String clientVersion = "";
    protected String cacheVersion = "";
    protected String tokenId;
    protected String comeFrom = "";
    protected long processId;
    protected ResultReceiver resultReceiver;
    protected ResultReceiver messenger;

    protected int userAttr;
    protected int certUser;
    protected String passFlag = "";
    protected String totalFee = "";
    protected String desc = "";
    protected String bargainorTrueName = "";
    protected String bargainorDesc = "";
    protected String purchaserTrueName = "";
    protected String creditcardId = "";
    protected String creditcardType = "";
    protected String interfCacheVer = "";
    protected String sessionValue = "";
    /**
     * TenpayStepActivity passes this value to password encryption; this class never assigns it, so
     * it stays 0 unless a subclass does.
     */
    protected long timeOffset;
    protected long serverTimeOffset;
    protected int accountInfoState;
    protected boolean refreshOnResume;
    protected int themeType;

    protected String reportExtra = "";
    protected String statTag = "";
    protected String statUin = "";
    protected String statUserId = "";
    protected String statSessionId = "";
    protected String statChannel = "";
    protected String statSource = "";
    protected String statScene = "";
    protected String statType = "";
    protected String statFrom = "";
    protected String statExtra = "";
    protected String statVersion = "";
    protected String statContext = "";
    protected String statParam1 = "";
    protected int statParam2;
    protected String statParam3 = "";
    protected String statParam4 = "";

    protected String orderNo = "";
    protected String goodsName = "";
    protected String payMethodName = "";
    protected String originalTotal = "";
    protected String promotionFlag = "";
    protected String promotionFee = "";
    protected String promotionType = "";
    protected int adDisplay;
    protected String publicAccount = "";
    protected String serviceId = "";
    protected String bargainorId;
    protected int channelType;
    protected String sourceFlag = "";
    protected boolean showPage = true;
    protected boolean fastFinish;

    protected boolean defaultHandlingEnabled = true;
    protected boolean isChooseBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        activityContext = this;
        // Registers this screen with Utils before any intent field is read.
        Utils.addActivity(this);
        Intent intent = getIntent();
        // text() turns absent extras into empty strings, so these fields are non-null after
        // onCreate; tokenId and bargainorId skip it and may stay null.
        uin = text(intent.getStringExtra("uin"));
        nickname = text(intent.getStringExtra("nick_name"));
        qqSkey = text(intent.getStringExtra("qq_skey"));
        qqSkeyType = text(intent.getStringExtra("qq_skey_type"));
        // Every key pair starts as the QQ key handed in; restoreSkey may later replace skey,
        // sessionSkey, cftSkey and transSkey, while loginSkey and defaultSkey keep the QQ key.
        loginSkey = qqSkey;
        loginSkeyType = qqSkeyType;
        defaultSkey = qqSkey;
        defaultSkeyType = qqSkeyType;
        skey = qqSkey;
        skeyType = qqSkeyType;
        tokenId = intent.getStringExtra("token_id");
        // come_from arrives as an int and is kept as its decimal text, "0" when absent.
        comeFrom = String.valueOf(intent.getIntExtra("come_from", 0));
        processId = intent.getLongExtra("prossesId", 0L);
        // One receiver fills both fields, and notifyResult sends only through resultReceiver.
        resultReceiver = intent.getParcelableExtra("receiver");
        messenger = resultReceiver;
        String app = intent.getStringExtra("appid");
        // Only a non-empty, all-digit appid is parsed, so "101" gives 101 while "abc" or a missing
        // extra gives 0; a digit string too long for an int makes parseInt throw
        // NumberFormatException.
        appId = TextUtils.isEmpty(app) || !TextUtils.isDigitsOnly(app) ? 0 : Integer.parseInt(app);
        statUin = uin;
        statUserId = uin;
        isChooseBank = intent.getBooleanExtra("is_choose_bank", false);
        orderNo = text(intent.getStringExtra("transaction_id"));
        goodsName = text(intent.getStringExtra("goods_name"));
        payMethodName = text(intent.getStringExtra("pay_method_name"));
        totalFee = text(intent.getStringExtra("total_fee"));
        originalTotal = text(intent.getStringExtra("original_total"));
        promotionFlag = text(intent.getStringExtra("promotion_flag"));
        promotionFee = text(intent.getStringExtra("promotion_fee"));
        promotionType = text(intent.getStringExtra("promotion_type"));
        adDisplay = intent.getIntExtra("ad_display", 0);
        publicAccount = text(intent.getStringExtra("public_account"));
        serviceId = text(intent.getStringExtra("service_id"));
        bargainorId = intent.getStringExtra("bargainor_id");
        channelType = intent.getIntExtra("channel_type", 0);
        sourceFlag = text(intent.getStringExtra("source_flag"));
        // show_page defaults to true when absent, unlike the other boolean extras.
        showPage = intent.getBooleanExtra("show_page", true);
        fastFinish = intent.getBooleanExtra("fast_finish", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps null to the empty string and returns any other value unchanged; it is static and
     * package-private, so other classes in this package can call it without an instance.
     */
    static String text(String s) {
        return s == null ? "" : s;
    }

    private SharedPreferences skeyPrefs() {
        // One preferences file per account, with uin appended to its name, keeps accounts' keys
        // apart; uin has to be set, as onCreate does, before this is called.
        return getSharedPreferences("qb_tenpay_hb_" + uin, Context.MODE_PRIVATE);
    }

    /** Takes the session key kept for the account while it has not expired. */
    protected void restoreSkey() {
        SharedPreferences pref = skeyPrefs();
        long expire = pref.getLong("skey_expire_time", 0L);
        // Expiry is compared with the wall clock, and a stored time equal to now still counts: an
        // expiry of 10000 against a now of 9000 restores the key, one of 8000 does not, and the
        // default 0 when nothing is stored never does.
        if (expire >= System.currentTimeMillis()) {
            sessionSkey = pref.getString("skey", "");
            // When the record holds no sequence, transSeq keeps its current value.
            transSeq = pref.getInt("trans_seq", transSeq);
            skeyExpireTime = expire;
            skey = sessionSkey;
            skeyTime = expire;
            cftSkey = sessionSkey;
            cftSkeyTime = expire;
            transSkey = sessionSkey;
        } else {
            skeyExpireTime = 0L;
            skeyTime = 0L;
            cftSkeyTime = 0L;
        }
    }

    /** Keeps the session key the pay server gave until expireTime (ms). */
    protected void saveSkey(long expireTime, String key, int seq) {
        // expireTime is an absolute wall-clock time in milliseconds, matching the check in
        // restoreSkey. apply() updates the in-memory preferences at once, so a restoreSkey right
        // after sees the new values while the disk write may still be pending.
        skeyPrefs().edit().putLong("skey_expire_time", expireTime).putString("skey", key).putInt("trans_seq", seq).apply();
    }

    /** The pay server's address for later calls. */
    protected void setDomain(String domain) {
        // The static field takes effect for this process at once, and the wallet_domain entry in
        // qb_tenpay_addr stores the address beyond it.
        GlobalConfig.walletDomain = domain;
        getSharedPreferences("qb_tenpay_addr", Context.MODE_PRIVATE).edit().putString("wallet_domain", domain).apply();
    }

    /** The page id of the statistics. */
    protected int getPageType() {
        // These statistics ids default to 0, and subclasses override them.
        return 0;
    }

    /** The layout id of the statistics. */
    protected int getLayoutType() {
        return 0;
    }

    /** The flow id of the statistics. */
    public int getProcessType() {
        return 0;
    }

    /** The report id of the statistics. */
    protected int getReportId() {
        return 0;
    }

    /** Called after the account facts were filled from the server. */
    protected void onAccountInfoUpdated() {
    }

    /** Opens url in a browser screen. */
    protected void openUrl(String url) {
        // A null or empty url opens nothing; otherwise startActivity throws
        // ActivityNotFoundException when no app handles ACTION_VIEW for it.
        if (!TextUtils.isEmpty(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /** A short notice. */
    protected void showTip(Context context, String text, Object unused) {
        // The third argument is ignored, and the notice always uses the short duration.
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** Hands the result to the caller's receiver (when there is one) and sets it as this screen's. */
    protected void notifyResult(int resultCode, Bundle data) {
        // Without a receiver, the result still reaches a caller that started this screen for a
        // result, through setResult.
        if (resultReceiver != null) {
            resultReceiver.send(resultCode, data);
        }
        Intent result = new Intent();
        if (data != null) {
            result.putExtras(data);
        }
        // Only code 0 maps to RESULT_OK; every other code, -1 included, gives RESULT_CANCELED,
        // while the receiver gets the exact code.
        setResult(resultCode == 0 ? RESULT_OK : RESULT_CANCELED, result);
    }
}
