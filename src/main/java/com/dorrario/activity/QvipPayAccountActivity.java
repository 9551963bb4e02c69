/*
 * Shows a wallet account screen: a balance row and a bank-card list filled from TenpayInterface, a
 * qb balance row filled from APAndroidPayAPI, and loan, credit-card and blue-tip rows driven by
 * the GetAccountRsp config that walletProtocol returns. onCreate must run initWalletServices
 * before initUI, because initUI reads the bindBankCard parsed from the intent and everything later
 * uses mHandler. Each pull starts two requests at once, the balance through balanceCallback and
 * the card data through tenPayCallback. Both replies and a 90 s timeout are posted as messages to
 * handleMessage, which ends the loading state once both have answered. Clicks on rows, cards and
 * the action sheet open web pages, TenpayInterface views or the pay SDK, and results from
 * TenpayInterface come back through ResultReceivers.
 */
package com.dorrario.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.pay.api.APAndroidPayAPI;
import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayCallBack;
import com.pay.api.request.APAccountRequest;
import com.pay.http.APBaseHttpAns;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.network.modle.APGetAccBalanceAns;
import com.dorrario.activity.sso.DorraRioBaseProtocol;
import com.dorrario.activity.sso.DorraRioUIObserver;
import com.dorrario.activity.sso.RealEventProtocol;
import com.dorrario.activity.sso.RecommendProtocol;
import com.dorrario.adapter.DorraRioBlueTipsManager;
import com.dorrario.data.DorraRioAccountInfo;
import com.dorrario.data.TenPayInfo;
import com.dorrario.protocol.Wallet.GetAccountReq;
import com.dorrario.protocol.Wallet.GetAccountRsp;
import com.dorrario.protocol.Wallet.HomePage.BindBankCard;
import com.dorrario.protocol.Wallet.Public.Entry;
import com.dorrario.protocol.Wallet.Public.Head;
import com.dorrario.protocol.Wallet.Public.LittleBlueBelt;
import com.dorrario.utils.DorraRioUtils;
import com.dorrario.view.BankcardView;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.BounceScrollView;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.gardatec.android.qqplugin.util.TenpayInterface;

import cooperation.qwallet.plugin.PropertyUtils;
import cooperation.qwallet.plugin.ipc.TickReq;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class QvipPayAccountActivity extends DorraRioTitleBarActivity implements Handler.Callback, View.OnClickListener, DorraRioUIObserver {
    private final String TAG = " QvipPayAccountActivity ";

    /**
     * Offer id that requestBalance sends when it fetches the balance shown in the qb row.
     */
    private static final String BALANCE_APP_ID = "1450000515";

    /**
     * Offer id that queryAccountBalance sends when the qb row is tapped and launchPay2 opens the
     * account flow.
     */
    private static final String BIND_APP_ID = "1450000490";

    /**
     * Card taps share lastCardClickTime with onClick, so one 1000 ms debounce window covers cards
     * and rows together. A card with cardType 1 opens its jump URL in a browser, and any other
     * card opens the TenpayInterface card view keyed by its bindSerial.
     */
    private BankcardView.OnBankcardViewClickListener bankcardClickListener = new BankcardView.OnBankcardViewClickListener() {
        @Override
        public void onBankcardClick(View view, TenPayInfo.BankCardInfo cardInfo) {
            long clickTime = System.currentTimeMillis();
            if (!DorraRioUtils.isTimeElapsed(lastCardClickTime, clickTime, 1000L)) {
                return;
            }
            lastCardClickTime = clickTime;
            if (cardInfo != null) {
                if (cardInfo.cardType == 1) {
                    openBankcardDetail(cardInfo);
                } else {
                    showCardDetail(cardInfo.bindSerial);
                }
            }
        }
    };

    /** 一卡通转入转出 */
    private RelativeLayout balanceRow;
    private ImageView balanceIcon;
    private TextView balanceTitle;
    private TextView balanceAmount;
    private ImageView balanceArrow;

    /** Q币账户 和 钱包账户 */
    private RelativeLayout qbBalanceRow,creditCardRow,loanRow;
    private ImageView qbBalanceIcon;
    private TextView qbBalanceTitle, loanTip, creditCardTip;
    private TextView qbBalanceAmount;
    private ImageView qbBalanceArrow;
    private Entry loanEntry, creditCardEntry;
    private TextView loanTitle;
    private TextView creditCardTitle;
    boolean showLoanOption;


    /** 已有账户列表 */
    private BounceScrollView scrollView;
    private LinearLayout bottomContainer;
    private LinearLayout bankCardList;

    /**
     * 协议说明文字
     */
    private TextView agreementTextTop, agreementTextBottom;

    private Dialog actionSheet;
    /**
     * lastCardClickTime debounces row and card taps, and lastActionTime separately debounces
     * action-sheet items.
     */
    long lastCardClickTime, lastActionTime;
    /**
     * Vertical offset read once in initWalletServices and passed to every toast from showToast.
     */
    int toastOffset;

    /** 绑定新卡 */
    private RelativeLayout bindCardRow;
    private TextView bindCardTitle;
    protected SharedPreferences prefs;
    private TextView bindCardTip;

    /** 协议管理器 */
    protected DorraRioAppInterface walletAppInterface;
    protected DorraRioBaseProtocol walletProtocol;
    protected RealEventProtocol realEventProtocol;
    protected RecommendProtocol recommendProtocol;
    protected DorraRioBlueTipsManager blueTipsManager;

    protected GetAccountRsp accountRsp;

    private Handler mHandler;

    /** tenPay **/
    TenPayInfo tenPayInfo;
    /**
     * Runs the requestTenPayInfo call off the main thread and is also handed to
     * DorraRioBlueTipsManager. It is shut down in onDestroy, after which requestTenPayData submits
     * nothing.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(3);
    final int MSG_UPDATE_DONE = 0;
    final int MSG_PULL_START = 1;
    final int MSG_PULL_TIMEOUT = 2;
    final int MSG_TENPAY_DONE = 3;
    final int MSG_PULL_DATA = 4;
    final int MSG_DELAYED_LOAD = 5;
    /**
     * 90,000 ms, that is 90 s, before MSG_PULL_TIMEOUT ends a pull that is still waiting for a
     * reply.
     */
    final long TIMEOUT_MS = 90000;
    final String KEY_BALANCE = "balance";
    final String KEY_SHOW_CARD = "showCard";
    final String KEY_BIND_NEW_CARD = "bindNewCard";
    final String KEY_PSW_MANAGE = "pswManage";
    final String KEY_UPLOAD_DATA = "upload_data";
    final int ITEM_RECORD = 0;
    final int ITEM_PSW = 1;
    final int ITEM_OTHER = 2;
    /**
     * The Replied flags record which of the two requests has answered, and the Failed flags record
     * whether it failed. hideLoading reads them to choose the error toast and then resets all four
     * for the next pull.
     */
    boolean balanceReplied = false;
    boolean tenPayReplied = false;
    boolean balanceFailed = false;
    boolean tenPayFailed = false;

    /** 开通界面 */
    private BindBankCard bindBankCard;

    /**
     * hasResumed separates the first onResume, which also requests the account config, from later
     * ones. pendingAccountDisplay lets config replies that arrive after the first pull show blue
     * belts. focusLoaded runs refreshTexts only on the first window focus.
     */
    private boolean hasResumed = false;
    private boolean pendingAccountDisplay = false;
    private boolean focusLoaded = false;
    ArrayList<LittleBlueBelt> blueBelts = new ArrayList<LittleBlueBelt>();
    private final String networkUnavailableMsg = " 网络不可用 ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.Animation_DorraRio_Window);
        super.setContentView(R.layout.activity_qvip_pay_account);
        setTitle(R.string.qvip_pay_account_title);
        initWalletServices();
        initUI();
        // 上报曝光
        DorraRioUtils.report("", "account", "wallet", 0, 0,"", "", "", "");

    }

    /**
     * On the first resume it requests the config (not delayed) and schedules MSG_PULL_DATA 100 ms
     * later, which runs showPendingAccount. Every later resume only refreshes the balance and
     * cards through pullData.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!hasResumed) {
            hasResumed = true;
            requestAccountInfo(false);
            mHandler.sendEmptyMessageDelayed(MSG_PULL_DATA, 100);
        } else {
            pullData();
        }
    }

    /**
     * The first time the window gains focus, content descriptions are set 30 ms later through
     * MSG_DELAYED_LOAD. Every focus gain also sends a tick.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !focusLoaded) {
            focusLoaded = true;
            mHandler.sendEmptyMessageDelayed(MSG_DELAYED_LOAD, 30);
        }
        if (hasFocus) {
            reportTick();
        }
    }

    /**
     * Shutting the executor down first keeps a late pull from submitting new work. Removing this
     * observer stops walletAppInterface from delivering protocol results to a destroyed screen.
     */
    @Override
    public void onDestroy() {
        if (executorService != null) {
            executorService.shutdown();
        }
        if (null != bankCardList) {
            bankCardList.removeAllViews();
        }
        if (blueTipsManager != null) {
            blueTipsManager.onDestory();
        }
        walletAppInterface.removeUIObserver(this);
        super.onDestroy();
    }

    @Override
    public boolean onBackEvent() {
        reportTick();
        DorraRioUtils.onWalletBack();
        return super.onBackEvent();
    }

    /**
     * Back key-down is consumed here and routed to onBackEvent, so the tick report and
     * DorraRioUtils.onWalletBack run before the title bar's own back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        // title
        rightViewImg.setVisibility(View.VISIBLE);
        rightViewImg.setImageDrawable(getResources().getDrawable(R.drawable.q_wallet_add_btn_selector));
        rightViewText.setOnClickListener(this);

        // Looks up every row once and caches its child views in fields. Later callbacks update
        // these fields directly and assume they are not null.
        scrollView = (BounceScrollView) this.findViewById(R.id.scroll_view);

        // QB账户
        qbBalanceRow = (RelativeLayout) this.findViewById(R.id.account_balance_qb);
        qbBalanceRow.setOnClickListener(this);
        qbBalanceRow.setBackgroundResource(R.drawable.qvip_selector_list_item);
        qbBalanceIcon = (ImageView) qbBalanceRow.findViewById(R.id.balance_icon);
        qbBalanceTitle = (TextView) qbBalanceRow.findViewById(R.id.balance_title);
        qbBalanceAmount = (TextView) qbBalanceRow.findViewById(R.id.balance_amount);
        qbBalanceArrow = (ImageView) qbBalanceRow.findViewById(R.id.balance_arrow);
        qbBalanceIcon.setBackgroundResource(R.drawable.qvip_balance_icon_selector);
        qbBalanceTitle.setText(R.string.qvip_pay_account_qb_balance_title);
        qbBalanceArrow.setBackgroundResource(R.drawable.qvip_arrow_icon_selector);

        // 一卡通转入转出
        balanceRow = (RelativeLayout) this.findViewById(R.id.account_balance);
        // This row gets its background from a raw resource id rather than an R constant.
        balanceRow.setBackgroundResource(2131170155);
        balanceRow.setOnClickListener(this);
        balanceIcon = (ImageView) balanceRow.findViewById(R.id.balance_icon);
        balanceTitle = (TextView) balanceRow.findViewById(R.id.balance_title);
        balanceAmount = (TextView) balanceRow.findViewById(R.id.balance_amount);
        balanceArrow = (ImageView) balanceRow.findViewById(R.id.balance_arrow);
        balanceIcon.setBackgroundResource(R.drawable.qvip_balance_divider_icon_selector);
        balanceTitle.setText(R.string.qvip_pay_account_balance_title);
        balanceArrow.setBackgroundResource(R.drawable.qvip_arrow_icon_selector);

        // 绑定新卡
        bindCardRow = (RelativeLayout) this.findViewById(R.id.bind_new_card_row);
        bindCardRow.setOnClickListener(this);
        // mTouchListener only changes colours and returns false, so the same rows still get their
        // onClick.
        bindCardRow.setOnTouchListener(mTouchListener);
        bindCardTitle = (TextView) bindCardRow.findViewById(R.id.default_item_title);
        bindCardTitle.setText(getResources().getString(R.string.dorrario_default_new_card_title));
        bindCardTip = (TextView) bindCardRow.findViewById(R.id.default_item_tip);

        // 已有账户列表
        bankCardList = (LinearLayout) findViewById(R.id.account_bankcard_list);

        // 信用卡
        creditCardRow = (RelativeLayout) this.findViewById(R.id.credit_card_row);
        creditCardRow.setOnClickListener(this);
        creditCardRow.setOnTouchListener(mTouchListener);
        creditCardTitle = (TextView) creditCardRow.findViewById(R.id.default_item_title);
        creditCardTitle.setText(getResources().getString(R.string.dorrario_default_credit_card_title));
        creditCardTip = (TextView) creditCardRow.findViewById(R.id.default_item_tip);

        // 借钱
        loanRow = (RelativeLayout) this.findViewById(R.id.loan_row);
        loanRow.setOnClickListener(this);
        loanRow.setOnTouchListener(mTouchListener);
        loanTitle = (TextView) loanRow.findViewById(R.id.default_item_title);
        loanTitle.setText(getResources().getString(R.string.dorrario_default_loan_title));
        loanTip = (TextView) loanRow.findViewById(R.id.default_item_tip);


        // 协议说明文字
        agreementTextTop = (TextView) findViewById(R.id.account_agreement_top);
        agreementTextBottom = (TextView) findViewById(R.id.account_agreement_bottom);
        // 协议说明
        SpannableString span = buildAgreementText();
        agreementTextTop.setText(span);
        agreementTextTop.setHighlightColor(Color.TRANSPARENT);
        agreementTextTop.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTextTop.setOnClickListener(this);
        agreementTextBottom.setText(span);
        agreementTextBottom.setHighlightColor(Color.TRANSPARENT);
        agreementTextBottom.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTextBottom.setOnClickListener(this);

        bottomContainer = (LinearLayout) this.findViewById(R.id.bottom_container);
        // Posted so refreshDividers runs after the first layout pass, when measured heights are
        // known; before that both heights would still be zero.
        bottomContainer.post(new Runnable() {

            @Override
            public void run() {
                refreshDividers();
            }
        });

        // bindBankCard was parsed by initWalletServices just before this, so a non-zero type shows
        // its text as a tip on the bind-card row and reports the exposure.
        if (bindBankCard != null && bindBankCard.type != 0) {
            bindCardTip.setVisibility(View.VISIBLE);
            bindCardTip.setText(bindBankCard.text);
            DorraRioUtils.report("", "bindproshow2", "wallet", 0, 0,"", "", "", "");
        }

    }

    /**
     * 初始化钱包协议
     */
    private void initWalletServices() {
        // Protocol slots 5, 2 and 1 are cast to the types this screen uses. Slot 5 is also the
        // rspFlag that onProtocolResult accepts for GetAccountRsp.
        walletAppInterface = getAppInterface();
        walletProtocol = walletAppInterface.getProtocol(5);
        realEventProtocol = (RealEventProtocol) walletAppInterface.getProtocol(2);
        recommendProtocol = (RecommendProtocol) walletAppInterface.getProtocol(1);
        walletAppInterface.addUIObserver(this);
        toastOffset = PropertyUtils.getToastOffset(this);
        // The handler is bound to the thread running onCreate, the main thread. The ResultReceiver
        // in requestTenPayInfo and the notify methods rely on it to bring results back to the UI
        // thread.
        mHandler = new Handler(this);

        Intent intent = getIntent();
        if (intent != null) {
            try {
                // The extra holds JSON text. A parse failure is logged and leaves bindBankCard
                // null, so the bind-card tip and its redirects stay off.
                if (intent.hasExtra("RspRealApplication.bindBankCard")) {
                    String bindBank = intent.getStringExtra("RspRealApplication.bindBankCard");
                    JSONObject json = new JSONObject(bindBank);
                    bindBankCard = realEventProtocol.parseBindBankCard(json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Setting pendingAccountDisplay first makes every later onGetAccountConfig show blue belts
     * too. showBlueBelts here covers a config that had already arrived before this point.
     */
    private void showPendingAccount() {
        pendingAccountDisplay = true;
        pullData();
        showBlueBelts(accountRsp);
    }

    /**
     * A null or empty list leaves the current tips untouched. If a manager is already showing, its
     * belts are replaced in place. Otherwise any old manager is destroyed and a new one is keyed
     * per account uin.
     */
    private void showBlueTips(final List<LittleBlueBelt> vecBlueBelt) {
        if (vecBlueBelt != null && vecBlueBelt.size() > 0) {
            if (blueTipsManager != null && blueTipsManager.isShowing()) {
                blueTipsManager.refreshBelts(vecBlueBelt);
            } else {
                if (blueTipsManager != null) {
                    blueTipsManager.onDestory();
                }
                blueTipsManager = new DorraRioBlueTipsManager(this, executorService, vecBlueBelt,
                        "bluetips_account_" + DorraRioUtils.getAccountInfo().uin);
                final View blueTipView = blueTipsManager.buildView();
                if (blueTipView != null) {
                    // The tip view is inserted at index 0 of bottomContainer after 1000 ms. It is
                    // inserted only if the activity is not finishing and the manager still reports
                    // showing at that moment, so a tip closed during the delay is never added.
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (!isFinishing() && blueTipsManager != null && blueTipsManager.isShowing()) {
                                bottomContainer.addView(blueTipView, 0);
                                blueTipsManager.expandAnimation();
                            }
                        }
                    }, 1000);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        long lastClickTime = System.currentTimeMillis();
        // The debounce window is gated by DorraRioUtils.isTimeElapsed over 1000 ms, counted from
        // the last accepted tap on either a row or a card.
        if (!DorraRioUtils.isTimeElapsed(lastCardClickTime, lastClickTime, (long) 1000)) {
            return;
        }
        lastCardClickTime = lastClickTime;
        final int id = v.getId();
        switch (id) {
            case R.id.topbar_right_text_img:
                // 管理账户列表
                showActionSheet();
                DorraRioUtils.report("", "walletmanage", "wallet", 0, 0,"", "", "", "");
                break;
            case R.id.account_balance_qb: //Q币账户
                queryAccountBalance();
                break;
            case R.id.account_balance:
                gotoTenPayView(KEY_BALANCE, null, balanceReceiver);
                break;
            case R.id.bind_new_card_row: // 绑定新卡
                gotoBindNewCard();
                // Reads the tip visibility after gotoBindNewCard has run, which may have returned
                // early to open the bindBankCard URL.
                if (bindCardTip.getVisibility() == View.VISIBLE) {
                    DorraRioUtils.report("", "bindprohit2", "wallet", 0, 0,"", "", "", "");
                }
                break;
            case R.id.credit_card_row: //申请信用卡
                // creditCardEntry and loanEntry are set only by onGetAccountConfig, which also
                // makes these rows visible only when the matching entry exists.
                DorraRioUtils.openUrl(QvipPayAccountActivity.this, creditCardEntry.url);
                DorraRioUtils.report("", "applycreditcard", "wallet", 0, 0,"", "", "", "");
                break;
            case R.id.loan_row:
                DorraRioUtils.openUrl(QvipPayAccountActivity.this, loanEntry.url);
                DorraRioUtils.report("", "account.jieqian.click", "wallet", 0, 0,"", "", "", "");
                break;
            default:
                break;
        }
    }

    /**
     * Press feedback. ACTION_DOWN sets the title and tip colours to alpha 0x7E and the background
     * drawable to alpha 127. UP or CANCEL restores full alpha (0xFF and 255). MOVE restores it
     * only once the raw touch point leaves the view, so dragging off a row undoes the pressed
     * look.
     */
    private void updateTouchState(View v, MotionEvent event, TextView titleView, ImageView bgView, TextView tipView, boolean hasTip) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            titleView.setTextColor(0x7E00AEEF);
            Drawable drawable = bgView.getDrawable();
            drawable.setAlpha(127);
            drawable.invalidateSelf();
            if (hasTip) {
                tipView.setTextColor(0x7EFF7700);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            titleView.setTextColor(0xFF00AEEF);
            Drawable drawable = bgView.getDrawable();
            drawable.setAlpha(255);
            drawable.invalidateSelf();
            if (hasTip) {
                tipView.setTextColor(0xFFff7700);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            if (!DorraRioUtils.isTouchInView(v, x, y)) {
                titleView.setTextColor(0xFF00AEEF);
                Drawable drawable = bgView.getDrawable();
                drawable.setAlpha(255);
                drawable.invalidateSelf();
                if (hasTip) {
                    tipView.setTextColor(0xFFff7700);
                }
            }
        }
    }

    /**
     * Disables the qb row so it cannot be tapped mid-pull and turns off over-scroll while the
     * title progress is shown.
     */
    private void showLoading() {
        qbBalanceRow.setEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        startTitleProgress();
    }

    private void hideLoading() {
        qbBalanceRow.setEnabled(true);
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        stopTitleProgress();
        // Shows one network-error toast when either request failed, then clears the four flags so
        // the next pull starts clean.
        if (balanceFailed || tenPayFailed) {
            showToast(R.string.qvip_pay_toast_network_error);
        }
        balanceReplied = false;
        tenPayReplied = false;
        balanceFailed = false;
        tenPayFailed = false;
    }

    /**
     * If the content is shorter than the scroll view, the top divider is hidden but keeps its
     * space and the bottom one is shown. Otherwise the top divider shows and the bottom one is
     * removed from layout. Callers post this so both heights are already measured.
     */
    private void refreshDividers() {
        if (isFinishing()) {
            return;
        }
        final int contentHeight = bottomContainer.getMeasuredHeight();
        final int height = scrollView.getHeight();
        final View top = findViewById(R.id.divider_top);
        final View bottom = findViewById(R.id.divider_bottom);
        if (contentHeight < height) {
            top.setVisibility(View.INVISIBLE);
            bottom.setVisibility(View.VISIBLE);
        } else {
            top.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Skips the toast while finishing, because replies can arrive after the screen has been
     * closed.
     */
    private void showToast(int resId) {
        if (!isFinishing()) {
            QQToast.makeTextById(this, resId, 0).showWithYOffset(toastOffset);
        }
    }

    private void reportTick() {
        TickReq req = new TickReq();
        req.tickType = 5;
        DorraRioUtils.sendTick(req);
    }

    /**
     * Without a network it only shows a toast and returns before MSG_PULL_START. The loading state
     * is therefore never entered and no timeout is armed.
     */
    private void pullData() {
        // 网络不可用
        if (!com.tencent.mobileqq.utils.NetworkUtil.isNetSupport(this)) {
            showToast(R.string.reader_no_network_connection);
            if (QLog.isDevelopLevel()) {
                QLog.i("TestDorraRioIpc", 4, " QvipPayAccountActivity pullData 网络不可用 ");
            }
            return;
        }
        // MSG_PULL_START is queued rather than run directly, so showLoading runs on a later loop
        // pass. The timeout is armed before the requests start, so every pull ends either on both
        // replies or after 90 s.
        mHandler.sendMessage(Message.obtain(mHandler, MSG_PULL_START));
        Message msg = Message.obtain(mHandler, MSG_PULL_TIMEOUT);
        mHandler.sendMessageDelayed(msg, TIMEOUT_MS);
        requestTenPayData();
    }

    private void requestTenPayData() {
        // With an empty skey neither request is sent. In that case nothing sets balanceReplied or
        // tenPayReplied, and only MSG_PULL_TIMEOUT ends the loading state.
        if (executorService != null && !executorService.isShutdown()) {
            final String key = DorraRioUtils.getSkey();
            if (!TextUtils.isEmpty(key)) { // skey无效时不拉取一卡通
                // requestBalance is started from the calling thread, while requestTenPayInfo runs
                // on the pool. Its exceptions are only printed, and nothing then marks
                // tenPayReplied, which leaves that case to the timeout.
                requestBalance(key);
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        try {
                            requestTenPayInfo(key);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                executorService.execute(runnable);
            }
        }
    }

    /**
     * Builds an APAccountRequest for BALANCE_APP_ID with the current uin as open id and the given
     * skey as open key. The result goes to balanceCallback, not to the pay flow.
     */
    public void requestBalance(String skey) {
        DorraRioUtils.initPayApi(this, "release", true);
        DorraRioAccountInfo accountInfo = DorraRioUtils.getAccountInfo();
        APAccountRequest request = new APAccountRequest();
        request.setOfferId(BALANCE_APP_ID);
        request.setOpenId(accountInfo.uin);
        request.setOpenKey(skey);
        request.setSessionId("uin");
        request.setSessionType("skey");
        request.setPf("qq_m_qq-2013-android-537035451-mvip.pingtai.mobileqq.mywallet.00001");
        request.setPfKey("pfKey");
        request.setReqType("qqacct_balance");
        request.setExtraData("");
        // 请求支付信息
        APAndroidPayAPI.launchBalanceWithObserver(request, balanceCallback);
    }

    /**
     * 打开Q币账户
     */
    private void queryAccountBalance() {
        // Sends the same fields as requestBalance but with BIND_APP_ID and launchPay2, and reads
        // the skey here without the empty check that the pull path uses.
        DorraRioUtils.initPayApi(this, "release", true);
        DorraRioAccountInfo accountInfo = DorraRioUtils.getAccountInfo();
        APAccountRequest request = new APAccountRequest();
        request.setOfferId(BIND_APP_ID);
        request.setOpenId(accountInfo.uin);


        request.setOpenKey(DorraRioUtils.getSkey());


        request.setSessionId("uin");
        request.setSessionType("skey");
        request.setPf("qq_m_qq-2013-android-537035451-mvip.pingtai.mobileqq.mywallet.00001");
        request.setPfKey("pfKey");
        request.setReqType("qqacct_balance");
        request.setExtraData("");
        // 请求支付信息
        APAndroidPayAPI.launchPay2(request, payCallback);
    }

    /**
     * Every path that ends the request sets balanceReplied. onError and onStop also mark it
     * failed, hide the amount, re-enable the row and post MSG_UPDATE_DONE.
     */
    private IAPHttpAnsObserver balanceCallback = new IAPHttpAnsObserver() {

        @Override
        public void onError(APBaseHttpAns ans) {
            balanceReplied = true;
            balanceFailed = true;
            qbBalanceAmount.setVisibility(View.GONE);
            qbBalanceRow.setEnabled(true);
            if (mHandler != null) {
                mHandler.sendMessage(Message.obtain(mHandler, MSG_UPDATE_DONE));
            }
        }

        /**
         * 余额返回
         */
        @Override
        public void onFinish(APBaseHttpAns ans) {
            // A non-zero result code, or a JSONException, sets balanceReplied but posts no
            // MSG_UPDATE_DONE. The loading state then ends when the card reply's MSG_TENPAY_DONE
            // arrives or when the timeout fires.
            balanceReplied = true;
            APGetAccBalanceAns balanceAns = (APGetAccBalanceAns) ans;
            if (balanceAns.getResultCode() == 0) {
                try {
                    String resultData = balanceAns.getResultData();
                    if (resultData == null || resultData.length() <= 0) {
                        // 请求网络返回空
                        balanceFailed = true;
                        qbBalanceAmount.setVisibility(View.GONE);
                        qbBalanceRow.setEnabled(true);
                        if (mHandler != null) {
                            mHandler.sendMessage(Message.obtain(mHandler, MSG_UPDATE_DONE));
                        }
                        return;
                    }
                    JSONObject json = new JSONObject(resultData);
                    // qb_balance 与 qd_balance 之和，单位分
                    int total = json.getInt("qb_balance") + json.getInt("qd_balance");
                    String qbBalance;
                    if (total%100 == 0) {
                        qbBalance = String.valueOf(total / 100);
                    } else {
                        qbBalance = String.valueOf(total / 100f);
                    }
                    String text = String.format(getString(R.string.qvip_pay_account_balance_msg_arg), qbBalance);
                    if (qbBalanceAmount != null) {
                        qbBalanceAmount.setText(text);
                        qbBalanceAmount.setVisibility(View.VISIBLE);
                        String tdesc = String.format(getString(R.string.qvip_pay_tdesc_arg1), qbBalance);
                        DorraRioUtils.setContentDescription(qbBalanceRow, tdesc);
                    }
                    qbBalanceRow.setEnabled(true);
                    if (mHandler != null) {
                        mHandler.sendMessage(Message.obtain(mHandler, MSG_UPDATE_DONE));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStop(APBaseHttpAns ans) {
            balanceReplied = true;
            balanceFailed = true;
            qbBalanceAmount.setVisibility(View.GONE);
            qbBalanceRow.setEnabled(true);
            if (mHandler != null) {
                mHandler.sendMessage(Message.obtain(mHandler, MSG_UPDATE_DONE));
            }
        }
    };
    /**
     * Only resultCode 3 produces feedback, the network-error toast. Every other result, and a null
     * response, is ignored.
     */
    private IAPPayCallBack payCallback = new IAPPayCallBack() {
        @Override
        public void onNeedLogin() {
            showToast(R.string.qvip_pay_toast_login_params_error);
        }

        @Override
        public void onPayResult(APPayResponseInfo paRspInfo) {
            if (paRspInfo == null) {
                return;
            }
            if(paRspInfo.resultCode == 3){
                showToast(R.string.qvip_pay_toast_network_error);
            }
        }
    };

    private void requestTenPayInfo(final String skey) {
        // Built on mHandler, so onReceiveResult runs on the main thread. Codes 99999 and 99998 are
        // dropped without a reply. A non-zero code is reported as an error with retmsg as its
        // message. Code 0 with no retmsg notifies nothing, which leaves the pull to the timeout.
        ResultReceiver receiver = new ResultReceiver(mHandler) {

            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                if (resultCode == 99999 || resultCode == 99998) {
                    return;
                }
                String result = null;
                if (resultData != null) {
                    result = resultData.getString("retmsg");
                }
                if (resultCode != 0) {
                    notifyTenPayError(tenPayCallback, resultCode, result);
                } else if (result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        TenPayInfo tenPayInfo = TenPayInfo.parse(json);
                        // showLoanOption, which decides whether the action sheet offers ITEM_PSW,
                        // is taken from canManagePassword.
                        showLoanOption = tenPayInfo.canManagePassword();
                        notifyTenPaySuccess(tenPayCallback, tenPayInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyTenPayError(tenPayCallback, -1, e.getMessage());
                    }
                }
            }
        };
        TenpayInterface.requestData(this, "dorrario", DorraRioUtils.getAccountInfo().getCurrentAccountUin(), skey, "2", null,
                receiver);
    }

    /**
     * Both notify methods post to mHandler and do nothing once the activity is finishing, so
     * CallBack methods always run on the main thread and never after close.
     */
    private void notifyTenPayError(final CallBack<TenPayInfo> callBack, final int errorCode, final String msg) {
        if (!isFinishing() && callBack != null) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    callBack.onError(errorCode, msg);
                }
            });
        }
    }

    private void notifyTenPaySuccess(final CallBack<TenPayInfo> callBack, final Object result) {
        if (!isFinishing() && callBack != null) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    callBack.onSuccess((TenPayInfo) result);
                }
            });
        }
    }

    /**
     * Stores the reply in the tenPayInfo field, fills the balance row, rebuilds the card list and
     * always ends by posting MSG_TENPAY_DONE. A null reply is turned into onError(-1, "").
     */
    private CallBack<TenPayInfo> tenPayCallback = new CallBack<TenPayInfo>() {

        @Override
        public void onSuccess(TenPayInfo tenPayInfo) {
            tenPayReplied = true;
            if (tenPayInfo == null) {
                onError(-1, "");
                return;
            } else {
                QvipPayAccountActivity.this.tenPayInfo = tenPayInfo;
            }
            final String totalUnagreeStr = tenPayInfo.totalBalance; // 单位 分
            try {
                // totalBalance is in fen. "123456" becomes 1234.56, which Locale.CHINA formats
                // with two fixed decimals as "1,234.56". When the balance is not opened the row
                // shows "0.00 元" instead. A number that fails to parse hides the whole row.
                double totalUnagree = Double.parseDouble(totalUnagreeStr) / 100;
                NumberFormat formatter = NumberFormat.getNumberInstance(Locale.CHINA);
                formatter.setMaximumFractionDigits(2);
                formatter.setMinimumFractionDigits(2);
                String balance = formatter.format(totalUnagree);
                if (tenPayInfo.isBalanceOpened()) {
                    balanceAmount.setText(balance + " 元");

                    String tdesc = String.format(getString(R.string.qvip_pay_tdesc_arg2), balance);
                    DorraRioUtils.setContentDescription(balanceRow, tdesc);
                } else {
                    balanceAmount.setText("0.00 元");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                balanceRow.setVisibility(View.GONE);
            }
            // The old card views are cleared first so each reply replaces the list instead of
            // appending to it. Any card at all hides the bind-card tip.
            bankCardList.removeAllViews();
            List<TenPayInfo.BankCardInfo> cardList = tenPayInfo.bankCards;
            final int size = cardList != null ? cardList.size() : 0;
            if (size > 0) {
                bindCardTip.setVisibility(View.GONE);
            }
            if (size == 0) {
                bankCardList.post(new Runnable() {

                    @Override
                    public void run() {
                        refreshDividers(); // 刷新分隔线
                    }
                });
            }
            for (int i = 0; i < size; i++) {
                TenPayInfo.BankCardInfo cardInfo = cardList.get(i);
                BankcardView cardView = new BankcardView(QvipPayAccountActivity.this, cardInfo);
                cardView.initView();
                // Accessibility title for each card. A credit card reads bankName, the label and
                // cardTail. Other cards replace "-" in bankName with spaces, so "ABC-Bank" with
                // tail "1234" reads "ABC Bank 1234".
                String cardTitle = cardInfo.isCreditCard ? cardInfo.bankName + " 信用卡 " + cardInfo.cardTail : cardInfo.bankName.replace("-", " ") + " "
                        + cardInfo.cardTail;
                DorraRioUtils.setContentDescription(cardView.cardLayout, cardTitle);
                cardView.setOnBankcardViewClickListener(bankcardClickListener);
                bankCardList.addView(cardView);
                // Dividers are refreshed once, posted from the last card so the height includes
                // every card. With no cards the post is made from the list itself.
                if (i == size - 1) {
                    cardView.post(new Runnable() {

                        @Override
                        public void run() {
                            refreshDividers(); // 刷新分隔线
                        }
                    });
                }
            }
            if (mHandler != null) {
                mHandler.sendMessage(Message.obtain(mHandler, MSG_TENPAY_DONE));
            }
        }

        // Marks the card request as answered and failed, so hideLoading shows the error toast once
        // the balance side has also replied.
        @Override
        public void onError(int errorCode, String msg) {
            tenPayReplied = true;
            tenPayFailed = true;
            DorraRioUtils.log("queryTenPayData failed , errorCode = " + errorCode + " msg = " + msg);
            if (mHandler != null) {
                mHandler.sendMessage(Message.obtain(mHandler, MSG_TENPAY_DONE));
            }
        }
    };

    /**
     * Opens a TenpayInterface view for the given action. It does nothing when there is no skey, so
     * the tap is silently dropped.
     */
    private void gotoTenPayView(String action, Bundle data, ResultReceiver receiver) {
        DorraRioAccountInfo accountInfo = DorraRioUtils.getAccountInfo();
        final String skey = DorraRioUtils.getSkey();
        if (!TextUtils.isEmpty(skey)) { // skey 有效时才拉起财付通
            TenpayInterface.gotoView(this, action, accountInfo.getCurrentAccountUin(), accountInfo.getNickName(), skey, "2", data,
                    receiver);
        }
    }

    /**
     * When the bind tip from bindBankCard is visible and its type is 1, the tap opens
     * bindBankCard.URL instead of the bind flow. Otherwise the bind view opens with come_from 2
     * and the app_info string, and reports back to bindReceiver.
     */
    public void gotoBindNewCard() {
        Bundle data = new Bundle();
        data.putInt("come_from", 2);
        data.putString("app_info", "appid#0|bargainor_id#0|channel#wallet");
        DorraRioAccountInfo accountInfo = DorraRioUtils.getAccountInfo();
        final String skey = DorraRioUtils.getSkey();
        if (!TextUtils.isEmpty(skey)) { // skey 有效时才拉起财付通
            if (bindCardTip.getVisibility() == View.VISIBLE && bindBankCard != null && bindBankCard.type == 1) {
                DorraRioUtils.openUrl(this, bindBankCard.URL);
                return;
            }
            TenpayInterface.gotoView(this, KEY_BIND_NEW_CARD, accountInfo.getCurrentAccountUin(), accountInfo.getNickName(), skey,
                    "2", data, bindReceiver);
        }
    }

    /**
     * The card view's result goes through balanceReceiver, so it is handled just like the balance
     * view's result.
     */
    public void showCardDetail(String cardNum) {
        Bundle data = new Bundle();
        data.putString("bind_serial", cardNum);
        gotoTenPayView(KEY_SHOW_CARD, data, balanceReceiver);
    }


    /**
     * Does nothing when the card has no jump URL or the network is down. Otherwise the skey,
     * skey_type, uin and nick name are appended as query parameters. A URL without "?" gets one
     * first, so "u" becomes "u?&key=…".
     */
    public void openBankcardDetail(TenPayInfo.BankCardInfo cardInfo) {
        String mJumpURL = cardInfo.jumpInfo.jump_url;
        if (TextUtils.isEmpty(mJumpURL)) {
            return;
        }
        // 网络不可用
        if (!com.tencent.mobileqq.utils.NetworkUtil.isNetSupport(this)) {
            showToast(R.string.reader_no_network_connection);
            if (QLog.isDevelopLevel()) {
                QLog.i("TestDorraRioIpc", 4, " QvipPayAccountActivity gotoWeBankcardDetail 网络不可用 ");
            }
            return;
        }
        DorraRioAccountInfo accountInfo = DorraRioUtils.getAccountInfo();
        if (accountInfo != null) {
            if (!mJumpURL.contains("?")) {
                mJumpURL += "?"; // 加一个问号
            }
            mJumpURL += "&key=" + DorraRioUtils.getSkey() + "&skey_type=2&uin=" + accountInfo.getCurrentAccountUin()
                    + "&nick_name=" + accountInfo.getNickName();
        }
        Intent intent = new Intent(getOutActivity(), QQBrowserActivity.class);
        intent.putExtra("url", mJumpURL);
        intent.putExtra("startOpenPageTime", System.currentTimeMillis());
        getOutActivity().startActivity(intent);
    }

    /**
     * MSG_UPDATE_DONE and MSG_TENPAY_DONE share one case. Loading ends, and the timeout is
     * cancelled, only once both replied flags are set, whichever arrives second. Returning false
     * lets the Handler also run its default handling.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_DONE:
            case MSG_TENPAY_DONE:
                if (balanceReplied && tenPayReplied) {
                    mHandler.removeMessages(MSG_PULL_TIMEOUT);
                    hideLoading();
                }
                break;
            case MSG_PULL_START:
                showLoading();
                break;
            case MSG_PULL_DATA:
                showPendingAccount();
                break;
            case MSG_PULL_TIMEOUT:
                // The timeout calls hideLoading even if the replies are still outstanding. A late
                // reply afterwards finds the flags reset and cannot complete the pair on its own.
                if (!isFinishing()) {
                    showToast(R.string.qvip_pay_toast_network_error);
                    hideLoading();
                }
                break;
            case MSG_DELAYED_LOAD:
                refreshTexts();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Sets accessibility labels on the title-bar views and two rows. It runs from MSG_DELAYED_LOAD
     * after the first focus rather than in onCreate.
     */
    protected void refreshTexts() {
        DorraRioUtils.setContentDescription(super.leftView, getString(R.string.dorrario_default_top_left_msg));
        DorraRioUtils.setContentDescription(super.rightViewText, getString(R.string.dorrario_default_top_right_msg));
        DorraRioUtils.setContentDescription(bindCardRow, getString(R.string.dorrario_default_bind_card));
        DorraRioUtils.setContentDescription(creditCardRow, getString(R.string.dorrario_default_credit_card));
    }

    /**
     * 一卡通绑卡回调
     */
    private ResultReceiver bindReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            if (resultCode == 99999 || resultCode == 99998) {
                return;
            }
            if (resultCode != -1) {
                if (resultCode == 0) {
                    bindCardTip.setVisibility(View.GONE);

                    // 返回绑卡成功结果
                    Intent intent = new Intent();
                    intent.putExtra("bindResult", true);
                    setResult(RESULT_OK, intent);
                }
                if (bindBankCard != null && bindBankCard.type == 2 && !TextUtils.isEmpty(bindBankCard.URL)) {
                    String url = appendResultCode(bindBankCard.URL, resultCode);
                    DorraRioUtils.openUrl(QvipPayAccountActivity.this, url);
                }
            }
            handleReceiveResult(resultCode, resultData);
        }
    };

    /**
     * Adds resultcode as the first or a further query parameter. "p" with 0 becomes
     * "p?resultcode=0", and "p?a=1" with 0 becomes "p?a=1&resultcode=0".
     */
    private String appendResultCode(String url, int resultCode) {
        if (url.indexOf("?") == -1) {
            return url + "?resultcode=" + resultCode;
        } else {
            return url + "&resultcode=" + resultCode;
        }
    }

    /**
     * 一卡通页面回调
     */
    private ResultReceiver balanceReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            if (resultCode == 99999 || resultCode == 99998) {
                return;
            }
            handleReceiveResult(resultCode, resultData);
        }
    };

    /**
     * Uploads the URLs found under upload_data, if any. A value with ";" is split into several
     * URLs, so "a;b" gives [a, b]. String.split drops trailing empty parts, so "a;b;" also gives
     * two, but a leading ";" keeps an empty first entry. An empty value uploads nothing.
     */
    public void handleReceiveResult(int resultCode, Bundle resultData) {
        if (resultData != null && resultData.containsKey(KEY_UPLOAD_DATA)) {
            String url = resultData.getString(KEY_UPLOAD_DATA);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            ArrayList<String> urlList = new ArrayList<String>();
            if (url.contains(";")) {
                String[] urls = url.split(";");
                if (urls != null) {
                    for (int i = 0; i < urls.length; i++) {
                        urlList.add(urls[i]);
                    }
                }
            } else {
                urlList.add(url);
            }
            DorraRioUtils.uploadData(urlList);
        }
    }

    /**
     * --------------------------------更多弹层---------------------------------------------
     */

    /**
     * 关闭更多弹层
     */
    void dismissActionSheet() {
        // Exceptions from dismiss are swallowed so that a window already gone cannot crash the
        // screen. The cached sheet is kept for reuse.
        if (actionSheet != null && actionSheet.isShowing()) {
            try {
                actionSheet.dismiss();
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * 显示更多操作弹层
     */
    private void showActionSheet() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "showActionSheet");
        }
        if (isFinishing()) {
            return;
        }
        // Once built, the sheet is cached and re-shown as it is. Its items are therefore fixed by
        // showLoanOption at the first open, and a later card reply does not add or remove the
        // password item.
        dismissActionSheet();
        if (actionSheet != null) {
            try {
                actionSheet.show();
            } catch (Exception e) {
                //ignore
            }
            return;
        }
        // The pair's first value is the item id passed to onActionSheetItem. ITEM_OTHER becomes
        // the cancel button, and the other items are added in list order.
        List<Pair<Integer, String>> actionItems = new ArrayList<>();
        String paymentRecord = getResources().getString(R.string.dorrario_sure_payment_record);
        String psw = getResources().getString(R.string.dorrario_sure_manage_wallet_pwd);
        String cancel = getResources().getString(R.string.cancel);
        actionItems.add(new Pair<Integer, String>(ITEM_RECORD, paymentRecord));
        if (showLoanOption) {
            actionItems.add(new Pair<Integer, String>(ITEM_PSW, psw));
        }
        actionItems.add(new Pair<Integer, String>(ITEM_OTHER, cancel));
        final ActionSheet sheet = ActionSheet.create(getOutActivity());
        for (int i = 0; i < actionItems.size(); i++) {
            if (ITEM_OTHER == actionItems.get(i).first) {
                sheet.addCancelButton(actionItems.get(i).second);
            } else {
                sheet.addButton(actionItems.get(i).second);
            }
        }
        sheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {
            public void OnClick(View view, int which) {
                dismissActionSheet();
                if (which < 0 && which >= actionItems.size()) {
                    return;
                }
                try {
                    onActionSheetItem(actionItems.get(which).first, actionItems.get(which).second);
                    sheet.dismiss();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
        // Closing the sheet by any means, including a touch outside, goes through
        // dismissActionSheet.
        sheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissActionSheet();
            }
        });
        sheet.setCanceledOnTouchOutside(true);
        actionSheet = sheet;
        try {
            actionSheet.show();
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 弹层点击事件
     */
    private void onActionSheetItem(int which, String itemName) {
        // A second debounce, separate from row taps, keeps a double tap on one item from opening
        // two pages within 1000 ms.
        if (itemName == null) {
            return;
        }
        long lastClickTime = System.currentTimeMillis();
        if (!DorraRioUtils.isTimeElapsed(lastActionTime, lastClickTime, (long) 1000)) {
            return;
        }
        lastActionTime = lastClickTime;
        if (which == ITEM_RECORD) {
            // With no config or an empty transactionRecordUrl, the browser is started with an
            // empty url. Request code -1 is negative, so Android delivers no result back to this
            // activity.
            String url = accountRsp != null && !TextUtils.isEmpty(accountRsp.transactionRecordUrl) ? accountRsp.transactionRecordUrl : "";
            Intent intent = new Intent(getOutActivity(), QQBrowserActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("leftViewText", getString(R.string.qvip_pay_account_title));
            intent.putExtra("startOpenPageTime", System.currentTimeMillis());
            getOutActivity().startActivityForResult(intent, -1);
            DorraRioUtils.report("", "payrecordhit", "wallet", 0, 0,"", "", "", "");
        }else if(which == ITEM_PSW) {
                DorraRioUtils.gotoPasswordManage(this, mHandler);
                DorraRioUtils.report("", "pwdmgrhit", "wallet", 0, 0,"", "", "", "");
        }else if(which == 2131236501) {
            //取消
            dismissActionSheet();
        }

    }

    /**
     * 刷新营销信息
     * */
    protected void showBlueBelts(GetAccountRsp GetAccountRsp) {
        // A null response or a null belt list leaves the current tips as they are.
        if (GetAccountRsp != null && GetAccountRsp.vecBlueBelt != null) {
            showBlueTips(GetAccountRsp.vecBlueBelt);
        }
    }

    /**
     * 处理账户配置返回
     */
    protected void onGetAccountConfig(GetAccountRsp GetAccountRsp, boolean fromServer) {
        // Stores the response and scans vecEntry, skipping entries with an empty url. Type 1
        // becomes the credit-card entry and type 2 the loan entry, and a later entry of the same
        // type replaces an earlier one. A null response keeps the previous accountRsp.
        if (QLog.isDevelopLevel()) {
            QLog.i("TestDorraRioIpc", 4, "QvipPayAccountActivity onGetConfig enter");
        }
        if (GetAccountRsp != null) {
            if (QLog.isDevelopLevel()) {
                QLog.i("TestDorraRioIpc", 4, "QvipPayAccountActivity onGetConfig getData");
            }
        }
        if (GetAccountRsp != null) {
            accountRsp = GetAccountRsp;
            if (pendingAccountDisplay) {
                showBlueBelts(accountRsp);
            }

            if (accountRsp.vecEntry != null) {
                for (int i = 0; i < accountRsp.vecEntry.size(); i++) {
                    Entry entry = accountRsp.vecEntry.get(i);
                    if (entry != null && !TextUtils.isEmpty(entry.url)) {
                        if (entry.type == 1L) {
                            creditCardEntry = entry;
                        } else if (entry.type == 2L) {
                            loanEntry = entry;
                        }
                    }
                }
            }
            if (loanEntry != null) {
                loanRow.setVisibility(View.VISIBLE);
                DorraRioUtils.report("", "account.jieqian.show", "wallet", 0, 0,"", "", "", "");
                // The tip is shown only when the description is non-empty and
                // DorraRioUtils.isInTimeRange accepts its range. The loan row's accessibility text
                // then includes that description.
                if (loanEntry.text != null && !TextUtils.isEmpty(loanEntry.text.desc)
                        && DorraRioUtils.isInTimeRange(loanEntry.text.range)) {
                    loanTip.setVisibility(View.VISIBLE);
                    loanTip.setText(loanEntry.text.desc);
                    String tTextWithDesc = getString(R.string.qvip_pay_add_loan) + loanEntry.text.desc;
                    DorraRioUtils.setContentDescription(loanRow, tTextWithDesc);
                } else {
                    loanTip.setVisibility(View.GONE);
                    DorraRioUtils.setContentDescription(loanRow, getString(R.string.qvip_pay_add_loan));
                }
                loanRow.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshDividers();
                    }
                });
            } else {
                loanRow.setVisibility(View.GONE);
            }
            if (creditCardEntry != null) {
                creditCardRow.setVisibility(View.VISIBLE);
                // Unlike the loan tip, the credit-card tip is only ever made visible here and is
                // never hidden again when the condition stops holding.
                if (creditCardEntry.text != null && !TextUtils.isEmpty(creditCardEntry.text.desc)
                        && DorraRioUtils.isInTimeRange(creditCardEntry.text.range)) {
                    creditCardTip.setVisibility(View.VISIBLE);
                    creditCardTip.setText(creditCardEntry.text.desc);
                }
                creditCardRow.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshDividers();
                    }
                });
            } else {
                creditCardRow.setVisibility(View.GONE);
            }
        }
        // The last server update time is stored per account uin in the default SharedPreferences,
        // not in the "dorrario" prefs from getPrefs.
        String prefName = "dorrario_account_update_time_" + DorraRioUtils.getAccountInfo().uin;
        long now = System.currentTimeMillis();
        if (!fromServer) {// 本地数据
            long updateTime = PreferenceManager.getDefaultSharedPreferences(this).getLong(prefName, 0);
            if (QLog.isDevelopLevel()) {
                QLog.i("TestDorraRioIpc", 4, "QvipPayAccountActivity onGetConfig curTime:" + now + " updateTime:" + updateTime);
            }
            // Local data with no config or no status always triggers a delayed server request.
            // Otherwise a request is made once refreshPeriod seconds have passed since the stored
            // time, for example 600 giving 600,000 ms.
            if (accountRsp == null || accountRsp.status == null) {
                requestAccountInfo(true);
                return;
            }
            if (DorraRioUtils.isTimeElapsed(updateTime, now, accountRsp.status.refreshPeriod * 1000)) {
                DorraRioUtils.log("===== onGetConfig need to update after " + accountRsp.status.refreshPeriod + "ms =====");
                requestAccountInfo(true);
                return;
            }
        }
        // Only a non-null server response moves the stored time forward, which restarts the
        // refreshPeriod window.
        if (fromServer && GetAccountRsp != null) {
            //是从服务器获得的数据
            PreferenceManager.getDefaultSharedPreferences(this).edit().putLong(prefName, now).commit();
        }
    }

    /**
     * Only the header is filled in: app version, "Android" and the device model. The delayed flag
     * is passed straight to walletProtocol.request, and replies arrive through onProtocolResult.
     */
    private void requestAccountInfo(boolean delayed) {
        GetAccountReq GetAccountReq = new GetAccountReq();
        GetAccountReq.head = new Head();
        GetAccountReq.head.MQVersion = DeviceInfoUtil.getQQVersion(getOutActivity());
        GetAccountReq.head.MQOS = "Android";
        GetAccountReq.head.phoneModel = android.os.Build.MODEL;
        walletProtocol.request(this, delayed, DorraRioUtils.requestTag, GetAccountReq);
    }

    @Override
    public void onProtocolResult(int rspFlag, boolean success, boolean fromServer, Object rsp) {
        // Failed results are ignored. Only slot 5 carrying a GetAccountRsp reaches
        // onGetAccountConfig.
        if (!success) {
            return;
        }
        if (rspFlag == 5) {
            if (rsp != null && rsp instanceof GetAccountRsp) {
                GetAccountRsp GetAccountRsp = (GetAccountRsp) rsp;
                onGetAccountConfig(GetAccountRsp, !fromServer);
            }
        }
    }


    /**
     * 获取协议文字
     */
    private SpannableString buildAgreementText() {
        // The text is begin, clickText and end joined together. Begin and end are grey, and only
        // the middle range [begin.length, begin.length + clickText.length) is blue and clickable.
        // A 5-char begin and a 4-char clickText give the range [5, 9).
        String begin = getResources().getString(R.string.qvip_pay_account_agreement);
        String clickText = getResources().getString(R.string.qvip_pay_account_agreement_click);
        String end = getResources().getString(R.string.qvip_pay_account_agreement1);
        SpannableString styledText = new SpannableString(begin + clickText + end);
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#a6a6a6")), 0, begin.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#00a5e0")), begin.length(), begin.length() + clickText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#a6a6a6")), begin.length() + clickText.length(),
                styledText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                DorraRioUtils.openUrl(QvipPayAccountActivity.this, "https://www.gardatec.com/v2/html5/basic/public/agreement/coverage.shtml?_wv=7");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#00a5e0"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        styledText.setSpan(clickableSpan, begin.length(), begin.length() + clickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }
    /**
     * Created lazily on first call and then reused from the prefs field.
     */
    protected SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = getSharedPreferences("dorrario", MODE_PRIVATE);
        }
        return prefs;
    }

    @Override
    public int getTitleBarMode() {
        return -1;
    }

    /**
     * Split resources are loaded on every call before delegating. The many getResources calls in
     * this class therefore always see resources from the installed split.
     */
    @Override
    public Resources getResources() {
        // 加载分包资源
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

    /**
     * Result contract for the card request. notifyTenPaySuccess and notifyTenPayError deliver
     * exactly one of these methods on the main thread.
     */
    public interface CallBack<T> {

        void onSuccess(T result);

        void onError(int errorCode, String msg);
    }

    /**
     * Each row's background ImageView is found under default_item_bg. The title, tip and tip
     * visibility are chosen by row id, and returning false leaves click handling to onClick.
     */
    View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ImageView bgView = (ImageView) v.findViewById(R.id.default_item_bg);
            switch (v.getId()) {
                case R.id.bind_new_card_row:
                    boolean hasTip = bindCardTip.getVisibility() == View.VISIBLE;
                    updateTouchState(v, event, bindCardTitle, bgView, bindCardTip, hasTip);
                    break;
                case R.id.credit_card_row:
                    hasTip = creditCardTip.getVisibility() == View.VISIBLE;
                    updateTouchState(v, event, creditCardTitle, bgView, creditCardTip, hasTip);
                    break;
                case R.id.loan_row:
                    hasTip = loanTip.getVisibility() == View.VISIBLE;
                    updateTouchState(v, event, loanTitle, bgView, loanTip, hasTip);
                    break;
                default:
                    break;
            }
            return false;
        }
    };
}
