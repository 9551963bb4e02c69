/*
 * Runs a wallet home screen that gathers data from several sources and renders it. onCreate builds
 * the views, takes protocol objects from the app interface by numeric ID and registers the
 * activity as a UI observer. The first onResume requests home-page data and auth codes, then
 * schedules deferred work through mHandler. Protocol replies come back through onProtocolResult
 * and fill the app grid, coupon, banners, blue tips and pop-ups. The balance query returns on
 * mHandler through a ResultReceiver. The loading progress stops only when both the home data and
 * the balance have finished, or when the timeout fires. mPatternState blocks clicks and pop-ups
 * while the pattern lock screen is in front.
 */
package com.dorrario.activity;

import Wallet.AuthCodeItem;
import Wallet.AuthCodeReq;
import Wallet.AuthCodeRsp;
import Wallet.GetPasswordReq;
import Wallet.GetPasswordRsp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.pay.api.APAndroidPayAPI;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.dorrario.activity.patternlock.PatternLockActivity;
import com.dorrario.activity.sso.AuthCodeProtocol;
import com.dorrario.activity.sso.GetPubAccListProtocol;
import com.dorrario.activity.sso.PatternLockGetPwdProtocol;
import com.dorrario.activity.sso.DorraRioUIObserver;
import com.dorrario.activity.sso.RealEventProtocol;
import com.dorrario.activity.sso.RecommendProtocol;
import com.dorrario.adapter.DorraRioBlueTipsManager;
import com.dorrario.adapter.DorrarioFolderController;
import com.dorrario.adapter.DorrarioMainPageController;
import com.dorrario.anim.DorraRioDropAnimation;
import com.dorrario.data.ImageDownloadManager;
import com.dorrario.data.ImageDownloadManager.ImageDownloadItem;
import com.dorrario.data.ImageDownloadManager.ImageDownloadListener;
import com.dorrario.data.PayPucAccManager;
import com.dorrario.data.PayPucAccManager.PubAccItem;
import com.dorrario.data.DorraRioAccountInfo;
import com.dorrario.data.DorraRioBannerManager;
import com.dorrario.data.RecommendsManager;
import com.dorrario.data.TenPayInfo;
import com.dorrario.dialog.FullWndManager;
import com.dorrario.dialog.DorraRioPopAdDialog;
import com.dorrario.dialog.DorraRioVideoPopDialog;
import com.dorrario.protocol.Wallet.GetHomePageReq;
import com.dorrario.protocol.Wallet.GetHomePageRsp;
import com.dorrario.protocol.Wallet.HomePage.RspRealApplication;
import com.dorrario.protocol.Wallet.OpenPay.ReqGetPuinInfo;
import com.dorrario.protocol.Wallet.OpenPay.RespGetPuinInfo;
import com.dorrario.protocol.Wallet.Public.AppService;
import com.dorrario.protocol.Wallet.Public.Head;
import com.dorrario.protocol.Wallet.Public.LittleBlueBelt;
import com.dorrario.protocol.Wallet.Public.PopWndInfo;
import com.dorrario.utils.DorraRioUtils;
import com.dorrario.utils.RecommendUtils;
import com.dorrario.view.DorraRioBounceScrollView;
import com.dorrario.view.DorraRioDropAnimationView;
import com.tencent.mobileqq.activity.qwallet.report.VACDReportUtil;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.ADView;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;
import com.tencent.tenpay.cert.CertUtil;
import com.gardatec.android.qqplugin.util.TenpayInterface;

import cooperation.qwallet.plugin.PatternLockUtils;
import cooperation.qwallet.plugin.PropertyUtils;
import cooperation.qwallet.plugin.ipc.TickReq;

import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class QvipPayWalletActivity extends DorraRioTitleBarActivity implements View.OnClickListener, DorraRioUIObserver, RecommendsManager.OnGetRecommendsListener, DorraRioBounceScrollView.OnWalletTouchEventListener {
    /**
     * Message codes for mHandler, each handled by one case in handleMessage. They must stay
     * distinct, because removeMessages(what) drops every pending message with that code, for
     * example the MSG_LOAD_TIMEOUT reset done in queryTenpayData and hideLoadingImage.
     */
    private static final int MSG_AFTER_RESUME = 6;
    private static final int MSG_DISMISS_LOADING = 5;
    public static final int MSG_SHOW_TEXT_TOAST = 10;
    protected static final int MSG_PUB_ACC_PAY = 12;
    private static final int MSG_PATTERN_INIT = 11;
    /**
     * Delay in milliseconds before MSG_LOAD_TIMEOUT fires. queryTenpayData restarts it on every
     * call, so a slow balance query stops the title progress after 45 seconds at most.
     */
    private static final long TENPAY_TIMEOUT_MS = 45000;
    private static final int MSG_LOAD_TIMEOUT = 1;
    private static final int MSG_REFRESH_TEXTS = 7;
    private static final int MSG_SHOW_TENPAY_TIP = 8;
    /**
     * Tip kinds accepted by showTipBar and stored in mTipType. mTipType stays 0 until a tip has
     * been shown, so onTipClick sends no report before then.
     */
    private static final int TIP_TYPE_LOCAL = 1;
    private static final int TIP_TYPE_FROZEN = 2;
    /**
     * Static, so one value is shared by every instance in the process. While it is true,
     * onBackEvent consumes back presses without reporting or exiting. The only exception is an
     * open folder, which still closes.
     */
    public static boolean isBackBlocked = false;
    /**
     * Mask applied to extend.switchbit in onRecommendsResult. For example switchbit 6 gives 6 & 4
     * = 4, which is non-zero, so showGuaranteeIfNeeded goes on. Switchbit 3 gives 0 and it returns
     * at once.
     */
    public static final int GUARANTEE_SWITCH_BIT = 4;
    protected DorraRioAppInterface mAppInterface;
    protected SharedPreferences mPrefs;
    protected BroadcastReceiver mRefreshReceiver;
    protected BroadcastReceiver mPatternCloseReceiver;
    protected RecommendProtocol mRecommendProtocol;
    protected RealEventProtocol mRealEventProtocol;
    protected PatternLockGetPwdProtocol mPatternLockPwdProtocol;
    protected AuthCodeProtocol mAuthCodeProtocol;
    protected GetPubAccListProtocol mPubAccListProtocol;

    protected boolean mIndexShowReported;
    /**
     * Debounce state for onClick. A click is accepted only more than 1000 ms after the last
     * accepted one and only while mClickBusy is false. mClickBusy is cleared only in onResume, so
     * each accepted click blocks further ones until the screen resumes.
     */
    private long mLastClickTime;
    private boolean mClickBusy;

    private RelativeLayout mTenPayLayout;
    private RelativeLayout mPayCodeLayout;
    private RelativeLayout mCouponLayout;
    private RelativeLayout mFolderLayout;
    private TextView mBalanceText;
    private LinearLayout mHomeAppContainer;

    private ImageDownloadManager mImageManager;
    protected DorraRioBlueTipsManager mBlueTipsManager;
    protected Bundle mPubAccBundle;
    private LinearLayout mBlueTipsContainer;

    /**
     * Auth codes held in memory. They are filled from the file cache on an executor thread or from
     * a network reply, merged in handleAuthCodes, and used up one at a time in onServiceClick.
     */
    private AuthCodeRsp mAuthCodeRsp;
    /**
     * Set when loadAuthCodes sends the bulk request. handleAuthCodes then saves the request time
     * and the server's next-request interval, which throttle later calls.
     */
    private boolean mAuthCodeReqPending;
    /**
     * Server time at the end of onCreate. onServiceClick subtracts it from the click time to
     * report loadTime in milliseconds.
     */
    private long mCreateServerTime;
    public View mTipView;
    private long mTipId;
    private ADView mAdView;
    private DorraRioBannerManager mBannerManager;
    private DorraRioDropAnimation mDropAnimation;
    private DorraRioDropAnimationView mDropAnimationView;
    private DorraRioBounceScrollView mBounceScrollView;
    /**
     * Time of the last accepted service-grid click. It is kept apart from mLastClickTime, so grid
     * clicks and header clicks are debounced separately.
     */
    private long mLastServiceClickTime;
    private long mRecommendRequestTime;
    private long mTenPayRequestTime;
    private DorraRioVideoPopDialog mPopVideoDialog;
    private ImageView mCouponCornerImage;
    private DorrarioMainPageController mMainPageController;
    private DorrarioFolderController mFolderController;
    protected PubAccItem mPubAccItem;

    /**
     * Created lazily with two threads by getExecutorService, shared by image loading, cache I/O
     * and the controllers, and shut down in onDestroy.
     */
    private ExecutorService executorService;
    private final String TAG = "QvipPayWalletActivity";
    private final int REQ_CODE_ACCOUNT = 101;
    private final int REQ_CODE_PATTERN_LOCK = 102;
    private final int REQ_CODE_PERSONAL = 103;
    
    /**
     * Set when a local tip is clicked. The tip is hidden when the user comes back: at once in
     * onResume, or after 2.5 s from onPause if no resume happens first.
     */
    private boolean mTipPending = false;
    private boolean mTenPayFailed = false;
    /**
     * mTenPayLoaded and mRecommendLoaded must both be true before hideLoadingImage stops the
     * progress. The timeout message forces both to true.
     */
    private boolean mTenPayLoaded = false;
    private boolean mRecommendLoaded = false;
    private boolean mRecommendFailed = false;
    private boolean mPaused = false;
    private boolean mPluginLoading = false;
    /**
     * Prefix for a default-preferences key, with the uin appended, that holds the wall-clock time
     * of the last successful network home fetch. onRecommendsResult compares it with
     * refreshPeriod.
     */
    private final String CONFIG_TIME_KEY = "dorrario_home_update_config_time";
    /**
     * The two halves of the one-off home-load report. reportHomeLoad reports only when both the
     * recommend and balance sides are true, and mHomeLoadReported has not yet been set.
     */
    private boolean mRecommendServiceLoaded = false;
    private boolean mCardBinded = false;
    private boolean mHomeLoadReported = false;
    /**
     * Sum of results passed to reportHomeLoad. A result of 0 means success, and any sum above 1 is
     * reported as 1.
     */
    private int mHomeLoadResult = 0;
    /**
     * Sent as an extra field of the home-load report. It is -1 by default and after each balance
     * reply, and 0 when the parsed balance is not valid.
     */
    int mTenPayResultCode = -1;
    /**
     * Set when the shared is_refresh_home flag caused a fetch. A later network reply that is not
     * null clears that flag in preferences, so the forced refresh happens only once.
     */
    private boolean mRefreshHomeFlag = false;
    private boolean mFirstResumeDone = false;
    /**
     * Set at the start of runPostLoadTasks, even if registering the receiver then fails. From then
     * on, handleRecommendData also processes blue belts and pop-ups for each new response.
     */
    private boolean mReceiverRegistered = false;
    private boolean mWindowFocusReported = false;
    /**
     * The banner ViewStub can be inflated only once, so this flag keeps handleRecommendData from
     * inflating it again on later responses.
     */
    private boolean mAdViewInflateNeeded = true;
    /**
     * Passed to the controllers' setSelectedId. Nothing in this class changes these values from
     * -1.
     */
    private int mMainPageMode = -1;
    private int mFolderMode = -1;
    /**
     * Read from the launch intent. When true, the first onResume opens PatternLockActivity before
     * the home data is requested.
     */
    private boolean mNeedOpenPatternLock;
    protected boolean mPatternEnterEnabled = true;
    private TenPayInfo mTenPayInfo;
    private boolean mTenPayYellowTipValid = true;
    private int mTipType = 0;
    /**
     * Two separate full-window managers. mFullWndManager handles the full-screen pop and the pop
     * ad check, and mPullFullWndManager drives the pull-down drop animation. Each keeps its own
     * isDestroy and needBroadcast flags.
     */
    FullWndManager mFullWndManager = null;
    FullWndManager mPullFullWndManager = null;

    /**
     * Report type from extend.reportType of the latest response, added to the index.show and
     * service-click reports. It stays -1 until a response carries extend.
     */
    public int mReportType = -1;

    /**
     * mPatternLockPending marks that the launch disabled the plugin pattern lock in the intent.
     * The second onResume puts that extra back to false. mPatternLockEnabled remembers the lock
     * state so onActivityResult can spot changes made on the personal page.
     */
    private boolean mPatternLockPending;
    private boolean mPatternLockEnabled;

    public RspRealApplication mRealApplication;
    private GetHomePageRsp mHomePageRsp;
    protected long mResumeTime;

    /**
     * 0 means the lock was never opened. Only state 1 matters elsewhere: it makes both click
     * listeners return and keeps handleBlueBelts from showing pop-ups.
     */
    protected int mPatternState = 0;//1-手势密码输入中，2-验证通过，3-取消

    /**
     * Created with the no-argument Handler constructor during construction, so it is bound to the
     * activity's main looper. Every delayed step, timeout and ResultReceiver callback in this
     * class runs on it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Fires TENPAY_TIMEOUT_MS after the last queryTenpayData call. Marking both sides
                // loaded makes hideLoadingImage stop the title progress. mRecommendFailed is left
                // as it is, so a failed home load can show a second toast.
                case MSG_LOAD_TIMEOUT:
                    if (!isFinishing()) {
                        showToast(R.string.dorrario_loading_timeout);
                        mRecommendLoaded = true;
                        mTenPayLoaded = true;
                        hideLoadingImage();
                    }
                    break;
                // Posted 500 ms after runPostLoadTasks finds the global plugin-loading flag, which
                // clears mPluginLoading.
                case MSG_DISMISS_LOADING:
                    dismissPluginLoading();
                    break;
                // Posted 1000 ms after the first onResume, so receivers, blue belts and the
                // balance query start after the first frame.
                case MSG_AFTER_RESUME:
                    runPostLoadTasks();
                    break;
                case MSG_REFRESH_TEXTS:
                    refreshTexts();
                    break;
                case MSG_PATTERN_INIT:
                    runDelayedInit();
                    break;

                // Despite the constant's name, the case treats msg.obj as a pay message string and
                // starts a balance query with it. Empty strings are ignored.
                case MSG_SHOW_TEXT_TOAST:
                    if (isFinishing()) {
                        break;
                    }
                    String payMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(payMsg)) {
                        queryTenpayData(payMsg);
                    }
                    break;

                // Shows the frozen-account tip bar from the stored mTenPayInfo. It is posted from
                // the balance callback only when the account is frozen and the yellow-tip flag is
                // valid.
                case MSG_SHOW_TENPAY_TIP:
                    showTipBar(null, mTenPayInfo, TIP_TYPE_FROZEN);//冻结tip
                    break;

                // Posted by PayPucAccManager.queryPubAccs, which openPayCode calls with this code.
                // msg.obj is expected to be a PubAccItem. The icon listener updates mPubAccBundle
                // once the image arrives, unless the activity is finishing.
                case MSG_PUB_ACC_PAY:
                    if (isFinishing()) {
                        return;
                    }
                    ImageDownloadManager.ImageDownloadListener pubIconDownloadListener = new ImageDownloadManager.ImageDownloadListener() {

                        @Override
                        public void onItemReady(ImageDownloadManager.ImageDownloadItem item) {
                            if (isFinishing()) {
                                return;
                            }
                            PayPucAccManager.updatePubAccIcon(item, mPubAccBundle);
                        }
                    };

                    boolean isShowPub = PayPucAccManager.showPubAccDialog(getOutActivity(), msg.obj, mPubAccBundle, 5, 0, getImageManager(), pubIconDownloadListener);

                    // The item is remembered only when the dialog was actually shown.
                    // openPayCode's final callback later reads it to send a tick or to save the
                    // account as not chosen.
                    if (isShowPub) {
                        mPubAccItem = ((PubAccItem) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long seq = 0;
        if (getIntent() != null) {
            seq = getIntent().getLongExtra("report_seq", 0);
            VACDReportUtil.addReportItem(seq, null, "plugin_end", null, 0, null);
            VACDReportUtil.addReportItem(seq, null, "create_begin", null, 0, null);
        }

        applyLaunchAnimation();
        super.setContentView(R.layout.dorrario_qvippay_wallet_home);
        setTitle(R.string.dorrario_home_name);
        initUI();
        initProtocols();
        VACDReportUtil.addReportItem(seq, null, "create_end", null, 0, null);
        mCreateServerTime = NetConnInfoCenter.getServerTimeMillis();

    }

    /**
     * The extra defaults to true, so the open animation is applied only when the launcher sets
     * DorraRioExtra.Plugin.isloading to false explicitly. A missing extra or intent means no
     * animation.
     */
    private void applyLaunchAnimation() {
        Intent intent = getIntent();
        boolean startByClickIcon = false;
        if (intent != null) {
            startByClickIcon = !intent.getBooleanExtra("DorraRioExtra.Plugin.isloading", true);
        }

        if (startByClickIcon) {
            this.getWindow().setWindowAnimations(R.style.DorraRioOpenPageAnim);
        }
    }

    /**
     * Looks up the views and attaches click listeners to the three header blocks. rightViewImg and
     * rightView come from the title-bar base class. Setting touchEventListener sends scroll-view
     * touches to onWalletTouchEvent, which pauses the banner countdown.
     */
    private void initUI() {
        rightViewImg.setVisibility(View.VISIBLE);
        rightViewImg.setImageResource(2131171999);
        rightView.setOnClickListener(this);

        mHomeAppContainer = (LinearLayout) findViewById(R.id.qw_home_app_container);
        mBounceScrollView = (DorraRioBounceScrollView) findViewById(R.id.dorrario_home_scroller);
        mDropAnimationView = (DorraRioDropAnimationView) findViewById(R.id.drop_animation_view);
        mBlueTipsContainer = (LinearLayout) findViewById(R.id.wallet_blue_tips_container);

        mTenPayLayout = (RelativeLayout) findViewById(R.id.dorrario_qub_acc_balance);
        mTenPayLayout.setOnClickListener(this);
        mPayCodeLayout = (RelativeLayout) findViewById(R.id.dorrario_pay_acc_balance);
        mPayCodeLayout.setOnClickListener(this);
        mCouponLayout = (RelativeLayout) findViewById(R.id.dorrario_manage_acc_balance);
        mCouponLayout.setOnClickListener(this);
        mFolderLayout = (RelativeLayout) findViewById(R.id.qvippay_main_folder_layout);
        mBalanceText = (TextView) findViewById(R.id.dorrario_cm_acc_balance);
        mCouponCornerImage = (ImageView) findViewById(R.id.dorrario_cos);
        mBounceScrollView.touchEventListener = this;

        mPopVideoDialog = new DorraRioVideoPopDialog(this, R.style.qvip_dialog, getImageManager());
    }

    /**
     * The protocol IDs 1, 2, 8, 9 and 10 must match the requestID checks in onProtocolResult.
     * Adding the UI observer here is what routes replies back to this activity, and onDestroy
     * removes it.
     */
    private void initProtocols() {
        DorraRioUtils.initFromIntent(getIntent());

        CertUtil.getInstance(BaseApplication.getContext()).init(BaseApplication.getContext());
        mAppInterface =  getAppInterface();
        mRecommendProtocol = (RecommendProtocol) mAppInterface.getProtocol(1);
        mRealEventProtocol = (RealEventProtocol) mAppInterface.getProtocol(2);
        mPatternLockPwdProtocol = (PatternLockGetPwdProtocol) mAppInterface.getProtocol(8);
        mAuthCodeProtocol = (AuthCodeProtocol) mAppInterface.getProtocol(9);
        mPubAccListProtocol = (GetPubAccListProtocol) mAppInterface.getProtocol(10);

        mAppInterface.addUIObserver(this);

        // On API levels above 10, MODE_MULTI_PROCESS makes the flag be reread from disk, because
        // other processes write this file. A missing value counts as valid, so the frozen tip may
        // show.
        mTenPayYellowTipValid = getSharedPreferences("dorrario_multi", Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? MODE_MULTI_PROCESS : MODE_PRIVATE).getBoolean("is_tenpay_yellowtip_valid", true);

        mFullWndManager = new FullWndManager(mAppInterface, this, getPrefs());
        mPullFullWndManager = new FullWndManager(mAppInterface, this, getPrefs());
        // The drop animation and the pull manager refer to each other, so the manager receives the
        // animation after both are built.
        mDropAnimation = new DorraRioDropAnimation(mDropAnimationView, mBounceScrollView, getImageManager(), mPullFullWndManager);
        mPullFullWndManager.setDropAnimation(mDropAnimation);

        // Captures the lock state at start-up. onActivityResult compares it with the state after
        // the personal page to spot the lock being turned on or off.
        mPatternLockEnabled = PatternLockUtils.isPatternLockOpened(this, DorraRioUtils.getUin());
        mNeedOpenPatternLock = getIntent().getBooleanExtra("is_need_open_pattern_lock", false);

        // While the entry lock is shown, the intent extra disables the plugin's own pattern lock.
        // mPatternLockPending lets the second onResume turn it back on.
        if (mNeedOpenPatternLock) {
            getIntent().putExtra("pluginsdk_disable_PatternLock", true);
            mPatternLockPending = true;
        }

    }

    /**
     * A shut-down pool is replaced, so a call after onDestroy gets a new pool with two threads
     * instead of a RejectedExecutionException.
     */
    protected ExecutorService getExecutorService() {
        if (executorService == null || executorService.isShutdown()) {
            executorService = Executors.newFixedThreadPool(2);
        }
        return executorService;
    }

    /**
     * Lazily opens the private dorrario preferences. They hold guarantee flags, auth-code timing,
     * pop-up and corner keys. They are a separate file from the multi-process dorrario_multi file.
     */
    protected SharedPreferences getPrefs() {
        if (mPrefs == null) {
            mPrefs = getSharedPreferences("dorrario", MODE_PRIVATE);
        }

        return mPrefs;
    }

    /**
     * Created on first use with the shared executor. loadImage, showTipBar, showPopWindow and the
     * video dialog all go through this one instance, and onDestroy cancels its downloads.
     */
    protected ImageDownloadManager getImageManager() {
        if (mImageManager == null) {
            mImageManager = new ImageDownloadManager(this, getExecutorService());
        }
        return mImageManager;
    }

    /**
     * Runs once, 1 s after the first resume. The refresh receiver is registered on the application
     * context, so it lives until onDestroy unregisters it, and each refresh broadcast forces a
     * network home request with title progress.
     */
    protected void runPostLoadTasks() {
        mReceiverRegistered = true;
        try{
            mRefreshReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    requestHome(true);
                }
            };
            getApplicationContext().registerReceiver(mRefreshReceiver, new IntentFilter("com.tencent.tim.dorrario.refresh.home"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The global plugin-loading flag is consumed here, so only this activity dismisses the
        // loading state, 500 ms later.
        if (DorraRioUtils.isPluginLoading) {
            mPluginLoading = true;
            DorraRioUtils.isPluginLoading = false;
            mHandler.removeMessages(MSG_DISMISS_LOADING);
            mHandler.sendEmptyMessageDelayed(MSG_DISMISS_LOADING, 500);
        }

        // Handles belts and pop-ups for a response that arrived before this point. Later responses
        // are handled in handleRecommendData, because mReceiverRegistered is now true.
        handleBlueBelts(mHomePageRsp);
        DorraRioUtils.initFromIntent(getIntent());

        // An empty pay message skips the balance query. In that case mTenPayLoaded stays false
        // until the timeout, which is only started by queryTenpayData.
        String payMsg = DorraRioUtils.getPayMessage(mHandler);
        if (!TextUtils.isEmpty(payMsg)) {
            queryTenpayData(payMsg);
        }

        // The network warning is shown last, through showToast, so it is suppressed when the
        // activity is paused or finishing.
        requestRealApplication();

        //检查网络情况
        if (!NetworkUtil.isNetSupport(this)) {
            showToast(R.string.dorrario_net_error_2);
        }
    }

    /**
     * Posted 30 ms after the first window focus. It sets the accessibility descriptions and reads
     * the per-uin password-entry flag, which defaults to true and is overwritten later by a
     * balance reply that disagrees.
     */
    protected void refreshTexts() {
        updateGuaranteeIcon();
        DorraRioUtils.setContentDescription(rightView, getString(R.string.dorrario_main_title));
        DorraRioUtils.setContentDescription(leftView, getString(R.string.dorrario_qvip_title));
        DorraRioUtils.setContentDescription(mTenPayLayout, getString(R.string.dorrario_qub_label));
        DorraRioUtils.setContentDescription(mPayCodeLayout, getString(R.string.dorrario_pay_code_label));
        DorraRioUtils.setContentDescription(mCouponLayout, getString(R.string.dorrario_manage_acc_label));
        DorraRioUtils.setContentDescription(mFolderLayout, getString(R.string.dorrario_main_folder_label));

        String flag = "is_pws_enter_" + DorraRioUtils.getAccountInfo().uin;
        mPatternEnterEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(flag, true);
    }

    /**
     * Posted 1.5 s after the first focus. It syncs the pattern password only when the lock is on
     * and fetches the public-account list only when the network is up. The protocol is created
     * again if getProtocol(8) returned null.
     */
    protected void runDelayedInit() {
        if (PatternLockUtils.isPatternLockOpened(this, DorraRioUtils.getUin())) {
            GetPasswordReq req = new GetPasswordReq();
            req.MQOS = "android";
            if (mPatternLockPwdProtocol == null) {
                mPatternLockPwdProtocol = new PatternLockGetPwdProtocol(getAppInterface());
            }
            mPatternLockPwdProtocol.request(this, true, null, req);
        }

        if (NetworkUtil.isNetSupport(this)) {
            requestPubAccList();
        }

        DorraRioUtils.initInBackground(getExecutorService(), this);
    }

    /**
     * A manager that is still showing is refreshed in place. Otherwise the old one is destroyed
     * and a new one is built. Its view is inserted at the top of the container after 1 s, and only
     * if the activity is alive and the manager still shows by then.
     */
    private void showBlueTips(List<LittleBlueBelt> vecBlueBelt) {
        if (vecBlueBelt == null || vecBlueBelt.size() <= 0) {
            return;
        }
        if (mBlueTipsManager != null && mBlueTipsManager.isShowing()) {
            mBlueTipsManager.refreshBelts(vecBlueBelt);
        } else {
            if (mBlueTipsManager != null) {
                mBlueTipsManager.onDestory();
            }
            mBlueTipsManager = new DorraRioBlueTipsManager(this, getExecutorService(), vecBlueBelt, "bluetips_home_" + DorraRioUtils.getAccountInfo().uin);
            final View blueTipsView = mBlueTipsManager.buildView();
            if (blueTipsView != null) {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (!isFinishing() && mBlueTipsManager != null && mBlueTipsManager.isShowing()) {
                            mBlueTipsContainer.addView(blueTipsView, 0);
                            mBlueTipsManager.expandAnimation();
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * Sends tick type 5 on every back exit and every time the window gains focus.
     */
    private void reportTick() {
        TickReq req = new TickReq();
        req.tickType = 5;

        DorraRioUtils.sendTick(req);
    }

    /**
     * With force false, the multi-process is_refresh_home flag decides whether the protocol
     * bypasses its cache. A true flag also sets mRefreshHomeFlag, so the network reply clears the
     * flag. With force true, title progress is shown and the cache is bypassed. Screen size is
     * added only when display metrics are available.
     */
    private void requestHome(boolean force) {
        boolean isForceUpdate = force;
        if (!force) {
            SharedPreferences preferences = getSharedPreferences("dorrario_multi", Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? MODE_MULTI_PROCESS : MODE_PRIVATE);
            if (preferences != null) {
                isForceUpdate = preferences.getBoolean("is_refresh_home", false);
                if (isForceUpdate) {
                    isForceUpdate = true;
                    mRefreshHomeFlag = true;
                }
            }
        } else {
            showTitleProgress();
        }

        mRecommendRequestTime = System.currentTimeMillis();
        VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq, null, "getRecommend-begin", null, 0, null);
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "reqRecommend isForeUpdate:" + isForceUpdate);
        }

        GetHomePageReq req = new GetHomePageReq();
        req.head = new Head();
        req.head.MQVersion = DeviceInfoUtil.getAppVersion(getOutActivity());
        req.head.MQOS = "Android";
        req.head.phoneModel = Build.MODEL;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (dm != null) {
            req.screenHeigth = dm.heightPixels;
            req.screenWidth = dm.widthPixels;
        }
        mRecommendProtocol.request(this, isForceUpdate, DorraRioUtils.requestTag, req);
    }

    @Override
    public void onRecommendsResult(GetHomePageRsp rspRecommend, boolean isFromNet) {
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "onGetRecommends net:" + isFromNet + " rsp:" + (rspRecommend != null));
        }

        if (rspRecommend != null && rspRecommend.extend != null) {
            mReportType = rspRecommend.extend.reportType;
        }

        // 0 means a response was present and -1 means none. The null branch below passes 1 to
        // reportHomeLoad rather than this value.
        int result = rspRecommend == null ? -1 : 0;
        if (!isFinishing()) {
            String errMsg = result == 0 ? null : "rsp == null";
            VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq, null, "getRecommend-end", "isFromNet=" + isFromNet, result, errMsg);
        }
        if (isFromNet) {
            reportRecommendLoad(result);
            mRecommendFailed = rspRecommend == null;
            mRecommendLoaded = true;
            hideLoadingImage();

            reportIndexShow();

            //未完成的rsp在已有数据时不更新ui
            if (rspRecommend != null && rspRecommend.status != null) {
                if (rspRecommend.status.flag == 1) {
                    if (QLog.isColorLevel()) {
                        QLog.i(TAG, 2, "rsp isn't completed");
                    }
                    if (mHomePageRsp != null) {
                        if (QLog.isColorLevel()) {
                            QLog.i(TAG, 2, "mRspRecommend != null");
                        }
                        return;
                    }
                }
            }

            if (rspRecommend != null && mRefreshHomeFlag) {
                SharedPreferences preferences = getSharedPreferences("dorrario_multi", Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? MODE_MULTI_PROCESS : MODE_PRIVATE);
                if (preferences != null) {
                    preferences.edit().putBoolean("is_refresh_home", false).commit();
                }
            }
        }

        if (rspRecommend != null) {
            mHomePageRsp = rspRecommend;

            if (mHomePageRsp.extend != null) {
                // Passes the masked bit, not a boolean. Any non-zero value makes
                // showGuaranteeIfNeeded store the join flag and switch the icon.
                showGuaranteeIfNeeded(mHomePageRsp.extend.switchbit & GUARANTEE_SWITCH_BIT);
            }
            handleRecommendData(mHomePageRsp);
            mRecommendServiceLoaded = true;
            reportHomeLoad(result);
        } else {
            // 返回为空时 上报
            mRecommendServiceLoaded = true;
            reportHomeLoad(1);
        }

        String timeKey = CONFIG_TIME_KEY + DorraRioUtils.getAccountInfo().uin;
        long now = System.currentTimeMillis();
        // A cached result triggers a forced network request when the account is marked for
        // refresh, when there is no usable cached response, or when the refresh period has passed.
        // Otherwise loading finishes from the cache alone.
        if (!isFromNet) {
            if (DorraRioUtils.getAccountInfo().isRefreshHome) {
                requestHome(true);
                return;
            } else {
                //获取上次拉取配置的时间
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                long lastRequestTime = pref.getLong(timeKey, 0);
                if (mHomePageRsp == null || mHomePageRsp.status == null) {
                    //无缓存时强制请求
                    requestHome(true);
                    return;
                }
                int refreshPeriod = mHomePageRsp.status.refreshPeriod;

                //如果距离上次请求超过配置的时间间隔则重新发送请求
                if (Math.abs(now - lastRequestTime) >= refreshPeriod * 1000) {
                    requestHome(true);
                    return;
                }
                mRecommendFailed = false;
                mRecommendLoaded = true;
                hideLoadingImage();

                reportIndexShow();
            }
        }

        //记录拉取配置的时间
        if (isFromNet && rspRecommend != null) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putLong(timeKey, now).commit();
        }
    }

    /**
     * The join flag works one way: once stored as true for a uin, nothing here clears it. So the
     * icon switch happens only the first time the bit is seen.
     */
    private void showGuaranteeIfNeeded(int switchbit) {
        if (switchbit == 0) {
            return;
        }

        String uin = DorraRioUtils.getAccountInfo().getCurrentAccountUin();

        SharedPreferences preferences = getPrefs();
        if (preferences == null) {
            return;
        }
        boolean joinGuarantee = preferences.getBoolean("is_join_guarantee_" + uin, false);
        if (!joinGuarantee) {
            preferences.edit().putBoolean("is_join_guarantee_" + uin, true).commit();
            updateGuaranteeIcon();
        }
    }

    /**
     * Only sets the joined icon. It never restores the default when the flag is false, so it
     * depends on the layout's default image.
     */
    private void updateGuaranteeIcon() {
        ImageView guarantee = (ImageView) findViewById(R.id.right_view_with_menu_img);
        String uin = DorraRioUtils.getAccountInfo().getCurrentAccountUin();
        boolean joinGuarantee = false;
        SharedPreferences preferences = getPrefs();
        if (preferences != null) {
            joinGuarantee = preferences.getBoolean("is_join_guarantee_" + uin, false);
        }
        if (joinGuarantee) {
            guarantee.setImageResource(2131170142);
        }
    }

    /**
     * Sends the same header as requestHome without the screen size, and without forcing past the
     * cache. The reply arrives as requestID 2.
     */
    private void requestRealApplication() {
        GetHomePageReq req = new GetHomePageReq();
        req.head = new Head();
        req.head.MQVersion = DeviceInfoUtil.getAppVersion(getOutActivity());
        req.head.MQOS = "Android";
        req.head.phoneModel = Build.MODEL;
        mRealEventProtocol.request(this, false, DorraRioUtils.requestTag, req);
    }

    /**
     * A null reply keeps the previous mRealApplication. openAccountPage later passes its
     * bindBankCard as JSON to the account page.
     */
    private void handleRealApplication(RspRealApplication rsp) {
        if (QLog.isDevelopLevel()) {
            QLog.i("TestDorraRioIpc", 4, "QvipPayWalletActivity onGetBindBankCardEvent enter");
        }
        if (rsp != null) {
            if (QLog.isDevelopLevel()) {
                QLog.i("TestDorraRioIpc", 4, "QvipPayWalletActivity onGetBindBankCardEvent getData");
            }
            mRealApplication = rsp;
        }
    }

    /**
     * Requests the public-account list with empty IDs. The reply is saved through PayPucAccManager
     * in onProtocolResult under requestID 10.
     */
    private void requestPubAccList() {
        ReqGetPuinInfo reqInfo = new ReqGetPuinInfo();
        reqInfo.bargainorId = "";
        reqInfo.subbargainorId = "";
        reqInfo.bussId = "";
        reqInfo.st = PayPucAccManager.getSt(this);
        mPubAccListProtocol.request(this, true, "", reqInfo);
    }

    /**
     * Asks for a new code for one app after onServiceClick has used up the cached one. It does not
     * set mAuthCodeReqPending, so the throttle timestamps are not touched by these replies.
     */
    private void requestAuthCode(long appid) {
        AuthCodeReq req = new AuthCodeReq();
        req.uin = Long.valueOf(DorraRioUtils.getUin());
        req.skey = "";
        req.apps = new ArrayList<Long>();
        req.apps.add(appid);
        mAuthCodeProtocol.request(this, true, "", req);
    }
    /**
     * Two independent steps. If no codes are in memory, a background task reads the per-uin cache
     * file and adopts it only if a network reply has not filled mAuthCodeRsp first. Then a bulk
     * request is sent unless the server-given interval has not yet passed.
     */
    private void loadAuthCodes() {

        if (mAuthCodeRsp == null) {
            getExecutorService().execute(new Runnable() {

                @Override
                public void run() {
                    String uin = DorraRioUtils.getUin();
                    String fileName = getOutActivity().getFilesDir() + "/DorraRio/cache_ac_";
                    fileName = fileName + uin;

                    AuthCodeRsp tempAuthCodeRsp;
                    try {
                        byte[] data = FileUtils.readFile(fileName);
                        if (data == null) {
                            return;
                        }
                        JceInputStream input = new JceInputStream(data);
                        tempAuthCodeRsp = new AuthCodeRsp();
                        tempAuthCodeRsp.readFrom(input);
                    } catch (Exception e) {
                        return;
                    }
                    // 如果老的authCode为空,则不等网络请求回来就使用上次的缓存
                    if (mAuthCodeRsp == null && tempAuthCodeRsp != null) {
                        mAuthCodeRsp = tempAuthCodeRsp;
                    }
                }
            });
        }

        String uin = DorraRioUtils.getUin();
        SharedPreferences pref = getPrefs();
        // Both values are in seconds. With last 1000, next 600 and server time 1500, 500 < 600 and
        // the request is skipped. At 1600 the difference equals 600 and the request goes out.
        // Missing keys give 0, so the first call always requests.
        long nextReqTime = pref.getLong("auth_code_next_req_time_" + uin, 0);
        long lastReqTime = pref.getLong("auth_code_last_req_time_" + uin, 0);
        long serverTime = NetConnInfoCenter.getServerTimeMillis() / 1000;
        if (serverTime - lastReqTime < nextReqTime) {
            return;
        }

        // A bulk request carries an empty apps list, unlike requestAuthCode, which names one
        // appid.
        if (!TextUtils.isEmpty(uin)) {
            AuthCodeReq req = new AuthCodeReq();
            req.uin = Long.valueOf(uin);
            req.skey = "";
            req.apps = new ArrayList<Long>();
            mAuthCodeProtocol.request(this, true, "", req);
            mAuthCodeReqPending = true;
        }
    }

    /**
     * Does nothing unless the reply carries at least one item. Such an empty reply also leaves
     * mAuthCodeReqPending set and the throttle times unchanged. Otherwise the new items come
     * first, followed by the old items that survived the merge, and the result is saved in memory
     * and to the cache file.
     */
    protected void handleAuthCodes(AuthCodeRsp rsp) {
        if (rsp != null && rsp.items != null && rsp.items.size() > 0) {
            long nowServerTimeSec = NetConnInfoCenter.getServerTimeMillis() / 1000;
            //合并authcode列表：本次返回的在前，其后是未过期且未重复的旧项
            if (mAuthCodeRsp != null && mAuthCodeRsp.items != null) {
                AuthCodeItem item;
                // Example: new [A, B] and old [A-old, C, D-expired]. Scanning old from the end for
                // A removes D-expired and then A-old. The scan for B removes nothing. The appended
                // result is [A, B, C].
                for (int i = rsp.items.size() - 1; i >= 0; i--) {
                    item = rsp.items.get(i);
                    if (item == null) {
                        continue;
                    }
                    for (int j = mAuthCodeRsp.items.size() - 1; j >= 0; j--) {
                        AuthCodeItem oldItem = mAuthCodeRsp.items.get(j);
                        if (oldItem == null || oldItem.expireTime < nowServerTimeSec) {
                            mAuthCodeRsp.items.remove(j);
                            continue;
                        }
                        if (item.appid == oldItem.appid) {
                            mAuthCodeRsp.items.remove(j);
                            break;
                        }
                    }
                }
                for (int i = 0; i < mAuthCodeRsp.items.size(); i++) {
                    rsp.items.add(mAuthCodeRsp.items.get(i));
                }
            }
            // rsp itself, with the old items added, becomes the in-memory list. Later removals in
            // onServiceClick change this same object.
            mAuthCodeRsp = rsp;
            String uin = DorraRioUtils.getUin();

            //记录下请求的时间和返回的下次请求间隔
            if (mAuthCodeReqPending) {
                mAuthCodeReqPending = false;
                getPrefs().edit()
                        .putLong("auth_code_last_req_time_" + uin, NetConnInfoCenter.getServerTimeMillis() / 1000)
                        .putLong("auth_code_next_req_time_" + uin, rsp.iNextReqTime)
                        .commit();
            }


            // Serializes the whole merged list to the per-uin cache file on the executor. Write
            // errors are swallowed, so the next start may simply find no cache.
            getExecutorService().execute(new Runnable() {

                @Override
                public void run() {
                    String uin = DorraRioUtils.getUin();
                    String fileName = getOutActivity().getFilesDir() + "/DorraRio/cache_ac_";
                    fileName = fileName + uin;

                    try {
                        JceOutputStream output = new JceOutputStream();
                        mAuthCodeRsp.writeTo(output);
                        byte[] data = output.toByteArray();
                        FileUtils.writeFile(data, fileName);
                    } catch (Exception e) {
                    }
                }
            });


        }
    }

    /**
     * Returns early when finishing, because controllers and view stubs would touch a dying window.
     * A response without apps hides the grid and skips the coupon, banner and belt updates
     * entirely.
     */
    private void handleRecommendData(final GetHomePageRsp rspRecommend) {
        if (isFinishing()) {
            return;
        }

        if (rspRecommend != null && rspRecommend.vecApps != null && rspRecommend.vecApps.size() > 0) {
            if (!isFinishing() && rspRecommend.vecApps != null && rspRecommend.vecApps.size() > 0) {
                mHomeAppContainer.setVisibility(View.VISIBLE);
                if (mMainPageController == null) {
                    mMainPageController = new DorrarioMainPageController(this, getExecutorService());
                }
                mMainPageController.setSelectedId(mMainPageMode);
                mMainPageController.updateRecommends(mHomeAppContainer, rspRecommend, mServiceClickListener);
            }

            if (rspRecommend.coupon != null && !TextUtils.isEmpty(rspRecommend.coupon.url)) {
                mCouponLayout.setVisibility(View.VISIBLE);

                // The corner shows only inside the market's time range. A known type uses a local
                // icon. Type 6 also checks a per-uin flag keyed by the range's begin and end, so a
                // new range shows the corner again after it was cleared on click.
                if (rspRecommend.coupon.market != null && rspRecommend.coupon.market.range != null && DorraRioUtils.isInTimeRange(rspRecommend.coupon.market.range)) {//优惠券角标
                    int res = RecommendUtils.getPopIconRes(rspRecommend.coupon.market.type);
                    if (res != 0) {

                        if (rspRecommend.coupon.market.type == 6) {//QQ卡app角标，特殊处理
                            String uin = DorraRioUtils.getAccountInfo().getCurrentAccountUin();
                            SharedPreferences sp = getSharedPreferences("dorrario", MODE_PRIVATE);
                            boolean isShow = true;
                            if (sp != null) {
                                isShow = sp.getBoolean("is_qqcard_corner_valid_" + uin + "_" + rspRecommend.coupon.market.range.begin + "_" + rspRecommend.coupon.market.range.end, true);
                            }

                            if (isShow) {
                                mCouponCornerImage.setVisibility(View.VISIBLE);
                                mCouponCornerImage.setImageResource(res);
                            }
                        } else {
                            mCouponCornerImage.setVisibility(View.VISIBLE);
                            mCouponCornerImage.setImageResource(res);
                        }

                    } else if (rspRecommend.coupon.market.type == 5) {
                        if (!TextUtils.isEmpty(rspRecommend.coupon.market.url)) {
                            mCouponCornerImage.setVisibility(View.VISIBLE);
                            loadImage(rspRecommend.coupon.market.url, new ImageDownloadManager.ImageDownloadListener() {

                                @Override
                                public void onItemReady(ImageDownloadManager.ImageDownloadItem item) {
                                    if (item == null) {
                                        return;
                                    }
                                    if (isFinishing()) {
                                        item.recyle();
                                        return;
                                    }

                                    if (item.success && item.drawable != null) {
                                        mCouponCornerImage.setImageDrawable(item.drawable);
                                    } else {
                                        item.recyle();
                                    }
                                }
                            });
                        }
                    }

                }
            }

            if (rspRecommend != null && rspRecommend.vecADBanner != null && rspRecommend.vecADBanner.size() > 0) {
                //inflate
                if (mAdViewInflateNeeded) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.adview);
                    viewStub.inflate();
                    mAdView = (ADView) findViewById(R.id.qw_adView);
                    mAdViewInflateNeeded = false;
                }

                if (mAdView != null) {
                    int scrollInterval = 5;//秒
                    // The scroll interval is in seconds. It defaults to 5 unless
                    // extend.pollInterval is positive.
                    if (rspRecommend.extend != null && rspRecommend.extend.pollInterval > 0) {
                        scrollInterval = rspRecommend.extend.pollInterval;
                    }

                    // The existing banner manager is kept when its list equals the new one, or
                    // when it holds no list. Otherwise it is destroyed and a new one is built.
                    // Only a new manager gets its interval set, its banners refreshed and the ad
                    // view registered as a touch view.
                    boolean shouldNew = true;
                    if (mBannerManager != null) {
                        if (mBannerManager.allBanners == null || mBannerManager.allBanners.equals(rspRecommend.vecADBanner)) {
                            shouldNew = false;
                        } else {
                            //destroy
                            mBannerManager.destroy();
                        }
                    }

                    if (shouldNew) {
                        mBannerManager = new DorraRioBannerManager(mAdView, mBounceScrollView, this, null);
                        mBannerManager.setBanners(rspRecommend.vecADBanner).setScrollInterval(scrollInterval).refreshBanners();

                        mAdView.requestLayout();
                        mAdView.disallowParentInterceptTouchEvent(false);
                        mBounceScrollView.addTouchView(mAdView);
                    }
                }
            }

            // Before runPostLoadTasks runs, belts and pop-ups for this response are left to it, so
            // they are not shown before the deferred start-up work.
            if (mReceiverRegistered) {
                handleBlueBelts(rspRecommend);
            }
        } else {
            //服务器数据为空
            if (QLog.isColorLevel()) {
                QLog.i("QvipPayWalletActivity", 2, "handleRecommendData not data");
            }
            mHomeAppContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Empty URLs are ignored. useSafeDrawable is set on every item, and the listener is
     * responsible for recycling items it does not use.
     */
    public void loadImage(String url, ImageDownloadManager.ImageDownloadListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ImageDownloadManager downloader = getImageManager();
        if (downloader == null) {
            return;
        }

        ImageDownloadItem di = new ImageDownloadItem();
        di.listener = listener;
        di.url = url;
        di.useSafeDrawable = true;
        downloader.download(di);
    }

    /**
     * Hides the folder, stops and destroys its controller, and clears its views. mFolderController
     * keeps the destroyed instance until the next folder opens or onDestroy.
     */
    private void closeFolder() {
        mFolderLayout.setVisibility(View.GONE);
        if (mFolderController != null) {
            mFolderController.stopAnimation();
            mFolderController.onDestroy();
        }
        mFolderLayout.removeAllViews();
    }

    @Override
    public boolean onBackEvent() {
        if (mFolderLayout.getVisibility() == View.VISIBLE) {//功能文件夹覆盖一层在上面，需要给其隔一层消息
            closeFolder();
            return true;
        }

        if (isBackBlocked) {
            return true;
        }

        reportTick();

        DorraRioUtils.onExit();

        return super.onBackEvent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mFolderLayout.getVisibility() == View.VISIBLE) {
                closeFolder();
            } else {
                onBackEvent();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !mWindowFocusReported) {
            mWindowFocusReported = true;

            VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq, null, "windowfocus", null, 0, null);

            if (QLog.isDevelopLevel()) {
                long windowFocus = System.currentTimeMillis();
                QLog.i("DorraRioStart", 4, "launchDorraRioTime: " + DorraRioUtils.launchTime);
                QLog.i("DorraRioStart", 4, "onResume: " + mResumeTime);
                QLog.i("DorraRioStart", 4, "onWindowFocusChanged: " + windowFocus);
                QLog.i("DorraRioStart", 4, "CostTime: " + (windowFocus - DorraRioUtils.launchTime));
            }
            mHandler.sendEmptyMessageDelayed(MSG_REFRESH_TEXTS, 30);
            mHandler.sendEmptyMessageDelayed(MSG_PATTERN_INIT, 1500);
        }

        if (hasFocus) {
            reportTick();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        mClickBusy = false;

        if (!mFirstResumeDone) {
            mFirstResumeDone = true;
            mResumeTime = System.currentTimeMillis(); //记录onResume时间
            VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq, null, "resume_begin", null, 0, null);
            // The lock opens before requestHome, so mPatternState is already 1 when the response
            // arrives and pop-ups wait until onActivityResult.
            if (mNeedOpenPatternLock) {
                openPatternLock();
            }
            requestHome(false);
            loadAuthCodes();
            mHandler.sendEmptyMessageDelayed(MSG_AFTER_RESUME, 1000);
            VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq, null, "resume_end", null, 0, null);
        } else {
            if (mPatternLockPending) {
                mPatternLockPending = false;
                getIntent().putExtra("pluginsdk_disable_PatternLock", false);
            }
            String payMsg = DorraRioUtils.getPayMessage(mHandler);
            if (!TextUtils.isEmpty(payMsg)) {
                queryTenpayData(payMsg);
            }

        }

        // A local tip that was clicked is hidden on return, and the flag is cleared so the delayed
        // hide from onPause does nothing.
        if (mTipPending) {
            mTipPending = false;
            if (mTipView != null) {
                mTipView.setVisibility(View.GONE);
            }
        }

        mPaused = false;
    }

    /**
     * Toasts are dropped while the activity is paused or finishing, and they are offset below the
     * title bar.
     */
    private void showToast(int resId) {
        if (!mPaused && !isFinishing()) {
            QQToast.makeTextById(this, resId, Toast.LENGTH_SHORT).showWithYOffset(PropertyUtils.getTitleBarHeight(this));
        }
    }

    private void showTitleProgress() {
        startTitleProgress();
    }

    /**
     * Acts only when both loads are done. It cancels the timeout, stops the title progress, and
     * shows the failure toast if the latest home fetch returned nothing.
     */
    private void hideLoadingImage() {

        if (mRecommendLoaded && mTenPayLoaded) {
            mHandler.removeMessages(MSG_LOAD_TIMEOUT);
            stopTitleProgress();
            if (mRecommendFailed) {
                showToast(R.string.qvip_multi_recommend_failed);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
        if (mTipPending) {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!isFinishing() && mTipPending) {
                        mTipPending = false;
                        if (mTipView != null) {
                            mTipView.setVisibility(View.GONE);
                        }
                    }
                }
            }, 2500);
        }
    }

    @Override
    public void finish() {
        super.finish();

        if (mPluginLoading) {
            dismissPluginLoading();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_CODE_PATTERN_LOCK:
                if (resultCode == 0) {//Activity.RESULT_CANCELED,返回主Activity
                    finish();
                    mPatternState = 3;
                } else {//进入QQ钱包主Activity
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1.0f;
                    getWindow().setAttributes(params);
                    mPatternState = 2;
                    showPopupsAfterPatternLock();
                    PatternLockUtils.updateLockState(this, DorraRioUtils.getUin(), false);
                }

                break;
            case REQ_CODE_ACCOUNT:
                break;
            case REQ_CODE_PERSONAL:
                boolean isUsePatternLock = PatternLockUtils.isPatternLockOpened(getOutActivity(), DorraRioUtils.getUin());
                if (mPatternLockEnabled && !isUsePatternLock) {//之前开启着，这次关闭了
                    mPatternLockEnabled = false;
                    getIntent().putExtra("pluginsdk_is_Use_DorraRio_PatternLock", false);
                } else if (!mPatternLockEnabled && isUsePatternLock) {//之前关闭着，这次开启了
                    // The close-all receiver is registered only when the lock was just turned on.
                    // When it receives that broadcast it finishes this activity, and onDestroy
                    // unregisters it.
                    mPatternLockEnabled = true;
                    getIntent().putExtra("pluginsdk_is_Use_DorraRio_PatternLock", true);

                    //手势密码打开才注册关闭广播
                    try {
                        mPatternCloseReceiver = new BroadcastReceiver() {

                            @Override
                            public void onReceive(Context context, Intent intent) {
                                if (intent == null) {
                                    return;
                                }

                                final String action = intent.getAction();
                                if (action == null) {
                                    return;
                                }

                                if (action.equals("com.tencent.tim.pluginsdk_DorraRio_PatternLock_closeAll")) {
                                    finish();
                                }
                            }
                        };
                        getApplicationContext().registerReceiver(mPatternCloseReceiver, new IntentFilter("com.tencent.tim.pluginsdk_DorraRio_PatternLock_closeAll"));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (QLog.isDevelopLevel()) {
            QLog.d("QvipPayWalletActivity", 4, "onDestroy...");
        }

        mBounceScrollView.release();

        // Ends this session's report and resets the shared sequence to 0, so later reports do not
        // attach to this session.
        VACDReportUtil.endReport(DorraRioUtils.mReportSeq, "homepage_end", null, 0, null);
        DorraRioUtils.mReportSeq = 0;

        if (mFullWndManager != null) {
            mFullWndManager.isDestroy = true;
            mFullWndManager.onDestroy();
        }

        if (mFullWndManager != null && mFullWndManager.needBroadcast) {
            Intent activateIntent = new Intent();
            activateIntent.setAction("cn.abel.action.broadcast");
            sendBroadcast(activateIntent);
        }

        if (mPullFullWndManager != null) {
            mPullFullWndManager.isDestroy = true;
            mPullFullWndManager.onDestroy();
        }

        if (mPullFullWndManager != null && mPullFullWndManager.needBroadcast) {
            Intent activateIntent = new Intent();
            activateIntent.setAction("cn.abel.action.broadcast");
            sendBroadcast(activateIntent);
        }


        APAndroidPayAPI.release();
        if (executorService != null) {
            executorService.shutdown();
        }

        if (mMainPageController != null) {
            mMainPageController.onDestroy();
            mMainPageController = null;
        }

        if (mFolderController != null) {
            mFolderController.onDestroy();
            mFolderController = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mBannerManager != null) {
            mBannerManager.destroy();
        }

        if (mTipView != null) {
            TextView tv = (TextView) mTipView.findViewById(R.id.wallet_tip_text);
            DorraRioUtils.recycleDrawable(tv.getCompoundDrawables()[0]);
        }

        if (mImageManager != null) {
            mImageManager.cancelAll();
        }
        if (mRefreshReceiver != null) {
            getApplicationContext().unregisterReceiver(mRefreshReceiver);
        }
        if (mPatternCloseReceiver != null) {
            getApplicationContext().unregisterReceiver(mPatternCloseReceiver);
        }

        if (mBlueTipsManager != null) {
            mBlueTipsManager.onDestory();
        }

        mAppInterface.removeUIObserver(this);
        if (mDropAnimation != null) {
            mDropAnimation.reset();
        }

        DorraRioUtils.recycleImage(mCouponCornerImage);

        super.onDestroy();

        PayPucAccManager.onDestory();
    }

    /**
     * Sets mPatternState to 1, so clicks and pop-ups are held back. Window animations are turned
     * off and the window alpha is set to 0, keeping the home screen hidden behind the lock until
     * onActivityResult restores alpha 1 on success.
     */
    protected void openPatternLock() {
        mPatternState = 1;
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "Open PatternLock");
        }
        getWindow().setWindowAnimations(0);
        VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq, "qqwallet", "startShowPwdView", null, 0, null);//进入手势密码页面
        Intent intent = new Intent(this, PatternLockActivity.class);
        intent.putExtra("action_mode", 1);
        intent.putExtra("is_for_entrance", true);
        intent.putExtra("is_from_background", false);
        intent.putExtra("pluginsdk_disable_PatternLock", true);
        startActivityForResult(intent, REQ_CODE_PATTERN_LOCK);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0;
        getWindow().setAttributes(params);
    }

    /**
     * Example: last click at 5000 ms and now 5800 gives 800, so the click is ignored. At 6100 it
     * passes. abs() keeps a clock moved backwards from locking clicks out.
     */
    private boolean isOutsideClickWindow(final long lastClickTime, long now) {
        return (Math.abs(now - lastClickTime) > 1000);
    }

    /**
     * Shared by the home grid and the folder controller. It is held back while the lock is being
     * entered, debounced with its own timestamp, and reads the AppService from the view's tag
     * before reporting its PV value, if any.
     */
    private View.OnClickListener mServiceClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            //密码锁打开，则直接返回
            if (mPatternState == 1) {
                return;
            }

            long now = System.currentTimeMillis();
            if (!isOutsideClickWindow(mLastServiceClickTime, now)) {
                return;
            }
            mLastServiceClickTime = now;
            AppService as = (AppService) v.getTag();
            onServiceClick(as, v);

            String rep = null;
            if (as != null) {
                if (as.type == 0 && as.app != null && as.app.basic != null) {
                    rep = as.app.basic.PV;
                } else if (as.type == 1 && as.folder != null && as.folder.basic != null) {
                    rep = as.folder.basic.PV;
                }
            }

            if (!TextUtils.isEmpty(rep)) {
                DorraRioUtils.report("", "tuijian", "wallet", 0, 0, rep, "" + mReportType, "", "");
            }
        }
    };

    /**
     * type 0 is an app and type 1 is a folder. Apps open their URL, with a cached auth code
     * appended when one is valid. Folders open a new folder controller. For market type 6, the red
     * dot is hidden and a per-uin flag stores the click.
     */
    public void onServiceClick(AppService as, View v) {
        if (as == null) {
            return;
        }

        int type = 0;
        int id = 0;
        if (as.type == 0 && as.app != null) {
            if (as.app.market != null) {
                type = as.app.market.type;
            }
            if (as.app.basic != null) {
                id = as.app.basic.id;
            }
        } else if (as.type == 1 && as.folder != null) {
            if (as.folder.market != null) {
                type = as.folder.market.type;
            }
            if (as.folder.basic != null) {
                id = as.folder.basic.id;
            }
        }

        if (v != null && type == 6) {//小圆点上报,QQ卡特殊处理
            ImageView reddot = (ImageView) v.findViewById(R.id.dorrario_item_new_reddot);
            if (reddot != null) {
                reddot.setVisibility(View.GONE);
                DorraRioUtils.report("", "newreddot.click", "wallet", 0, 0, "" + id, "", "", "");

                SharedPreferences preferences = getPrefs();
                String uin = DorraRioUtils.getAccountInfo().getCurrentAccountUin();
                if (preferences != null) {
                    preferences.edit().putBoolean("is_recommend_corner_valid_" + uin + id, false).commit();
                }
            }
        }

        if (as.type == 0 && as.app != null) {
            long nowTime = NetConnInfoCenter.getServerTimeMillis();
            String url = as.app.basic == null ? null : as.app.basic.url;
            //dc01021上报字段
            AuthCodeItem appitem = null;//上报使用
            // Takes the first item with the same appid whose expiry, in seconds, is still ahead.
            // The code is added as a code parameter and removed, so each code is used once. A
            // fresh code is then requested even if none was found.
            if (as.app.appid != 0 && mAuthCodeRsp != null && mAuthCodeRsp.items != null) {
                int authCodeIndex = -1;
                for (int i = 0; i < mAuthCodeRsp.items.size(); i++) {
                    if (mAuthCodeRsp.items.get(i) != null && mAuthCodeRsp.items.get(i).appid == as.app.appid && mAuthCodeRsp.items.get(i).expireTime > (nowTime / 1000)) {
                        authCodeIndex = i;
                        break;
                    }
                }
                if (authCodeIndex != -1) {
                    url = DorraRioUtils.appendUrlParam(url, "code", mAuthCodeRsp.items.get(authCodeIndex).authCode);
                    appitem = mAuthCodeRsp.items.get(authCodeIndex);
                    mAuthCodeRsp.items.remove(authCodeIndex);
                }
                requestAuthCode(as.app.appid);
            }
            DorraRioUtils.openUrl(this, url);
            if (as.app.appid != 0) {
                String encodeUrl = "";
                try {
                    if (as.app.basic != null && !TextUtils.isEmpty(as.app.basic.url)) {
                        encodeUrl = URLEncoder.encode(as.app.basic.url, "utf-8");
                    }
                } catch (Exception e) {
                    if (QLog.isDevelopLevel()) {
                        e.printStackTrace();
                    }
                }
                // hasAuth is 2 with a code and 4 without. expireTime is the number of seconds
                // left: expiry 1000 at server second 900 reports 100. loadTime is the number of
                // milliseconds since onCreate ended.
                int hasAuth = 2;
                String authCode = "";
                long expireTime = 0;
                if (appitem == null || TextUtils.isEmpty(appitem.authCode)) {
                    hasAuth = 4;//无
                } else {
                    authCode = appitem.authCode;
                }
                if (appitem != null) {
                    expireTime = appitem.expireTime - nowTime / 1000;
                }
                long loadTime = nowTime - mCreateServerTime;
                DorraRioUtils.report("dc01021", hasAuth + "|" + authCode + "|" + encodeUrl + "|" + 2 + "|" + as.app.appid + "|" + expireTime + "|" + loadTime, false);
            }
        } else {
            mFolderController = new DorrarioFolderController(this, getExecutorService());
            RelativeLayout previewLayout = (RelativeLayout) findViewById(R.id.qvippay_main_preview_layout);
            // Moving the timestamp back 500 ms lets a folder item be clicked sooner. After opening
            // at 10000, the stored 9500 lets a click at 10600 pass, since 1100 > 1000.
            mLastServiceClickTime -= 500;//不受点击限制
            mFolderController.setSelectedId(mFolderMode);
            mFolderController.show(v, previewLayout, mFolderLayout, as, mServiceClickListener);
        }

        if (as.type == 0) {
            DorraRioUtils.setContentDescription(v, DorraRioUtils.getItemInfo(v, as.app));
        } else if (as.type == 1) {
            DorraRioUtils.setContentDescription(v, DorraRioUtils.getItemInfo(v, as.folder));
        }
    }

    @Override
    public void onClick(View v) {
        //密码锁打开，则直接返回
        if (mPatternState == 1) {
            return;
        }

        long now = System.currentTimeMillis();
        if (!isOutsideClickWindow(mLastClickTime, now) || mClickBusy) {
            return;
        }
        mLastClickTime = now;
        mClickBusy = true;

        Intent intent;
        switch (v.getId()) {
            case R.id.dorrario_qub_acc_balance:
                openAccountPage();
                DorraRioUtils.report("", "accounthit", "wallet", 0, 0, "", "", "", "");
                break;
            case R.id.dorrario_pay_acc_balance:
                openPayCode();
                DorraRioUtils.report("", "paycodebtnclick", "wallet", 0, 0, "", "", "", "");
                break;
            case R.id.dorrario_manage_acc_balance:
                // For type 6, clicking the coupon block hides its corner and stores the per-range
                // flag that handleRecommendData checks. The coupon URL opens only if the response
                // has a coupon. The click is reported either way.
                if (mHomePageRsp != null && mHomePageRsp.coupon != null) {
                    if (mHomePageRsp.coupon.market != null && mHomePageRsp.coupon.market.type == 6) {//QQ卡消除角标
                        mCouponCornerImage.setVisibility(View.GONE);
                        SharedPreferences preferences = getPrefs();
                        String uin = DorraRioUtils.getAccountInfo().getCurrentAccountUin();
                        if (preferences != null && mHomePageRsp.coupon.market.range != null) {
                            preferences.edit().putBoolean("is_qqcard_corner_valid_" + uin + "_" + mHomePageRsp.coupon.market.range.begin + "_" + mHomePageRsp.coupon.market.range.end, false).commit();
                        }
                    }
                    DorraRioUtils.openUrl(this, mHomePageRsp.coupon.url);
                }
                DorraRioUtils.report("", "index.cardbtn.click", "wallet", 0, 0, "", "", "", "");

                break;
            case R.id.dorrario_tip_layout:
                onTipClick();
                break;
            case R.id.qvip_home_personal_info:
                if (mFolderController != null) {
                    mFolderController.stopAnimation();
                }

                intent = new Intent(this, QvipPayPersonalInfoActivity.class);
                intent.putExtra("isPswEnter", mPatternEnterEnabled);
                startActivityForResult(intent, REQ_CODE_PERSONAL);
                DorraRioUtils.report("", "personal", "wallet", 0, 0, "", "", "", "");
                break;
        }

    }

    /**
     * Passes the bank-card data as JSON when the real-application reply has it, and the
     * pattern-lock flag only when the lock is on.
     */
    private void openAccountPage() {
        Intent intent = new Intent(this, QvipPayAccountActivity.class);
        intent.putExtra("leftViewText", getString(R.string.dorrario_home_name));
        if (mRealApplication != null && mRealApplication.bindBankCard != null) {
            intent.putExtra("RspRealApplication.bindBankCard", mRealEventProtocol.toJson(mRealApplication.bindBankCard).toString());
        }
        if (mPatternLockEnabled) {
            intent.putExtra("pluginsdk_is_Use_DorraRio_PatternLock", true);
        }
        super.startActivityForResult(intent, REQ_CODE_ACCOUNT);
    }

    /**
     * The delay is measured from the last queryTenpayData call. The result also counts as the
     * balance half of reportHomeLoad.
     */
    private void reportBindCardLoad(int result) {
        String net = PropertyUtils.getNetworkType(this);

        long delay = System.currentTimeMillis() - mTenPayRequestTime;
        if (QLog.isDevelopLevel()) {
            QLog.i("WalletLoadDelayed", 4, "bind card delayed:" + delay + ",mNetworkType:" + net);
        }

        DorraRioUtils.report("", "sy_bindcard", "load", 0, result, Long.toString(delay), "", net, "");
        reportHomeLoad(result);
    }

    /**
     * The delay is measured from the last requestHome call, so a forced re-request after a cached
     * result restarts the clock.
     */
    private void reportRecommendLoad(int result) {
        String net = PropertyUtils.getNetworkType(this);

        long delay = System.currentTimeMillis() - mRecommendRequestTime;
        if (QLog.isDevelopLevel()) {
            QLog.i("WalletLoadDelayed", 4, "recommend load delayed:" + delay + ",mNetworkType:" + net);
        }

        DorraRioUtils.report("", "sy_tuijian", "load", 0, result, Long.toString(delay), "", net, "");
    }

    // 当这两项都已经返回时,开始上报加载完成时间
    private void reportHomeLoad(int result) {
        // Example: home 0 and balance 1 gives 1, reported as failure. If both fail, 1 + 1 = 2 is
        // clamped to 1. Clearing both halves and setting mHomeLoadReported makes the report fire
        // only once per activity.
        mHomeLoadResult += result;

        if (QLog.isDevelopLevel()) {
            QLog.i("WalletLoadDelayed", 4, "home load delayed, mHomeLoadResult:" + mHomeLoadResult + ",result:"+result+",mIsRecommendServiceLoaded:" + mRecommendServiceLoaded + ",mIsCardBinded:" + mCardBinded);
        }

        if (mRecommendServiceLoaded && mCardBinded && !mHomeLoadReported) {
            long delay = System.currentTimeMillis() - DorraRioUtils.launchTime;

            if (QLog.isDevelopLevel()) {
                QLog.i("WalletLoadDelayed", 4, "home load delayed:" + delay);
            }

            if (mHomeLoadResult > 1) {//只要有一个失败了就是失败
                mHomeLoadResult = 1;
            }
            DorraRioUtils.report("", "sy", "load", 0, mHomeLoadResult, Long.toString(delay), Integer.toString(mTenPayResultCode), PropertyUtils.getNetworkType(this), "");

            mRecommendServiceLoaded = false;
            mCardBinded = false;
            mHomeLoadReported = true;
        }
    }


    /**
     * Does nothing offline. Otherwise it restarts the 45 s timeout and sends the request. The
     * ResultReceiver runs on mHandler. Codes 99999 and 99998 are skipped without marking the load
     * done. Every other code counts as the balance half of the home-load report.
     */
    private void queryTenpayData(String payMsg) {
        // 若无网络,则不去查询
        if (!NetworkUtil.isNetSupport(this)) {
            return;
        }

        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "queryTenpayData start");
        }
        mHandler.removeMessages(MSG_LOAD_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, TENPAY_TIMEOUT_MS);
        mTenPayFailed = false;
        ResultReceiver callback = new ResultReceiver(mHandler) {

            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                if (isFinishing()) {
                    return;
                }
                if (resultCode == 99999 || resultCode == 99998) {
                    return;
                }

                mTenPayLoaded = true;
                hideLoadingImage();
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "queryTenpayData resultCode:" + resultCode);
                }

                long now = System.currentTimeMillis();
                mTenPayResultCode = -1;
                mTenPayFailed = resultCode != 0;
                mCardBinded = true;
                if (resultCode != 0) {//error
                    reportBindCardLoad(1);
                } else {

                    String responseJson = null;
                    if (resultData != null) {
                        responseJson = resultData.getString("retmsg");
                    }
                    // A success code with an empty retmsg is reported as failure and returns
                    // before the cft-req-end report.
                    if (TextUtils.isEmpty(responseJson)) {
                        reportBindCardLoad(1);
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(responseJson);
                        mTenPayInfo = TenPayInfo.parse(json);
                        // The frozen tip is posted through the handler, with pending copies
                        // removed first, so repeated replies show it once per message.
                        if (mTenPayInfo.isFrozen() && mTenPayYellowTipValid) {//冻结黄条
                            mHandler.removeMessages(MSG_SHOW_TENPAY_TIP);
                            mHandler.sendEmptyMessage(MSG_SHOW_TENPAY_TIP);
                        }

                        postCallback(mTenPayCallBack, mTenPayInfo);

                        if (!mTenPayInfo.isBalanceValid()) {
                            mTenPayResultCode = 0;
                        }

                        // The count is -1 when the field is missing or not an integer. The value
                        // is stored for the pattern-lock code either way.
                        int pwdErrorCount = -1;
                        if (!TextUtils.isEmpty(mTenPayInfo.pwdErrorCount)) {
                            try {
                                pwdErrorCount = Integer.valueOf(mTenPayInfo.pwdErrorCount);
                            } catch (Exception e) {
                                if (QLog.isDevelopLevel()) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        PatternLockUtils.setPwdErrorCount(QvipPayWalletActivity.this, DorraRioUtils.getUin(), pwdErrorCount);


                        //首页输入密码开关
                        if (mPatternEnterEnabled != mTenPayInfo.isPswEnter()) {
                            mPatternEnterEnabled = mTenPayInfo.isPswEnter();
                            String flag = "is_pws_enter_" + DorraRioUtils.getAccountInfo().uin;
                            PreferenceManager.getDefaultSharedPreferences(QvipPayWalletActivity.this).edit().putBoolean(flag, mTenPayInfo.isPswEnter()).commit();
                        }

                        reportBindCardLoad(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq, null, "cft-req-end", responseJson, mTenPayFailed ? -1 : 0, "" + resultCode);
                }

            }
        };

        mTenPayRequestTime = System.currentTimeMillis();
        VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq, null, "cft-req-begin", null, 0, null);
        final String currentAccountUin = DorraRioUtils.getAccountInfo().getCurrentAccountUin();
        TenpayInterface.requestData(this, "dorrario", currentAccountUin, payMsg, "2", null, callback);
    }

    /**
     * Posting to mHandler runs the callback after the current receiver call returns. Nothing is
     * posted when the activity is finishing or the callback is null.
     */
    private void postCallback(final CallBack<TenPayInfo> callback, final Object result) {
        if (isFinishing() || callback == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess((TenPayInfo) result);
            }
        });
    }

    private CallBack<TenPayInfo> mTenPayCallBack = new CallBack<TenPayInfo>() {

        @Override
        public void onSuccess(TenPayInfo result) {
            showBalance(result);
        }

        // The balance is parsed in fen and clamped to 0 to 9999999999, then divided by 100 with
        // two fixed decimals and CHINA grouping. For example "123456" gives 1,234.56, and the
        // maximum gives 99,999,999.99. An invalid balance shows 0.00, and text that cannot be
        // parsed hides the field.
        public void showBalance(TenPayInfo result) {
            if (result == null) {
                onError(-1, "");
                return;
            }
            mTenPayInfo = result;

            String tenpayIcon = "\uffe5";
            String balanceText = result.balance;
            String smsText = "";
            try {
                long balanceInFen = Long.parseLong(balanceText);
                if (balanceInFen > 9999999999L) {
                    balanceInFen = 9999999999L;
                } else if (balanceInFen < 0) {
                    balanceInFen = 0;
                }
                double balance = balanceInFen / 100.0;
                NumberFormat en = NumberFormat.getNumberInstance(Locale.CHINA);
                en.setMaximumFractionDigits(2);
                en.setMinimumFractionDigits(2);
                String balanceStr = en.format(balance);
                if (!result.isBalanceValid()) {
                    mBalanceText.setText(tenpayIcon + "0.00");
                } else {
                    mBalanceText.setText(tenpayIcon + balanceStr);
                    smsText = String.format(getString(R.string.dorrario_more_money), balance);

                    DorraRioUtils.setContentDescription(mTenPayLayout, smsText);
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
                mBalanceText.setVisibility(View.GONE);
            }

        }

        @Override
        public void onError(int errorCode, String reason) {
            DorraRioUtils.log("queryTenPayData failed , errorCode = " + errorCode + " msg = " + reason);
        }
    };

    /**
     * A small success/failure callback used for the balance display. onError here only logs.
     */
    public interface CallBack<T> {

        void onSuccess(T result);

        void onError(int errorCode, String reason);

    }

    /**
     * The URL comes from the view tag set by showTipBar. The click report depends on mTipType.
     * Only local tips set mTipPending, so they hide after the user returns, while frozen tips
     * stay.
     */
    private void onTipClick() {
        final View tipView = mTipView;
        if (tipView == null) {
            return;
        }
        String url = (String) tipView.getTag();

        if (!TextUtils.isEmpty(url)) {
            DorraRioUtils.openUrl(this, url);
            if (mTipType == TIP_TYPE_LOCAL) {
                DorraRioUtils.report("", "tiphit", "wallet", 0, 0, "" + mTipId, "", "", "");
            } else if (mTipType == TIP_TYPE_FROZEN) {
                DorraRioUtils.report("", "frozentipsclick", "wallet", 0, 0, "" + mTipId, "", "", "");
            }
        }
        if (mTipType == TIP_TYPE_LOCAL) {
            mTipPending = true;
        }
    }

    /**
     * Rejects unknown types, local tips without JSON and frozen tips for accounts that are not
     * frozen. Then it fills the lazily inflated bar, stores the URL in its tag and updates the
     * scroll view. mTipType is updated last, only if the bar was shown.
     */
    private void showTipBar(String tipJson, TenPayInfo tenPayInfo, int tipType) {
        if (tipType != TIP_TYPE_LOCAL && tipType != TIP_TYPE_FROZEN) {
            return;
        }
        if (tipType == TIP_TYPE_LOCAL && TextUtils.isEmpty(tipJson)) {
            return;
        }
        if (tipType == TIP_TYPE_FROZEN && (tenPayInfo == null || !tenPayInfo.isFrozen())) {
            return;
        }

        String content = "";
        String url = "";
        String icon = "";

        if (tipType == TIP_TYPE_LOCAL) {
            try {
                JSONObject json = new JSONObject(tipJson);
                mTipId = json.optLong("id");
                icon = json.optString("icon");
                content = json.optString("content");
                url = json.optString("url");
                // The dates are compared in seconds. With begin 100, end 200 and now 250, the tip
                // is skipped. Malformed JSON is only logged, so the bar can still show with
                // whichever fields were read before the error.
                long beginDate = json.optLong("beginDate");
                long endDate = json.optLong("endDate");
                long now = System.currentTimeMillis() / 1000;
                if (now < beginDate || now > endDate) {
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tipType == TIP_TYPE_FROZEN) {
            content = tenPayInfo.frozenTip;
            url = mTenPayInfo.frozenUrl;
        }

        if (mTipView == null) {
            ViewStub tipStub = (ViewStub) findViewById(R.id.qvip_tip_stub);
            View view = tipStub.inflate();
            mTipView = view.findViewById(R.id.dorrario_tip_layout);
            mTipView.setOnClickListener(this);
        }
        mTipView.setVisibility(View.VISIBLE);
        TextView tv = ((TextView) mTipView.findViewById(R.id.wallet_tip_text));
        if (!TextUtils.isEmpty(content)) {
            tv.setText(content);
        }
        mTipView.setTag(url);

        DorraRioUtils.updateScrollView(this, mBounceScrollView);

        if (tipType == TIP_TYPE_LOCAL) {
            DorraRioUtils.report("", "tipshow", "wallet", 0, 0, "" + mTipId, "", "", "");

            // The icon is downloaded and set as the left compound drawable. onDestroy recycles
            // that drawable. Frozen tips use a fixed local icon instead.
            if (!TextUtils.isEmpty(icon)) {
                ImageDownloadListener idl = new ImageDownloadListener() {

                    @Override
                    public void onItemReady(ImageDownloadItem item) {
                        if (item == null) {
                            return;
                        }

                        if (isFinishing()) {
                            item.recyle();
                            return;
                        }


                        if (item.success && item.drawable != null) {
                            TextView tv = ((TextView) mTipView.findViewById(R.id.wallet_tip_text));
                            tv.setCompoundDrawablesWithIntrinsicBounds(item.drawable, null, null, null);
                        } else {
                            item.recyle();
                        }
                    }
                };

                ImageDownloadManager downloader = getImageManager();
                if (downloader == null) {
                    return;
                }

                ImageDownloadItem di = new ImageDownloadItem();
                di.listener = idl;
                di.url = icon;
                di.useSafeDrawable = true;
                downloader.download(di);
            }

        } else if (tipType == TIP_TYPE_FROZEN) {
            DorraRioUtils.report("", "frozentipsshow", "wallet", 0, 0, "" + mTipId, url, "", "");
            TextView tvIcon = ((TextView) mTipView.findViewById(R.id.wallet_tip_text));
            tvIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tips_yellow, 0, 0, 0);
        }

        mTipType = tipType;
    }

    /**
     * Sends index.show once per activity, from whichever load path finishes first.
     */
    private void reportIndexShow() {
        if (mIndexShowReported) {
            return;
        }
        mIndexShowReported = true;

        DorraRioUtils.report("", "index.show", "wallet", 0, 0, "", "" + mReportType, "", "");
    }

    /**
     * Example: "a" becomes "a?resultcode=3" and "a?x=1" becomes "a?x=1&resultcode=3". A null url
     * would throw.
     */
    private String appendResultCode(String url, int resultCode) {
        if (url.indexOf("?") == -1) {
            url += "?resultcode=" + resultCode;
        } else {
            url += "&resultcode=" + resultCode;
        }
        return url;
    }

    /**
     * Splits upload_data on semicolons, so "a;b" gives [a, b]. String.split drops trailing empty
     * parts, so "a;b;" gives the same list. An empty or missing value uploads nothing.
     */
    public void handleReceiveResult(int resultCode, Bundle resultData) {
        if (resultData != null && resultData.containsKey("upload_data")) {
            String uploadData = resultData.getString("upload_data");
            if (TextUtils.isEmpty(uploadData)) {
                return;
            }

            ArrayList<String> list = new ArrayList<String>();
            if (uploadData.contains(";")) {
                String[] ar = uploadData.split(";");
                if (ar != null) {
                    for (int i = 0; i < ar.length; i++) {
                        list.add(ar[i]);
                    }
                }
            } else {
                list.add(uploadData);
            }

            DorraRioUtils.uploadData(list);
        }
    }

    /**
     * Returns true once a download has started, not once something is shown. The popup id goes
     * into the item tag so the listener can check the response again when the bitmap arrives.
     */
    protected boolean showPopWindow(PopWndInfo popupWindow) {
        if (popupWindow == null || TextUtils.isEmpty(popupWindow.pic)) {
            return false;
        }

        ImageDownloadManager downloader = getImageManager();
        if (downloader == null) {
            return false;
        }

        if (!RecommendUtils.canShowPopWnd(popupWindow, getPrefs(), "popad_home_")) {
            return false;
        }

        ImageDownloadItem di = new ImageDownloadItem();
        di.listener = mPopAdListener;
        di.url = popupWindow.pic;
        di.tag = popupWindow.basic.id;
        di.decodeBitmap = true;
        downloader.download(di);

        return true;
    }

    /**
     * Shows the ad only if the current response still carries the same popup id, the rate-limit
     * check still passes, and no full window is showing. It stores the show time and id per uin,
     * and recycles the bitmap on every path that does not give it to the dialog.
     */
    private ImageDownloadListener mPopAdListener = new ImageDownloadListener() {

        @Override
        public void onItemReady(ImageDownloadItem itemDownloaded) {
            if (itemDownloaded == null) {
                return;
            }

            if (isFinishing()) {
                itemDownloaded.recyle();
                return;
            }

            if (itemDownloaded.success && itemDownloaded.bitmap != null && mHomePageRsp != null) {
                int id = (Integer) itemDownloaded.tag;

                // 再判断一次是否可以展示
                PopWndInfo window = mHomePageRsp.popupWindow;
                if (window != null && window.basic != null && window.basic.id == id) {
                    SharedPreferences prefs = getPrefs();
                    boolean canShow = RecommendUtils.canShowPopWnd(window, prefs, "popad_home_");
                    if (canShow) {
                        if (!mFullWndManager.isShowing) {
                            if (prefs != null) {
                                String uin = DorraRioUtils.getAccountInfo().uin;
                                prefs.edit().putLong(RecommendUtils.buildTimeKey("popad_home_", uin, id), NetConnInfoCenter.getServerTime()).putLong(RecommendUtils.buildIdKey("popad_home_", uin, id), id).commit();
                            }

                            DorraRioPopAdDialog dialog = new DorraRioPopAdDialog(QvipPayWalletActivity.this, itemDownloaded.bitmap, window);
                            dialog.show();

                            mFullWndManager.isPopAdShown = true;
                            DorraRioUtils.report("", "index_popup.show", "wallet", 0, 0, "" + id, "", "", "");

                            return;
                        }
                    }
                }
            }

            itemDownloaded.recyle();
        }
    };
    /**
     * Once true, showPopupsAfterPatternLock skips the video, full-screen and popup steps, so at
     * most one of them is shown per activity. The pull-down step still runs.
     */
    boolean mPopWindowShown = false;


    private void dismissPluginLoading() {
        mPluginLoading = false;
    }

    /**
     * Does nothing without account info or a pay-code URL. Result 99999 is ignored. 99998 stores
     * the bundle and queries public accounts, which posts MSG_PUB_ACC_PAY. The final result sends
     * tick type 3 if a shown public account was chosen, saves it as not chosen otherwise, then
     * uploads any data.
     */
    public void openPayCode() {

        DorraRioAccountInfo info = DorraRioUtils.getAccountInfo();

        if (info == null) {
            return;
        }


        Bundle params = new Bundle();
        params.putInt("come_from", 2);
        params.putString("app_info", "appid#30000002|bargainor_id#0|channel#POS");

        final JSONObject jo = new JSONObject();
        try {
            jo.put("entry", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.putString("extra_data", jo.toString());

        String url = DorraRioUtils.getPayCodeUrl();
        if (!TextUtils.isEmpty(url)) {
            ResultReceiver callback = new ResultReceiver(mHandler) {

                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    if (QLog.isColorLevel()) {
                        QLog.i(TAG, 2, System.currentTimeMillis() + "gotoPayCode.onReceiveResult resultCode:" + resultCode);
                    }
                    super.onReceiveResult(resultCode, resultData);

                    if (resultCode == 99999) {
                        return;
                    }
                    if (resultCode == 99998) {
                        mPubAccBundle = resultData;
                        PayPucAccManager.queryPubAccs(resultData, getExecutorService(), getOutActivity(), mHandler, MSG_PUB_ACC_PAY);
                        return;
                    }

                    boolean isPubAccChoosed = resultData.getBoolean("isPubAccChoosed", false);

                    if (mPubAccItem != null && mPubAccItem.puin != 0) {
                        if (!isPubAccChoosed) {
                            PayPucAccManager.saveUnchosenPubAcc(getExecutorService(), getOutActivity(), DorraRioUtils.getUin(), mPubAccItem);
                        } else {
                            TickReq ticket = new TickReq();
                            ticket.tickType = 3;
                            ticket.pubAccUin = mPubAccItem.puin + "";

                            DorraRioUtils.sendTick(ticket);
                        }
                    }

                    handleReceiveResult(resultCode, resultData);
                }
            };
            TenpayInterface.gotoView(this, "payCode", info.getCurrentAccountUin(), info.getNickName(), url, "2", params, callback);
        }
    }

    /**
     * Pop-ups wait while the lock is being entered (state 1), because onActivityResult shows them
     * after a successful unlock. Blue belts are shown either way.
     */
    public void handleBlueBelts(GetHomePageRsp rspHome) {
        if (rspHome == null) {
            return;
        }

        if (mPatternState != 1) {
            showPopupsAfterPatternLock();
        }
        if (rspHome.vecBlueBelt != null) {
            showBlueTips(rspHome.vecBlueBelt);
        }
    }

    /**
     * The pull-down animation is refreshed whenever its range has not ended. After that, the
     * video, then the full-screen pop, then the normal popup are tried in priority order, and the
     * first one shown ends the method. The full-screen manager is shown even outside its time
     * range, but mPopWindowShown is then left false.
     */
    protected void showPopupsAfterPatternLock() {
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "doAfterPatterLockClosed mRspRecommend=" + mHomePageRsp + ", isShowPopWindow=" + mPopWindowShown);
        }

        if (mHomePageRsp == null) {
            return;
        }

        long serverTime = NetConnInfoCenter.getServerTime();

        if (mHomePageRsp.pull != null && mHomePageRsp.pull.basic != null && mHomePageRsp.pull.range != null && serverTime < mHomePageRsp.pull.range.end) {

            boolean canShow = mPullFullWndManager.canShow(mHomePageRsp.pull.basic.url, mHomePageRsp.pull.networkType);

            mDropAnimation.updateAnimation(mHomePageRsp.pull);

            if (canShow) {
                mPullFullWndManager.show(true);
                if (DorraRioUtils.isInTimeRange(mHomePageRsp.pull.range)) {
                    mPullFullWndManager.pullId = mHomePageRsp.pull.basic.id;
                    mPullFullWndManager.isRangeValid = true;
                }
            }
        }

        if (mPopWindowShown) {
            return;
        }

        // 视频弹窗
        SharedPreferences prefs = getPrefs();

        boolean isPopVideoValid = RecommendUtils.canShowVideoPop(mHomePageRsp.popVideo, prefs, "popvideo_home_");

        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "doAfterPatterLockClosed isPopVideoValid=" + isPopVideoValid + ", mRspRecommend.popVideo=" + mHomePageRsp.popVideo);
        }

        boolean show = false;
        if (isPopVideoValid) {
            show = mPopVideoDialog.showPopVideo(mHomePageRsp.popVideo);
        }

        // Stores the show time and id per uin and video id, so canShowVideoPop can rate-limit
        // later launches.
        if (show) {
            mPopWindowShown = true;
            String uin = DorraRioUtils.getAccountInfo().getCurrentAccountUin();
            getPrefs().edit().putLong(RecommendUtils.buildTimeKey("popvideo_home_", uin, mHomePageRsp.popVideo.basic.id), System.currentTimeMillis()).putLong(RecommendUtils.buildIdKey("popvideo_home_", uin, mHomePageRsp.popVideo.basic.id), mHomePageRsp.popVideo.basic.id).commit();

            return;
        }

        // 全屏弹窗
        if (mHomePageRsp.popScreen != null && mHomePageRsp.popScreen.basic != null && mHomePageRsp.popScreen.range != null && serverTime < mHomePageRsp.popScreen.range.end && mFullWndManager.canShow(mHomePageRsp.popScreen.basic.url, mHomePageRsp.popScreen.networkType)) {
            if (DorraRioUtils.isInTimeRange(mHomePageRsp.popScreen.range)) {
                mFullWndManager.popScreen = mHomePageRsp.popScreen;
                mFullWndManager.isRangeValid = true;
                mPopWindowShown = true;
            }
            mFullWndManager.show(false);
            return;
        }

        // 普通活动弹窗
        if (mHomePageRsp.popupWindow != null) {
            show = showPopWindow(mHomePageRsp.popupWindow);
        }

        if (show) {
            mPopWindowShown = true;
        }
    }

    @Override
    public void onProtocolResult(int requestID, boolean isSuccess, boolean rsp, Object request) {
        if (!isSuccess) {
            return;
        }

        if (requestID == 1 && request instanceof GetHomePageRsp) {
            onRecommendsResult((GetHomePageRsp) request, !rsp);
        } else if (requestID == 2 && request instanceof RspRealApplication) {
            handleRealApplication((RspRealApplication) request);
        } else if (requestID == 8 && request instanceof GetPasswordRsp) {//手势密码验证
            GetPasswordRsp pwdRsp = (GetPasswordRsp) request;
            if (pwdRsp.ret == 0) {
                String pwd = "";
                if (!TextUtils.isEmpty(pwdRsp.password)) {
                    pwd = MD5.toMD5(Utils.getImei(this) + pwdRsp.password);
                }
                PatternLockUtils.setNeedSync(this, DorraRioUtils.getUin(), false);
                PatternLockUtils.setPatternPassword(this, DorraRioUtils.getUin(), pwd);
                PatternLockUtils.setCheckInterval(this, DorraRioUtils.getUin(), pwdRsp.checkInterval);
                PatternLockUtils.setPassInterval(this, DorraRioUtils.getUin(), pwdRsp.passInterval);
            }
        } else if (requestID == 9 && request instanceof AuthCodeRsp) {
            handleAuthCodes((AuthCodeRsp) request);
        } else if (requestID == 10 && request instanceof RespGetPuinInfo) {
            PayPucAccManager.savePubAccInfo(getExecutorService(), getOutActivity(), (RespGetPuinInfo) request);
        }
    }

    @Override
    public int getTitleBarMode() {
        return -1;
    }

    @Override
    public void onWalletTouchEvent(MotionEvent event) {
        if (mBannerManager == null) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mBannerManager.isCountingDown = false;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            mBannerManager.isCountingDown = true;
        }
    }

    @Override
    public Resources getResources() {
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

}
