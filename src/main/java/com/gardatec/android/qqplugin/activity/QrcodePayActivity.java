/*
 * Drives a payment screen with two tabs: a pay tab that shows a rotating payment code as a
 * barcode, a QR code and grouped digits, and a receive tab that shows a collection QR code with an
 * optional amount. onCreate binds the views, loads per-user preferences, then either restores a
 * cached session or sends a PAY request, and finally lets updateViewState pick the tab. Each pay
 * code uses one random value that CertUtil holds under payCid; refreshQrcode consumes one, and a
 * one-minute Timer calls it again, while requestPayMark asks the server for more when none are
 * left. Server replies reach onSuccess and onFailure and are posted to the handler. The lifecycle
 * methods pause and restart the timer and restore the screen brightness that was saved at start.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.dorrario.qres.R;
import com.gardatec.log.Logger;
import com.gardatec.android.qqplugin.net.DeviceInfoUtil2;
import com.gardatec.android.qqplugin.net.NetRequest;
import com.gardatec.android.qqplugin.net.PayServiceIds;
import com.gardatec.android.qqplugin.net.QrServiceIds;
import com.tencent.widget.ActionSheet;
import com.gardatec.android.qqplugin.control.MyKeyboardWindow;
import com.gardatec.android.qqplugin.control.MyTextView;
import com.gardatec.android.qqplugin.control.OnPasswdInputListener;
import com.gardatec.android.qqplugin.control.QrPayTypeCard;
import com.gardatec.android.qqplugin.control.QrTransUserCard;
import com.gardatec.android.qqplugin.control.SixPasswdDialogEditText;
import com.gardatec.android.qqplugin.util.AppConstants;
import com.gardatec.android.qqplugin.util.BankImageUtil;
import com.gardatec.android.qqplugin.util.BroadcastHelper;
import com.gardatec.android.qqplugin.util.CacheUtil;
import com.gardatec.android.qqplugin.util.PayStatReporter;
import com.gardatec.android.qqplugin.util.SessionManager;
import com.gardatec.android.qqplugin.util.Utils;
import com.tencent.tenpay.cert.CertUtil;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QrcodePayActivity extends NetBaseActivity implements View.OnClickListener
{
    /**
     * Pixel width and height to which avatar bitmaps are scaled before rounding, for both the own
     * logo and the payer cards; it is public and static, so any change affects every instance.
     */
    public static int qrSize = 240;

    /**
     * Request code for the card-binding flow; a RESULT_OK reply with this code repeats the PAY
     * request built from baseParams.
     */
    public static int bindRequestCode = 1002;

    /**
     * Request code for the password-reset flow; a RESULT_OK reply with this code switches password
     * entry to the six-digit field.
     */
    public static int resetPassRequestCode = 1003;

    /**
     * Whether the receive tab currently has an amount set; onClick uses it to decide whether the
     * set_amount view opens the settings screen or clears the amount. It is static, so it outlives
     * one instance, and onDestroy resets it to false.
     */
    static boolean amountSet = false;

    private TextView setAmountButton;

    MyKeyboardWindow keyboardWindow;

    EditText passwdEdit;

    SixPasswdDialogEditText sixPasswdEdit;

    Button nextButton;

    TextView titleText;

    LinearLayout guideLayout;

    LinearLayout payCodeLayout;

    ImageView barcodeImage;

    MyTextView codePart1;

    MyTextView codePart2;

    MyTextView codePart3;

    MyTextView codePart4;

    MyTextView codePart5;

    ImageView qrcodeImage;

    ImageView refreshIcon;

    TextView refreshText;

    /**
     * Identifier under which CertUtil keeps the certificate and its random values; an empty value
     * means no certificate is enrolled. It is loaded from preferences and replaced by bindCert.
     */
    String payCid;

    /**
     * Loaded from preferences and sent as token_md5 with every pay-mark and pay-status request.
     */
    String tokenMd5;

    private TextView adTextView;

    private String adText;

    String adUrl;

    /**
     * Set once the card-binding activity returns RESULT_OK.
     */
    boolean bindSuccess;

    /**
     * Read from preferences. When true, requestPayMark runs without a loading dialog, and
     * updateViewState asks for new random values even while some remain.
     */
    boolean bindcardRefresh;

    /**
     * Stops repeated taps on the refresh text from sending more than one pay-mark request while no
     * random values are left; nothing in this class sets it back to false.
     */
    boolean refreshRequested;

    /**
     * Stored list of pay types: entries separated by '|', each made of '&'-separated key=value
     * pairs, turned into JSON by parsePayTypes.
     */
    protected String payTypes;

    /**
     * Raw entry string of the last chosen card as it appears in payTypes, or "0" for the balance;
     * it is mirrored in the qrcode_last_pay preference.
     */
    public String lastPayType;

    /**
     * Body of the PAY request, built once in onCreate and reused after a successful card binding.
     */
    private JSONObject baseParams;

    protected String balance;

    protected String pendingText;

    /**
     * True from onCreate until onDestroy; refreshQrcode and showAdQrcode do nothing once it is
     * false, so late timer ticks or replies leave a destroyed screen alone.
     */
    public boolean active;

    /**
     * 0 selects the pay tab and 1 the receive tab; it starts from the intent extra view_state and
     * changes when a tab is tapped.
     */
    public int viewState;

    /**
     * Repeating one-minute refresh timer. It is recreated on each manual or index-driven refresh
     * so the period starts again, and it is null while paused.
     */
    Timer refreshTimer;

    /**
     * Set to true together with most requestPayMark calls, and to false when updateViewState
     * requests marks because no random values are left.
     */
    protected boolean needRefresh;

    private ImageView adImage;

    private LinearLayout cardList;

    private Button detailsButton;

    private TextView amountText;

    private TextView descText;

    private String amount;

    private String payDesc;

    private ImageView logoImage;

    /**
     * Upper amount limit passed to the settings screen. onClick replaces it with the cached limit,
     * or with 10000000 when the cached value is zero or negative.
     */
    private long maxAmount = 100000000;

    /**
     * Prefix of the per-user SharedPreferences file name; uin is appended, so each account keeps
     * its own pay settings.
     */
    private static final String PAY_TAG = "qb_tenpay_pay_";

    /**
     * The pay code currently drawn. It holds codePrefix followed by 16 digits, so it is 18
     * characters long with the default two-character prefix. Null or empty means no code has been
     * drawn yet.
     */
    protected String qrcodeContent;

    String passwordSet = null;

    /**
     * Leading characters of every pay code; the default "50" is replaced by the qrcode_code_prefix
     * preference when one is stored.
     */
    String codePrefix = "50";

    private boolean showAd;

    private RelativeLayout adLayout;

    private View.OnClickListener passwdClickListener = new PasswdClickListener(this);

    protected TextWatcher passwdTextWatcher = new PasswdTextWatcher(this);

    protected OnPasswdInputListener passwdInputListener = new PasswdInputListener(this);

    /**
     * Selected pay method: -1 means none chosen yet, 0 means the balance, and n of 1 or more means
     * the n-th entry of payTypes. refreshQrcode also shifts it into the high bits of the code.
     */
    public Long payTypeIndex = -1l;

    /**
     * Registered for the PUSH action in onCreate, then unregistered and set to null in onDestroy
     * so it is removed only once.
     */
    private BroadcastReceiver pushReceiver = new PushReceiver(this);

    ImageView moreButton;

    private ImageView bankIcon;

    private View titleBar;

    View bodyView;

    View hiddenView;

    private View cardBgView;

    private TextView cardTitleText;

    private View cardLayoutView;

    private TextView cardStatusText;

    private Button forgetPassButton;

    LinearLayout passwdLayout;

    LinearLayout bottomLayout;

    TextView payTypeText;

    ActionSheet actionSheet;

    LinearLayout exchangeLayout;

    LinearLayout qrcodeLayout;

    LinearLayout barcodeLayout;

    private LinearLayout payTypeContainer;

    View payTypeView;

    ImageView barcodeIcon;

    ImageView qrcodeIcon;

    /**
     * Screen brightness mode and level read from system settings in onCreate; onPause and
     * onDestroy write them back. If a read throws, the field keeps 0.
     */
    private int savedBrightnessMode;

    int savedBrightness;

    /**
     * Brightness level about to be applied: 204 when the screen is boosted, or the saved level
     * when it is restored.
     */
    int dimBrightness;

    /**
     * Set when the refresh timer is stopped by onPause or by switching to the receive tab;
     * onResume and updateViewState then create a fresh timer and clear the flag.
     */
    public boolean timerPaused = false;

    /**
     * Maps a payer's from_uin to that payer's card in cardList, so later pushes update the same
     * card; an entry is removed once pay_status reaches 3.
     */
    private Map cardMap = new HashMap();

    /**
     * Passed to the avatar loader as its result receiver; it also holds the payer card whose
     * avatar is still pending.
     */
    protected CardHandler cardHandler = new CardHandler(this, new Handler());

    private TextView payStatusTip;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The certificate helper is set up first, because hasCert and getRandomCount are queried
        // later in onCreate and in updateViewState.
        CertUtil.getInstance(this).init(this);
        // registe PUSH broadcast
        BroadcastHelper.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("com.gardatec.android.qqplugin.PUSH"));
        // Status bar colour used by the immersive mode of the base activity.
        getImmersiveConfig().statusBarColor = 0xFF3CC5AD;

        active = true;

        try
        {
            // Saved before this screen changes anything, so that pausing and destroying can return
            // the device to its earlier brightness.
            savedBrightnessMode = Settings.System.getInt(getContentResolver(), "screen_brightness_mode");
            savedBrightness = Settings.System.getInt(getContentResolver(), "screen_brightness");

        }
        catch (Exception e)
        {

            e.printStackTrace();
        }

        // The layout must be inflated before any findViewById below.
        setContentView(R.layout.activity_qrcode_pay);

        titleText = (TextView) this.findViewById(R.id.title_text);
        titleText.setText(R.string.qrcode_pay_title);

        TextView titleBackText = (TextView) this.findViewById(R.id.title_back);
        titleBackText.setOnClickListener(this);

        titleBar = this.findViewById(R.id.receive_title_bar);
        bodyView = this.findViewById(R.id.pay_body);
        hiddenView = this.findViewById(R.id.hidden_view);
        hiddenView.setVisibility(View.GONE);

        View payCardButton = this.findViewById(R.id.pay_tab);
        payCardButton.setClickable(true);
        payCardButton.setOnClickListener(this);
        View payBankButton = this.findViewById(R.id.receive_tab);
        payBankButton.setClickable(true);
        payBankButton.setOnClickListener(this);

        cardBgView = this.findViewById(R.id.pay_tab_bg);
        cardTitleText = (TextView) this.findViewById(R.id.pay_tab_text);
        cardLayoutView = this.findViewById(R.id.receive_tab_bg);
        cardStatusText = (TextView) this.findViewById(R.id.receive_tab_text);

        // Base request body: trans_seq 0 plus uin and the login key. putOpt skips null values, so
        // missing login fields are left out instead of being sent as null.
        baseParams = new JSONObject();
        try
        {
            baseParams.put("trans_seq", 0);
            baseParams.putOpt("uin", uin);
            baseParams.putOpt("skey", qqSkey);
            baseParams.putOpt("skey_type", qqSkeyType);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Chosen before the init methods so that updateViewState can read it; missing extras fall
        // back to the pay tab.
        viewState = this.getIntent().getIntExtra("view_state", 0);
        showAd = true;

        // 初始化支付布局
        initPayViews();

        // 初始化金额布局
        initAmountViews();

        // 初始化广告布局
        initAdLayout();

        // 从SharePreference中获取支付信息
        loadPreferences();
        Logger.debug("mCid = " + payCid);

        // When a cached session exists, the fields are filled from it and no PAY request is sent.
        // transSkey and transSeq are only taken when the cached skey is non-empty, so later
        // requests otherwise keep using qqSkey.
        JSONObject json = SessionManager.getInstance().getCachedInfo(context);
        if (json != null)
        {
            sessionValue = SessionManager.getInstance().getSessionValue();
            bargainorTrueName = json.optString("bargainor_true_name");
            bargainorDesc = json.optString("desc");
            totalFee = json.optString("total_fee");
            creditcardType = json.optString("creditcard_type");
            creditcardId = json.optString("creditcard_id");
            purchaserTrueName = json.optString("purchaser_true_name");
            userAttr = json.optInt("user_attr");
            interfCacheVer = json.optString("interf_cache_ver");
            certUser = json.optInt("cert_user");
            balance = json.optString("balance");
            String skey = json.optString("skey");
            if (!TextUtils.isEmpty(skey))
            {
                transSeq = json.optInt("trans_seq");
                transSkey = skey;
            }
            passFlag = json.optString("pass_flag");
            JSONArray bindedBanks = json.optJSONArray("bind_banks");
            String domainName = json.optString("domain_name");

            // A non-empty domain_name from the cache replaces the request domain.
            if (!TextUtils.isEmpty(domainName))
            {
                setDomain(domainName);
            }

        }
        else
        {
            // No cached session: on the pay tab with an enrolled certificate the PAY request runs
            // silently so the code can show without a dialog; any other case shows a loading
            // dialog.
            if (viewState == 0 && !Utils.isBlank(payCid) && CertUtil.getInstance(this).hasCert(payCid))
            {
                // 静默请求
                startSilentRequest(6, baseParams, PayServiceIds.PAY);
            }
            else
            {
                startRequestWithMessage(6, baseParams, PayServiceIds.PAY, getString(R.string.loading));
            }
        }

        // Must come after initPayViews, initAmountViews and initAdLayout, because it uses
        // moreButton, adLayout, titleBar and the code views that those methods assign.
        updateViewState();

        try
        {
            // ADJUST_NOTHING stops the window from resizing when an input method appears; the try
            // covers platform differences in setSoftInputMode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Sent after updateViewState so that reportAction builds its prefix from the layer that is
        // actually visible.
        reportAction("show");

    }

    /**
     * Binds the receive-tab views. The own avatar is requested by loadUserLogo, which may answer
     * later through cardHandler or at once with the default head.
     */
    public void initAmountViews()
    {
        setAmountButton = (TextView) this.findViewById(R.id.set_amount);

        // Starts in the "set amount" state; updateAmountView swaps the text between setting and
        // clearing.
        setAmountButton.setText("设置金额");
        setAmountButton.setVisibility(View.VISIBLE);

        setAmountButton.setOnClickListener(this);
        logoImage = (ImageView) this.findViewById(R.id.logo_image);
        adImage = (ImageView) this.findViewById(R.id.receive_qrcode_image);
        TextView nicknameText = (TextView) this.findViewById(R.id.nickname_text);
        TextView uinText = (TextView) this.findViewById(R.id.uin_text);
        nicknameText.setText(nickname);

        cardList = (LinearLayout) this.findViewById(R.id.trans_user_list);
        // Payer cards stay hidden until addTransUserCard adds the first one.
        cardList.setVisibility(View.GONE);
        detailsButton = (Button) this.findViewById(R.id.details_button);
        detailsButton.setOnClickListener(this);

        amountText = (TextView) findViewById(R.id.amount_text);
        descText = (TextView) findViewById(R.id.desc_text);
        payStatusTip = (TextView) findViewById(R.id.pay_status_tip);

        uinText.setText(uin);

        loadUserLogo(uin);

    }

    void initAdLayout()
    {
        // Any tap on the ad area is handled by AdLayoutClickListener. When the ad is hidden,
        // INVISIBLE is used rather than GONE so the area keeps its space.
        adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
        adLayout.setOnClickListener(new AdLayoutClickListener(this));

        if (showAd)
        {
            adLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            adLayout.setVisibility(View.INVISIBLE);
        }
        View view = findViewById(R.id.ad_tag);

    }

    public void updateViewState()
    {
        // Receive tab: shows the title bar and hides the pay body, ad and more button, requests or
        // reuses an auth code, and stops the pay-code timer. timerPaused makes a later return to
        // the pay tab restart the timer.
        if (viewState == 1)
        {
            titleText.setText("收钱");
            setAmountButton.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
            bodyView.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            cardBgView.setBackgroundResource(R.drawable.pay_tab_bg_normal);

            cardTitleText.setTextColor(0xFF5DC7F4);
            cardLayoutView.setBackgroundResource(R.drawable.receive_tab_bg_selected);
            cardStatusText.setTextColor(0xFFFFFFFF);
            requestAuthCode();
            if (refreshTimer != null)
            {
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
                timerPaused = true;
            }

        }
        else
        {

            // FLAG_SECURE keeps the pay code
            // out of screenshots and the recent-apps thumbnail. Switching to the receive tab does
            // not clear it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            // Pay tab: hides the receive title bar and shows the pay body; the ad follows showAd
            // in the same way as in initAdLayout.
            titleText.setText(R.string.qrcode_pay_title);
            setAmountButton.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            bodyView.setVisibility(View.VISIBLE);
            if (showAd)
            {
                adLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                adLayout.setVisibility(View.INVISIBLE);
            }
            cardBgView.setBackgroundResource(R.drawable.pay_tab_bg_selected);

            cardTitleText.setTextColor(0xFFFFFFFF);
            cardLayoutView.setBackgroundResource(R.drawable.receive_tab_bg_normal);
            cardStatusText.setTextColor(0xFF5DC7F4);

            // Only when no code has been drawn yet; later tab switches keep the existing code and
            // simply show the more button.
            if (qrcodeContent == null || "".equals(qrcodeContent))
            {
                // The pay code is prepared only when a certificate is enrolled for payCid;
                // otherwise the guide layout from the XML stays visible.
                if (!Utils.isBlank(payCid) && CertUtil.getInstance(this).hasCert(payCid))
                {
                    // 已获取过证书，但没有获取过PayMark
                    setBrightnessMode(0);

                    // 启动时屏幕未强制为最亮时，先强制调整亮度
                    if (savedBrightness < 204)
                    {
                        // 204 out of 255 is 80 percent. setBrightness stores it as a window
                        // brightness of 0.8, and the inner check always passes for this value.
                        dimBrightness = 204;
                        if (dimBrightness < 256)
                        {
                            setBrightness(dimBrightness);
                        }
                    }

                    payCodeLayout.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.VISIBLE);
                    guideLayout.setVisibility(View.GONE);
                    // Must run before refreshQrcode, because refreshQrcode shifts payTypeIndex
                    // into the code it draws.
                    selectDefaultPayType();
                    // With random values left, a code is drawn at once, and a bind-card refresh
                    // also fetches a new batch; with none left, marks are requested and
                    // needRefresh stays false.
                    if (CertUtil.getInstance(this).getRandomCount(payCid) > 0)
                    {
                        refreshQrcode(true, false);

                        if (bindcardRefresh)
                        {
                            needRefresh = true;
                            requestPayMark();
                        }
                    }
                    else
                    {
                        needRefresh = false;
                        requestPayMark();
                    }
                }
            }
            else
            {
                moreButton.setVisibility(View.VISIBLE);
            }

            // Restarts the one-minute refresh after the receive tab or onPause stopped it; any
            // leftover timer is cancelled first so that only one timer runs.
            if (timerPaused)
            {
                // 计时器暂停过时重新启动
                if (refreshTimer != null)
                {
                    refreshTimer.cancel();
                    refreshTimer.purge();
                    refreshTimer = null;
                }

                refreshTimer = new Timer();
                try
                {
                    // 一分钟刷新一次
                    refreshTimer.schedule(new RefreshTimerTask(this), 60 * 1000, 60 * 1000);
                    Logger.debug("timer schedule");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Logger.debug("qrcodepay exception:" + e.toString());
                }
                finally
                {
                    timerPaused = false;
                }
            }
        }

    }

    /**
     * Binds the pay-tab views and their click handlers. Most taps go to onClick; the six-digit
     * password field also has its own listeners, and the custom keyboard writes into that field.
     */
    public void initPayViews()
    {
        adTextView = (TextView) this.findViewById(R.id.ad_text);
        // isAdValid fills adText and adUrl as a side effect, so the text is set after the check;
        // when the check fails the text may be null but the view is hidden.
        if (isAdValid(uin))
        {
            adTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            adTextView.setVisibility(View.GONE);
        }
        adTextView.setText(adText);
        adTextView.setOnClickListener(new AdTextClickListener(this));

        guideLayout = (LinearLayout) this.findViewById(R.id.guide_layout);
        Button goButton = (Button) this.findViewById(R.id.go_button);
        goButton.setOnClickListener(this);
        payCodeLayout = (LinearLayout) this.findViewById(R.id.pay_code_layout);

        // qrcodeLayout全屏Qrcode图层
        qrcodeLayout = (LinearLayout) this.findViewById(R.id.qrcode_full_layout);
        // Both full-screen layers are clickable so that a tap anywhere on them closes them in
        // onClick.
        qrcodeLayout.setClickable(true);
        qrcodeLayout.setOnClickListener(this);
        // barcodeLayout全屏Barcode图层
        barcodeLayout = (LinearLayout) this.findViewById(R.id.barcode_full_layout);
        barcodeLayout.setClickable(true);
        barcodeLayout.setOnClickListener(this);

        // 普通情况双码图层，Barcode和Qrcode在一起显示
        bottomLayout = (LinearLayout) this.findViewById(R.id.code_bottom_layout);
        barcodeImage = (ImageView) this.findViewById(R.id.barcode_image);
        barcodeImage.setClickable(true);
        barcodeImage.setOnClickListener(this);
        barcodeIcon = (ImageView) findViewById(R.id.barcode_icon);
        codePart1 = (MyTextView) this.findViewById(R.id.code_part1);
        codePart2 = (MyTextView) this.findViewById(R.id.code_part2);
        codePart3 = (MyTextView) this.findViewById(R.id.code_part3);
        codePart4 = (MyTextView) this.findViewById(R.id.code_part4);
        codePart5 = (MyTextView) this.findViewById(R.id.code_part5);
        qrcodeImage = (ImageView) this.findViewById(R.id.qrcode_image);
        qrcodeImage.setClickable(true);
        qrcodeImage.setOnClickListener(this);
        qrcodeIcon = (ImageView) findViewById(R.id.qrcode_icon);
        refreshIcon = (ImageView) this.findViewById(R.id.refresh_icon);
        refreshIcon.setClickable(true);
        refreshIcon.setOnClickListener(this);
        refreshText = (TextView) this.findViewById(R.id.refresh_text);
        refreshText.setClickable(true);
        refreshText.setOnClickListener(this);

        payTypeText = (TextView) this.findViewById(R.id.pay_type_text);
        payTypeText.setClickable(true);
        payTypeText.setOnClickListener(this);
        bankIcon = (ImageView) this.findViewById(R.id.bank_icon);
        payTypeView = this.findViewById(R.id.pay_type_view);
        payTypeView.setClickable(true);
        payTypeView.setOnClickListener(this);
        payTypeView.setVisibility(View.GONE);
        exchangeLayout = (LinearLayout) this.findViewById(R.id.exchange_layout);
        payTypeContainer = (LinearLayout) this.findViewById(R.id.pay_type_container);
        ImageButton closeButton = (ImageButton) this.findViewById(R.id.exchange_close);
        closeButton.setOnClickListener(this);

        passwdLayout = (LinearLayout) this.findViewById(R.id.passwd_layout);
        passwdEdit = (EditText) this.findViewById(R.id.passwd_edit);
        // Long-press is disabled on both password fields, so the text-selection and paste menu
        // never opens on them.
        passwdEdit.setLongClickable(false);
        passwdEdit.addTextChangedListener(passwdTextWatcher);

        forgetPassButton = (Button) findViewById(R.id.forget_pass);
        forgetPassButton.setOnClickListener(this);

        sixPasswdEdit = (SixPasswdDialogEditText) this.findViewById(R.id.six_passwd_edit);
        sixPasswdEdit.setLongClickable(false);
        sixPasswdEdit.setOnPasswdInputListener(passwdInputListener);
        sixPasswdEdit.setOnClickListener(passwdClickListener);
        nextButton = (Button) this.findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);
        keyboardWindow = (MyKeyboardWindow) this.findViewById(R.id.keyboard_window);
        // The custom keyboard types into the six-digit field; the system soft keyboard is not used
        // for it.
        keyboardWindow.setInputEditText(sixPasswdEdit);
        keyboardWindow.setXMode(0);
        // Assigned last here, yet updateViewState relies on it, which is why onCreate calls this
        // method first.
        moreButton = (ImageView) findViewById(R.id.more_button);
        moreButton.setOnClickListener(this);
    }

    /**
     * Returns true only while the qrcode_ad entry in the per-user config file has non-empty
     * ad_text and ad_begin_time and the current time lies within its begin and end times, both
     * inclusive. Example: begin 10:00:00 and end 12:00:00 give true at exactly 12:00:00 and false
     * one millisecond later. The file lives under the app files directory at
     * DorraRio/<cid>/hbThemeConfig.cfg.
     */
    boolean isAdValid(String cid)
    {
        if (TextUtils.isEmpty(cid))
        {
            return false;
        }
        String filePath = this.getFilesDir().getPath() + "/DorraRio/" + cid + "/hbThemeConfig.cfg";

        JSONObject jsonCfg = Utils.readJson(filePath);
        if (jsonCfg == null)
        {
            return false;
        }

        try
        {
            JSONObject adInfo = jsonCfg.optJSONObject("qrcode_ad");
            if (adInfo == null)
            {
                return false;
            }

            // Stored in fields even when the check later fails, so initPayViews can still show the
            // ad text.
            adText = adInfo.optString("ad_text");
            adUrl = adInfo.optString("ad_url");
            String adBegintime = adInfo.optString("ad_begin_time");
            String adEndtime = adInfo.optString("ad_end_time");

            if (TextUtils.isEmpty(adText) || TextUtils.isEmpty(adBegintime) || TextUtils.isEmpty(adBegintime))
            {
                return false;
            }

            // Times are parsed in the device's default time zone; an empty or malformed end time
            // makes parse throw, which the catch below turns into false.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long beginTime = sdf.parse(adBegintime).getTime();
            long endTime = sdf.parse(adEndtime).getTime();
            long currentTime = System.currentTimeMillis();

            if (currentTime >= beginTime && currentTime <= endTime)
            {
                return true;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Writes the system brightness mode; 0 is the manual mode, which lets the brightness level
     * written by setBrightness take effect. Any exception, such as missing write permission, is
     * ignored.
     */
    private void setBrightnessMode(int mode)
    {
        try
        {
            Settings.System.putInt(this.getContentResolver(), "screen_brightness_mode", mode);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * change the screen brightness
     */
    private void setBrightness(float v)
    {
        // Clamps to 255, sets the window brightness as a fraction (for example 204 gives 0.8), and
        // then also tries to write the system setting, ignoring failures. Values below 0 are
        // passed on unchanged.
        if (v > 255)
            v = 255;
        Window localWindow = this.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.screenBrightness = (v / 255.00F);
        localWindow.setAttributes(localLayoutParams);

        try
        {
            Settings.System.putInt(this.getContentResolver(), "screen_brightness", (int) v);
        }
        catch (Exception e)
        {
        }

    }

    /**
     * Reuses a cached receive auth code while expire_time, in epoch milliseconds, is still in the
     * future. A new code is requested when the cache is missing, expired or unreadable, and always
     * when an amount is set, so that trans_fee and the description go to the server.
     */
    void requestAuthCode()
    {

        String authCodeInfo = CacheUtil.getAuthCodeInfo(this, uin);
        String authCode = null;
        if (!TextUtils.isEmpty(authCodeInfo))
        {
            try
            {
                JSONObject json = new JSONObject(authCodeInfo);
                long expiredTime = json.optLong("expire_time");
                if (System.currentTimeMillis() < expiredTime)
                {
                    authCode = json.optString("auth_code");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        // 没有缓存时
        if (TextUtils.isEmpty(authCode) || !TextUtils.isEmpty(amount))
        {
            JSONObject postMessage = new JSONObject();
            try
            {
                // Each request body in this class chooses its key the same way: transSkey with
                // skey_type "0" and trans_seq when a session key exists, otherwise qqSkey with its
                // own type.
                if (TextUtils.isEmpty(transSkey))
                {
                    postMessage.putOpt("skey", qqSkey);
                    postMessage.putOpt("skey_type", qqSkeyType);
                }
                else
                {
                    postMessage.putOpt("skey", transSkey);
                    postMessage.putOpt("skey_type", "0");
                    postMessage.putOpt("trans_seq", transSeq);
                }
                postMessage.putOpt("uin", uin);
                postMessage.putOpt("type", "1");
                if (!TextUtils.isEmpty(amount))
                {
                    postMessage.putOpt("trans_fee", Utils.toFen(amount));
                }
                if (!TextUtils.isEmpty(payDesc))
                {
                    StringBuffer explainBuffer = new StringBuffer();
                    // The description is sent URL-encoded inside the extend field; for example "a
                    // b" becomes "explain=a+b". Errors while building the body are ignored and the
                    // partial body is still sent.
                    explainBuffer.append("explain=").append(URLEncoder.encode(payDesc, "UTF-8"));

                    postMessage.putOpt("extend", explainBuffer.toString());
                }

            }
            catch (Exception e)
            {

            }
            startRequestWithMessage(6, postMessage, QrServiceIds.QR_CODE, getString(R.string.loading));
        }
        else
        {
            showAdQrcode(authCode);
        }

    }

    /**
     * Draws the receive QR code from a wallet URL that carries uin, the auth code and nickname,
     * and sets it as the background of adImage. Any drawing failure is ignored and the previous
     * image stays. The amount view is refreshed even when authCode is null.
     */
    final void showAdQrcode(String authCode)
    {
        if (active)
        {

            if (authCode != null)
            {
                try
                {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("http://wallet.example/wallet/qrcode.htm?m=pay&a=1&u=");
                    buffer.append(uin).append("&ac=").append(authCode).append("&n=").append(nickname).append("&f=wallet");
                    Bitmap qrcodeBitmap = Utils.createQrcode(buffer.toString(), context, null);
                    BitmapDrawable adpic = new BitmapDrawable(qrcodeBitmap);
                    adImage.setBackgroundDrawable(adpic);
                }
                catch (Exception e)
                {
                }
            }

            updateAmountView(amountSet);
        }
    }

    /**
     * show=true prints the amount with two decimals followed by the currency string; for example
     * "12.5" becomes "12.50 " plus the yuan text. show=false wipes amount and payDesc, so the next
     * requestAuthCode sends no fee.
     */
    void updateAmountView(boolean show)
    {
        if (show)
        {
            Float money = 0f;
            if (!TextUtils.isEmpty(amount))
            {
                // Float.valueOf throws on text that is not a number, so amount must hold a plain
                // decimal here.
                money = Float.valueOf(amount);
            }
            StringBuffer amountBuffer = new StringBuffer();
            amountBuffer.append(String.format("%.2f ", money));
            amountBuffer.append(getString(R.string.yuan));
            amountText.setText(amountBuffer.toString());
            descText.setText(payDesc);
            amountText.setVisibility(View.VISIBLE);
            descText.setVisibility(View.VISIBLE);
            setAmountButton.setText("清除金额");
        }
        else
        {
            amount = "";
            payDesc = "";
            amountText.setText("");
            descText.setText("");
            amountText.setVisibility(View.GONE);
            descText.setVisibility(View.GONE);
            setAmountButton.setText("设置金额");
        }
    }

    /**
     * Loads an avatar from path, scales it to qrSize and rounds it, then sets it on the given card
     * or, when card is null, on the own logo. A path that is empty or missing on disk falls back
     * to the default head. A file that exists but does not decode leaves the image unchanged.
     */
    void setCardLogo(String path, QrTransUserCard card)
    {
        Logger.info("path=" + path);
        try
        {
            if (path != null && !TextUtils.isEmpty(path))
            {
                File file = new File(path);
                Logger.info("!TextUtils.isEmpty(path)");
                if (file.exists())
                {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null)
                    {
                        if (card != null)
                        {
                            card.setLogo(Utils.toRoundBitmap(Utils.scaleBitmap(bitmap, qrSize, qrSize)));
                            // Releases the card so the next avatar reply is not applied to it
                            // again.
                            cardHandler.setCard(null);
                        }
                        else
                        {
                            logoImage.setImageBitmap(Utils.toRoundBitmap(Utils.scaleBitmap(bitmap, qrSize, qrSize)));
                        }
                    }
                    Logger.info("exists");
                    return;
                }
            }
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head);

            if (bitmap != null)
            {
                if (card != null)
                {
                    card.setLogo(Utils.toRoundBitmap(Utils.scaleBitmap(bitmap, qrSize, qrSize)));
                    cardHandler.setCard(null);
                }
                else
                {
                    logoImage.setImageBitmap(Utils.toRoundBitmap(Utils.scaleBitmap(bitmap, qrSize, qrSize)));
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Logger.info("tenpay_ico_qq_default");
    }

    /**
     * Builds the loader class named by AppConstants.FACE_CLASS_NAME through reflection, passing
     * faceType 1 and subType 1, with cardHandler as its result receiver. Any failure, including a
     * missing class or constructor, puts the default head on the own logo, even when the avatar
     * was requested for a payer card.
     */
    void loadUserLogo(String uin)
    {
        try
        {
            Bundle faceBundle = new Bundle();
            faceBundle.putString("uin", uin);
            faceBundle.putInt("faceType", 1);
            faceBundle.putInt("subType", 1);
            Class c = Class.forName(AppConstants.FACE_CLASS_NAME);
            Constructor ct = c.getConstructor(new Class[] { Integer.class, ResultReceiver.class,
                    Bundle.class });
            ct.newInstance(new Object[] { 1, cardHandler,
                    faceBundle });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Resources res = context.getResources();
            int id = R.drawable.default_head;
            Logger.info("id = " + id);
            if (id != 0)
            {
                Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.default_head);
                if (bitmap != null)
                {
                    logoImage.setImageBitmap(Utils.toRoundBitmap(Utils.scaleBitmap(bitmap, qrSize, qrSize)));
                }
                Logger.info("tenpay_ico_qq_default");
            }
        }

    }

    /**
     * Shows or updates the card of one payer, keyed by from_uin, from a push or reply JSON. A new
     * card goes to the top of the list and becomes the card awaiting an avatar before loadUserLogo
     * runs. pay_status 3 removes the map entry, so a later message from the same payer creates a
     * new card.
     */
    public void addTransUserCard(JSONObject json)
    {

        Logger.debug("initSelectView, json=" + json);

        String fromUin = json.optString("from_uin");

        int payStatus = json.optInt("pay_status");

        QrTransUserCard card = (QrTransUserCard) cardMap.get(fromUin);
        if (card == null)
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            card = new QrTransUserCard(context);
            card.setTitle(json.optString("from_name"));
            card.setAmount(json.optString("pay_msg"));
            // Set before loadUserLogo so that the avatar reply lands on this card rather than on
            // the own logo.
            cardHandler.setCard(card);
            loadUserLogo(fromUin);

            cardList.addView(card, 0, params);
            cardList.setVisibility(View.VISIBLE);
            cardMap.put(fromUin, card);
        }
        else
        {
            card.setAmount(json.optString("pay_msg"));
            if (payStatus == 3)
            {
                cardMap.remove(fromUin);
            }
        }

        // Status 3 also shows the details button; it is never hidden again here.
        if (payStatus == 3)
        {
            detailsButton.setVisibility(View.VISIBLE);
        }

        // Statuses 1, 2 and 3 hide the pay-status tip; any other value, including the 0 that
        // optInt returns when the key is absent, shows it.
        if (payStatus == 1 || payStatus == 2 || payStatus == 3)
        {
            payStatusTip.setVisibility(View.GONE);

        }
        else
        {
            payStatusTip.setVisibility(View.VISIBLE);
        }
        Logger.debug("initSelectView, END");
    }

    /**
     * Consumes one random value and builds the code: codePrefix, then zeros to pad to 16 digits,
     * then the random value with payTypeIndex shifted left by 49 added to it. Example: index 2
     * adds 2^50 = 1125899906842624, so random 123456 gives 1125899906966080 and the code
     * 501125899906966080, shown as 5011 2589 9906 9660 80. The balance with random 42 gives 50
     * followed by 14 zeros and then 42.
     */
    void refreshQrcode(boolean showNew, boolean callback)
    {
        if (active)
        {
            if (handler == null)
            {

                return;
            }

            try
            {
                int result = CertUtil.getInstance(this).getRandomCount(payCid);
                if (result > 0)
                {
                    String rand = CertUtil.getInstance(this).nextRandom(payCid);
                    // The last value is taken and then cleared, so the next call sees a count of 0
                    // and the store is cleared.
                    if (result == 1)
                    {
                        CertUtil.getInstance(this).clearRandom(payCid);
                    }

                    if (rand != null)
                    {
                        // Each new code also triggers a pay-status query, which reports the
                        // remaining random count as reserve.
                        requestPayStatus();

                        // 支付方式序号放在随机数的高位
                        long randvalue = Long.parseLong(rand);
                        long typeValue = payTypeIndex << 49;
                        randvalue = typeValue + randvalue;

                        StringBuffer qrcodeBuffer = new StringBuffer();
                        qrcodeBuffer.append(codePrefix);
                        String randString = Long.toString(randvalue);
                        // A value already 16 or more digits long gets no padding; substring(16,
                        // 18) below needs at least 18 characters, and a shorter code throws into
                        // the catch, which requests new marks.
                        int fillLength = 16 - randString.length();
                        for (int i = 0; i < fillLength; i++)
                        {
                            qrcodeBuffer.append(0);
                        }

                        qrcodeBuffer.append(randString);
                        qrcodeContent = qrcodeBuffer.toString();

                        barcodeImage.setBackgroundDrawable(new BitmapDrawable(Utils.createBarcode(context, qrcodeContent)));

                        Bitmap bitmap = Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.qrcode_logo));

                        Bitmap qrcodeBitmap = Utils.createQrcode(qrcodeContent, context, bitmap);

                        BitmapDrawable qrcodeDrawable = new BitmapDrawable(qrcodeBitmap);

                        // The icon gets its own mutable copy of the bitmap rather than sharing the
                        // one shown in qrcodeImage.
                        Bitmap iconBitmap = qrcodeBitmap.copy(qrcodeBitmap.getConfig(), true);

                        BitmapDrawable iconDrawable = new BitmapDrawable(iconBitmap);

                        qrcodeImage.setBackgroundDrawable(qrcodeDrawable);
                        qrcodeIcon.setBackgroundDrawable(iconDrawable);
                        if (handler != null)
                        {
                            handler.postDelayed(new QrcodeDelayRunnable(this), 300);
                        }

                        codePart1.setText(qrcodeContent.substring(0, 4));
                        codePart2.setText(qrcodeContent.substring(4, 8));
                        codePart3.setText(qrcodeContent.substring(8, 12));
                        codePart4.setText(qrcodeContent.substring(12, 16));
                        codePart5.setText(qrcodeContent.substring(16, 18));
                        // Manual or index-driven refreshes show "updated" feedback and disable the
                        // refresh controls; ResetUpdateRunnable runs 500 ms later.
                        if (callback)
                        {
                            refreshIcon.setBackgroundResource(R.drawable.refresh_done);
                            refreshIcon.setClickable(false);
                            refreshText.setClickable(false);
                            refreshText.setText("已更新");
                            if (handler != null)
                            {
                                handler.postDelayed(new ResetUpdateRunnable(this), 500);
                            }
                        }

                        // The old timer is cancelled before a new one is scheduled, so only one
                        // periodic refresh runs; each new timer first fires one minute after this
                        // refresh.
                        if (showNew)
                        {
                            if (refreshTimer != null)
                            {
                                refreshTimer.cancel();
                                refreshTimer = null;

                            }
                            refreshTimer = new Timer();
                            // 每一分钟刷新一次
                            refreshTimer.schedule(new RefreshTimerTask(this), 1000 * 60, 1000 * 60);
                        }
                    }
                    else
                    {
                        // nextRandom returned nothing although the count was positive: ask the
                        // server for a new batch.
                        needRefresh = true;
                        requestPayMark();
                    }

                }
                else
                {
                    CertUtil.getInstance(this).clearRandom(payCid);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                needRefresh = true;
                requestPayMark();
            }
        }
    }

    /**
     * Draws a view into a white RGB_565 bitmap. A view that has not been laid out, where width
     * plus height is 0, is first measured at its natural size; a view that still measures 0 makes
     * createBitmap throw.
     */
    public Bitmap captureView(View view)
    {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width + height == 0)
        {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        bitmap.eraseColor(0xffffffff);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Rebuilds the pay-type list: one card per parsed entry, numbered from 1 in array order, and a
     * balance card inserted at index 0. The card that matches payTypeIndex is marked selected.
     * Card titles are name plus a debit suffix for card_type "D", otherwise a credit suffix, plus
     * the tail in brackets, for example name + debit text + "(尾号1234)".
     */
    public void initPayTypeCards(JSONArray payTypeJSON)
    {
        Logger.debug("initSelectView, array=" + payTypeJSON);
        payTypeContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        if (payTypeJSON != null)
        {
            int bankSize = payTypeJSON.length();
            Logger.debug("initSelectView, bankSize=" + bankSize);

            for (int i = 0; i < bankSize; i++)
            {
                JSONObject json = payTypeJSON.optJSONObject(i);

                QrPayTypeCard card = new QrPayTypeCard(context);
                String payType = json.optString("name");
                String cardType = json.optString("card_type");
                String title = payType;
                if ("D".equals(cardType))
                {
                    title = title + "储蓄卡";
                }
                else
                {
                    title = title + "信用卡";
                }
                String cardTail = json.optString("card_tail");
                if (!TextUtils.isEmpty(cardTail))
                {
                    title = title + "(尾号" + cardTail + ")";
                }
                card.setTitle(title);
                // Card i of the array matches payTypeIndex i+1, because index 0 is reserved for
                // the balance.
                if (i + 1 == payTypeIndex)
                {
                    card.setSelected(true);
                }
                else
                {
                    card.setSelected(false);
                }

                card.setOnClickListener(new PayTypeClickListener(this, i + 1));

                payTypeContainer.addView(card, params);
                Logger.debug("initSelectView, i=" + i);
            }

        }

        QrPayTypeCard card = new QrPayTypeCard(context);
        StringBuffer balanceTextBuffer = new StringBuffer("余额");

        if (!TextUtils.isEmpty(balance))
        {
            balanceTextBuffer.append("(");
            balanceTextBuffer.append(Utils.formatMoney(balance));
            balanceTextBuffer.append("元)");
        }

        card.setTitle(balanceTextBuffer.toString());

        if (0 == payTypeIndex)
        {
            card.setSelected(true);
        }
        else
        {
            card.setSelected(false);
        }
        // The balance card is always enabled and always kept at the top, which setPayTypeTitle
        // relies on.
        card.setEnabled(true);
        card.setOnClickListener(new BalanceCardClickListener(this));

        payTypeContainer.addView(card, 0, params);
        Logger.debug("initSelectView, END");
    }

    /**
     * Stores the chosen method, persists it as "0" or as the raw payTypes entry, rebuilds the list
     * and header, then redraws the code so that the new index goes into it, or requests marks when
     * no random values are left. Indexes into the split entries and into the parsed array line up
     * only while every entry has a name, since parsePayTypes drops nameless ones.
     */
    public void setPayTypeIndex(long index)
    {
        payTypeIndex = index;
        SharedPreferences preferences = getSharedPreferences(PAY_TAG + uin, MODE_PRIVATE);

        if (payTypeIndex == 0l)
        {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("qrcode_last_pay", "0");
            // commit writes synchronously, so the choice is on disk before the code is redrawn.
            editor.commit();
            lastPayType = "0";
        }
        else
        {
            String[] types = payTypes.split("\\|");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("qrcode_last_pay", types[(int) (payTypeIndex - 1)]);
            editor.commit();
            lastPayType = types[(int) (payTypeIndex - 1)];
        }

        JSONArray payTypeJSON = parsePayTypes(payTypes);

        initPayTypeCards(payTypeJSON);

        if (payTypeIndex == 0l)
        {

            StringBuffer balanceTextBuffer = new StringBuffer("余额");

            if (!TextUtils.isEmpty(balance))
            {
                balanceTextBuffer.append("(");
                balanceTextBuffer.append(Utils.formatMoney(balance));
                balanceTextBuffer.append("元)");
            }
            payTypeView.setVisibility(View.VISIBLE);
            payTypeText.setText(balanceTextBuffer.toString());

            bankIcon.setBackgroundResource(R.drawable.balance_icon);
        }
        else
        {
            JSONObject json = payTypeJSON.optJSONObject((int) (payTypeIndex - 1));
            String payType = json.optString("name");
            String cardType = json.optString("card_type");
            String title = payType;
            if ("D".equals(cardType))
            {
                title = title + "储蓄卡";
            }
            else
            {
                title = title + "信用卡";
            }
            String cardTail = json.optString("card_tail");
            if (!TextUtils.isEmpty(cardTail))
            {
                title = title + "(尾号" + cardTail + ")";
            }
            payTypeView.setVisibility(View.VISIBLE);
            payTypeText.setText(title);

            BankImageUtil.getInstance(context).setBankImage(json.optString("image_id"), bankIcon);
        }
        // Redraws the code at once when possible, because the previous code carries the old index
        // in its high bits.
        if (CertUtil.getInstance(context).getRandomCount(payCid) > 0)
        {
            refreshQrcode(true, true);
        }
        else
        {
            needRefresh = true;
            requestPayMark();
        }
    }

    @Override
    public void onResume()
    {
        // Each resume boosts the brightness to 204 when the saved level was lower, and restarts
        // the refresh timer if onPause stopped it.
        super.onResume();
        Logger.debug("qrcodepay onResume");
        // 启动时屏幕未强制为最亮时，先强制调整亮度
        if (savedBrightness < 204)
        {
            dimBrightness = 204;
            if (dimBrightness < 256)
            {
                setBrightness(dimBrightness);
            }
        }

        if (timerPaused)
        {
            // 计时器暂停过时重新启动
            if (refreshTimer != null)
            {
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
            }

            refreshTimer = new Timer();
            try
            {
                // 一分钟刷新一次
                refreshTimer.schedule(new RefreshTimerTask(this), 60 * 1000, 60 * 1000);
                Logger.debug("timer schedule");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Logger.debug("qrcodepay exception:" + e.toString());
            }
            finally
            {
                timerPaused = false;
            }
        }

    }

    @Override
    public void onPause()
    {
        // Returns the screen to the saved level and stops refreshing while the screen is in the
        // background; timerPaused lets onResume start it again.
        super.onPause();
        setBrightness(savedBrightness);

        if (refreshTimer != null)
        {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
            timerPaused = true;
        }
    }

    @Override
    public void onDestroy()
    {
        // Cleared first so that timer ticks or queued replies arriving during teardown skip
        // refreshQrcode and showAdQrcode.
        active = false;
        if (refreshTimer != null)
        {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }

        // A visible pay code means a payment may be under way, so one last status query is sent.
        if (payCodeLayout.getVisibility() == View.VISIBLE)
        {
            requestPayStatus();
        }

        // 恢复屏幕亮度
        dimBrightness = savedBrightness;
        setBrightness(dimBrightness);
        setBrightnessMode(savedBrightnessMode);

        // 注销PUSH广播
        if (pushReceiver != null)
        {
            BroadcastHelper.getInstance(this).unregisterReceiver(pushReceiver);
            pushReceiver = null;
        }

        cardHandler.onDestory();
        // amountSet is static, so it is reset here or the next instance would start in the "clear
        // amount" state.
        amountSet = false;
        amountText.setVisibility(View.GONE);
        descText.setVisibility(View.GONE);
        super.onDestroy();
    }

    /**
     * Reads the per-user pay settings. Missing keys become empty strings, the "50" prefix and
     * false, so payCid and payTypes are never null after this call.
     */
    void loadPreferences()
    {
        SharedPreferences preferences = getSharedPreferences(PAY_TAG + uin, Context.MODE_PRIVATE);
        payCid = preferences.getString("qrcode_pay_cid", "");
        tokenMd5 = preferences.getString("qrcode_pay_tokenmd5", "");
        payTypes = preferences.getString("qrcode_pay_types", "");
        lastPayType = preferences.getString("qrcode_last_pay", "");
        codePrefix = preferences.getString("qrcode_code_prefix", "50");
        bindcardRefresh = preferences.getBoolean("qrcode_bindcard_refresh", false);
    }

    /**
     * Stored default card as bank_type followed by card_tail, compared with the same concatenation
     * built from each parsed entry.
     */
    private String defaultCardInfo;

    /**
     * 支付方式选择，没有上次选择和默认卡时选第一个已绑定银行卡
     */
    final void selectDefaultPayType()
    {
        // Picks payTypeIndex in order: the last choice ("0" for balance, or a raw entry match in
        // which the last match wins), then the stored default card among entries whose disable is
        // 0, then the first card, then the balance. The header text and icon are updated for the
        // result. An earlier index is kept when lastPayType matches nothing.
        Logger.debug("mPayTypes=" + payTypes);
        Logger.debug("mQrPayType=" + lastPayType);
        if (payTypes != null)
        {
            if ("0".equals(lastPayType))
            {
                payTypeIndex = 0l;
            }
            else if (lastPayType != null)
            {
                String[] types = payTypes.split("\\|");
                for (int i = 0; i < types.length; i++)
                {
                    if (lastPayType.equals(types[i]))
                    {
                        // Example: with payTypes "name=A&card_tail=1111|name=B&card_tail=2222" and
                        // lastPayType equal to the second entry, the index becomes 2.
                        payTypeIndex = i + 1 + 0l;
                    }
                }
            }
            Logger.debug("mPayTypeIndex=" + payTypeIndex);
            if (payTypeIndex == -1)
            {
                SharedPreferences preferences = getSharedPreferences(PAY_TAG + uin, Context.MODE_PRIVATE);

                // -1是默认值
                int payType = preferences.getInt("default_pay_type", -1);
                Logger.debug("payType=" + payType);
                // A default_pay_type of 0 only logs and leaves the index at -1, so the first-card
                // rule below can still pick a card.
                if (payType > -1)
                {
                    if (payType == 0)
                    {
                        Logger.debug("payType=0");
                    }
                    else
                    {
                        defaultCardInfo = preferences.getString("default_card_info", null);
                        Logger.debug("mDefaultCardInfo=" + defaultCardInfo);
                        if (defaultCardInfo != null)
                        {
                            JSONArray payTypeJSON = parsePayTypes(payTypes);
                            String[] types = payTypes.split("\\|");
                            for (int i = 0; i < payTypeJSON.length(); i++)
                            {
                                JSONObject json = payTypeJSON.optJSONObject(i);
                                if (json.optInt("disable") == 0)
                                {
                                    String cardInfo = json.optString("bank_type") + json.optString("card_tail");
                                    if (defaultCardInfo != null && defaultCardInfo.equals(cardInfo))
                                    {
                                        payTypeIndex = i + 1 + 0l;

                                        SharedPreferences.Editor editor = preferences.edit();
                                        // The matched default is persisted as the last choice, so
                                        // the next start finds it through the lastPayType match.
                                        editor.putString("qrcode_last_pay", types[i]);
                                        editor.commit();

                                        break;

                                    }
                                }

                            }
                        }
                    }

                }
            }

            JSONArray payTypeJSON = parsePayTypes(payTypes);

            if (payTypeIndex == -1)
            {
                if (payTypeJSON != null && payTypeJSON.length() > 0)
                {
                    payTypeIndex = 1l;
                    SharedPreferences preferences = getSharedPreferences(PAY_TAG + uin, Context.MODE_PRIVATE);

                    String[] types = payTypes.split("\\|");

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("qrcode_last_pay", types[(int) (payTypeIndex - 1)]);
                    editor.commit();
                }
                else
                {
                    payTypeIndex = 0l;
                }

            }

            initPayTypeCards(payTypeJSON);
            // 处理扫码界面支付方式文字显示
            if (payTypeIndex != 0 && payTypeJSON.length() >= payTypeIndex)
            {
                JSONObject json = payTypeJSON.optJSONObject((int) (payTypeIndex - 1));
                String payType = json.optString("name");
                String cardType = json.optString("card_type");
                String title = payType;
                if ("D".equals(cardType))
                {
                    title = title + "储蓄卡";
                }
                else
                {
                    title = title + "信用卡";
                }
                String cardTail = json.optString("card_tail");
                if (!TextUtils.isEmpty(cardTail))
                {
                    title = title + "(尾号" + cardTail + ")";
                }
                payTypeView.setVisibility(View.VISIBLE);
                payTypeText.setText(title);

                BankImageUtil.getInstance(context).setBankImage(json.optString("image_id"), bankIcon);
            }
            else
            {

                StringBuffer balanceTextBuffer = new StringBuffer("余额");
                if (!TextUtils.isEmpty(balance))
                {
                    balanceTextBuffer.append("(");
                    balanceTextBuffer.append(Utils.formatMoney(balance));
                    balanceTextBuffer.append("元)");
                }
                payTypeView.setVisibility(View.VISIBLE);
                payTypeText.setText(balanceTextBuffer.toString());
                bankIcon.setBackgroundResource(R.drawable.balance_icon);
            }

        }
    }

    /**
     * Turns the stored pay-type string into a JSON array. It splits entries on '|', fields on '&'
     * and key from value on '=', and keeps only entries with a non-empty name. It always returns
     * an array, empty for empty input, and partially filled if an exception stops the loop.
     */
    private JSONArray parsePayTypes(String payTypes)
    {
        Logger.debug("getPayTypeJSON, mPayTypes2=" + payTypes);
        JSONArray payTypeJSON = new JSONArray();
        try
        {
            if (!TextUtils.isEmpty(payTypes))
            {
                // split takes a regular expression, so the pipe has to be escaped.
                String[] list = payTypes.split("\\|");
                Logger.debug("getPayTypeJSON, list=" + list);
                for (int i = 0; i < list.length; i++)
                {
                    JSONObject json = new JSONObject();

                    String[] kv = list[i].split("&");
                    for (int n = 0; n < kv.length; n++)
                    {
                        String[] ks = kv[n].split("=");
                        // Values that contain '=' are joined back together: "k=a=b" becomes key k
                        // with value "a=b". A bare "k", or "k=" whose trailing empty part split
                        // drops, gives an empty value.
                        if (ks.length > 2)
                        {
                            StringBuffer valueBuffer = new StringBuffer();

                            for (int v = 1; v < ks.length; v++)
                            {
                                if (v > 1)
                                {
                                    valueBuffer.append("=");
                                }
                                valueBuffer.append(ks[v]);
                            }
                            json.putOpt(ks[0], valueBuffer.toString());

                        }
                        else if (ks.length == 2)
                        {

                            json.putOpt(ks[0], ks[1]);
                        }
                        else if (ks.length == 1)
                        {

                            json.putOpt(ks[0], "");
                        }

                    }
                    if (!TextUtils.isEmpty(json.optString("name")))
                    {
                        payTypeJSON.put(json);
                    }

                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Logger.debug("getPayTypeJSON, array=" + payTypeJSON.toString());
        return payTypeJSON;
    }

    /**
     * Prefixes the action with the first visible layer in a fixed order: either full-screen code,
     * then the pay code, the guide and the password step. For example, "refresh" while the pay
     * code shows reports "paycode.showpaycode.refresh". With no layer visible, the action is
     * reported bare.
     */
    protected void reportAction(String action)
    {
        StringBuffer actionBuffer = new StringBuffer();
        if (qrcodeLayout != null && qrcodeLayout.getVisibility() == View.VISIBLE)
        {
            actionBuffer.append("paycode.barcode-full-screen.");
        }
        else if (barcodeLayout != null && barcodeLayout.getVisibility() == View.VISIBLE)
        {
            actionBuffer.append("paycode.barcode-full-screen.");
        }
        else if (payCodeLayout != null && payCodeLayout.getVisibility() == View.VISIBLE)
        {
            actionBuffer.append("paycode.showpaycode.");
        }
        else if (guideLayout != null && guideLayout.getVisibility() == View.VISIBLE)
        {
            actionBuffer.append("paycode.guide.");
        }
        else if (passwdLayout != null && passwdLayout.getVisibility() == View.VISIBLE)
        {
            actionBuffer.append("paycode.turn-on-pwd.");
        }
        actionBuffer.append(action);
        PayStatReporter.report(uin, getReportId(), actionBuffer.toString(), statParam1, totalFee, statParam2, statParam3, statParam4);
    }

    protected void reportActionDetail(String action, String detail)
    {
        StringBuffer actionBuffer = new StringBuffer();

        // No separator is added, so callers include the trailing dot, as in "paycode.non-card."
        // plus "show".
        actionBuffer.append(action).append(detail);
        PayStatReporter.report(uin, getReportId(), actionBuffer.toString(), statParam1, totalFee, statParam2, statParam3, statParam4);
    }

    @Override
    protected int getReportId()
    {
        // Fixed report id passed to every PayStatReporter call from this screen.
        return 132;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back closes the topmost overlay first: keyboard, full-screen QR code, full-screen
        // barcode, then the pay-type chooser. Only when none is open is the press reported and
        // handled by goBack. The back key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {

            if (keyboardWindow != null && keyboardWindow.getVisibility() == View.VISIBLE)
            {
                keyboardWindow.setVisibility(View.GONE);
                return true;
            }
            else if (qrcodeLayout != null && qrcodeLayout.getVisibility() == View.VISIBLE)
            {
                qrcodeLayout.setVisibility(View.GONE);
                return true;
            }
            else if (barcodeLayout != null && barcodeLayout.getVisibility() == View.VISIBLE)
            {
                barcodeLayout.setVisibility(View.GONE);
                return true;
            }
            else if (exchangeLayout != null && exchangeLayout.getVisibility() == View.VISIBLE)
            {
                exchangeLayout.setVisibility(View.GONE);
                return true;
            }
            else
            {
                reportAction("keyback");
                goBack();
                return true;
            }
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }

    }

    public void goBack()
    {

        // From the password step, back returns to the guide inside the same screen; anywhere else,
        // it reports -1 to the caller and finishes.
        if (passwdLayout.getVisibility() == View.VISIBLE)
        {
            titleText.setText(R.string.qrcode_pay_title);
            guideLayout.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
            passwdLayout.setVisibility(View.GONE);
            keyboardWindow.setVisibility(View.GONE);
            reportAction("show");
        }
        else
        {
            notifyResult(-1, null);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK replies are handled; any other result leaves every field as it was.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == bindRequestCode)
            {
                if (data != null)
                {
                    passwordSet = data.getStringExtra("password");
                    Logger.debug("bind success, password set: " + (passwordSet != null));
                }

                bindSuccess = true;

                startRequestWithMessage(6, baseParams, PayServiceIds.PAY, getString(R.string.loading));
            }
            else if (requestCode == resetPassRequestCode)
            {
                passwdEdit.setVisibility(View.GONE);
                sixPasswdEdit.setVisibility(View.VISIBLE);
                sixPasswdEdit.requestFocus();
                sixPasswdEdit.performClick();
                nextButton.setVisibility(View.GONE);
            }
            else if (requestCode == QrcodeSettingActivity.REQUEST_CODE)
            {
                if (data == null)
                {
                    return;
                }
                amount = data.getStringExtra("amount");
                payDesc = data.getStringExtra("desc");
                // A missing isCancel extra counts as cancelled. Otherwise a new auth code is
                // requested with the returned amount and description; amountSet was already set to
                // true when the settings screen was opened.
                boolean isCancel = data.getBooleanExtra("isCancel", true);
                if (!isCancel)
                {
                    requestAuthCode();
                }
                else
                {
                    amountSet = !isCancel;
                }
                reportAction("go");
            }
        }

    }

    @Override
    public void onClick(View v)
    {
        // Dispatches every click registered in the init methods by view id.
        int id = v.getId();
        if (id == R.id.title_back)
        {
            reportAction("back");
            goBack();
            if (passwdEdit != null)
            {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(passwdEdit.getWindowToken(), 0);
            }
        }
        else if (id == R.id.go_button)
        {
            reportAction("go");
            // userAttr 1 or 2 goes straight to the card check (command 5); other users are first
            // asked to bind a card through a dialog.
            if (userAttr == 2 || userAttr == 1)
            {
                requestCardCheck();
            }
            else
            {
                PluginLauncher.createDialog(context, 230, null, "为保证您的资金安全，使用此功能前，需要添加一张银行卡验证身份信息。", R.string.non_card_confirm,
                        R.string.non_card_cancel, new BindCardOkListener(this), new BindCardCancelListener(this)).show();
                reportActionDetail("paycode.non-card.", "show");
            }
        }
        else if (id == R.id.exchange_close)
        {
            exchangeLayout.setVisibility(View.GONE);
        }
        else if (id == R.id.pay_tab)
        {
            viewState = 0;
            updateViewState();
        }
        else if (id == R.id.receive_tab)
        {
            viewState = 1;
            updateViewState();
        }
        else if (id == R.id.refresh_text)
        {
            reportAction("refresh");
            // Draws from stored random values when possible; otherwise one pay-mark request is
            // allowed, guarded by refreshRequested.
            if (CertUtil.getInstance(context).getRandomCount(payCid) > 0)
            {
                refreshQrcode(true, true);
            }
            else if (!refreshRequested)
            {
                needRefresh = true;
                refreshRequested = true;
                requestPayMark();

            }
        }
        else if (id == R.id.qrcode_full_layout)
        {
            qrcodeLayout.setVisibility(View.GONE);
        }
        else if (id == R.id.barcode_full_layout)
        {
            barcodeLayout.setVisibility(View.GONE);
        }
        else if (id == R.id.barcode_image)
        {
            reportAction("barcode");
            barcodeLayout.setVisibility(View.VISIBLE);
        }
        else if (id == R.id.qrcode_image)
        {
            reportAction("Qrcode");
            qrcodeLayout.setVisibility(View.VISIBLE);
        }
        else if (id == R.id.pay_type_view || id == R.id.pay_type_text)
        {
            reportAction("exchange");
            // Only a known balance updates the balance card title; the chooser opens in either
            // case.
            StringBuffer balanceTextBuffer = new StringBuffer("余额");
            if (!TextUtils.isEmpty(balance))
            {
                balanceTextBuffer.append("(");
                balanceTextBuffer.append(Utils.formatMoney(balance));
                balanceTextBuffer.append("元)");
                setPayTypeTitle(balanceTextBuffer.toString());
            }
            exchangeLayout.setVisibility(View.VISIBLE);

        }
        else if (id == R.id.forget_pass)
        {
            Intent intent = new Intent(this, ResetPassBridgeActivity.class);
            intent.putExtra("forget_pass", true);
            intent.putExtra("pass_flag", passFlag);
            startActivityForResult(intent, resetPassRequestCode);
        }
        else if (id == R.id.next_button)
        {
            SharedPreferences preferences = getSharedPreferences(PAY_TAG + uin, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Passing null to putString removes the key, so no last choice survives the new
            // enrolment that submitPassword starts.
            editor.putString("qrcode_last_pay", null);
            editor.commit();
            lastPayType = null;

            reportAction("next");
            submitPassword();
        }
        else if (id == R.id.more_button)
        {
            // From the guide only the receive option is offered. With a code on screen the sheet
            // adds merchant support, device authorization when the wear-pay setting holds a value,
            // and pausing the pay code while it is visible.
            if (guideLayout.getVisibility() == View.VISIBLE)
            {
                actionSheet = ActionSheet.create(context);
                actionSheet.addButton("我要收款", 5);
                actionSheet.addCancelButton(getString(R.string.cancel));
                actionSheet.setOnButtonClickListener(new ReceiveMoneyListener(this));
                actionSheet.show();
            }
            else
            {
                actionSheet = ActionSheet.create(context);
                actionSheet.addButton("我要收款", 5);
                actionSheet.addButton("付款码支持商户", 5);
                if (isWearPayAuthorized())
                {
                    actionSheet.addButton("设备授权", 5);
                }
                if (payCodeLayout.getVisibility() == View.VISIBLE)
                {

                    actionSheet.addButton("暂停使用付款码", 3);
                }
                actionSheet.addCancelButton(getString(R.string.cancel));
                actionSheet.setOnButtonClickListener(new PayCodeSupportListener(this));
                actionSheet.show();
            }
        }
        else if (id == R.id.set_amount && !amountSet)
        {
            reportAction("record");
            // amountSet is set before the settings screen returns, so a second tap on the same
            // view takes the clear branch below.
            maxAmount = CacheUtil.getMaxAmount(this);
            if (maxAmount <= 0)
            {
                maxAmount = 10000000;
            }
            Intent setAmountInent = new Intent(this, QrcodeSettingActivity.class);
            setAmountInent.putExtra("amount", maxAmount);
            startActivityForResult(setAmountInent, QrcodeSettingActivity.REQUEST_CODE);
            amountSet = true;
            reportAction("set");
        }
        else if (id == R.id.set_amount && amountSet)
        {
            // Clearing the amount also requests a new auth code without a fee, so the receive QR
            // code stops carrying the old amount.
            amountSet = false;

            updateAmountView(false);
            requestAuthCode();
            reportAction("clear");
        }
        else if (id != R.id.record_entry && id != R.id.menu_entry && id == R.id.details_button)
        {
            Intent intent = new Intent(context, MyBalanceActivity.class);
            context.startActivity(intent);
            reportAction("details");
        }
    }

    final boolean isWearPayAuthorized()
    {
        // Reads a separate per-user preferences file; any non-empty wearpay_auth value counts as
        // authorized.
        SharedPreferences preferences = getSharedPreferences("qb_tenpay_wearpay_" + uin, Context.MODE_PRIVATE);
        String wearpayAuth = preferences.getString("wearpay_auth", null);
        return !TextUtils.isEmpty(wearpayAuth);
    }

    /**
     * Stops refreshing, blanks the stored cid in preferences and shows the guide again with all
     * code and password layers hidden. The payCid field itself keeps its value until it is
     * reloaded or replaced by bindCert.
     */
    final void resetPayState()
    {
        if (refreshTimer != null)
        {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }

        SharedPreferences pref = context.getSharedPreferences(PAY_TAG + uin, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("qrcode_pay_cid", "");
        editor.commit();

        guideLayout.setVisibility(View.VISIBLE);
        payCodeLayout.setVisibility(View.GONE);
        moreButton.setVisibility(View.VISIBLE);
        passwdLayout.setVisibility(View.GONE);
        keyboardWindow.setVisibility(View.GONE);
        barcodeLayout.setVisibility(View.GONE);
        qrcodeLayout.setVisibility(View.GONE);
        titleText.setText(R.string.qrcode_pay_title);
    }

    @Override
    public void onSuccess(String returnCode, int cmdId, JSONObject json)
    {
        // The base class handles the reply first; the screen-specific work is then posted to the
        // handler and skipped when there is no handler.
        super.onSuccess(returnCode, cmdId, json);
        if (handler == null)
        {
            return;
        }
        handler.post(new SuccessRunnable(this, returnCode, cmdId, json));
    }

    @Override
    public void onFailure(String returnCode, int cmdId, JSONObject json)
    {
        super.onFailure(returnCode, cmdId, json);
        if (handler == null)
        {
            return;
        }

        handler.post(new FailureRunnable(this, returnCode, cmdId, json));
    }

    public void setPayTypeTitle(String title)
    {
        // Sets the title of the first QrPayTypeCard in the container, which is the balance card
        // because initPayTypeCards inserts it at index 0. Empty titles are ignored.
        if (payTypeContainer == null)
        {
            return;
        }
        if (TextUtils.isEmpty(title))
        {
            return;
        }
        int count = payTypeContainer.getChildCount();
        for (int i = 0; i < count; i++)
        {
            View view = payTypeContainer.getChildAt(i);
            if (view != null)
            {
                if (view instanceof QrPayTypeCard)
                {
                    ((QrPayTypeCard) view).setTitle(title);
                    break;
                }
            }
        }
    }

    /**
     * Stores cn as payCid, both in the field and in preferences, before saving the certificate,
     * and returns the result of saveCert; the preference is written even when that save fails.
     */
    boolean bindCert(JSONObject json)
    {

        String cn = json.optString("cn");
        String crt = json.optString("crt");
        payCid = cn;
        SharedPreferences pref = QrcodePayActivity.this.getSharedPreferences(PAY_TAG + uin, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("qrcode_pay_cid", payCid);
        editor.commit();
        return CertUtil.getInstance(context).saveCert(cn, crt);
    }

    /**
     * Enrolment request (command 1): the password is encrypted from whichever input is visible,
     * the six-digit field first, and sent with device details, a timestamp built from the time in
     * seconds and sessionValue, and a CSR for uin. Exceptions while building leave a partial body,
     * which is sent anyway.
     */
    void submitPassword()
    {
        JSONObject postMessage = new JSONObject();
        try
        {

            if (TextUtils.isEmpty(transSkey))
            {
                postMessage.putOpt("skey", qqSkey);
                postMessage.putOpt("skey_type", qqSkeyType);
            }
            else
            {
                postMessage.putOpt("skey", transSkey);
                postMessage.putOpt("skey_type", "0");
                postMessage.putOpt("trans_seq", transSeq);
            }
            postMessage.putOpt("uin", uin);
            postMessage
                    .putOpt("p", sixPasswdEdit.getVisibility() == View.VISIBLE ? Utils.encryptPassword(context, sixPasswdEdit.getInputText(), sessionValue) : Utils.encryptPassword(context, passwdEdit.getText().toString(), sessionValue));
            postMessage.putOpt("device_id", DeviceInfoUtil2.getDeviceId(context));
            postMessage.putOpt("device_type", DeviceInfoUtil2.getDeviceType(context));
            postMessage.putOpt("device_name", DeviceInfoUtil2.getDeviceName(context));
            postMessage.putOpt("app_version", "");
            postMessage.putOpt("guid", AppConstants.GUID);
            postMessage.putOpt("timestamp", (System.currentTimeMillis() / 1000l) + sessionValue);
            // 加CSR
            postMessage.putOpt("csr", CertUtil.getInstance(context).createCsr(uin));
            postMessage.putOpt("csr_type", "1");
        }
        catch (Exception e)
        {
        }
        startRequestWithMessage(1, postMessage, QrServiceIds.QR_CODE, getString(R.string.loading));
    }

    /**
     * Same enrolment request as submitPassword, but the password is sent exactly as it is passed
     * in, without encryption here.
     */
    final void submitRawPassword(String password)
    {
        JSONObject postMessage = new JSONObject();
        try
        {
            if (TextUtils.isEmpty(transSkey))
            {
                postMessage.putOpt("skey", qqSkey);
                postMessage.putOpt("skey_type", qqSkeyType);
            }
            else
            {
                postMessage.putOpt("skey", transSkey);
                postMessage.putOpt("skey_type", "0");
                postMessage.putOpt("trans_seq", transSeq);
            }
            postMessage.putOpt("uin", uin);
            postMessage.putOpt("p", password);
            postMessage.putOpt("device_id", DeviceInfoUtil2.getDeviceId(context));
            postMessage.putOpt("device_type", DeviceInfoUtil2.getDeviceType(context));
            postMessage.putOpt("device_name", DeviceInfoUtil2.getDeviceName(context));
            postMessage.putOpt("app_version", "");
            postMessage.putOpt("guid", AppConstants.GUID);
            postMessage.putOpt("timestamp", (System.currentTimeMillis() / 1000l) + sessionValue);
            // 加CSR
            postMessage.putOpt("csr", CertUtil.getInstance(context).createCsr(uin));
            postMessage.putOpt("csr_type", "1");
        }
        catch (Exception e)
        {
        }
        startRequestWithMessage(1, postMessage, QrServiceIds.QR_CODE, getString(R.string.loading));
    }

    /**
     * Command 2 with the certificate cn and a random nonce taken from a Random seeded with the
     * current time.
     */
    final void requestRandomCode()
    {
        JSONObject postMessage = new JSONObject();
        try
        {
            if (TextUtils.isEmpty(transSkey))
            {
                postMessage.putOpt("skey", qqSkey);
                postMessage.putOpt("skey_type", qqSkeyType);
            }
            else
            {
                postMessage.putOpt("skey", transSkey);
                postMessage.putOpt("skey_type", "0");
                postMessage.putOpt("trans_seq", transSeq);
            }
            postMessage.putOpt("uin", uin);
            postMessage.putOpt("device_id", DeviceInfoUtil2.getDeviceId(context));
            postMessage.putOpt("device_type", DeviceInfoUtil2.getDeviceType(context));
            postMessage.putOpt("device_name", DeviceInfoUtil2.getDeviceName(context));
            postMessage.putOpt("timestamp", (System.currentTimeMillis() / 1000l) + sessionValue);
            postMessage.putOpt("guid", AppConstants.GUID);
            postMessage.putOpt("cn", payCid);
            postMessage.putOpt("random", Integer.toString(new Random(System.currentTimeMillis()).nextInt()));
        }
        catch (Exception e)
        {
        }
        startRequestWithMessage(2, postMessage, QrServiceIds.QR_CODE, getString(R.string.loading));
    }

    /**
     * Command 5 carries only the key and uin; onClick sends it before enrolment for users with
     * userAttr 1 or 2.
     */
    void requestCardCheck()
    {
        JSONObject postMessage = new JSONObject();
        try
        {

            if (TextUtils.isEmpty(transSkey))
            {
                postMessage.putOpt("skey", qqSkey);
                postMessage.putOpt("skey_type", qqSkeyType);
            }
            else
            {
                postMessage.putOpt("skey", transSkey);
                postMessage.putOpt("skey_type", "0");
                postMessage.putOpt("trans_seq", transSeq);
            }
            postMessage.putOpt("uin", uin);
        }
        catch (Exception e)
        {
        }
        startRequestWithMessage(5, postMessage, QrServiceIds.QR_CODE, getString(R.string.loading));
    }

    /**
     * Requests a new batch of marks (command 3) for payCid. Nothing is sent when both transSkey
     * and qqSkeyType are empty. Under bindcardRefresh the request runs without a dialog.
     */
    final void requestPayMark()
    {
        Logger.debug("codePayMark, mSkey empty=" + TextUtils.isEmpty(transSkey));
        Logger.debug("codePayMark, mQqSkey empty=" + TextUtils.isEmpty(qqSkey));
        Logger.debug("codePayMark, mQqSkeyType=" + qqSkeyType);
        Logger.debug("codePayMark, isActive=" + active);
        if (TextUtils.isEmpty(transSkey) && TextUtils.isEmpty(qqSkeyType))
        {

        }
        else
        {
            JSONObject postMessage = new JSONObject();

            try
            {
                if (TextUtils.isEmpty(transSkey))
                {
                    postMessage.putOpt("skey", qqSkey);
                    postMessage.putOpt("skey_type", qqSkeyType);
                }
                else
                {
                    postMessage.putOpt("skey", transSkey);
                    postMessage.putOpt("skey_type", "0");
                    postMessage.putOpt("trans_seq", transSeq);
                }
                postMessage.putOpt("uin", uin);
                postMessage.putOpt("device_id", DeviceInfoUtil2.getDeviceId(context));
                postMessage.putOpt("device_type", DeviceInfoUtil2.getDeviceType(context));
                postMessage.putOpt("device_name", DeviceInfoUtil2.getDeviceName(context));
                postMessage.putOpt("timestamp", (System.currentTimeMillis() / 1000l) + sessionValue);
                postMessage.putOpt("guid", AppConstants.GUID);
                postMessage.putOpt("cn", payCid);
                postMessage.putOpt("token_md5", tokenMd5);
                postMessage.putOpt("random", Integer.toString(new Random(System.currentTimeMillis()).nextInt()));
            }
            catch (Exception e)
            {
            }

            if (bindcardRefresh)
            {
                startSilentRequest(3, postMessage, QrServiceIds.QR_CODE);
            }
            else
            {
                startRequestWithMessage(3, postMessage, QrServiceIds.QR_CODE, getString(R.string.loading));
            }
        }

    }

    /**
     * Pay-status query (command 4) sent straight through NetRequest, with no loading dialog. Its
     * reserve field reports how many random values remain for payCid, and NetRequestListener
     * receives the reply.
     */
    void requestPayStatus()
    {
        Logger.debug("codePayMark, mSkey empty=" + TextUtils.isEmpty(transSkey));
        Logger.debug("codePayMark, mQqSkey empty=" + TextUtils.isEmpty(qqSkey));
        Logger.debug("codePayMark, mQqSkeyType=" + qqSkeyType);
        Logger.debug("codePayMark, isActive=" + active);
        if (TextUtils.isEmpty(transSkey) && TextUtils.isEmpty(qqSkeyType))
        {

        }
        else
        {
            JSONObject postMessage = new JSONObject();

            try
            {
                if (TextUtils.isEmpty(transSkey))
                {
                    postMessage.putOpt("skey", qqSkey);
                    postMessage.putOpt("skey_type", qqSkeyType);
                }
                else
                {
                    postMessage.putOpt("skey", transSkey);
                    postMessage.putOpt("skey_type", "0");
                    postMessage.putOpt("trans_seq", transSeq);
                }
                postMessage.putOpt("uin", uin);
                postMessage.putOpt("device_id", DeviceInfoUtil2.getDeviceId(context));
                postMessage.putOpt("device_type", DeviceInfoUtil2.getDeviceType(context));
                postMessage.putOpt("device_name", DeviceInfoUtil2.getDeviceName(context));
                postMessage.putOpt("timestamp", (System.currentTimeMillis() / 1000l) + sessionValue);
                postMessage.putOpt("guid", AppConstants.GUID);
                postMessage.putOpt("token_md5", tokenMd5);
                postMessage.putOpt("reserve", CertUtil.getInstance(context).getRandomCount(payCid));
            }
            catch (Exception e)
            {
            }

            NetRequest request = PluginLauncher.createRequest(QrServiceIds.QR_CODE);
            request.setListener(new NetRequestListener(this));
            request.execute(getApplicationContext(), 4, postMessage, statParam1, Integer.toString(statParam2), uin, statParam4);

        }

    }

    @Override
    public Resources getResources()
    {
        // Split resources are loaded into the base resources on every call, so layouts and
        // drawables from installed splits resolve here.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
