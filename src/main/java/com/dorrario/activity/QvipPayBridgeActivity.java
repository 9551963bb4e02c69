/*
 * Takes a pay or wallet request carried in an intent bundle, runs it through one of several
 * payment SDK flows, returns the outcome to the caller and finishes. onCreate reads the bundle in
 * parseParams and fetches a session key when the invoker needs one. dispatchPayRequest then picks
 * a flow by the integer "PayInvokerId". Each flow builds a request and launches it with a callback
 * that turns the response into either a ResultReceiver send or an activity result Intent, followed
 * by finish(). TenpayResultReceiver and TenviewResultReceiver carry wallet SDK results back and
 * also relay step reports and public-account data, which handleMessage turns into a selection
 * dialog on mainHandler. onDestroy detaches the receivers, clears queued messages and releases the
 * pay API.
 */
package com.dorrario.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.pay.api.APAndroidPayAPI;
import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayCallBack;
import com.pay.api.request.APAccountRequest;
import com.pay.api.request.APBaseRequest;
import com.pay.api.request.APGameRequest;
import com.pay.api.request.APGoodsRequest;
import com.pay.api.request.APMonthRequest;
import com.pay.api.request.APSubscribeRequest;
import com.dorrario.activity.patternlock.PatternLockActivity;
import com.dorrario.activity.sso.GetPubAccListProtocol;
import com.dorrario.activity.sso.DorraRioUIObserver;
import com.dorrario.data.ImageDownloadManager;
import com.dorrario.data.PayPucAccManager;
import com.dorrario.data.DorraRioAccountInfo;
import com.dorrario.data.TenPayInfo;
import com.dorrario.protocol.Wallet.OpenPay.ReqGetPuinInfo;
import com.dorrario.protocol.Wallet.OpenPay.RespGetPuinInfo;
import com.dorrario.utils.DorraRioUtils;
import com.tencent.mobileqq.activity.qqcard.QQCardActivity;
import com.tencent.mobileqq.activity.qwallet.report.VACDReportUtil;
import com.tencent.qphone.base.util.QLog;
import com.gardatec.android.qqplugin.util.TenpayInterface;

import cooperation.qwallet.plugin.PatternLockUtils;
import cooperation.qwallet.plugin.QWalletPayProgressDialog;
import cooperation.qwallet.plugin.ipc.TickReq;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback because mainHandler is built with this as its callback, so
 * handleMessage receives what 1 (card data from requestTenpayData) and what 2 (public account
 * list). Implements DorraRioUIObserver so that, once queryPubAccList has registered it, protocol
 * replies arrive in onProtocolResult.
 */
public class QvipPayBridgeActivity extends BaseActivity implements Handler.Callback, DorraRioUIObserver {

    /**
     * Result code that both nested receivers treat as a report step rather than a final result:
     * they forward step, params, result and failReason to VACDReportUtil and return without
     * finishing. requestTenpayData ignores it.
     */
    public static final int REPORT_STEP_CODE = 99999;
    /**
     * Result code carrying public-account data. The receivers store the bundle in pubAccBundle and
     * start PayPucAccManager.queryPubAccs, which answers on mainHandler with what 2.
     * requestTenpayData ignores it as well.
     */
    public static final int PUB_ACC_DATA_CODE = 99998;
    private static final String tag = "Q.dorrario.pay.QvipPayBridgeActivity";
    private static final int PAY_STATUS_PENDING = 1;
    private static final int PAY_STATUS_DONE = 2;
    private static final int REQUEST_SVIP_ACTIVITY = 1;
    /**
     * Request code for PatternLockActivity. onActivityResult tests the literal 2 instead of this
     * constant, so the two must stay equal.
     */
    public static final int REQUEST_PATTERN_LOCK = 2;
    /**
     * Static, so it is shared by all instances. openTenpayView sets it true for the tag "graphb",
     * and it is read through isGraphBMode. Nothing in this class sets it back to false.
     */
    protected static boolean graphBMode = false;
    /**
     * Counts live instances: onCreate increments it and onDestroy decrements it. The shared
     * PayPucAccManager state is torn down only when the count returns to 0.
     */
    private static int activeInstanceCount = 0;
    /**
     * Report sequence read from "vacreport_key_seq"; 0 means the caller opened no report.
     * finishWithPayBundle sets it to -1 after ending the report, so the > 0 test in onDestroy does
     * not end it a second time.
     */
    public long mReportSeq;
    /**
     * Read from "payparmas_paytype", with -1 when absent. Only the values 1, 3, 4, 6 and 7 cause
     * onDestroy and finishWithPayBundle to end the report.
     */
    public int payType = -1;
    /**
     * Selects how results travel. When it is set, the send methods deliver through it and call
     * setResult with no data. When it is null, the same keys go into the result Intent. It
     * survives recreation through onSaveInstanceState.
     */
    protected ResultReceiver payResultReceiver;
    /**
     * Created on the first showProgress(true) and reused after that, so only one cancel listener
     * is ever installed.
     */
    protected QWalletPayProgressDialog progressDialog = null;
    /**
     * Created in parseParams on the activity's Looper, with this as the callback. onDestroy clears
     * its queue and sets it to null, so requestTenpayData drops answers that arrive after
     * teardown.
     */
    protected Handler mainHandler;
    protected TenviewResultReceiver tenviewReceiver;
    protected TenpayResultReceiver tenpayReceiver;
    /**
     * Pattern lock progress: 0 means not asked yet, 1 means PatternLockActivity was launched, 2
     * means passed and 3 means failed. openViewByParam prompts only in state 0, so after a pass it
     * opens the view directly.
     */
    protected int patternLockState = 0;
    /**
     * Public-account data delivered by a receiver with PUB_ACC_DATA_CODE. It is passed to the
     * selection dialog and to icon updates, and saved across recreation under "mCftQueryPubAcc".
     */
    protected Bundle pubAccBundle;
    protected ImageDownloadManager imageDownloadManager;
    protected ExecutorService executorService;
    /**
     * Fetched, and registered with this as its UI observer, on the first queryPubAccList call.
     * onDestroy unregisters only when it was set.
     */
    protected DorraRioAppInterface appInterface;
    /**
     * Request bundle from the "DorraRioExtra.PayBridge.PayBundle" extra. Every flow reads its
     * parameters from it, putSessionParams writes credentials into it, and handleMessage adds the
     * chosen "pubAcc" and "payaccitem" for use at the end of the pay.
     */
    protected Bundle payBundle;
    /**
     * Session key, set either by ensureSessionToken or by the what 10 message. dispatchPayRequest
     * copies it into payBundle through putSessionParams before choosing a flow.
     */
    private String sessionToken;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates the activity. ensureSessionToken hands it to fetchSkey. Its what 10 branch takes a
     * token string, hides the progress dialog, and then either dispatches or cancels when the
     * string is empty. A message that arrives after finish() is ignored.
     */
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10 && !isFinishing()) {
                String token = (String) msg.obj;
                showProgress(false);
                if (!TextUtils.isEmpty(token)) {
                    sessionToken = token;
                    dispatchPayRequest();
                } else {
                    finishWithCancel();
                }
            }
        }
    };


    static {
        // The wallet's native helper library; without it the helpers answer nothing (null).
        try {
            System.loadLibrary("cftutils_v1.1");
        } catch (UnsatisfiedLinkError e) {
            // not shipped here
        }
    }

    /**
     * The instance is counted before parseParams, because parseParams can finish the activity at
     * once (no bundle, unknown invoker); onDestroy still balances the count.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activeInstanceCount++;
        parseParams();
    }

    /**
     * Teardown runs in this order: end any report still open (result -1, only for the listed pay
     * types), drop queued messages on mainHandler and null it, release the pay API, detach both
     * receivers so late callbacks no longer touch this activity, unregister the UI observer, and
     * cancel image downloads. The count was decremented first, so the shared manager is torn down
     * only after the last instance.
     */
    @Override
    public void onDestroy() {
        --activeInstanceCount;
        if (mReportSeq > 0 && (payType == 1 || payType == 3 || payType == 4 || payType == 6 || payType == 7)) {
            VACDReportUtil.endReport(mReportSeq, "payEnd", null, -1, null);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        APAndroidPayAPI.release();

        if (tenviewReceiver != null) {
            tenviewReceiver.onDestory();
        }
        if (tenpayReceiver != null) {
            tenpayReceiver.onDestory();
        }

        if (appInterface != null) {
            appInterface.removeUIObserver(this);
        }

        if (imageDownloadManager != null) {
            imageDownloadManager.cancelAll();
        }
        super.onDestroy();
        if (activeInstanceCount == 0) {
            PayPucAccManager.onDestory();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }

        super.onSaveInstanceState(outState);
        outState.putLong("mReportSeq", mReportSeq);
        outState.putParcelable("payResultReceiver", payResultReceiver);
        outState.putInt("mPayType", payType);
        outState.putBundle("mCftQueryPubAcc", pubAccBundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        super.onRestoreInstanceState(savedInstanceState);
        mReportSeq = savedInstanceState.getLong("mReportSeq", 0);
        payResultReceiver = savedInstanceState.getParcelable("payResultReceiver");
        payType = savedInstanceState.getInt("mPayType", -1);
        pubAccBundle = savedInstanceState.getBundle("mCftQueryPubAcc");
    }

    @Override
    public void onResume(){
        super.onResume();
        if (DorraRioUtils.isPluginLoading) {
            DorraRioUtils.isPluginLoading = false;
            dismissPluginLoading();
        }

    }




    @Override
    public void finish(){
        if (DorraRioUtils.isPluginLoading) {
            DorraRioUtils.isPluginLoading = false;
            dismissPluginLoading();
        }
        super.finish();
    }


    private void dismissPluginLoading(){
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_SVIP_ACTIVITY) {
            if ((resultCode == RESULT_OK) && (data != null)) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                finishWithCancel();
            }
            return;
        } else if (requestCode == 2) {
            if (resultCode != RESULT_OK) {
                patternLockState = 3;
                finish();
            } else {
                patternLockState = 2;
                // Runs again with state 2, which skips the pattern lock check and opens the
                // requested view.
                openViewByParam();
                PatternLockUtils.updateLockState(this, DorraRioUtils.getUin(), false);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the request and starts the flow. It creates mainHandler first so that later callbacks
     * have a target, then loads payBundle and the start time from the intent, cancels when there
     * is no bundle, and records the loadPluginEnd step when a report is open. Last, it dispatches
     * at once or waits for a session key. When ensureSessionToken returns false, nothing is
     * dispatched here and messageHandler resumes the flow later.
     */
    private void parseParams() {
        if (QLog.isColorLevel()) {
            QLog.i("Q.dorrario.pay", 2, System.currentTimeMillis() + " PayPlugin Get It:");
        }
        long startTime = 0L;
        mainHandler = new Handler(this);

        Intent intent = getIntent();
        if (intent != null) {
            payBundle = intent.getBundleExtra("DorraRioExtra.PayBridge.PayBundle");
            startTime = intent.getLongExtra("DorraRioExtra.PayBridge.PayTimeStart", 0L);
        }

        // Without a bundle nothing can be dispatched, so the caller gets the cancel result with
        // invoker -1.
        if (payBundle == null) {
            finishWithCancel();
            return;
        }

        mReportSeq = payBundle.getLong("vacreport_key_seq", 0);
        this.payType = payBundle.getInt("payparmas_paytype", -1);
        // A zero sequence means the caller opened no report, so no step is added.
        if(mReportSeq !=0){
            VACDReportUtil.addReportItem(mReportSeq, null, "loadPluginEnd", null, 0, null);
        }
        if(QLog.isDevelopLevel()){
            QLog.i("DorraRioLoadPlugin", 4 , "loadPluginEnd " + "time=" + SystemClock.elapsedRealtime());
        }

        DorraRioUtils.initFromIntent(intent);
        DorraRioUtils.initFromIntent(intent);

        // Measured only when the caller supplied a start time; the elapsed milliseconds are only
        // logged.
        if (startTime != 0L) {
            long payTime = System.currentTimeMillis() - startTime;
            String tokenId = payBundle.getString("setOfferId");
            if (TextUtils.isEmpty(tokenId)) {
                tokenId = payBundle.getString("tokenId");
            }

            if (QLog.isColorLevel()) {
                QLog.i("Q.dorrario.pay", 2, "StartPluginTime:" + payTime);
            }
        }

        // Read once here; from now on the presence of this receiver decides how each result is
        // delivered.
        payResultReceiver = payBundle.getParcelable("_dorrario_payresult_receiver");

        // Example: invoker 2 always needs a key and goes through ensureSessionToken. Invoker 1
        // with both userKey and sessionType set skips the fetch and dispatches with its own
        // credentials.
        if (!needsLogin(payBundle.getInt("PayInvokerId", -1))) {
            dispatchPayRequest();
        } else if (ensureSessionToken()) {
            dispatchPayRequest();
        }
    }

    /**
     * Indicates whether a session key has to be fetched for the given invoker.
     */
    protected boolean needsLogin(int invokerId) {
        // Only invokers 1 and 4 can bring their own credentials, and for them both userKey and
        // sessionType must be non-empty. Every other id, including -1 for a missing one, returns
        // true. The method reads the payBundle field, so payBundle must be set before it is
        // called.
        if (invokerId == 4 || invokerId == 1) {
            String sessionType = payBundle.getString("sessionType");
            String userKey = payBundle.getString("userKey");
            if (!TextUtils.isEmpty(userKey) && !TextUtils.isEmpty(sessionType)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fetches the session key; returns false and shows progress while it is still being loaded.
     */
    protected boolean ensureSessionToken() {
        // Gets messageHandler so that the what 10 branch can resume dispatch later. A non-empty
        // return lets parseParams dispatch right away.
        sessionToken = DorraRioUtils.fetchSkey(messageHandler);
        if (!TextUtils.isEmpty(sessionToken)) {
            return true;
        }
        // The dialog stays up until the what 10 message arrives. Cancelling it ends with the
        // cancel result.
        showProgress(true);
        return false;
    }

    private void showProgress(boolean show) {
        // Hiding dismisses only when the dialog is showing, so a hide before any show does
        // nothing.
        if (show) {
            if (progressDialog != null) {
                progressDialog.show();
            } else {
                progressDialog = new QWalletPayProgressDialog(this);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Skips the cancel result when the activity is already finishing, so no
                        // second result replaces the first.
                        if (!isFinishing()) {
                            finishWithCancel();
                        }
                    }
                });
                progressDialog.show();
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Injects session credentials into the request bundle for the given invoker type.
     */
    protected void putSessionParams(int invokerId, String token, Bundle bundle) {
        // Returns early for a null bundle and for invokers 1 or 4 that already carry credentials,
        // so their own userKey is not overwritten. needsLogin reads payBundle, while this method
        // writes to the bundle argument; dispatchPayRequest passes payBundle, so the two agree.
        if (bundle == null) {
            return;
        }
        if (!needsLogin(invokerId)) {
            return;
        }

        // There are two credential layouts. Most invokers get sessionType "skey" plus userKey,
        // which the SDK flows pass on as session type and open key. Invokers 5 and 9 get skey and
        // skey_type "2", which openTenpayView and doPay read. Invokers 12, 13 and unknown ids get
        // nothing.
        switch (invokerId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            case 14:
            case 17:
                bundle.putString("sessionType", "skey");
                bundle.putString("userKey", token);
                break;
            case 5:
            case 9:
                bundle.putString("skey", token);
                bundle.putString("skey_type", "2");
                break;
            default:
                // no session injection for this invoker
                break;
        }
    }

    /**
     * Dispatches the pending pay / action request to the appropriate handler.
     */
    protected void dispatchPayRequest() {
        // Credentials go into payBundle before the switch, so every flow reads them from the
        // bundle. Unknown ids, including -1, end with the cancel result.
        int invokerId = payBundle.getInt("PayInvokerId", -1);
        putSessionParams(invokerId, sessionToken, payBundle);

        switch (invokerId) {
            case 1:
                payGoods();
                break;
            case 2:
                payGame();
                break;
            case 3:
                payMonth();
                break;
            case 4:
                openServiceWithCoupon();
                break;
            case 5:
                openTenpayView();
                break;
            case 6:
                rechargeCurrency();
                break;
            case 7:
                buyGoods();
                break;
            case 8:
                rechargeQb();
                break;
            case 9:
                doPay();
                break;
            case 10:
                openService();
                break;
            case 11:
                openSVipActivity();
                break;
            case 12:
                requestTenpayData();
                break;
            case 13:
                openViewByParam();
                break;
            case 14:
                subscribeMonthCard();
                break;
            case 17:
                launchWeChat();
                break;
            default:
                finishWithCancel();
                break;
        }
    }

    private void requestTenpayData() {
        // Asks the wallet SDK for account data and turns the answer into a what 1 message;
        // handleMessage reads the bank cards from it and finishes. The receiver's Handler is
        // created here, on the calling thread.
        ResultReceiver receiver = new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                // Step reports (99999) and public-account data (99998) are side messages, not the
                // answer, so they are skipped.
                if (resultCode != 99999 && resultCode != 99998) {
                    String retMsg = null;
                    if (resultData != null) {
                        retMsg = resultData.getString("retmsg");
                    }

                    TenPayInfo tenPayInfo = null;
                    // Only a zero code with a retmsg is parsed. A parse failure or any other code
                    // leaves tenPayInfo null, and handleMessage then returns a result without
                    // retCode.
                    if (resultCode == 0 && retMsg != null) {
                        try {
                            tenPayInfo = TenPayInfo.parse(new JSONObject(retMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Message message = new Message();
                    message.what = 1;
                    message.obj = tenPayInfo;
                    // mainHandler is null after onDestroy, so an answer that arrives after
                    // teardown is dropped.
                    if (mainHandler != null) {
                        mainHandler.sendMessage(message);
                    }
                }
            }
        };

        TenpayInterface.requestData(this, "dorrario", DorraRioUtils.getUin(), sessionToken, "2", null, receiver);
    }

    /**
     * Opens one wallet screen chosen by the string viewParam and then finishes. A missing
     * viewParam finishes with no result, and an unknown value also just finishes. "entry" is read
     * only when present and is used only by view 8.
     */
    private void openViewByParam() {
        String viewParam = payBundle.getString("viewParam");
        String entry = null;
        if (payBundle.containsKey("entry")) {
            entry = payBundle.getString("entry");
        }

        if (viewParam == null) {
            finish();
            return;
        }

        // pattern lock check before opening the view
        if (patternLockState == 0 && needsPatternLockOpen(viewParam)) {
            openPatternLock();
            return;
        }

        Intent intent = new Intent();
        if (viewParam.equals("1")) {
            intent.setClass(this, QvipPayAccountActivity.class);
            // Tells the account screen that the pattern lock is on for the current uin.
            if (PatternLockUtils.isPatternLockOpened(getOutActivity(), DorraRioUtils.getUin())) {
                intent.putExtra("pluginsdk_is_Use_DorraRio_PatternLock", true);
            }
            startActivity(intent);
        } else if (viewParam.equals("2")) {
            DorraRioUtils.openWalletView(this, mainHandler);
        } else if (viewParam.equals("3")) {
            intent.setClass(this, QvipPayPersonalInfoActivity.class);
            startActivity(intent);
        } else if (viewParam.equals("4")) {
            openTenviewPage("modifyPsw", null);
        } else if (viewParam.equals("5")) {
            openTenviewPage("findPsw", null);
        } else if (viewParam.equals("6")) {
            openTenviewPage("touchPayManage", null);
        } else if (viewParam.equals("7")) {
            openTenviewPage("transferqrcode", null);
        } else if (viewParam.equals("8")) {
            openTenviewPage("payCode", entry);
            return; // the Tenview result receiver finishes this activity
        } else if (viewParam.equals("9")) {
            Intent cardIntent = new Intent(getOutActivity(), QQCardActivity.class);
            getOutActivity().startActivity(cardIntent);
        }
        // Views 1 to 7 and 9 start their screen or SDK call and then close this bridge at once,
        // with no result set here. Views 4 to 7 still hand tenviewReceiver to the SDK.
        finish();
    }

    protected void openPatternLock() {
        // State 1 is recorded before the launch, so a repeated openViewByParam does not start a
        // second lock screen. onActivityResult continues the flow with the answer.
        patternLockState = 1;
        if (QLog.isColorLevel()) {
            QLog.d(tag, 2, "Open PatternLock");
        }
        if (mReportSeq > 0) {
            VACDReportUtil.addReportItem(mReportSeq, null, "startShowPwdView", null, 0, null);
        }

        Intent intent = new Intent(this, PatternLockActivity.class);
        intent.putExtra("action_mode", 1);
        intent.putExtra("is_for_entrance", true);
        intent.putExtra("is_from_background", false);
        intent.putExtra("pluginsdk_disable_PatternLock", true);
        startActivityForResult(intent, REQUEST_PATTERN_LOCK);
    }

    /**
     * Determines whether the current action requires a pattern-lock validation first.
     */
    private boolean needsPatternLockOpen(String viewParam) {
        // Reads the launching intent, not payBundle, so the flag must be an intent extra.
        return viewParam.equals("1") && getIntent().getBooleanExtra("is_need_open_pattern_lock", false);
    }

    /**
     * Opens a named wallet view with the current account's app id, guid and session key, with
     * tenviewReceiver taking the result. It returns without launching anything when there is no
     * account info or no session key. transferqrcode adds the nickname as extra_data JSON. payCode
     * first requests the public account list and adds entry when one is given. Both of these
     * report a click.
     */
    private void openTenviewPage(String viewName, String entry) {
        DorraRioAccountInfo accountInfo = DorraRioUtils.getAccountInfo();
        if (accountInfo == null) {
            return;
        }

        Bundle extras = new Bundle();
        extras.putString("appid", String.valueOf(accountInfo.mAppId));
        extras.putByteArray("guid", accountInfo.guid);

        String skey = DorraRioUtils.getSkey();
        if (TextUtils.isEmpty(skey)) {
            return;
        }

        // Created before the branches, so gotoView always gets a receiver keyed by this viewName.
        // The field then points at the newest receiver, which is the one onDestroy detaches.
        tenviewReceiver = new TenviewResultReceiver(this, new Handler(), viewName);
        if (viewName.equals("transferqrcode")) {
            JSONObject extraJson = new JSONObject();
            try {
                extraJson.put("name", accountInfo.getNickName());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            extras.putString("extra_data", extraJson.toString());
            DorraRioUtils.report("", "shouqianTCclick", "wallet", 0, 0, "", "", "", "");
        } else if (viewName.equals("payCode")) {
            queryPubAccList();
            JSONObject extraJson = new JSONObject();
            // extra_data is set only for a non-null entry. For example, entry "a" gives
            // {"entry":"a"}, and null sends no extra_data.
            if (entry != null) {
                try {
                    extraJson.put("entry", entry);
                    extras.putString("extra_data", extraJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            DorraRioUtils.report("", "fukuanTCclick", "wallet", 0, 0, "", "", "", "");
        }
        TenpayInterface.gotoView(this, viewName, accountInfo.getCurrentAccountUin(), accountInfo.getNickName(), skey, "2", extras, tenviewReceiver);
    }

    private void finishWithCancel() {
        // Every abort path ends here. The result carries 2 under the ExtraKey, where every
        // delivered result carries 1, plus an empty result string. It always goes through
        // setResult, never payResultReceiver, and still uses RESULT_OK, so callers must read the
        // ExtraKey to tell a cancel from a result. invokerId is -1 when payBundle is null.
        int invokerId = payBundle != null ? payBundle.getInt("PayInvokerId", -1) : -1;
        Intent data = new Intent();
        data.putExtra("PayInvokerId", invokerId);
        data.putExtra("DorraRioPayBridge.PayResult.ExtraKey", 2);
        data.putExtra("result", "");
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Invoker 7. Builds an APGoodsRequest from payBundle, including the save unit, and launches
     * it. The callback turns every outcome (normal response, null response, JSON failure or
     * need-login) into a JSON string for sendGoodsResult, so the activity finishes once the SDK
     * calls back.
     */
    private void buyGoods() {
        int invokerId = payBundle.getInt("PayInvokerId", -1);
        final String callbackId = payBundle.getString("callbackSn");
        // The value stored under "setEnv" is what setSessionKey receives below.
        String sessionKey = payBundle.getString("setEnv");
        boolean logEnable = payBundle.getBoolean("setLogEnable", false);
        String tokenId = payBundle.getString("offerId");
        boolean showNum = payBundle.getBoolean("isShowNum", false);
        String saveUnit = payBundle.getString("unit");
        String openId = payBundle.getString("userId");
        String accessToken = payBundle.getString("userKey");
        String sessionId = payBundle.getString("sessionId");
        String sessionType = payBundle.getString("sessionType");
        String zoneId = payBundle.getString("zoneId");
        String pf = payBundle.getString("pf");
        String pfKey = payBundle.getString("pfKey");
        String tokenUrl = payBundle.getString("tokenUrl");
        int resId = payBundle.getInt("resId", 0);
        String discountId = payBundle.getString("discountId");
        String other = payBundle.getString("other");

        // Final copy so the anonymous callback can capture the invoker id.
        final int payInvokerId = invokerId;
        APGoodsRequest request = new APGoodsRequest();
        request.setOfferId(tokenId);
        request.setShowNum(showNum);
        request.setSaveUnit(saveUnit);
        request.setOpenId(openId);
        request.setOpenKey(accessToken);
        request.setSessionId(sessionId);
        request.setSessionType(sessionType);
        request.setZoneId(zoneId);
        request.setPf(pf);
        request.setPfKey(pfKey);
        request.setResId(resId);
        request.setTokenUrl(tokenUrl);
        request.setDiscountId(discountId);
        request.setExtendInfo(other);

        IAPPayCallBack callback = new IAPPayCallBack() {
            @Override
            public void onPayResult(APPayResponseInfo payResponseInfo) {
                if (payResponseInfo != null) {
                    try {
                        String resultMsg = payResponseInfo.resultMsg;
                        if (resultMsg != null && resultMsg.length() > 0) {
                            // Each backslash in the message is doubled before it is stored, e.g.
                            // a\b becomes a\\b, and JSONObject applies its own escaping on
                            // toString after that.
                            resultMsg = resultMsg.replace("\\", "\\\\");
                        }

                        JSONObject result = new JSONObject();
                        result.put("resultCode", payResponseInfo.resultCode);
                        result.put("realSaveNum", payResponseInfo.realSaveNum);
                        result.put("payChannel", payResponseInfo.payChannel);
                        result.put("payState", payResponseInfo.payState);
                        result.put("provideState", payResponseInfo.provideState);
                        result.put("resultMsg", resultMsg);
                        result.put("extendInfo", payResponseInfo.extendInfo);
                        result.put("payReserve1", payResponseInfo.payReserve1);
                        result.put("payReserve2", payResponseInfo.payReserve2);
                        result.put("payReserve3", payResponseInfo.payReserve3);
                        if (QLog.isColorLevel()) {
                            QLog.i(tag, 2, "buyGoods result:" + result.toString());
                        }
                        sendGoodsResult(payInvokerId, callbackId, result.toString());
                    } catch (Exception e) {
                        if (QLog.isColorLevel()) {
                            QLog.e(tag, 2, "buyGoods result json exception:" + e.getMessage());
                        }
                        // The fallback results are fixed single-quoted literals with resultCode -1
                        // and a message naming the failure; the other JSON flows use the same
                        // pattern.
                        sendGoodsResult(payInvokerId, callbackId, "{\'resultCode\':-1,\'resultMsg\':\'buyGoods result json exception\'}");
                        e.printStackTrace();
                    }
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.e(tag, 2, "buyGoods payResponseInfo is null");
                    }
                    sendGoodsResult(payInvokerId, callbackId, "{\'resultCode\':-1,\'resultMsg\':\'buyGoods payResponseInfo is null\'}");
                }
            }

            @Override
            public void onNeedLogin() {
                if (QLog.isColorLevel()) {
                    QLog.e(tag, 2, "buyGoods auth login is error");
                }
                sendGoodsResult(payInvokerId, callbackId, "{\'resultCode\':-1,\'resultMsg\':\'buyGoods auth login is error NeedLogin\'}");
            }
        };

        // The calls run in this order on every flow: init with this activity, then the session key
        // and debug flag, then the launch. onDestroy calls release.
        APAndroidPayAPI.init(this);
        APAndroidPayAPI.setSessionKey(sessionKey);
        APAndroidPayAPI.setDebugMode(logEnable);
        APAndroidPayAPI.launchPay2(request, callback);
    }

    /**
     * Delivers with code 7, the same number as this flow's invoker id. With a receiver, the bundle
     * goes through send and the activity result carries no data. Without one, the same keys go
     * into the result Intent. Either way the activity finishes.
     */
    private void sendGoodsResult(int invokerId, String callbackId, String resultJson) {
        if (payResultReceiver != null) {
            Bundle resultBundle = new Bundle();
            resultBundle.putInt("PayInvokerId", invokerId);
            resultBundle.putInt("DorraRioPayBridge.PayResult.ExtraKey", 1);
            resultBundle.putString("callbackSn", callbackId);
            resultBundle.putString("result", resultJson);
            payResultReceiver.send(7, resultBundle);
            setResult(RESULT_OK);
            finish();
        } else {
            Intent data = new Intent();
            data.putExtra("PayInvokerId", invokerId);
            data.putExtra("DorraRioPayBridge.PayResult.ExtraKey", 1);
            data.putExtra("callbackSn", callbackId);
            data.putExtra("result", resultJson);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Invoker 1. The request matches buyGoods minus the save unit, but the outcome is reduced to
     * an integer result for finishWithPayResult. It never goes through payResultReceiver.
     */
    private void payGoods() {
        int invokerId = payBundle.getInt("PayInvokerId", -1);
        String sessionKey = payBundle.getString("setEnv");
        boolean logEnable = payBundle.getBoolean("setLogEnable", false);
        String offerId = payBundle.getString("offerId");
        boolean showNum = payBundle.getBoolean("isShowNum", false);
        String openId = payBundle.getString("userId");
        String openKey = payBundle.getString("userKey");
        String sessionId = payBundle.getString("sessionId");
        String sessionType = payBundle.getString("sessionType");
        String zoneId = payBundle.getString("zoneId");
        String pf = payBundle.getString("pf");
        String pfKey = payBundle.getString("pfKey");
        String tokenUrl = payBundle.getString("tokenUrl");
        int resId = payBundle.getInt("resId", 0);
        String discountId = payBundle.getString("discountId");
        String other = payBundle.getString("other");

        final int payInvokerId = invokerId;
        APGoodsRequest request = new APGoodsRequest();
        request.setOfferId(offerId);
        request.setShowNum(showNum);
        request.setOpenId(openId);
        request.setOpenKey(openKey);
        request.setSessionId(sessionId);
        request.setSessionType(sessionType);
        request.setZoneId(zoneId);
        request.setPf(pf);
        request.setPfKey(pfKey);
        request.setResId(resId);
        request.setTokenUrl(tokenUrl);
        request.setDiscountId(discountId);
        request.setExtendInfo(other);

        IAPPayCallBack callback = new IAPPayCallBack() {
            @Override
            public void onPayResult(APPayResponseInfo payResponseInfo) {
                if (QLog.isColorLevel()) {
                    QLog.i(tag, 2, "PayGameServiceCallBack");
                }

                String resultMsg = "";
                int realSaveNum = 0;
                int payChannel = -1;
                int payState = -1;
                int provideState = -1;
                int finalResult;
                if (payResponseInfo != null) {
                    if (QLog.isColorLevel()) {
                        QLog.i(tag, 2, "PayGameServiceCallBackpay resultcode:" + payResponseInfo.resultCode);
                    }

                    // Example: resultCode 3 with message x becomes "result:3,resultMsg:x".
                    resultMsg = "result:" + payResponseInfo.resultCode + ",resultMsg:" + payResponseInfo.resultMsg;
                    realSaveNum = payResponseInfo.realSaveNum;
                    payChannel = payResponseInfo.payChannel;
                    payState = payResponseInfo.payState;
                    provideState = payResponseInfo.provideState;

                    // Result mapping: resultCode 0 with payState 2 gives 6, resultCode 0 otherwise
                    // gives 0, resultCode 2 gives 6, and any other code gives -1. Example:
                    // resultCode 0 with payState 1 yields 0.
                    if (payResponseInfo.resultCode == 0) {
                        if (payResponseInfo.payState == 2) {
                            finalResult = 6;
                        } else {
                            finalResult = 0;
                        }
                    } else if (payResponseInfo.resultCode == 2) {
                        finalResult = 6;
                    } else {
                        finalResult = -1;
                    }
                } else {
                    resultMsg = "payResp null";
                    finalResult = -1;
                }

                finishWithPayResult(payInvokerId, finalResult, realSaveNum, payChannel, payState, provideState, resultMsg);
            }

            @Override
            public void onNeedLogin() {
                if (QLog.isColorLevel()) {
                    QLog.e(tag, 2, "PayGameNeedLogin");
                }

                // Need-login reports result 5 with neutral defaults: realSaveNum 0 and -1 for
                // channel and both states.
                finishWithPayResult(payInvokerId, 5, 0, -1, -1, -1, "pay need login");
            }
        };

        APAndroidPayAPI.init(this);
        APAndroidPayAPI.setSessionKey(sessionKey);
        APAndroidPayAPI.setDebugMode(logEnable);
        APAndroidPayAPI.launchPay2(request, callback);
    }

    /**
     * Puts the integer result and the SDK fields into the Intent under fixed keys.
     * finishWithGameResult and finishWithMonthResult fill exactly the same keys.
     */
    private void finishWithPayResult(int invokerId, int result, int realSaveNum, int payChannel, int payState, int provideState, String resultMsg) {
        Intent data = new Intent();
        data.putExtra("PayInvokerId", invokerId);
        data.putExtra("DorraRioPayBridge.PayResult.ExtraKey", 1);
        data.putExtra("result", result);
        data.putExtra("realSaveNum", realSaveNum);
        data.putExtra("payChannel", payChannel);
        data.putExtra("payState", payState);
        data.putExtra("provideState", provideState);
        data.putExtra("message", resultMsg);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Invoker 2. Builds an APGameRequest with save value, account type and isCanChange, which
     * defaults to true here. The SDK resultCode is passed through unchanged, unlike payGoods, and
     * the message stays empty except for a null response.
     */
    private void payGame() {
        int invokerId = payBundle.getInt("PayInvokerId", -1);
        String sessionKey = payBundle.getString("setEnv");
        boolean logEnable = payBundle.getBoolean("setLogEnable", false);
        String offerId = payBundle.getString("offerId");
        String openId = payBundle.getString("userId");
        String openKey = payBundle.getString("userKey");
        String sessionId = payBundle.getString("sessionId");
        String sessionType = payBundle.getString("sessionType");
        String zoneId = payBundle.getString("zoneId");
        String pf = payBundle.getString("pf");
        String pfKey = payBundle.getString("pfKey");
        String acctType = payBundle.getString("acctType");
        int resId = payBundle.getInt("resId", 0);
        String discountId = payBundle.getString("discountId");
        String other = payBundle.getString("other");
        String saveValue = payBundle.getString("saveValue");
        boolean canChange = payBundle.getBoolean("isCanChange", true);

        final int payInvokerId = invokerId;
        APGameRequest request = new APGameRequest();
        request.setOfferId(offerId);
        request.setOpenId(openId);
        request.setOpenKey(openKey);
        request.setSessionId(sessionId);
        request.setSessionType(sessionType);
        request.setZoneId(zoneId);
        request.setPf(pf);
        request.setPfKey(pfKey);
        request.setSaveValue(saveValue);
        request.setCanChange(canChange);
        request.setAcctType(acctType);
        request.setResId(resId);
        request.setDiscountId(discountId);
        request.setExtendInfo(other);

        IAPPayCallBack callback = new IAPPayCallBack() {
            @Override
            public void onPayResult(APPayResponseInfo payResponseInfo) {
                String resultMsg = "";
                int realSaveNum = 0;
                int payChannel = -1;
                int payState = -1;
                int provideState = -1;
                int finalResult;
                if (payResponseInfo != null) {
                    realSaveNum = payResponseInfo.realSaveNum;
                    payChannel = payResponseInfo.payChannel;
                    payState = payResponseInfo.payState;
                    provideState = payResponseInfo.provideState;
                    finalResult = payResponseInfo.resultCode;
                } else {
                    resultMsg = "payResp null";
                    finalResult = -1;
                }

                finishWithGameResult(payInvokerId, finalResult, realSaveNum, payChannel, payState, provideState, resultMsg);
            }

            @Override
            public void onNeedLogin() {
                if (QLog.isColorLevel()) {
                    QLog.e(tag, 2, "PayGameNeedLogin");
                }

                finishWithGameResult(payInvokerId, 5, 0, -1, -1, -1, "pay need login");
            }
        };

        APAndroidPayAPI.init(this);
        APAndroidPayAPI.setSessionKey(sessionKey);
        APAndroidPayAPI.setDebugMode(logEnable);
        APAndroidPayAPI.launchPay2(request, callback);
    }

    /**
     * Same keys and order as finishWithPayResult; callers pass the SDK resultCode as is.
     */
    private void finishWithGameResult(int invokerId, int result, int realSaveNum, int payChannel, int payState, int provideState, String resultMsg) {
        Intent data = new Intent();
        data.putExtra("PayInvokerId", invokerId);
        data.putExtra("DorraRioPayBridge.PayResult.ExtraKey", 1);
        data.putExtra("result", result);
        data.putExtra("realSaveNum", realSaveNum);
        data.putExtra("payChannel", payChannel);
        data.putExtra("payState", payState);
        data.putExtra("provideState", provideState);
        data.putExtra("message", resultMsg);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Invoker 3. Monthly request with service code and name, provide uin and type, and remark.
     * Result handling matches payGame and is reported through finishWithMonthResult.
     */
    private void payMonth() {
        int invokerId = payBundle.getInt("PayInvokerId", -1);
        String sessionKey = payBundle.getString("setEnv");
        boolean logEnable = payBundle.getBoolean("setLogEnable", false);
        String offerId = payBundle.getString("offerId");
        String openId = payBundle.getString("userId");
        String openKey = payBundle.getString("userKey");
        String sessionId = payBundle.getString("sessionId");
        String sessionType = payBundle.getString("sessionType");
        String pf = payBundle.getString("pf");
        String pfKey = payBundle.getString("pfKey");
        String serviceCode = payBundle.getString("serviceCode");
        String serviceName = payBundle.getString("serviceName");
        int resId = payBundle.getInt("resId", 0);
        String saveValue = payBundle.getString("saveValue");
        // Defaults to false here, while payGame and rechargeCurrency default isCanChange to true.
        boolean canChange = payBundle.getBoolean("isCanChange");
        String remark = payBundle.getString("remark");
        String provideUin = payBundle.getString("provideUin");
        String provideType = payBundle.getString("provideType");
        String discountId = payBundle.getString("discountId");
        String other = payBundle.getString("other");

        final int payInvokerId = invokerId;
        APMonthRequest request = new APMonthRequest();
        request.setOfferId(offerId);
        request.setOpenId(openId);
        request.setOpenKey(openKey);
        request.setSessionId(sessionId);
        request.setSessionType(sessionType);
        request.setPf(pf);
        request.setPfKey(pfKey);
        request.setSaveValue(saveValue);
        request.setCanChange(canChange);
        request.setServiceCode(serviceCode);
        request.setServiceName(serviceName);
        request.setResId(resId);
        request.setProvideUin(provideUin);
        request.setProvideType(provideType);
        request.setDiscountId(discountId);
        request.setRemark(remark);
        request.setExtendInfo(other);

        IAPPayCallBack callback = new IAPPayCallBack() {
            @Override
            public void onPayResult(APPayResponseInfo payResponseInfo) {
                String resultMsg = "";
                int realSaveNum = 0;
                int payChannel = -1;
                int payState = -1;
                int provideState = -1;
                int finalResult;
                if (payResponseInfo != null) {
                    realSaveNum = payResponseInfo.realSaveNum;
                    payChannel = payResponseInfo.payChannel;
                    payState = payResponseInfo.payState;
                    provideState = payResponseInfo.provideState;
                    finalResult = payResponseInfo.resultCode;
                } else {
                    resultMsg = "payResp null";
                    finalResult = -1;
                }

                finishWithMonthResult(payInvokerId, finalResult, realSaveNum, payChannel, payState, provideState, resultMsg);
            }

            @Override
            public void onNeedLogin() {
                if (QLog.isColorLevel()) {
                    QLog.e(tag, 2, "PayGameNeedLogin");
                }

                finishWithMonthResult(payInvokerId, 5, 0, -1, -1, -1, "pay need login");
            }
        };

        APAndroidPayAPI.init(this);
        APAndroidPayAPI.setSessionKey(sessionKey);
        APAndroidPayAPI.setDebugMode(logEnable);
        APAndroidPayAPI.launchPay2((APBaseRequest) request, callback);
    }

    private void finishWithMonthResult(int invokerId, int result, int realSaveNum, int payChannel, int payState, int provideState, String resultMsg) {
        Intent data = new Intent();
        data.putExtra("PayInvokerId", invokerId);
        data.putExtra("DorraRioPayBridge.PayResult.ExtraKey", 1);
        data.putExtra("result", result);
        data.putExtra("realSaveNum", realSaveNum);
        data.putExtra("payChannel", payChannel);
        data.putExtra("payState", payState);
        data.putExtra("provideState", provideState);
        data.putExtra("message", resultMsg);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Serves invoker 10 and, through openSVipActivity, invoker 11. It builds an APMonthRequest
     * like payMonth plus save unit, pay channel and autoPay. The SDK fields go to
     * finishWithServiceResult. A null response, an exception and need-login each report -5 with -1
     * states and 0 saved.
     */
    private void openService() {
        int invokerId = payBundle.getInt("PayInvokerId", -1);
        String sessionKey = payBundle.getString("setEnv");
        boolean logEnable = payBundle.getBoolean("setLogEnable", false);
        String offerId = payBundle.getString("offerId");
        String saveUnit = payBundle.getString("unit");
        String payChannel = payBundle.getString("payChannel");
        String openId = payBundle.getString("userId");
        String openKey = payBundle.getString("userKey");
        String sessionId = payBundle.getString("sessionId");
        String sessionType = payBundle.getString("sessionType");
        String pf = payBundle.getString("pf");
        String pfKey = payBundle.getString("pfKey");
        String serviceCode = payBundle.getString("serviceCode");
        String serviceName = payBundle.getString("serviceName");
        boolean autoPay = payBundle.getBoolean("autoPay");
        int resId = payBundle.getInt("resId", 0);
        String saveValue = payBundle.getString("saveValue");
        boolean canChange = payBundle.getBoolean("isCanChange");
        String remark = payBundle.getString("remark");
        String provideUin = payBundle.getString("provideUin");
        String provideType = payBundle.getString("provideType");
        String discountId = payBundle.getString("discountId");
        String other = payBundle.getString("other");

        final int payInvokerId = invokerId;
        APMonthRequest request = new APMonthRequest();
        request.setOfferId(offerId);
        request.setSaveUnit(saveUnit);
        request.setPayChannel(payChannel);
        request.setOpenId(openId);
        request.setOpenKey(openKey);
        request.setSessionId(sessionId);
        request.setSessionType(sessionType);
        request.setPf(pf);
        request.setPfKey(pfKey);
        request.setSaveValue(saveValue);
        request.setCanChange(canChange);
        request.setServiceCode(serviceCode);
        request.setServiceName(serviceName);
        request.setResId(resId);
        request.setAutoPay(autoPay);
        request.setProvideUin(provideUin);
        request.setProvideType(provideType);
        request.setDiscountId(discountId);
        request.setRemark(remark);
        request.setExtendInfo(other);

        IAPPayCallBack callback = new IAPPayCallBack() {
            @Override
            public void onPayResult(APPayResponseInfo payResponseInfo) {
                if (payResponseInfo != null) {
                    try {
                        String resultMsg = payResponseInfo.resultMsg;
                        // A null or empty message passes unchanged; otherwise backslashes are
                        // doubled as in buyGoods.
                        String formattedMsg = resultMsg != null && resultMsg.length() > 0 ? resultMsg.replace("\\", "\\\\") : resultMsg;
                        int resultCode = payResponseInfo.resultCode;
                        int payState = payResponseInfo.payState;
                        int provideState = payResponseInfo.provideState;
                        int realSaveNum = payResponseInfo.realSaveNum;
                        int channelType = payResponseInfo.payChannel;
                        finishWithServiceResult(payInvokerId, resultCode, formattedMsg, payState, provideState, channelType, realSaveNum);
                    } catch (Exception e) {
                        if (QLog.isColorLevel()) {
                            QLog.e(tag, 2, "open qzone vip openService result " + " exception");
                        }
                        finishWithServiceResult(payInvokerId, -5, "open service exception", -1, -1, -1, 0);
                        e.printStackTrace();
                    }
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.e(tag, 2, "openService payResponseInfo is null");
                    }
                    finishWithServiceResult(payInvokerId, -5, "open service payResponseInfo is null", -1, -1, -1, 0);
                }
            }

            @Override
            public void onNeedLogin() {
                if (QLog.isColorLevel()) {
                    QLog.e(tag, 2, "openService auth login is error");
                }
                finishWithServiceResult(payInvokerId, -5, "openService auth login is error NeedLogin", -1, -1, -1, 0);
            }
        };

        APAndroidPayAPI.init(this);
        APAndroidPayAPI.setSessionKey(sessionKey);
        APAndroidPayAPI.setDebugMode(logEnable);
        APAndroidPayAPI.launchPay2((APBaseRequest) request, callback);
    }

    /**
     * The parameter order differs from finishWithPayResult: the message comes second, then pay
     * state, provide state, channel and saved amount. Callers pass arguments by position, so every
     * call must follow this order. The Intent keys are the same.
     */
    private void finishWithServiceResult(int invokerId, int result, String resultMsg, int payState, int provideState, int payChannel, int realSaveNum) {
        Intent data = new Intent();
        data.putExtra("PayInvokerId", invokerId);
        data.putExtra("DorraRioPayBridge.PayResult.ExtraKey", 1);
        data.putExtra("result", result);
        data.putExtra("payState", payState);
        data.putExtra("provideState", provideState);
        data.putExtra("realSaveNum", realSaveNum);
        data.putExtra("payChannel", payChannel);
        data.putExtra("message", resultMsg);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Invoker 4. The request matches openService plus couponId, but results are JSON strings sent
     * through sendServiceResult, as in buyGoods.
     */
    private void openServiceWithCoupon() {
        int invokerId = payBundle.getInt("PayInvokerId", -1);
        final String callbackId = payBundle.getString("callbackSn");
        String sessionKey = payBundle.getString("setEnv");
        boolean logEnable = payBundle.getBoolean("setLogEnable", false);
        String offerId = payBundle.getString("offerId");
        String saveUnit = payBundle.getString("unit");
        String payChannel = payBundle.getString("payChannel");
        String openId = payBundle.getString("userId");
        String openKey = payBundle.getString("userKey");
        String sessionId = payBundle.getString("sessionId");
        String sessionType = payBundle.getString("sessionType");
        String pf = payBundle.getString("pf");
        String pfKey = payBundle.getString("pfKey");
        String serviceCode = payBundle.getString("serviceCode");
        String serviceName = payBundle.getString("serviceName");
        int resId = payBundle.getInt("resId", 0);
        String saveValue = payBundle.getString("saveValue");
        boolean canChange = payBundle.getBoolean("isCanChange");
        String remark = payBundle.getString("remark");
        String provideUin = payBundle.getString("provideUin");
        String provideType = payBundle.getString("provideType");
        String discountId = payBundle.getString("discountId");
        String other = payBundle.getString("other");
        boolean autoPay = payBundle.getBoolean("autoPay");
        String couponId = payBundle.getString("couponId");

        final int payInvokerId = invokerId;
        APMonthRequest request = new APMonthRequest();
        request.setOfferId(offerId);
        request.setSaveUnit(saveUnit);
        request.setPayChannel(payChannel);
        request.setOpenId(openId);
        request.setOpenKey(openKey);
        request.setSessionId(sessionId);
        request.setSessionType(sessionType);
        request.setPf(pf);
        request.setPfKey(pfKey);
        request.setSaveValue(saveValue);
        request.setCanChange(canChange);
        request.setServiceCode(serviceCode);
        request.setServiceName(serviceName);
        request.setResId(resId);
        request.setAutoPay(autoPay);
        request.setProvideUin(provideUin);
        request.setProvideType(provideType);
        request.setDiscountId(discountId);
        request.setRemark(remark);
        request.setExtendInfo(other);
        request.setCouponId(couponId);

        IAPPayCallBack callback = new IAPPayCallBack() {
            @Override
            public void onPayResult(APPayResponseInfo payResponseInfo) {
                if (payResponseInfo != null) {
                    try {
                        JSONObject result = new JSONObject();
                        String resultMsg = payResponseInfo.resultMsg;
                        if (resultMsg != null && resultMsg.length() > 0) {
                            resultMsg = resultMsg.replace("\\", "\\\\");
                        }

                        result.put("resultCode", payResponseInfo.resultCode);
                        result.put("realSaveNum", payResponseInfo.realSaveNum);
                        result.put("payChannel", payResponseInfo.payChannel);
                        result.put("payState", payResponseInfo.payState);
                        result.put("provideState", payResponseInfo.provideState);
                        result.put("resultMsg", resultMsg);
                        result.put("extendInfo", payResponseInfo.extendInfo);
                        result.put("payReserve1", payResponseInfo.payReserve1);
                        result.put("payReserve2", payResponseInfo.payReserve2);
                        result.put("payReserve3", payResponseInfo.payReserve3);
                        if (QLog.isColorLevel()) {
                            QLog.i(tag, 2, "openService result:" + result.toString());
                        }
                        sendServiceResult(payInvokerId, callbackId, result.toString());
                    } catch (Exception e) {
                        if (QLog.isColorLevel()) {
                            QLog.e(tag, 2, "openService result json exception");
                        }
                        sendServiceResult(payInvokerId, callbackId, "{\'resultCode\':-1,\'resultMsg\':\'openService result json exception\'}");
                        e.printStackTrace();
                    }
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.e(tag, 2, "openService payResponseInfo is null");
                    }
                    sendServiceResult(payInvokerId, callbackId, "{\'resultCode\':-1,\'resultMsg\':\'openService payResponseInfo is null\'}");
                }
            }

            @Override
            public void onNeedLogin() {
                if (QLog.isColorLevel()) {
                    QLog.e(tag, 2, "openService auth login is error");
                }

                sendServiceResult(payInvokerId, callbackId, "{\'resultCode\':-1,\'resultMsg\':\'openService auth login is error NeedLogin\'}");
            }
        };

        APAndroidPayAPI.init(this);
        APAndroidPayAPI.setSessionKey(sessionKey);
        APAndroidPayAPI.setDebugMode(logEnable);
        APAndroidPayAPI.launchPay2((APBaseRequest) request, callback);
    }

    /**
     * Delivers with code 4, matching invoker 4; otherwise it has the same receiver-or-Intent shape
     * as sendGoodsResult.
     */
    private void sendServiceResult(int invokerId, String callbackId, String resultJson) {
        if (payResultReceiver != null) {
            Bundle resultBundle = new Bundle();
            resultBundle.putInt("PayInvokerId", invokerId);
            resultBundle.putInt("DorraRioPayBridge.PayResult.ExtraKey", 1);
            resultBundle.putString("callbackSn", callbackId);
            resultBundle.putString("result", resultJson);
            payResultReceiver.send(4, resultBundle);
            setResult(RESULT_OK);
            finish();
        } else {
            Intent data = new Intent();
            data.putExtra("PayInvokerId", invokerId);
            data.putExtra("DorraRioPayBridge.PayResult.ExtraKey", 1);
            data.putExtra("callbackSn", callbackId);
            data.putExtra("result", resultJson);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Invoker 5. Opens the wallet view named by the bundle's "tag", with the uin, nickname and the
     * skey/skey_type that putSessionParams wrote, and passes "params" as extras. The local tag
     * hides the static log tag inside this method.
     */
    private void openTenpayView() {
        String tag = payBundle.getString("tag");
        String uin = payBundle.getString("uin");
        String nickName = payBundle.getString("nick_name");
        String skey = payBundle.getString("skey");
        String skeyType = payBundle.getString("skey_type");
        Bundle extras = payBundle.getBundle("params");

        // "graphb" turns on the static mode for every instance. "payCode" first requests the
        // public account list.
        if (tag.compareTo("graphb") == 0) {
            graphBMode = true;
        } else if (tag.compareTo("payCode") == 0) {
            queryPubAccList();
        }

        // The tag doubles as the receiver's viewName, which only matters for
        // "rewardTransferInput".
        tenviewReceiver = new TenviewResultReceiver(this, new Handler(), tag);
        TenpayInterface.gotoView(this, tag, uin, nickName, skey, skeyType, extras, tenviewReceiver);
    }

    /**
     * Always delivered through the activity result, never payResultReceiver. viewRetCode holds the
     * raw SDK code, result holds the JSON, and reportSeq is attached.
     */
    private void finishWithViewResult(int invokerId, String callbackId, int viewRetCode, String resultJson, String uploadData) {
        Intent data = new Intent();
        data.putExtra("PayInvokerId", invokerId);
        data.putExtra("DorraRioPayBridge.PayResult.ExtraKey", 1);
        data.putExtra("callbackSn", callbackId);
        data.putExtra("result", resultJson);
        data.putExtra("upload_data", uploadData);
        data.putExtra("reportSeq", mReportSeq);
        data.putExtra("viewRetCode", viewRetCode);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Invoker 9. Requests the public account list, then copies the pay fields under the key names
     * the SDK call reads (token_id, nick_name, come_from, app_info). It adds the account's app id
     * and guid, records a callSDK report, and hands off to gotoPay with a fresh tenpayReceiver,
     * which later calls finishWithPayBundle.
     */
    private void doPay() {
        queryPubAccList();
        String skey = payBundle.getString("skey");
        String skeyType = payBundle.getString("skey_type");
        String tokenId = payBundle.getString("tokenId");
        String uin = payBundle.getString("userId");
        String nickName = payBundle.getString("userName");
        // Read under "comeForm" and written under "come_from"; each key must match its counterpart
        // on the other side.
        int comeFrom = payBundle.getInt("comeForm");
        String appInfo = payBundle.getString("appInfo");
        boolean isH5Success = payBundle.getBoolean("h5_success", false);
        String extraData = payBundle.getString("extra_data");

        // Stored in a static field of DorraRioUtils, so the value outlives this activity.
        DorraRioUtils.payAppInfo = appInfo;

        Bundle payParams = new Bundle();
        payParams.putString("skey", skey);
        payParams.putString("skey_type", skeyType);
        payParams.putString("token_id", tokenId);
        payParams.putString("uin", uin);
        payParams.putString("nick_name", nickName);
        payParams.putInt("come_from", comeFrom);
        payParams.putString("app_info", appInfo);
        payParams.putBoolean("h5_success", isH5Success);
        payParams.putString("extra_data", extraData);

        DorraRioAccountInfo accountInfo = DorraRioUtils.getAccountInfo();
        String appId = String.valueOf(accountInfo.mAppId);
        payParams.putString("appid", appId);
        payParams.putByteArray("guid", accountInfo.guid);

        StringBuilder paramBuilder = new StringBuilder();
        // the session key is masked because this string is reported and logged
        paramBuilder.append("sk=").append(TextUtils.isEmpty(skey) ? "" : "***");
        paramBuilder.append("&skt=").append(skeyType);
        paramBuilder.append("&ti=").append(tokenId);
        paramBuilder.append("&ui=").append(uin);
        paramBuilder.append("&un=").append(nickName);
        paramBuilder.append("&cf=").append(comeFrom);
        paramBuilder.append("&ai=").append(appInfo);
        paramBuilder.append("&ish5=").append(isH5Success);
        paramBuilder.append("&qqai=").append(appId);
        paramBuilder.append("&qqagi=").append(accountInfo.guid);

        VACDReportUtil.addReportItem(mReportSeq, null, "callSDK", paramBuilder.toString(), 0, null);
        if (QLog.isDevelopLevel()) {
            QLog.i(tag, 2, System.currentTimeMillis() + " QvipPayBridgeActivity.doPay payBundle:" + paramBuilder.toString());
        }

        // Replaces any earlier receiver; this is the one onDestroy detaches.
        tenpayReceiver = new TenpayResultReceiver(this, new Handler());
        TenpayInterface.gotoPay(this, payParams, tenpayReceiver);
    }

    /**
     * Final step for doPay. For pay types 1, 3, 4, 6 and 7 with an open report, it ends the report
     * with payRetCode and sets mReportSeq to -1, which is the value reportSeq then carries. It
     * delivers with code 9 through the receiver, or else the Intent, carrying the JSON result,
     * upload data, the public account and whether one was chosen.
     */
    private void finishWithPayBundle(int invokerId, String callbackId, int payRetCode, String resultJson, String uploadData, boolean hasChoosePubAcc, String pubAcc) {
        if (mReportSeq > 0 && (payType == 1 || payType == 3 || payType == 4 || payType == 6 || payType == 7)) {
            VACDReportUtil.endReport(mReportSeq, "payEnd", null, payRetCode, null);
            mReportSeq = -1;
        }

        if (payResultReceiver != null) {
            Bundle resultBundle = new Bundle();
            resultBundle.putInt("PayInvokerId", invokerId);
            resultBundle.putInt("DorraRioPayBridge.PayResult.ExtraKey", 1);
            resultBundle.putString("callbackSn", callbackId);
            resultBundle.putInt("payRetCode", payRetCode);
            resultBundle.putString("result", resultJson);
            resultBundle.putString("upload_data", uploadData);
            resultBundle.putString("pubAcc", pubAcc);
            resultBundle.putBoolean("isChoosePubAcc", hasChoosePubAcc);
            resultBundle.putLong("reportSeq", mReportSeq);
            payResultReceiver.send(9, resultBundle);
            setResult(RESULT_OK);
            finish();
        } else {
            Intent data = new Intent();
            data.putExtra("PayInvokerId", invokerId);
            data.putExtra("DorraRioPayBridge.PayResult.ExtraKey", 1);
            data.putExtra("callbackSn", callbackId);
            data.putExtra("payRetCode", payRetCode);
            data.putExtra("result", resultJson);
            data.putExtra("upload_data", uploadData);
            data.putExtra("pubAcc", pubAcc);
            data.putExtra("isChoosePubAcc", hasChoosePubAcc);
            data.putExtra("reportSeq", mReportSeq);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Invoker 6. Builds an APGameRequest with show-num, account type and isCanChange defaulting to
     * true. Results are JSON strings sent through sendRechargeResult.
     */
    private void rechargeCurrency() {
        int invokerId = payBundle.getInt("PayInvokerId", -1);
        final String callbackId = payBundle.getString("callbackSn");
        String sessionKey = payBundle.getString("setEnv");
        boolean logEnable = payBundle.getBoolean("setLogEnable", false);
        String offerId = payBundle.getString("offerId");
        Boolean showNum = payBundle.getBoolean("isShowNum", false);
        String openId = payBundle.getString("userId");
        String openKey = payBundle.getString("userKey");
        String sessionId = payBundle.getString("sessionId");
        String sessionType = payBundle.getString("sessionType");
        String zoneId = payBundle.getString("zoneId");
        String pf = payBundle.getString("pf");
        String pfKey = payBundle.getString("pfKey");
        String acctType = payBundle.getString("acctType");
        String saveValue = payBundle.getString("saveValue");
        boolean canChange = payBundle.getBoolean("isCanChange", true);
        int resId = payBundle.getInt("resId", 0);
        String discountId = payBundle.getString("discountId");
        String other = payBundle.getString("other");

        final int payInvokerId = invokerId;
        APGameRequest request = new APGameRequest();
        request.setOfferId(offerId);
        request.setShowNum(showNum);
        request.setOpenId(openId);
        request.setOpenKey(openKey);
        request.setSessionId(sessionId);
        request.setSessionType(sessionType);
        request.setZoneId(zoneId);
        request.setPf(pf);
        request.setPfKey(pfKey);
        request.setSaveValue(saveValue);
        request.setCanChange(canChange);
        request.setAcctType(acctType);
        request.setResId(resId);
        request.setDiscountId(discountId);
        request.setExtendInfo(other);

        IAPPayCallBack callback = new IAPPayCallBack() {
            @Override
            public void onPayResult(APPayResponseInfo payResponseInfo) {
                if (payResponseInfo != null) {
                    try {
                        JSONObject result = new JSONObject();
                        String resultMsg = payResponseInfo.resultMsg;
                        if (resultMsg != null && resultMsg.length() > 0) {
                            resultMsg = resultMsg.replace("\\", "\\\\");
                        }

                        result.put("resultCode", payResponseInfo.resultCode);
                        result.put("realSaveNum", payResponseInfo.realSaveNum);
                        result.put("payChannel", payResponseInfo.payChannel);
                        result.put("payState", payResponseInfo.payState);
                        result.put("provideState", payResponseInfo.provideState);
                        result.put("resultMsg", resultMsg);
                        result.put("extendInfo", payResponseInfo.extendInfo);
                        result.put("payReserve1", payResponseInfo.payReserve1);
                        result.put("payReserve2", payResponseInfo.payReserve2);
                        result.put("payReserve3", payResponseInfo.payReserve3);
                        if (QLog.isColorLevel()) {
                            QLog.i(tag, 2, "rechargeCurrency result:" + result.toString());
                        }
                        sendRechargeResult(payInvokerId, callbackId, result.toString());
                    } catch (Exception e) {
                        if (QLog.isColorLevel()) {
                            QLog.e(tag, 2, "rechargeCurrency result json exception:" + e.getMessage());
                        }
                        sendRechargeResult(payInvokerId, callbackId, "{\'resultCode\':-1,\'resultMsg\':\'rechargeCurrency result json exception\'}");
                        e.printStackTrace();
                    }
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.e(tag, 2, "rechargeCurrency payResponseInfo is null");
                    }
                    sendRechargeResult(payInvokerId, callbackId, "{\'resultCode\':-1,\'resultMsg\':\'rechargeCurrency payResponseInfo is null\'}");
                }
            }

            @Override
            public void onNeedLogin() {
                if (QLog.isColorLevel()) {
                    QLog.e(tag, 2, "rechargeCurrency auth login is error");
                }
                sendRechargeResult(payInvokerId, callbackId, "{\'resultCode\':-1,\'resultMsg\':\'rechargeCurrency auth login is error NeedLogin\'}");
            }
        };

        APAndroidPayAPI.init(this);
        APAndroidPayAPI.setSessionKey(sessionKey);
        APAndroidPayAPI.setDebugMode(logEnable);
        APAndroidPayAPI.launchPay2(request, callback);
    }

    /**
     * Delivers with code 6, matching invoker 6.
     */
    private void sendRechargeResult(int invokerId, String callbackId, String resultJson) {
        if (payResultReceiver != null) {
            Bundle resultBundle = new Bundle();
            resultBundle.putInt("PayInvokerId", invokerId);
            resultBundle.putInt("DorraRioPayBridge.PayResult.ExtraKey", 1);
            resultBundle.putString("callbackSn", callbackId);
            resultBundle.putString("result", resultJson);
            payResultReceiver.send(6, resultBundle);
            setResult(RESULT_OK);
            finish();
        } else {
            Intent data = new Intent();
            data.putExtra("PayInvokerId", invokerId);
            data.putExtra("DorraRioPayBridge.PayResult.ExtraKey", 1);
            data.putExtra("callbackSn", callbackId);
            data.putExtra("result", resultJson);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Invoker 8. Builds an APAccountRequest with save unit, pay channel, provide uin and type, but
     * no resId or isCanChange. The local payType holds the "payChannel" string and hides the field
     * of the same name within this method.
     */
    private void rechargeQb() {
        int invokerId = payBundle.getInt("PayInvokerId", -1);
        final String callbackId = payBundle.getString("callbackSn");
        String sessionKey = payBundle.getString("setEnv");
        boolean logEnable = payBundle.getBoolean("setLogEnable", false);
        String tokenId = payBundle.getString("offerId");
        String saveUnit = payBundle.getString("unit");
        String payType = payBundle.getString("payChannel");
        String openId = payBundle.getString("userId");
        String accessToken = payBundle.getString("userKey");
        String sessionId = payBundle.getString("sessionId");
        String sessionType = payBundle.getString("sessionType");
        String pf = payBundle.getString("pf");
        String pfKey = payBundle.getString("pfKey");
        String saveValue = payBundle.getString("saveValue");
        String provideUin = payBundle.getString("provideUin");
        String provideType = payBundle.getString("provideType");
        String discountId = payBundle.getString("discountId");
        String other = payBundle.getString("other");

        final int payInvokerId = invokerId;
        APAccountRequest request = new APAccountRequest();
        request.setOfferId(tokenId);
        request.setSaveUnit(saveUnit);
        request.setPayChannel(payType);
        request.setOpenId(openId);
        request.setOpenKey(accessToken);
        request.setSessionId(sessionId);
        request.setSessionType(sessionType);
        request.setPf(pf);
        request.setPfKey(pfKey);
        request.setSaveValue(saveValue);
        request.setProvideUin(provideUin);
        request.setProvideType(provideType);
        request.setDiscountId(discountId);
        request.setExtendInfo(other);

        IAPPayCallBack callback = new IAPPayCallBack() {
            @Override
            public void onPayResult(APPayResponseInfo payResponseInfo) {
                if (payResponseInfo != null) {
                    try {
                        String resultMsg = payResponseInfo.resultMsg;
                        String formattedMsg = resultMsg != null && resultMsg.length() > 0 ? resultMsg.replace("\\", "\\\\") : resultMsg;

                        JSONObject result = new JSONObject();
                        result.put("resultCode", payResponseInfo.resultCode);
                        result.put("realSaveNum", payResponseInfo.realSaveNum);
                        result.put("payChannel", payResponseInfo.payChannel);
                        result.put("payState", payResponseInfo.payState);
                        result.put("provideState", payResponseInfo.provideState);
                        result.put("resultMsg", formattedMsg);
                        result.put("extendInfo", payResponseInfo.extendInfo);
                        result.put("payReserve1", payResponseInfo.payReserve1);
                        result.put("payReserve2", payResponseInfo.payReserve2);
                        result.put("payReserve3", payResponseInfo.payReserve3);
                        if (QLog.isColorLevel()) {
                            QLog.i(tag, 2, "rechargeQb result:" + result.toString());
                        }
                        sendRechargeQbResult(payInvokerId, callbackId, result.toString());
                    } catch (Exception e) {
                        if (QLog.isColorLevel()) {
                            QLog.e(tag, 2, "rechargeQb result json exception");
                        }
                        sendRechargeQbResult(payInvokerId, callbackId, "{\'resultCode\':-1,\'resultMsg\':\'rechargeQb result json exception\'}");
                        e.printStackTrace();
                    }
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.e(tag, 2, "rechargeQb payResponseInfo is null");
                    }
                    sendRechargeQbResult(payInvokerId, callbackId, "{\'resultCode\':-1,\'resultMsg\':\'rechargeQb payResponseInfo is null\'}");
                }
            }

            @Override
            public void onNeedLogin() {
                if (QLog.isColorLevel()) {
                    QLog.e(tag, 2, "rechargeQb auth login is error");
                }
                sendRechargeQbResult(payInvokerId, callbackId, "{\'resultCode\':-1,\'resultMsg\':\'rechargeQb auth login is error NeedLogin\'}");
            }
        };

        APAndroidPayAPI.init(this);
        APAndroidPayAPI.setSessionKey(sessionKey);
        APAndroidPayAPI.setDebugMode(logEnable);
        APAndroidPayAPI.launchPay2((APBaseRequest) request, callback);
    }

    /**
     * Delivers with code 8, matching invoker 8.
     */
    private void sendRechargeQbResult(int invokerId, String callbackId, String resultJson) {
        if (payResultReceiver != null) {
            Bundle resultBundle = new Bundle();
            resultBundle.putInt("PayInvokerId", invokerId);
            resultBundle.putInt("DorraRioPayBridge.PayResult.ExtraKey", 1);
            resultBundle.putString("callbackSn", callbackId);
            resultBundle.putString("result", resultJson);
            payResultReceiver.send(8, resultBundle);
            setResult(RESULT_OK);
            finish();
        } else {
            Intent data = new Intent();
            data.putExtra("PayInvokerId", invokerId);
            data.putExtra("DorraRioPayBridge.PayResult.ExtraKey", 1);
            data.putExtra("callbackSn", callbackId);
            data.putExtra("result", resultJson);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * The super-member offer screen is not in this tree: the super-member service is opened
     * like any other monthly service, with the same bundle (offer, service code, account).
     */
    private void openSVipActivity() {
        openService();
    }

    /**
     * Returns the image download manager, creating it on first use.
     */
    protected ImageDownloadManager getImageDownloadManager() {
        // Created on first use and shares the executor from getExecutorService. onDestroy cancels
        // its downloads but keeps the instance.
        if (null == imageDownloadManager) {
            imageDownloadManager = new ImageDownloadManager(this, getExecutorService());
        }
        return imageDownloadManager;
    }

    protected ExecutorService getExecutorService() {
        // Two worker threads shared by image downloads and by public-account binding, saving and
        // querying. A shut-down executor is replaced, because a shut-down pool rejects new tasks.
        if (null == executorService || executorService.isShutdown()) {
            executorService = Executors.newFixedThreadPool(2);
        }
        return executorService;
    }

    /**
     * Binds the public account selected by the caller to the current uin.
     */
    protected void bindPubAcc() {
        // Reads the item handleMessage stored under "payaccitem". If the selection dialog never
        // stored one, nothing is bound. The receivers call this when a public account was
        // preselected but the SDK reports none chosen.
        PayPucAccManager.PubAccItem pubAccItem = null;
        if (null != payBundle) {
            Serializable serializable = payBundle.getSerializable("payaccitem");
            if (null != serializable) {
                pubAccItem = (PayPucAccManager.PubAccItem) serializable;
            }
        }
        if (null == pubAccItem) {
            return;
        }

        PayPucAccManager.bindPubAcc(
                getExecutorService(), this, DorraRioUtils.getUin(), pubAccItem);
    }

    /**
     * Static reader for the mode that openTenpayView sets.
     */
    public static boolean isGraphBMode() {
        return graphBMode;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on mainHandler. what 2 comes from PayPucAccManager.queryPubAccs with the list data
        // in obj; what 1 comes from requestTenpayData with a TenPayInfo or null. It always returns
        // false.
        int invokerId =
                null != payBundle ? payBundle
                        .getInt("PayInvokerId", -1) : -1;
        switch (msg.what) {
            case 2:
                // public account list is ready
                if (isFinishing()) {
                    return false;
                }
                if (null == payBundle) {
                    return false;
                }
                // When the dialog call returns true, obj is used as the chosen PubAccItem. Its
                // puin goes into payBundle as a string (puin 123 becomes "123") and the item
                // itself under "payaccitem"; the receivers and bindPubAcc read both at the end of
                // the pay.
                if (PayPucAccManager.showPubAccDialog(
                        getOutActivity(), msg.obj, pubAccBundle, invokerId,
                        payType, getImageDownloadManager(), imageDownloadListener)) {
                    PayPucAccManager.PubAccItem pubAccItem = (PayPucAccManager.PubAccItem) msg.obj;
                    payBundle.putString("pubAcc", "" + pubAccItem.puin);
                    payBundle.putSerializable("payaccitem", pubAccItem);
                }
                break;
            case 1:
                // bank card data from requestTenpayData
                final Intent data = new Intent();
                data.putExtra("PayInvokerId", invokerId);
                TenPayInfo tenPayInfo = null;
                if (msg.obj != null) {
                    tenPayInfo = (TenPayInfo) msg.obj;
                }
                if (tenPayInfo != null) {
                    List<TenPayInfo.BankCardInfo> bankCards = tenPayInfo.bankCards;
                    int bankCardCount = bankCards != null ? bankCards.size() : 0;
                    // Takes the first card with cardType 1 and credit info, then stops. retCode 0
                    // and the credit fields are added only when such a card exists, so otherwise
                    // the caller sees only PayInvokerId. The activity finishes either way.
                    for (int i = 0; i < bankCardCount; i++) {
                        TenPayInfo.BankCardInfo cardInfo = bankCards.get(i);
                        if (cardInfo.cardType == 1 && cardInfo.creditInfo != null) {
                            data.putExtra("retCode", 0);
                            data.putExtra("card_status", cardInfo.creditInfo.cardStatus);
                            data.putExtra("available_amount", cardInfo.creditInfo.availableAmount);
                            data.putExtra("overdue_amount", cardInfo.creditInfo.overdueAmount);
                            break;
                        }
                    }
                }
                setResult(RESULT_OK, data);
                finish();
                break;
        }
        return false;

    }

    /**
     * Called as each icon download completes. Updates are written against pubAccBundle and skipped
     * once the activity is finishing.
     */
    ImageDownloadManager.ImageDownloadListener imageDownloadListener = new ImageDownloadManager.ImageDownloadListener() {
        @Override
        public void onItemReady(ImageDownloadManager.ImageDownloadItem item) {
            if (isFinishing()) {
                return;
            }
            PayPucAccManager.updatePubAccIcon(
                    item, pubAccBundle);
        }
    };

    /**
     * Invoker 14. Builds an APSubscribeRequest with product id, coupon and autoPay, and no extend
     * info or discount. isShowNum and isCanChange default to false. Results are JSON strings sent
     * through sendSubscribeResult.
     */
    private void subscribeMonthCard() {
        int invokerId = payBundle.getInt("PayInvokerId", -1);
        final String callbackId = payBundle.getString("callbackSn");
        String sessionKey = payBundle.getString("setEnv");
        boolean logEnable = payBundle.getBoolean("setLogEnable", false);
        String offerId = payBundle.getString("offerId");
        boolean showNum = payBundle.getBoolean("isShowNum");
        String saveUnit = payBundle.getString("unit");
        String payChannel = payBundle.getString("payChannel");
        String openId = payBundle.getString("userId");
        String openKey = payBundle.getString("userKey");
        String sessionId = payBundle.getString("sessionId");
        String sessionType = payBundle.getString("sessionType");
        String pf = payBundle.getString("pf");
        String pfKey = payBundle.getString("pfKey");
        String serviceCode = payBundle.getString("serviceCode");
        String serviceName = payBundle.getString("serviceName");
        int resId = payBundle.getInt("resId", 0);
        String saveValue = payBundle.getString("saveValue");
        boolean canChange = payBundle.getBoolean("isCanChange");
        String remark = payBundle.getString("remark");
        boolean autoPay = payBundle.getBoolean("autoPay");
        String productId = payBundle.getString("productId");
        String couponId = payBundle.getString("couponId");

        final int payInvokerId = invokerId;
        APSubscribeRequest request = new APSubscribeRequest();
        request.setOfferId(offerId);
        request.setShowNum(showNum);
        request.setSaveUnit(saveUnit);
        request.setPayChannel(payChannel);
        request.setOpenId(openId);
        request.setOpenKey(openKey);
        request.setSessionId(sessionId);
        request.setSessionType(sessionType);
        request.setPf(pf);
        request.setPfKey(pfKey);
        request.setSaveValue(saveValue);
        request.setCanChange(canChange);
        request.setResId(resId);
        request.setServiceCode(serviceCode);
        request.setServiceName(serviceName);
        request.setRemark(remark);
        request.setAutoPay(autoPay);
        request.setProductId(productId);
        request.setCouponId(couponId);

        IAPPayCallBack callback = new IAPPayCallBack() {
            @Override
            public void onPayResult(APPayResponseInfo payResponseInfo) {
                if (payResponseInfo != null) {
                    try {
                        JSONObject result = new JSONObject();
                        String resultMsg = payResponseInfo.resultMsg;
                        if (resultMsg != null && resultMsg.length() > 0) {
                            resultMsg = resultMsg.replace("\\", "\\\\");
                        }

                        result.put("resultCode", payResponseInfo.resultCode);
                        result.put("realSaveNum", payResponseInfo.realSaveNum);
                        result.put("payChannel", payResponseInfo.payChannel);
                        result.put("payState", payResponseInfo.payState);
                        result.put("provideState", payResponseInfo.provideState);
                        result.put("resultMsg", resultMsg);
                        result.put("extendInfo", payResponseInfo.extendInfo);
                        result.put("payReserve1", payResponseInfo.payReserve1);
                        result.put("payReserve2", payResponseInfo.payReserve2);
                        result.put("payReserve3", payResponseInfo.payReserve3);
                        if (QLog.isColorLevel()) {
                            QLog.i(tag, 2, "doSubscribeMonthCardPay result:" + result.toString());
                        }
                        sendSubscribeResult(payInvokerId, callbackId, result.toString());
                    } catch (Exception e) {
                        if (QLog.isColorLevel()) {
                            QLog.e(tag, 2, "subscribeMonthCardPay result json exception");
                        }
                        sendSubscribeResult(payInvokerId, callbackId, "{\'resultCode\':-1,\'resultMsg\':\'subscribeMonthCardPay result json exception\'}");
                        e.printStackTrace();
                    }
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.e(tag, 2, "doSubscribeMonthCardPay payResponseInfo is null");
                    }
                    sendSubscribeResult(payInvokerId, callbackId, "{\'resultCode\':-1,\'resultMsg\':\'doSubscribeMonthCardPay payResponseInfo is null\'}");
                }
            }

            @Override
            public void onNeedLogin() {
                if (QLog.isColorLevel()) {
                    QLog.e(tag, 2, "doSubscribeMonthCardPay auth login is error");
                }
                sendSubscribeResult(payInvokerId, callbackId, "{\'resultCode\':-1,\'resultMsg\':\'doSubscribeMonthCardPay auth login is error NeedLogin\'}");
            }
        };

        APAndroidPayAPI.init(this);
        APAndroidPayAPI.setSessionKey(sessionKey);
        APAndroidPayAPI.setDebugMode(logEnable);
        APAndroidPayAPI.launchPay2((APBaseRequest) request, callback);
    }

    /**
     * Delivers with code 14, matching invoker 14.
     */
    private void sendSubscribeResult(int invokerId, String callbackId, String resultJson) {
        if (payResultReceiver != null) {
            Bundle resultBundle = new Bundle();
            resultBundle.putInt("PayInvokerId", invokerId);
            resultBundle.putInt("DorraRioPayBridge.PayResult.ExtraKey", 1);
            resultBundle.putString("callbackSn", callbackId);
            resultBundle.putString("result", resultJson);
            payResultReceiver.send(14, resultBundle);
            setResult(RESULT_OK);
            finish();
        } else {
            Intent data = new Intent();
            data.putExtra("PayInvokerId", invokerId);
            data.putExtra("DorraRioPayBridge.PayResult.ExtraKey", 1);
            data.putExtra("callbackSn", callbackId);
            data.putExtra("result", resultJson);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Invoker 17. Packs the order fields from payBundle into one JSON object and passes it to
     * APAndroidPayAPI.launchWeChat. Unlike the other flows, no session key or debug mode is set. A
     * JSONException stops filling at the failing field, but the launch still goes ahead with what
     * was already put. The local payType string hides the field.
     */
    private void launchWeChat() {
        int invokerId = payBundle.getInt("PayInvokerId", -1);
        final String callbackId = payBundle.getString("callbackSn");
        String payType = payBundle.getString("payType");
        String appId = payBundle.getString("appId");
        String autoJump = payBundle.getString("autoJump");
        String wxSignUrl = payBundle.getString("wxSignUrl");
        String bargainorId = payBundle.getString("bargainorId");
        String tokenId = payBundle.getString("tokenId");
        String nonceStr = payBundle.getString("nonceStr");
        String timeStamp = payBundle.getString("timeStamp");
        String packageValue = payBundle.getString("packageValue");
        String sign = payBundle.getString("sign");
        String extend = payBundle.getString("extend");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payType", payType);
            jsonObject.put("appId", appId);
            jsonObject.put("autoJump", autoJump);
            jsonObject.put("wxSignUrl", wxSignUrl);
            jsonObject.put("extend", extend);
            jsonObject.put("bargainorId", bargainorId);
            jsonObject.put("tokenId", tokenId);
            jsonObject.put("nonceStr", nonceStr);
            jsonObject.put("timeStamp", timeStamp);
            jsonObject.put("packageValue", packageValue);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final int payInvokerId = invokerId;
        IAPPayCallBack callback = new IAPPayCallBack() {
            @Override
            public void onPayResult(APPayResponseInfo payResponseInfo) {
                if (payResponseInfo != null) {
                    try {
                        JSONObject result = new JSONObject();
                        String resultMsg = payResponseInfo.resultMsg;
                        if (resultMsg != null && resultMsg.length() > 0) {
                            resultMsg = resultMsg.replace("\\", "\\\\");
                        }

                        result.put("resultCode", payResponseInfo.resultCode);
                        result.put("realSaveNum", payResponseInfo.realSaveNum);
                        result.put("payChannel", payResponseInfo.payChannel);
                        result.put("payState", payResponseInfo.payState);
                        result.put("provideState", payResponseInfo.provideState);
                        result.put("resultMsg", resultMsg);
                        result.put("extendInfo", payResponseInfo.extendInfo);
                        result.put("payReserve1", payResponseInfo.payReserve1);
                        result.put("payReserve2", payResponseInfo.payReserve2);
                        result.put("payReserve3", payResponseInfo.payReserve3);
                        if (QLog.isColorLevel()) {
                            QLog.i(tag, 2, "doLaunchWeChat result:" + result.toString());
                        }
                        sendWeChatResult(payInvokerId, callbackId, result.toString());
                    } catch (Exception e) {
                        if (QLog.isColorLevel()) {
                            QLog.e(tag, 2, "doLaunchWeChat result json exception");
                        }
                        sendWeChatResult(payInvokerId, callbackId, "{\'resultCode\':-1,\'resultMsg\':\'doLaunchWeChat result json exception\'}");
                        e.printStackTrace();
                    }
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.e(tag, 2, "doLaunchWeChat payResponseInfo is null");
                    }
                    sendWeChatResult(payInvokerId, callbackId, "{\'resultCode\':-1,\'resultMsg\':\'doLaunchWeChat payResponseInfo is null\'}");
                }
            }

            @Override
            public void onNeedLogin() {
                if (QLog.isColorLevel()) {
                    QLog.e(tag, 2, "doLaunchWeChat auth login is error");
                }
                sendWeChatResult(payInvokerId, callbackId, "{\'resultCode\':-1,\'resultMsg\':\'doLaunchWeChat auth login is error NeedLogin\'}");
            }
        };

        APAndroidPayAPI.init(this);
        APAndroidPayAPI.launchWeChat(jsonObject, callback);
    }

    /**
     * Delivers with code 17, matching invoker 17.
     */
    private void sendWeChatResult(int invokerId, String callbackId, String resultJson) {
        if (payResultReceiver != null) {
            Bundle resultBundle = new Bundle();
            resultBundle.putInt("PayInvokerId", invokerId);
            resultBundle.putInt("DorraRioPayBridge.PayResult.ExtraKey", 1);
            resultBundle.putString("callbackSn", callbackId);
            resultBundle.putString("result", resultJson);
            payResultReceiver.send(17, resultBundle);
            setResult(RESULT_OK);
            finish();
        } else {
            Intent data = new Intent();
            data.putExtra("PayInvokerId", invokerId);
            data.putExtra("DorraRioPayBridge.PayResult.ExtraKey", 1);
            data.putExtra("callbackSn", callbackId);
            data.putExtra("result", resultJson);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Requests the public account list.
     */
    private void queryPubAccList() {
        // Registers this activity as UI observer only on the first call, so repeated calls do not
        // add it twice, and onDestroy removes it. It sends request 10 with empty bargainorId,
        // subbargainorId and bussId plus the stored st value; the reply comes back to
        // onProtocolResult with protoId 10.
        if (null == appInterface) {
            appInterface = getAppInterface();
            appInterface.addUIObserver(this);
        }
        GetPubAccListProtocol getPubAccListProtocol = (GetPubAccListProtocol) appInterface
                .getProtocol(10);
        ReqGetPuinInfo puinInfo = new ReqGetPuinInfo();
        puinInfo.bargainorId = "";
        puinInfo.subbargainorId = "";
        puinInfo.bussId = "";
        puinInfo.st = PayPucAccManager.getSt(this);
        getPubAccListProtocol.request(this, true, "", puinInfo);
    }

    @Override
    public int getProtocolType() {
        return 1;
    }

    @Override
    public void onProtocolResult(int protoId, boolean success, boolean fromCache, Object object) {
        if (!success) {
            return;
        }
        if (protoId == 10 &&
                object instanceof RespGetPuinInfo) {
            PayPucAccManager.savePubAccInfo(
                    getExecutorService(), getOutActivity(), (RespGetPuinInfo) object);
        }
    }

    /**
     * Receiver bridging the inner Tenpay SDK callback back into the outer plugin.
     */
    public static class TenpayResultReceiver extends ResultReceiver {
        /**
         * Cleared by onDestory, which onDestroy calls, so callbacks that arrive after teardown
         * only log.
         */
        QvipPayBridgeActivity activity;

        public TenpayResultReceiver(QvipPayBridgeActivity activity, Handler handler) {
            super(handler);
            this.activity = activity;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (QLog.isColorLevel()) {
                QLog.i(tag, 2, System.currentTimeMillis() + " TenpayResultReceiver.onReceiveResult resultCode:" + resultCode);
            }
            if (activity != null && activity.payBundle != null) {
                if (resultCode == QvipPayBridgeActivity.REPORT_STEP_CODE) {
                    String step = resultData.getString("step");
                    String params = resultData.getString("params");
                    int result = resultData.getInt("result", -1);
                    String failReason = resultData.getString("failReason");
                    VACDReportUtil.addReportItem(activity.mReportSeq, null, step, params, result, failReason);
                    return;
                } else if (resultCode == QvipPayBridgeActivity.PUB_ACC_DATA_CODE) {
                    activity.pubAccBundle = resultData;
                    ExecutorService executorService = activity.getExecutorService();
                    PayPucAccManager.queryPubAccs(resultData, executorService,
                            activity, activity.mainHandler,
                            2);
                    return;
                }
                int invokerId = activity.payBundle.getInt("PayInvokerId", -1);
                String callbackId = activity.payBundle.getString("callbackSn");
                String pubAcc = activity.payBundle.getString("pubAcc");
                // A missing bundle still finishes, with a fixed error JSON and empty upload data,
                // and adds an SDKcallback report with the fixed code 668807.
                if (resultData == null) {
                    activity.finishWithPayBundle(invokerId, callbackId, resultCode,
                            "{'resultCode':" + resultCode + ",'retmsg':'pay resultData is null'}", "", false, "");
                    VACDReportUtil.addReportItem(activity.mReportSeq, null,
                            "SDKcallback", "resultData=null", 668807, null);
                    if (QLog.isColorLevel()) {
                        QLog.e(tag, 2, "TenpayResultReceiver.onReceiveResult resultData == null");
                    }
                    return;
                }
                Bundle bundle = resultData;
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("resultCode=");
                logBuilder.append(resultCode);
                boolean hasChoosePubAcc = bundle.getBoolean("isPubAccChoosed", false);
                // If the caller preselected a public account (pubAcc set) but the SDK reports none
                // chosen, the preselected item is bound now.
                if (!hasChoosePubAcc && pubAcc != null) {
                    activity.bindPubAcc();
                }
                String uploadData = bundle.getString("upload_data");
                try {
                    JSONObject data = new JSONObject();
                    data.put("resultCode", resultCode);
                    String retmsg = null;
                    if (resultData != null) {
                        retmsg = resultData.getString("retmsg");
                    }
                    if (!TextUtils.isEmpty(retmsg)) {
                        try {
                            logBuilder.append("&p=");
                            // retmsg is URL-encoded into the report string; an encoding failure
                            // only leaves that part out.
                            logBuilder.append(URLEncoder.encode(retmsg, "UTF-8"));
                        } catch (Exception e2) {
                            if (QLog.isDevelopLevel()) {
                                e2.printStackTrace();
                            }
                        }
                    }

                    // An empty or missing retmsg fails to parse and lands in the catch, which
                    // still finishes with a fallback JSON.
                    JSONObject jsonObj = new JSONObject(retmsg);
                    // Example: code 0 with retmsg {"x":1} gives
                    // {"resultCode":0,"retmsg":"success","data":{"x":1}}. Code -1 with
                    // {"err_msg":"m"} gives {"resultCode":-1,"retmsg":"m","data":{}} and reports
                    // -1 with m as the reason.
                    if (resultCode == 0) {
                        data.put("retmsg", "success");
                        data.put("data", jsonObj);
                        VACDReportUtil.addReportItem(activity.mReportSeq, null,
                                "SDKcallback", logBuilder.toString(), 0, null);
                    } else {
                        data.put("retmsg", jsonObj.has("err_msg") ? jsonObj.get("err_msg") : "error");
                        data.put("data", new JSONObject());
                        VACDReportUtil.addReportItem(activity.mReportSeq, null,
                                "SDKcallback", logBuilder.toString(), resultCode, jsonObj.optString("err_msg"));
                    }
                    if (QLog.isColorLevel()) {
                        QLog.i(tag, 2, "tenpay result:" + data.toString());
                    }
                    activity.finishWithPayBundle(invokerId, callbackId, resultCode, data.toString(), uploadData, hasChoosePubAcc, pubAcc);
                } catch (Exception e) {
                    VACDReportUtil.addReportItem(activity.mReportSeq, null, "SDKcallback", logBuilder.toString(), resultCode, "json exception");
                    if (QLog.isColorLevel()) {
                        QLog.e(tag, 2, "tenpay result json exception:" + e.getMessage());
                    }
                    activity.finishWithPayBundle(invokerId, callbackId, resultCode,
                            "{'resultCode':" + resultCode + ",'retmsg':'pay result json exception'}", uploadData, hasChoosePubAcc, pubAcc);
                }
                return;
            }
            if (QLog.isColorLevel()) {
                QLog.e(tag, 2, "TenpayResultReceiver.onReceiveResult mActivity == null || mActivity.mPayBundle == null");
            }
        }

        public void onDestory() {
            activity = null;
        }
    }

    /**
     * Receiver bridging the inner Tenview SDK callback back into the outer plugin.
     */
    public static class TenviewResultReceiver extends ResultReceiver {
        /**
         * The view name used when opening; only "rewardTransferInput" changes how a success
         * message is built.
         */
        String viewName;
        QvipPayBridgeActivity activity;

        public TenviewResultReceiver(QvipPayBridgeActivity activity, Handler handler, String viewName) {
            super(handler);
            this.activity = activity;
            this.viewName = viewName;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (QLog.isColorLevel()) {
                QLog.i(tag, 2, System.currentTimeMillis() + " TenviewResultReceiver.onReceiveResult resultCode:" + resultCode);
            }
            if (activity != null && activity.payBundle != null) {
                if (resultCode == QvipPayBridgeActivity.REPORT_STEP_CODE) {
                    String step = resultData.getString("step");
                    String params = resultData.getString("params");
                    int result = resultData.getInt("result", -1);
                    String failReason = resultData.getString("failReason");
                    VACDReportUtil.addReportItem(activity.mReportSeq, null, step, params, result, failReason);
                    return;
                } else if (resultCode == QvipPayBridgeActivity.PUB_ACC_DATA_CODE) {
                    activity.pubAccBundle = resultData;
                    ExecutorService executorService = activity.getExecutorService();
                    PayPucAccManager.queryPubAccs(resultData, executorService,
                            activity, activity.mainHandler,
                            2);
                    return;
                }
                int invokerId = activity.payBundle.getInt("PayInvokerId", -1);
                String callbackId = activity.payBundle.getString("callbackSn");
                if (resultData == null) {
                    activity.finishWithViewResult(invokerId, callbackId, resultCode,
                            "{'resultCode':" + resultCode + ",'retmsg':'openTenpayView resultData is null'}", "");
                    return;
                }

                String pubAcc = activity.payBundle.getString("pubAcc");
                boolean isPubAccChoosed = resultData.getBoolean("isPubAccChoosed", false);
                String uploadData = resultData.getString("upload_data");
                // With a preselected pubAcc, a view that reports none chosen binds it, and a view
                // that reports one chosen sends a tick of type 3 naming that account.
                if (pubAcc != null) {
                    if (!isPubAccChoosed) {
                        activity.bindPubAcc();
                    } else {
                        TickReq tick = new TickReq();
                        tick.tickType = 3;
                        tick.pubAccUin = pubAcc;
                        DorraRioUtils.sendTick(tick);
                    }
                }

                try {
                    JSONObject data = new JSONObject();
                    data.put("resultCode", resultCode);
                    // On success, retmsg is "success", except that view rewardTransferInput with a
                    // non-empty transfer_retmsg passes that text on as is. On failure, the err_msg
                    // from the retmsg JSON is used, or "error" when it has none, or a fixed text
                    // when retmsg is empty.
                    if (resultCode == 0) {
                        String transfer_retmsg = resultData.getString("transfer_retmsg");
                        if ("rewardTransferInput".compareTo(viewName) == 0 && !TextUtils.isEmpty(transfer_retmsg)) {
                            data.put("retmsg", transfer_retmsg);
                        } else {
                            data.put("retmsg", "success");
                        }
                    } else {
                        if (resultData != null) {
                            String retmsg = resultData.getString("retmsg");
                            if (retmsg != null && retmsg.length() > 0) {
                                JSONObject retObj = new JSONObject(retmsg);
                                data.put("retmsg", retObj.has("err_msg") ? retObj.get("err_msg") : "error");
                            } else {
                                data.put("retmsg", "error and retmsg is null");
                            }
                        }
                    }
                    if (resultData != null) {
                        // retdata, when non-empty, must be JSON; a parse failure drops to the
                        // catch.
                        String retdata = resultData.getString("retdata");
                        if (retdata != null && !"".equals(retdata)) {
                            data.put("data", new JSONObject(retdata));
                        }
                    }
                    if (QLog.isColorLevel()) {
                        QLog.i(tag, 2, "openTenpayView result:" + data.toString());
                    }
                    activity.finishWithViewResult(invokerId, callbackId, resultCode, data.toString(), uploadData);
                } catch (Exception e) {
                    if (QLog.isColorLevel()) {
                        QLog.e(tag, 2, "openTenpayView result json exception");
                    }
                    // The fallback JSON carries -1, while viewRetCode still carries the SDK's
                    // code.
                    activity.finishWithViewResult(invokerId, callbackId, resultCode,
                            "{'resultCode':-1,'retmsg':'openTenpayView result json exception'}", uploadData);
                }
            }
        }

        public void onDestory() {
            activity = null;
        }
    }

    @Override
    public Resources getResources() {
        // Loads split resources into this activity on every lookup, then returns the base
        // Resources.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
