/*
 * Runs a quantity-entry payment screen: the user types a count on an in-app keyboard and, when
 * paying for someone else, a QQ number, then sees a price and presses pay. onCreate picks texts,
 * the maxNum limit and visible controls from the inherited mode (0, 1, 4 or 5) and session
 * singletons, and attaches listener objects that receive this activity. onResume syncs mode with
 * AppState and refreshes the amount. Payment goes through prepareDoPay, which may stop at a coupon
 * dialog, then doPay and the inherited toPay, while checkInput validates the count.
 * FriendResultReceiver copies a chosen friend's number into the QQ field.
 */
package com.pay.ui.payCenter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.pay.ui.channel.APRecoChannelActivity;
import com.pay.ui.common.APUICommonMethod;
import com.gardatec.android.qqplugin.control.MyKeyboardWindow;
import com.gardatec.android.qqplugin.util.Utils;

import java.util.List;

import core.AccountSession;
import core.AddClickListener;
import core.AppLogger;
import core.AppState;
import core.AutoPayCheckedListener;
import core.CloseClickListener;
import core.ConfigStore;
import core.CouponDialogListener;
import core.CouponManager;
import core.DecClickListener;
import core.DeleteClickListener;
import core.ModeManager;
import core.MpInfoManager;
import core.NumEditClickListener;
import core.NumEditorActionListener;
import core.NumFocusChangeListener;
import core.NumTextWatcher;
import core.NumberUtil;
import core.PayClickListener;
import core.PayInfoHolder;
import core.QqDeleteClickListener;
import core.QqEditClickListener;
import core.QqFocusChangeListener;
import core.QqSelectClickListener;
import core.QqTextWatcher;
import core.ResUtil;
import core.StatReporter;

/**
 * Mode, channelTag and toPay come from APRecoChannelActivity; most public fields here are reached
 * by the listener classes built in onCreate.
 */
public class APBuyInputNumActivity extends APRecoChannelActivity {
    public FriendResultReceiver receiver;

    public MyKeyboardWindow keyboard;

    public ImageButton qqDeleteBtn;

    public ImageButton qqSelectBtn;

    public EditText qqEdit;

    /**
     * Upper bound read by isNumAllowed; onCreate replaces it per mode, and case 1 keeps this 1
     * when its parse fails.
     */
    public int maxNum = 1;

    public int minNum = 1;

    private String fromPage = "";

    /**
     * Held as fields so the same watcher instances are added in onCreate and stay reachable
     * afterwards.
     */
    private TextWatcher numWatcher = new NumTextWatcher(this);

    private TextWatcher qqWatcher = new QqTextWatcher(this);
    public TextView amountView;
    private ImageButton decBtn;
    private ImageButton addBtn;
    private TextView buyInfoView;
    private TextView mpInfoView;
    private Button payBtn;
    public EditText numEdit;
    private TextView unitInfoView;
    private ImageButton deleteBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a ready session the screen closes before inflating, leaving every view field
        // null; onResume checks numEdit for that case.
        if (!AccountSession.getInstance().isReady()) {
            finish();
            return;
        }
        setContentView(ResUtil.getLayoutId(this, "boss_unipay_buyinput"));
        AppState.getInstance().buyInputShown = true;
        setupImmersive(false);
        buyInfoView = findViewById(ResUtil.getId(this, "boss_unipay_id_buyinput_buyinfo"));
        decBtn = findViewById(ResUtil.getId(this, "boss_unipay_id_buyinput_dec"));
        addBtn = findViewById(ResUtil.getId(this, "boss_unipay_id_buyinput_add"));
        mpInfoView = findViewById(ResUtil.getId(this, "boss_unipay_id_buyinput_mpinfo"));
        payBtn = findViewById(ResUtil.getId(this, "boss_unipay_id_buyinput_paybtn"));
        payBtn.setEnabled(false);
        amountView = findViewById(ResUtil.getId(this, "boss_unipay_id_buyinput_amount"));
        mpInfoView = findViewById(ResUtil.getId(this, "boss_unipay_id_buyinput_mpinfo"));
        numEdit = findViewById(ResUtil.getId(this, "boss_unipay_id_buyinput_num"));
        deleteBtn = findViewById(ResUtil.getId(this, "boss_unipay_id_buyinput_delete"));
        unitInfoView = findViewById(ResUtil.getId(this, "boss_unipay_id_buyinput_unitInfo"));
        qqEdit = findViewById(ResUtil.getId(this, "boss_my_ed"));
        qqDeleteBtn = findViewById(ResUtil.getId(this, "boss_my_de"));
        qqSelectBtn = findViewById(ResUtil.getId(this, "boss_my_se"));
        keyboard = findViewById(ResUtil.getId(this, "boss_unipay_keyboard"));
        // The system soft keyboard is suppressed so numbers come only from the in-app keyboard,
        // which is bound to numEdit here.
        Utils.setNoSystemInputOnEditText(numEdit);
        if (keyboard != null) {
            keyboard.setInputEditText(numEdit);
            keyboard.setVisibility(View.VISIBLE);
            keyboard.setXMode(3);
        }
        numEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        numEdit.setOnClickListener(new NumEditClickListener(this));
        numEdit.setOnEditorActionListener(new NumEditorActionListener(this));
        numEdit.setHintTextColor(0xff999999);
        numEdit.addTextChangedListener(this.numWatcher);
        // Seven characters match the 9999999 ceiling used by modes 0 and 1 and when no limit is
        // configured.
        numEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        switch (mode) {
            case 0:
                channelTag = "APBuyInputNumActivity";
                maxNum = 9999999;
                buyInfoView.setText(ResUtil.getString(this, "boss_unipay_savetext") + AccountSession.getInstance().getSaveUnit());
                numEdit.setHint(ResUtil.getString(this, "boss_unipay_savenum"));
                unitInfoView.setVisibility(View.GONE);
                decBtn.setVisibility(View.GONE);
                addBtn.setVisibility(View.GONE);
                ((CheckBox) findViewById(ResUtil.getId(this, "boss_unipay_id_buyinput_autopay"))).setVisibility(View.GONE);
                // Inside case 0 the mode test is always false, so only an empty mp-info list hides
                // the view; otherwise it keeps its space while invisible.
                if (MpInfoManager.getInstance().mpInfoList.size() <= 0 || mode != 0) {
                    mpInfoView.setVisibility(View.GONE);
                } else {
                    mpInfoView.setVisibility(View.INVISIBLE);
                }
                payBtn.setText(ResUtil.getString(this, "boss_unipay_save_rightnow"));
                break;
            case 1:
                channelTag = "APBuyInputNumActivity";
                buyInfoView.setText(AccountSession.getInstance().getGoodsName());
                numEdit.setHint(ResUtil.getString(this, "boss_unipay_buy_num"));
                unitInfoView.setVisibility(View.GONE);
                try {
                    // A value that cannot be parsed is swallowed, leaving maxNum at its field
                    // default of 1; for example a limit of "0" becomes 9999999 below.
                    this.maxNum = Integer.valueOf(AccountSession.getInstance().getMaxBuyNum());
                } catch (Exception e) {
                }
                // no upper limit configured
                if (this.maxNum == 0) {
                    this.maxNum = 9999999;
                }
                ((CheckBox) findViewById(ResUtil.getId(this, "boss_unipay_id_buyinput_autopay"))).setVisibility(View.GONE);
                mpInfoView.setVisibility(View.GONE);
                payBtn.setText(ResUtil.getString(this, "boss_unipay_buy_rightnow"));
                break;
            case 4:
            case 5:
                // When the screen was opened from APOpenServiceWebActivity, channelTag keeps that
                // value, so finishWithResult later skips ResUtil.notifyResult.
                if (!channelTag.equals("APOpenServiceWebActivity")) {
                    channelTag = "APBuyInputNumActivity";
                }
                // Paying for another account shows the QQ number row, prefilled from the
                // configured target when one exists, and switches the keyboard mode.
                if (ConfigStore.getInstance().isPayForOther()) {
                    ((LinearLayout) findViewById(ResUtil.getId(this, "boss_my_li"))).setVisibility(View.VISIBLE);
                    Utils.setNoSystemInputOnEditText(qqEdit);
                    qqEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    if (ConfigStore.getInstance().getTargetUin() != null && ConfigStore.getInstance().getTargetUin().length() > 0) {
                        qqEdit.setText(ConfigStore.getInstance().getTargetUin());
                        qqDeleteBtn.setVisibility(View.VISIBLE);
                    }
                    qqEdit.setHintTextColor(0xff999999);
                    keyboard.setXMode(2);
                    qqEdit.setOnFocusChangeListener(new QqFocusChangeListener(this));
                    numEdit.setOnFocusChangeListener(new NumFocusChangeListener(this));
                    qqDeleteBtn.setOnClickListener(new QqDeleteClickListener(this));
                    qqSelectBtn.setOnClickListener(new QqSelectClickListener(this));
                    qqEdit.addTextChangedListener(this.qqWatcher);
                    qqEdit.setOnClickListener(new QqEditClickListener(this));
                }
                // Open types 1 to 3 pick their texts directly; any other value falls back to the
                // upgrade flag and the target account.
                if (ModeManager.getInstance().getOpenType() <= 0 || ModeManager.getInstance().getOpenType() > 3) {
                    if (!ModeManager.getInstance().getUpgradeFlag().equals("1")) {
                        // Without pay-for-other, or when the target equals the own account, the
                        // continue text is used; a null or different target gets the open text.
                        if (!ConfigStore.getInstance().isPayForOther()) {
                            showContinueOpenText();
                        } else if (ConfigStore.getInstance().getTargetUin() == null) {
                            showOpenText();
                        } else if (ConfigStore.getInstance().getTargetUin().equals(AccountSession.getInstance().getUin())) {
                            showContinueOpenText();
                        } else {
                            showOpenText();
                        }
                        // Opening or renewing is capped at 960, the same as open types 1 and 2.
                        this.maxNum = 960;
                    } else {
                        buyInfoView.setText(ResUtil.getString(this, "boss_unipay_updatetext") + AccountSession.getInstance().getProductName());
                        ModeManager.getInstance();
                        // The upgrade limit is parsed with NumberUtil.toInt, as in case 3 below.
                        this.maxNum = NumberUtil.toInt(ModeManager.getMaxUpgradeNum());
                    }
                } else {
                    switch (ModeManager.getInstance().getOpenType()) {
                        case 1:
                            buyInfoView.setText(ResUtil.getString(this, "boss_unipay_opentext") + AccountSession.getInstance().getProductName());
                            numEdit.setHint(ResUtil.getString(this, "boss_unipay_opentime"));
                            payBtn.setText(ResUtil.getString(this, "boss_unipay_open_rightnow"));
                            this.maxNum = 960;
                            break;
                        case 2:
                            buyInfoView.setText(ResUtil.getString(this, "boss_unipay_continuepaytext") + AccountSession.getInstance().getProductName());
                            numEdit.setHint(ResUtil.getString(this, "boss_unipay_continueopentime"));
                            payBtn.setText(ResUtil.getString(this, "boss_unipay_continueopen_rightnow"));
                            this.maxNum = 960;
                            break;
                        case 3:
                            ModeManager.getInstance();
                            // Open type 3 is an upgrade: the flag is set to "1" and ModeManager's
                            // service code is copied into the session before texts are set.
                            ModeManager.setUpgradeFlag("1");
                            AccountSession.getInstance().setServiceCode(ModeManager.getInstance().getServiceCode());
                            buyInfoView.setText(ResUtil.getString(this, "boss_unipay_updatetext") + AccountSession.getInstance().getProductName());
                            payBtn.setText(ResUtil.getString(this, "boss_unipay_upgrade_rightnow"));
                            this.maxNum = NumberUtil.toInt(ModeManager.getInstance().getMaxUpgradeNum());
                            break;
                    }
                }
                CheckBox checkBox = findViewById(ResUtil.getId(this, "boss_unipay_id_buyinput_autopay"));
                // The auto-pay box is hidden only when paying for a target account that differs
                // from the own one; a null target keeps it visible.
                if (!ConfigStore.getInstance().isPayForOther() || ConfigStore.getInstance().getTargetUin() == null) {
                    checkBox.setVisibility(View.VISIBLE);
                    initAutoPay(checkBox);
                } else if (!ConfigStore.getInstance().getTargetUin().equals(AccountSession.getInstance().getUin())) {
                    checkBox.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.VISIBLE);
                    initAutoPay(checkBox);
                }
                // The unit line stays hidden for save type 5.
                if (AccountSession.getInstance().getSaveType() != 5) {
                    unitInfoView.setVisibility(View.VISIBLE);
                }
                deleteBtn.setVisibility(View.GONE);
                mpInfoView.setVisibility(View.GONE);
                // Extra mp text is appended after a comma and space, only when PayInfoHolder has a
                // non-empty value.
                if (!TextUtils.isEmpty(PayInfoHolder.getInstance().getMpInfo())) {
                    TextView textView = (TextView) findViewById(ResUtil.getId(this, "boss_unipay_id_mpInfo"));
                    textView.setText(", " + PayInfoHolder.getInstance().getMpInfo());
                }
                if (mode == 5) {
                    numEdit.setHint(ResUtil.getString(this, "boss_unipay_buy_num"));
                }
                break;
        }
        // The count kept in the session is restored and the cursor moved to its end, so typed
        // digits append.
        numEdit.setText(AccountSession.getInstance().getSaveNum());
        int pos = numEdit.getText().toString().length();
        if (pos >= 0) {
            numEdit.setSelection(pos);
        }
        ((ImageButton) findViewById(ResUtil.getId(this, "boss_unipay_id_buyinput_close"))).setOnClickListener(new CloseClickListener(this));
        payBtn.setOnClickListener(new PayClickListener(this));
        // The delete button is hidden when there is nothing to delete; mode 4 and 5 already hid
        // it.
        if (numEdit.getText().toString().length() == 0) {
            deleteBtn.setVisibility(View.GONE);
        }
        deleteBtn.setOnClickListener(new DeleteClickListener(this));
        decBtn.setOnClickListener(new DecClickListener(this));
        addBtn.setOnClickListener(new AddClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen that finished in onCreate (no ready session) has no views to fill.
        if (numEdit == null) {
            return;
        }
        // AppState's save type wins over the session's; when they differ the session is
        // overwritten so both agree before reporting.
        int tmpMode = AppState.getInstance().saveType;
        mode = AccountSession.getInstance().getSaveType();
        if (tmpMode != mode) {
            mode = tmpMode;
            AccountSession.getInstance().setSaveType(mode);
        }
        // Mode 0 reports under the game-input event name, every other mode under the goods name.
        if (mode == 0) {
            StatReporter.getInstance().report("sdk.gameinput.show", mode);
        } else {
            StatReporter.getInstance().report("sdk.goods.show", mode);
        }
        updateAmount();
    }

    @Override
    public void onStop() {
        // Dialog contexts are cleared before the superclass stops the activity.
        APUICommonMethod.clearDialogContexts();
        super.onStop();
    }

    private void showOpenText() {
        buyInfoView.setText(ResUtil.getString(this, "boss_unipay_opentext") + AccountSession.getInstance().getProductName());
        numEdit.setHint(ResUtil.getString(this, "boss_unipay_opentime"));
        payBtn.setText(ResUtil.getString(this, "boss_unipay_open_rightnow"));
    }

    /**
     * Falls back to the open text when the service is not yet opened.
     */
    private void showContinueOpenText() {
        if (ModeManager.getInstance().isOpened()) {
            buyInfoView.setText(ResUtil.getString(this, "boss_unipay_continuepaytext") + AccountSession.getInstance().getProductName());
            numEdit.setHint(ResUtil.getString(this, "boss_unipay_continueopentime"));
            payBtn.setText(ResUtil.getString(this, "boss_unipay_continueopen_rightnow"));
            return;
        }
        showOpenText();
    }

    /**
     * The listener is attached after the initial checked state is set, so restoring the flag does
     * not trigger it.
     */
    private void initAutoPay(CheckBox checkBox) {
        if (ModeManager.getInstance().getAutoPayFlag().equals("1")) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new AutoPayCheckedListener(this));
    }

    /**
     * Each call copies the trimmed text into the session, then shows the price string, with "0.00"
     * when it is null or empty.
     */
    public void updateAmount() {
        AccountSession.getInstance().setSaveNum(numEdit.getText().toString().trim());
        String amount = APUICommonMethod.getPriceString(-1);
        TextView textView = amountView;
        if (amount == null || amount.equals("")) {
            amount = "0.00";
        }
        textView.setText(amount);
    }

    /**
     * Returns true only when payment may go ahead; failures show a toast except for a zero count.
     */
    public final boolean checkInput() {
        String str = numEdit.getText().toString().trim();
        // In pay-for-other mode 4 both fields must be non-empty; this path neither rejects a zero
        // count nor stores the count in the session.
        if (ConfigStore.getInstance().isPayForOther() && mode == 4) {
            if (numEdit.getText().toString().length() > 0 && qqEdit.getText().toString().length() > 0) {
                return true;
            }
            if (str != null && str.length() <= 0) {
                APUICommonMethod.showAlertToast(this, "请输入开通时长", null, true);
                return false;
            } else if (qqEdit.getText().toString().length() <= 0) {
                APUICommonMethod.showAlertToast(this, "请输入QQ号码", null, true);
            }
            return false;
        }
        // Elsewhere an empty count shows a toast, a count that NumberUtil turns into 0 (such as
        // "0" or "000") is rejected silently, and anything else is stored.
        if (str == null || str.length() <= 0) {
            APUICommonMethod.showAlertToast(this, ResUtil.getString(this, "boss_unipay_please_inputnum"), null, true);
            return false;
        } else if (NumberUtil.toInt(str) == 0) {
            return false;
        }
        AccountSession.getInstance().setSaveNum(str);
        return true;
    }

    public final void doPay() {
        // The typed QQ number becomes the configured target before toPay runs, so the payment uses
        // it.
        if (ConfigStore.getInstance().isPayForOther() && mode == 4) {
            ConfigStore.getInstance().setTargetUin(qqEdit.getText().toString());
        }
        AccountSession.getInstance().setFromActivity("APBuyInputNumActivity");
        toPay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; other keys keep default handling.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        // A visible in-app keyboard is closed first, so the back press is consumed without
        // leaving.
        if (keyboard != null && keyboard.getVisibility() == View.VISIBLE) {
            keyboard.setVisibility(View.GONE);
            return true;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromPage = bundle.getString("from");
        }
        // Unless the screen was opened with from set to "buylist", back reports the event and ends
        // through finishWithResult; otherwise it returns to the list screen.
        if (fromPage == null || !fromPage.equals("buylist")) {
            if (mode == 0) {
                StatReporter.getInstance().report("sdk.gameinput.keyback", mode);
            } else {
                StatReporter.getInstance().report("sdk.goods.keyback", mode);
            }
            finishWithResult();
            return true;
        }
        Intent buyIntent = new Intent();
        buyIntent.setClass(this, APBuyListNumActivity.class);
        startActivity(buyIntent);
        finish();
        return true;
    }

    /**
     * When opened from APOpenServiceWebActivity the screen just closes; otherwise it also reports
     * an error callback with code 2 after finishing.
     */
    public void finishWithResult() {
        if (APRecoChannelActivity.channelTag.equals("APOpenServiceWebActivity")) {
            finish();
            return;
        }
        finish();
        ResUtil.callBackError(2, "");
    }

    /**
     * Static entry for the pay path: a selected coupon whose amount check fails reports the event
     * and shows a two-button dialog, stopping here; otherwise doPay runs.
     */
    public static void prepareDoPay(APBuyInputNumActivity activity) {
        AppLogger.debug("APPayExpressActivity", "prepareDoPay()");
        if (CouponManager.getInstance().hasCoupon() && CouponManager.getInstance().isCouponSelected() && !CouponManager.getInstance().isAmountSupported(-1)) {
            String msg = ResUtil.getString(activity, "unipay_coupons_unsupport_amount");
            StatReporter reporter = StatReporter.getInstance();
            int saveType = AccountSession.getInstance().getSaveType();
            reporter.report("sdk.couponcheckfail.show", saveType, null, null, "couponStatus=1000");
            APUICommonMethod.showDialog2(activity, msg, "取消", "确定", new CouponDialogListener(activity));
            return;
        }
        activity.doPay();
    }

    // zero is always accepted, otherwise the number must not exceed the maximum
    public static boolean isNumAllowed(APBuyInputNumActivity activity, int num) {
        return (num == 0) || (num <= activity.maxNum);
    }

    /**
     * Play Core's SplitInstallHelper adds resources from installed split modules to this context
     * before they are returned.
     */
    @Override
    public Resources getResources() {
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

    /**
     * Handler-bound receiver that gets friend-picker results and writes a chosen number into the
     * activity's QQ field.
     */
    public static final class FriendResultReceiver extends ResultReceiver {

        private APBuyInputNumActivity activity;

        public FriendResultReceiver(APBuyInputNumActivity activity, Handler handler) {
            super(handler);
            this.activity = activity;
        }

        @Override
        protected final void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Only result code 0 with data is used; other codes are ignored.
            if (resultCode == 0 && resultData != null) {
                List<String> list = resultData.getStringArrayList("choose_friend_uins");
                APBuyInputNumActivity target = this.activity;
                if (list != null) {
                    try {
                        // Each non-empty entry overwrites the field, so the last one wins: ["",
                        // "123", "456"] leaves "456" with the cursor at its end.
                        for (int i = 0; i < list.size(); i++) {
                            String uin = "";
                            if (!TextUtils.isEmpty((CharSequence) list.get(i))) {
                                uin = (String) list.get(i);
                            }
                            if (!TextUtils.isEmpty(uin)) {
                                target.qqEdit.setText(uin);
                                target.qqEdit.setSelection(target.qqEdit.getText().toString().length());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
