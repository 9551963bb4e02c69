/*
 * Shows the logged-in account's balance in a header-and-labels layout, with the currency unit
 * picked by login type. onCreate builds the views and calls loadBalance. loadBalance sends a
 * direct BalanceRequest when ConfigStore holds both an app id and an app key, and otherwise falls
 * back to BalanceQuery with a BalanceCallback. The static helpers taking the activity expose the
 * header, a reload and the balance rendering to outside objects built with this activity. The back
 * key reports an event, then either closes payment or signals cancel before finishing.
 */
package com.pay.account;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.pay.network.modle.APGetAccBalanceAns;
import com.pay.ui.common.APActivity;
import com.pay.ui.common.APHead;
import com.pay.ui.common.APUICommonMethod;

import java.text.DecimalFormat;
import java.util.HashMap;

import core.AppLogger;
import core.AppState;
import core.AccountSession;
import core.BackClickListener2;
import core.BalanceCallback;
import core.BalanceQuery;
import core.BalanceRequest;
import core.BalanceResponseHandler;
import core.ConfigStore;
import core.RefreshClickListener;
import core.ResUtil;
import core.ServerConfig;
import core.StatReporter;

/**
 * @class APBalanceSaveSuccActivity
 * @brief 账户余额界面
 */
public class APBalanceSaveSuccActivity extends APActivity {//余额查询界面类

    /**
     * Assigned in onCreate; loadBalance starts its animation, so it must not run before onCreate
     * sets this.
     */
    private APHead head;

    public static APHead getHead(APBalanceSaveSuccActivity acti) {
        return acti.head;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountSession.getInstance();
        // Without a login the activity finishes before any layout or request, so the later view
        // lookups never run.
        if (!AccountSession.isLoggedIn()) {
            finish();
            return;
        }
        createProgress(true);//创建进度条
        setContentView(ResUtil.getLayoutId(this, "boss_unipay_balance_savesucc"));
        String unitName = "";
        AccountSession.getInstance();
        // Login type 3 selects the unit string boss_unipay_qb and any other type selects
        // boss_unipay_qd; setAccountBalance uses the same test to scale the number.
        if(AccountSession.getLoginType()==3){
            unitName = ResUtil.getString(this, "boss_unipay_qb");
        } else {
            unitName = ResUtil.getString(this, "boss_unipay_qd");
        }
        head = (APHead) findViewById(ResUtil.getId(this,
                "boss_unipay_id_head"));//获取应用内置顶的视图控件
        head.setLBtnVisible(false);
        head.setTitle(unitName);//设置应用或Q点界面的头标题
        // Only the right button is used; it gets a BackClickListener2 bound to this activity.
        head.setRBtn("关闭", new BackClickListener2(this));//头标题右按钮

        ((TextView)findViewById(ResUtil.getId(this, "boss_unipay_balanceTips"))).setText(
            ResUtil.getString(this, "boss_unipay_account_balance"));
        ((TextView)findViewById(ResUtil.getId(this, "boss_unipay_balanceName"))).setText(
            unitName);

        Button button = (Button)findViewById(ResUtil.getId(this, "boss_unipay_id_BottomBtn"));
        button.setText("刷新余额");
        button.setOnClickListener(new RefreshClickListener(this));
        // Runs last because it animates the header set up above.
        loadBalance();//查询余额
    }

    @Override
    public void onResume() {
        super.onResume();
        StatReporter stReport = StatReporter.getInstance();
        AccountSession.getInstance();
        // Reported on every resume, tagged with the current login type.
        stReport.report("sdk.accountinfo.show",
                AccountSession.getLoginType());
    }

    public static void refreshBalance(APBalanceSaveSuccActivity acti) {
        acti.loadBalance();
    }

       private void loadBalance() {//查询余额
        AccountSession aMgr = AccountSession.getInstance();
        AccountSession.reportEvent("qqacct_balance");
        String uin = AccountSession.getUin();
        String accountId = aMgr.accountId;
        String accountKey = aMgr.accountKey;
        String sessionId = aMgr.sessionId;
        String skey = AccountSession.getSkey();
        String platformInfo = aMgr.platformInfo;
        String nickname = AccountSession.getNickname();
        // The header animation starts before either request path is chosen.
        this.head.startAnimation();//标题左边进度条显示
            ConfigStore.init();
            // The direct request needs a non-empty app id and a non-empty app key;
            // ConfigStore.init is called before each read.
            if (ConfigStore.getAppId().length() > 0) {
                ConfigStore.init();
                if (ConfigStore.getAppKey().length() > 0) {
                    BalanceRequest balanceRequest = new BalanceRequest();
                    balanceRequest.setResponse(new APGetAccBalanceAns(
                            ServerConfig.getInstance(),
                            new BalanceResponseHandler(this), new HashMap(), "getAccBalance"));
                    // Returning here keeps the fallback query below from also running.
                    balanceRequest.sendRequest(uin, accountId, accountKey, sessionId, skey, platformInfo, nickname);
                    return;
                }
            }
            BalanceQuery bq = new BalanceQuery(this);
            BalanceCallback callback_balance =
                    new BalanceCallback(this, uin, accountId, accountKey,
                    sessionId, skey, platformInfo, nickname);
            // The fallback path hands the same credentials to the callback instead of the request.
            bq.start(callback_balance);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StatReporter stReport = StatReporter.getInstance();
            AccountSession.getInstance();
            stReport.report("sdk.accountinfo.keyback",
                    AccountSession.getLoginType());
            APUICommonMethod.dismissProgressDialogs();
            AccountSession.getInstance();
            int loginType = AccountSession.getLoginType();
            int appState = AppState.getInstance().value;
            // If the login type equals the AppState value, payment is closed; otherwise an error
            // callback with code 2 and "cancel" is sent. The activity finishes either way, and the
            // key still goes to super.onKeyDown.
            if (loginType == appState) {
                ResUtil.closePayment();
            } else {
                ResUtil.callBackError(2, "cancel");
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void setAccountBalance(
            APBalanceSaveSuccActivity acti) {
        try {
            String unitName;
            float balanceValue;
            AccountSession.getInstance();
            // The raw balance is scaled by login type. For type 3 it is divided by 100 and shown
            // with up to two decimals, so 1234 gives "12.34" and 1200 gives "12". Other types
            // divide by 10 with one decimal, so 1234 gives "123.4".
            float balance = AccountSession.getBalanceRaw();

            DecimalFormat formater = new DecimalFormat();
            AccountSession.getInstance();

            if (AccountSession.getLoginType() == 3) {
                 balanceValue = ((float)balance / 100.0F);
                formater.applyPattern("0.##");
                unitName = ResUtil.getString(acti, "boss_unipay_qb");
            } else {
                 balanceValue = ((float)balance / 10.0F);
                formater.applyPattern("0.#");
                unitName = ResUtil.getString(acti, "boss_unipay_qd");
            }

            String balanceStr = formater.format(balanceValue);
            TextView localTextView = (TextView)acti.findViewById(
                    ResUtil.getId(acti, "boss_unipay_balanceNumber"));
            localTextView.setText(balanceStr);
            TextView qdView = (TextView)acti.findViewById(
                    ResUtil.getId(acti, "boss_unipay_balanceUnit"));
            qdView.setText(" " + unitName);
        } catch (Exception e) {
            AppLogger.error("APBalanceSaveSuccActivity setAccountBalance", e.toString());
        }
    }
    @Override
    public Resources getResources() {
        // Split-install resources are loaded into the base resources on every call before they are
        // returned.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
