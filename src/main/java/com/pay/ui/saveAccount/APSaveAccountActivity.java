/*
 * Amount-entry screen for topping up an account in one of two units. onCreate reads the save type,
 * the previous amount and the needed amount from the shared account session. It binds a custom
 * on-screen keyboard to the amount field. It then shapes the title, tip, cancel button and
 * prefilled text by the static mode: 2 for plain entry, 0 for insufficient balance, and any other
 * value for the general flow that shows the current balance. Confirming through handleSureClick
 * writes the amount and type back to the session and opens channel selection. Back either hides
 * the keyboard or closes the screen according to mode. Listener classes reach private fields
 * through the static accessors.
 */
package com.pay.ui.saveAccount;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.pay.ui.channel.APRecoChannelActivity;
import com.pay.ui.common.APEditText;
import com.pay.ui.common.APHead;
import com.pay.ui.common.APUICommonMethod;
import com.gardatec.android.qqplugin.control.MyKeyboardWindow;
import com.gardatec.android.qqplugin.util.Utils;

import java.text.DecimalFormat;

import core.AccountSession;
import core.AppLogger;
import core.AppState;
import core.ConfigStore;
import core.ResUtil;
import core.SaveAccountCancelListener;
import core.SaveAccountEditClickListener;
import core.SaveAccountEditorActionListener;
import core.SaveAccountInfoCancelListener;
import core.SaveAccountNotEnoughCancelListener;
import core.SaveAccountSureClickListener;
import core.SaveAccountTextWatcher;
import core.StatReporter;
import core.StrHelper;

public class APSaveAccountActivity extends APRecoChannelActivity {
    /**
     * Static and shared by every instance, so it must be set before the activity starts; onCreate
     * and onKeyDown both branch on it.
     */
    public static int mode = 1;
    private MyKeyboardWindow keyboardWindow;
    private TextView moneyView;
    private APEditText numberEdit;
    private Button bottomButton;
    /**
     * Multiplier applied to amounts read from the session: 1 for channel type 3, 10 for type 2,
     * left at 1 otherwise.
     */
    private float unitRatio = 1;
    /**
     * Holds -1 until onCreate reads the session save type; onStart and handleSureClick write it
     * back to the session.
     */
    private int channelType = -1;
    private int maxInputLength = 7;
    private String unitName = "";
    private String savedAccount = "";
    /**
     * Stays empty until confirm. onStart and onResume push it into the session save number, which
     * onCreate has already copied into savedAccount and the field by then.
     */
    private String inputAmount = "";
    /**
     * Prefix for stat reports: "gc-" by default, "info-" in mode 2, "notenough-" in mode 0.
     */
    private String reportPrefix = "gc-";

    TextWatcher textWatcher = new SaveAccountTextWatcher(this);

    // Accessors used by the listener classes in package m
    public static MyKeyboardWindow getKeyboardWindow(APSaveAccountActivity activity) {
        return activity.keyboardWindow;
    }

    public static float getUnitRatio(APSaveAccountActivity activity) {
        return activity.unitRatio;
    }

    public static TextView getMoneyView(APSaveAccountActivity activity) {
        return activity.moneyView;
    }

    public static APEditText getNumberEdit(APSaveAccountActivity activity) {
        return activity.numberEdit;
    }

    public static Button getBottomButton(APSaveAccountActivity activity) {
        return activity.bottomButton;
    }

    public static void hideSaveMoneyLayoutOf(APSaveAccountActivity activity) {
        activity.hideSaveMoneyLayout();
    }

    /**
     * This accessor and the two similar ones below all return the same inherited srcType.
     */
    public static int getSrcTypeForCancel(APSaveAccountActivity activity) {
        return activity.srcType;
    }

    public static String getReportPrefix(APSaveAccountActivity activity) {
        return activity.reportPrefix;
    }

    public static int getSrcTypeForInfoCancel(APSaveAccountActivity activity) {
        return activity.srcType;
    }

    public static String getSavedAccount(APSaveAccountActivity activity) {
        return activity.savedAccount;
    }

    public static int getSrcTypeForNotEnoughCancel(APSaveAccountActivity activity) {
        return activity.srcType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a ready session none of the values below can be read, so the screen closes at
        // once.
        if (!AccountSession.getInstance().isReady()) {
            finish();
            return;
        }

        setupImmersive(true);

        AccountSession.getInstance();
        channelType = AccountSession.getSaveType();

        // Any other type leaves unitRatio at 1 and unitName empty, so the title and tips show no
        // unit.
        if (channelType == 3) {
            unitRatio = 1;
            unitName = "Q币";
        } else if (channelType == 2) {
            unitRatio = 10;
            unitName = "Q点";
        }
        AccountSession.getInstance();
        // Read here before onStart replaces the session value with inputAmount; mode 0 uses this
        // copy to restore the session on back.
        savedAccount = AccountSession.getSaveNumber();

        setContentView(ResUtil.getLayoutId(this, "boss_unipay_layout_account_pay"));

        moneyView = (TextView) findViewById(ResUtil.getId(this, "boss_unipay_id_money"));
        numberEdit = (APEditText) findViewById(ResUtil.getId(this, "boss_unipay_id_NumEdit"));
        EditText numberEditText = numberEdit.getEditText();
        keyboardWindow = (MyKeyboardWindow) findViewById(ResUtil.getId(this, "boss_unipay_keyboard"));
        // The system input method is suppressed so only the custom keyboard, bound and shown next,
        // types into the field.
        Utils.setNoSystemInputOnEditText(numberEditText);
        keyboardWindow.setInputEditText(numberEditText);
        keyboardWindow.setVisibility(View.VISIBLE);
        keyboardWindow.setXMode(3);
        numberEditText.setOnClickListener(new SaveAccountEditClickListener(this));
        // The Done action sends the keyboard's confirm key to the editor action listener set
        // below.
        numberEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        numberEditText
                .setOnEditorActionListener(new SaveAccountEditorActionListener(this));
        numberEdit.setEditInputLenght(maxInputLength);
        numberEdit.setTextView("充值数量");

        APHead head = (APHead) findViewById(ResUtil.getId(this, "boss_unipay_id_head"));
        head.setLBtnVisible(false);// hide leftbutton
        head.setTitle("充值" + unitName);

        bottomButton = (Button) findViewById(ResUtil.getId(this, "boss_unipay_id_BottomBtn"));
        bottomButton.setOnClickListener(new SaveAccountSureClickListener(this));
        numberEdit.getEditText().addTextChangedListener(textWatcher);
        if (APSaveAccountActivity.mode == 2) {
            reportPrefix = "info-";
            head.setRBtn("取消", new SaveAccountInfoCancelListener(this));
            TextView tips = (TextView) findViewById(ResUtil.getId(this, "boss_unipay_id_tips"));
            tips.setText("输入您要充值的" + unitName + "数量:");
            Button saveButton = (Button) findViewById(ResUtil.getId(this, "boss_unipay_id_BottomBtn"));
            saveButton.setText("确定");
            // Hiding the save-money layout runs under a catch that discards any exception, so a
            // failure there does not stop the screen from opening; the same pattern recurs in the
            // other two branches.
            try {
                numberEdit.getEditText().getText();
                hideSaveMoneyLayout();
            } catch (Exception e) {
            }

        } else if (APSaveAccountActivity.mode == 0) { // balance not
                                                      // enough
            AppState appState = AppState.getInstance();
            // The previous origin and channel info are stashed in AppState so the back key in mode
            // 0 can put them back into the session.
            AccountSession.getInstance();
            appState.lastFromActivity = AccountSession.getFromActivity();
            AppState.getInstance().lastChannelInfo = AccountSession.getInstance().channelInfo;
            reportPrefix = "notenough-";
            head.setRBtn("取消", new SaveAccountNotEnoughCancelListener(this));

            AccountSession.getInstance();
            String balanceStr =
                    AccountSession
                            .getNeedAmount();
            if (!TextUtils.isEmpty(balanceStr)) {
                float balance =
                        ((float) StrHelper.toNumber(balanceStr));
                // The needed amount is divided by 100 and then scaled by the unit ratio, so "150"
                // with ratio 10 gives 1.5 * 10 = 15.
                balance = (balance / 100) * unitRatio;

                DecimalFormat df = new DecimalFormat();
                // The pattern follows the inherited srcType, not channelType: 3 allows two
                // decimals, 2 allows one, and any other value keeps DecimalFormat's default
                // pattern.
                if (srcType == 3) {
                    df.applyPattern("0.##");
                } else if (srcType == 2) {
                    df.applyPattern("0.#");
                }
                String balanceText = df.format(balance);

                TextView tips = (TextView) findViewById(ResUtil.getId(this, "boss_unipay_id_tips"));
                tips.setText("您还需至少充值" + balanceText + " " + unitName + ",才能完成支付");

                try {
                    // round the needed amount up to a multiple of 10
                    int ceilNumber = (int) Math.ceil(balance);
                    // Prefills the next multiple of 10 at or above the needed amount. 1.5 ceils to
                    // 2, and since 2 % 10 = 2 it becomes 2 + 10 - 2 = 10; 23.2 gives 30, and 40
                    // stays 40.
                    if ((ceilNumber % 10) != 0) {
                        ceilNumber =
                                ceilNumber + 10
                                        - (ceilNumber % 10);
                    }
                    numberEdit.getEditText().setText(
                            String.valueOf(ceilNumber));
                    // The cursor goes to the end so further key presses append to the suggestion.
                    numberEdit.getEditText().setSelection(
                            String.valueOf(ceilNumber).length());
                } catch (Exception e) {
                    AppLogger.log(
                            "initFromBalanceNotEnoughUI ", e.toString());
                }

            }

            try {
                numberEdit.getEditText().getText();
                hideSaveMoneyLayout();
            } catch (Exception e) {
            }
        } else {
            // Mode 1 and any unhandled mode share this branch, and both report with "gc-", since
            // that is the field's initial value.
            if (APSaveAccountActivity.mode == 1) {
                reportPrefix = "gc-";
            }
            head.setRBtn("取消", new SaveAccountCancelListener(this));

            TextView tips = (TextView) findViewById(ResUtil.getId(this, "boss_unipay_id_tips"));

            do {
                // The balance is shown only when the config store has no save value; otherwise the
                // tip is just the bare prompt.
                if (ConfigStore.getInstance().getSaveValue() == null
                        || ConfigStore.getInstance().getSaveValue().length() <= 0) {
                    float balance = 0;
                    DecimalFormat df = new DecimalFormat();
                    int userinCount =
                            AccountSession
                                    .getInstance()
                                    .getBalance();
                    if (AccountSession
                            .getInstance().getSaveType() == 3) {
                        unitRatio = 1;
                        // Type 3 balances are divided by 100 and type 2 by 10, so a balance of
                        // 1234 shows as 12.34 or 123.4; for any other type the balance shown is 0.
                        balance = ((float) (userinCount)) / 100;
                        df.applyPattern("0.##");
                    } else if (AccountSession
                            .getInstance().getSaveType() == 2) {
                        unitRatio = 10;
                        balance = ((float) (userinCount)) / 10;
                        df.applyPattern("0.#");
                    }
                    String balanceDesc = df.format(balance);
                    // The formatted balance and unit name go in parentheses after a fixed prefix
                    // and are appended to the prompt.
                    String format = "(\u4f59\u989d" + balanceDesc + " " + unitName + ")";
                    tips.setText("输入您要充值的" + unitName +
                            "数量" + format);
                } else {
                    tips.setText("输入您要充值的" + unitName + "数量:");
                }
            } while (false);

            Button saveButton = (Button) findViewById(ResUtil.getId(this, "boss_unipay_id_BottomBtn"));
            saveButton.setText("确定");

            AccountSession.getInstance();
            String input =
                    AccountSession
                            .getSaveNumber();
            // Any amount left in the session from an earlier visit is prefilled, with the cursor
            // at the end.
            if (!TextUtils.isEmpty(input)) {
                numberEdit.getEditText().setText(input);
                numberEdit.getEditText().setSelection(input.length());
            }

            try {
                numberEdit.getEditText().getText();
                hideSaveMoneyLayout();
            } catch (Exception e) {
            }
        }
        // Runs for every mode once prefill is done: an empty field disables confirm and hides the
        // field's image button.
        do {
            String accountStr = numberEdit.getEditText().getText().toString();
            if (accountStr == null || accountStr.equals("")) {
                bottomButton.setEnabled(false);
                numberEdit.getImageButton().setVisibility(View.INVISIBLE);
                break;
            }

        } while (false);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Writes the channel type and the last confirmed amount back to the session each time the
        // screen becomes visible.
        AccountSession.getInstance();
        AccountSession.setSaveType(channelType);
        AccountSession.getInstance();
        AccountSession.setSaveNumber(inputAmount);
    }

    @Override
    public void onResume() {
        super.onResume();
        AccountSession.getInstance();
        AccountSession.setSaveNumber(inputAmount);
        // The keyboard is shown again on every resume, since a back press may have hidden it.
        if (keyboardWindow != null) {
            keyboardWindow.setVisibility(View.VISIBLE);
        }
        // Each resume reports a show event tagged with srcType and the mode's prefix.
        StatReporter.getInstance().report("sdk.accountinput.show", srcType,
                null, reportPrefix, null);
    }

    private void hideSaveMoneyLayout() {
        LinearLayout saveMoneyLayout =
                (LinearLayout) findViewById(ResUtil.getId(this, "boss_unipay_id_saveMoneyLayout"));
        saveMoneyLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            do {
                // The first back press only hides a visible keyboard and consumes the event; a
                // later press reports and closes the screen.
                if (keyboardWindow != null
                        && keyboardWindow.getVisibility() == View.VISIBLE) {
                    keyboardWindow.setVisibility(View.GONE);
                    return true;
                }
            } while (false);

            StatReporter.getInstance().report(
                    "sdk.accountinput.keyback",
                    srcType, null, reportPrefix,
                    null);
            if (APSaveAccountActivity.mode == 1) {

                finish();
                overridePendingTransition(
                        ResUtil.getAnimId(APSaveAccountActivity.this, "boss_unipay_anim_in_from_bottom"),
                        ResUtil.getAnimId(APSaveAccountActivity.this, "boss_unipay_anim_out_to_bottom"));
                // Of the three modes, only mode 1 raises the error callback on back; modes 2 and 0
                // close without it.
                ResUtil.callBackError(2, "");

            } else if (APSaveAccountActivity.mode == 2) {
                finish();
                overridePendingTransition(
                        ResUtil.getAnimId(APSaveAccountActivity.this, "boss_unipay_anim_in_from_bottom"),
                        ResUtil.getAnimId(APSaveAccountActivity.this, "boss_unipay_anim_out_to_bottom"));
            } else if (APSaveAccountActivity.mode == 0) {
                // Mode 0 restores the session's save type, origin and channel info from AppState,
                // and its amount from the savedAccount copy taken in onCreate.
                AccountSession.getInstance();
                AccountSession.setSaveType(
                        AppState.getInstance().lastSaveType);
                AccountSession.getInstance();
                AccountSession.setSaveNumber(savedAccount);
                AccountSession.getInstance();
                AccountSession.setFromActivity(
                        AppState.getInstance().lastFromActivity);
                AccountSession.getInstance().channelInfo =
                        AppState.getInstance().lastChannelInfo;
                finish();
                overridePendingTransition(
                        ResUtil.getAnimId(APSaveAccountActivity.this, "boss_unipay_anim_in_from_bottom"),
                        ResUtil.getAnimId(APSaveAccountActivity.this, "boss_unipay_anim_out_to_bottom"));
            }
        }

        // Reached for keys other than back, and after a back press that closed the screen.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static entry point called by the confirm listener; the field's current text becomes the
     * amount.
     */
    public static void handleSureClick(APSaveAccountActivity account) {
        account.inputAmount = account.numberEdit.getEditText().getText().toString();
        AccountSession.getInstance();
        AccountSession.setSaveNumber(account.inputAmount);
        AccountSession.getInstance();
        AccountSession.setSaveType(account.channelType);

        // The report tag carries the typed amount after the mode prefix, for example "gc-100".
        StatReporter.getInstance().report("sdk.accountinput.sure", account.srcType,
                null, account.reportPrefix + account.inputAmount, null);

        // Only an empty string or exactly "0" is rejected; any other text goes on to payment.
        boolean isUserinReived = (!TextUtils.isEmpty(account.inputAmount));
        if ("0".equals(account.inputAmount)) {
            isUserinReived = false;
        }

        if (isUserinReived) {
            if (account.keyboardWindow != null
                    && account.keyboardWindow.getVisibility() == View.VISIBLE) {
                account.keyboardWindow.setVisibility(View.GONE);
            }
            AccountSession.getInstance();
            // Marks this screen as the origin in the session before channel selection opens.
            AccountSession.setFromActivity("APSaveAccountActivity");
            account.startPay();
        } else {
            APUICommonMethod.showAlertToast(account, "请输入充值数量", null, true);
        }
    }

    /** The amount is in the session: the channel choice takes over. */
    private void startPay() {
        startActivity(new android.content.Intent(this, com.pay.ui.channel.APChannelActivity.class));
    }

    @Override
    public Resources getResources() {
        // Loads the split-installed module's resources into this context before returning them.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

}
