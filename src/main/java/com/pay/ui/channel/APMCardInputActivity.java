/*
 * Android screen where the user enters a mobile top-up card's serial number and password. onCreate
 * leaves at once when no user is logged in. Otherwise it builds the view and wires both fields and
 * the buttons to listener objects from core, each of which is given this activity. Those listeners
 * reach the private views through the static getters. submit checks both inputs and then hands the
 * card to PayRequestManager. The back key first closes the custom keyboard, and only a second
 * press leaves the screen.
 */
package com.pay.ui.channel;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.pay.ui.common.APEditText;
import com.pay.ui.common.APHead;
import com.pay.ui.common.APUICommonMethod;
import com.gardatec.android.qqplugin.control.MyKeyboardWindow;
import com.gardatec.android.qqplugin.util.Utils;

import core.AccountSession;
import core.PayRequestManager;
import core.InputBackClickListener;
import core.NumberUtil;
import core.PasswordClickListener;
import core.PasswordEditorActionListener;
import core.PasswordFocusListener;
import core.PasswordTextWatcher;
import core.PayCallback;
import core.PayClickListener;
import core.ResUtil;
import core.ResetClickListener;
import core.SerialClickListener;
import core.SerialFocusListener;
import core.SerialTextWatcher;
import core.StatReporter;
import core.SubmitRunnable;

/**手机充值卡界面
 */
public class APMCardInputActivity extends APRecoChannelActivity{ 
	private TextWatcher serialWatcher = new SerialTextWatcher(APMCardInputActivity.this);

	private TextWatcher passwordWatcher = new PasswordTextWatcher(APMCardInputActivity.this);
	private EditText passwordField;

	private String password;
	private APEditText passwordInput;
	private MyKeyboardWindow keyboard;
	
	private EditText serialField;
	private APEditText serialInput;
	private String serialNumber;
	/**
	 * Runnable that postDelayedTask schedules; it is built with a reference to this activity.
	 */
	Runnable delayedTask = new SubmitRunnable(APMCardInputActivity.this);
    
	/**
	 * Static accessors let the outside listener classes reach private views. Each returns null
	 * until onCreate has assigned the view, and stays null if onCreate finished early because no
	 * user was logged in.
	 */
	public static MyKeyboardWindow getKeyboard(APMCardInputActivity activity) {
		return activity.keyboard;
	}
	public static EditText getSerialField(APMCardInputActivity activity) {
		return activity.serialField;
	}
	public static APEditText getSerialInput(APMCardInputActivity activity) {
		return activity.serialInput;
	}
	public static EditText getPasswordField(APMCardInputActivity activity) {
		return activity.passwordField;
	}
	public static APEditText getPasswordInput(APMCardInputActivity activity) {
		return activity.passwordInput;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AccountSession.getInstance();

		// Checked before setContentView, so an activity with no logged-in user never inflates the
		// layout.
		if(!AccountSession.isLoggedIn()){
			finish();
			return;
		}
		setContentView(ResUtil.getLayoutId(APMCardInputActivity.this, "boss_unipay_mcard_input"));

		setupImmersive(true);
		// 界面初始化
		// 标题
		APHead head = (APHead) findViewById(ResUtil.getId(APMCardInputActivity.this, "boss_unipay_id_head"));
		head.setTitle("手机充值卡支付");
		head.setLBtn("返回", new InputBackClickListener(this));
		head.setRBtnVisible(false);
		setChannelType(5);
		// 重置
		 ((TextView) findViewById(ResUtil.getId(APMCardInputActivity.this,
		 "boss_unipay_mcardReset"))).setOnClickListener(new ResetClickListener(this));

		// 显示面值
		TextView valueText = (TextView) findViewById(ResUtil.getId(
				APMCardInputActivity.this, "boss_unipay_mcardValue"));
		// Shows the session balance followed by the yuan suffix. submit later sends this same
		// value as the card price.
		valueText.setText(AccountSession.getInstance().getBalance() + "元");

		// 键盘
		keyboard = (MyKeyboardWindow) findViewById(ResUtil
				.getId(APMCardInputActivity.this, "boss_unipay_keyboard"));
		serialInput = (APEditText) findViewById(ResUtil.getId(
				APMCardInputActivity.this, "boss_unipay_mcardNum"));
		serialInput.setTextView("序列号");
		// Caps input at 30 characters. submit separately requires at least 15.
		serialInput.setEditInputLenght(30);
		serialField = serialInput.getEditText();
		// NEXT here and DONE on the password field: the password's editor action listener handles
		// the final key.
		serialField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		Utils.setNoSystemInputOnEditText(serialField);

		
		serialField.setOnClickListener(new SerialClickListener(
				APMCardInputActivity.this));

		 serialField.addTextChangedListener(serialWatcher);
		 serialField.setOnFocusChangeListener(new SerialFocusListener(
		 APMCardInputActivity.this));
		passwordInput = (APEditText) findViewById(ResUtil.getId(
				APMCardInputActivity.this, "boss_unipay_mcardPWD"));
		passwordInput.setTextView("密码");
		passwordInput.setEditInputLenght(30);
		passwordField = passwordInput.getEditText();
		passwordField.addTextChangedListener(passwordWatcher);
		passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		Utils.setNoSystemInputOnEditText(passwordField);

		passwordField.setOnClickListener(new PasswordClickListener(
				APMCardInputActivity.this));
		passwordField.setOnEditorActionListener(new PasswordEditorActionListener(
				APMCardInputActivity.this));
		Button confirm = (Button) findViewById(ResUtil
				.getId(APMCardInputActivity.this, "boss_unipay_mcardValuePayBtn"));

		confirm.setOnClickListener(new PayClickListener(APMCardInputActivity.this));
		passwordField.setOnFocusChangeListener(new PasswordFocusListener(
				APMCardInputActivity.this));
	}

	@Override
	public void onResume() {
		super.onResume();
		StatReporter.getInstance().report("sdk.pcardinput.show", channelType, null, "5", null);
	}

	/**
	 * 支付提交
	 */
	public final void submit() {
		boolean postFlag = true;
		// Both inputs are trimmed, so surrounding spaces do not count toward the minimums. For
		// example, " 12345678901234 " trims to 14 characters and is rejected.
		serialNumber = serialField.getText().toString().trim();
		password = passwordField.getText().toString().trim();

		// The checks form a single chain, so only the first failure is reported and focused. The
		// serial is checked before the password.
		if (serialNumber.length() == 0) {
			postFlag = false;
			APUICommonMethod.showAlertToast(this, "请输入手机充值卡序列号",
					null, true);
			serialField.requestFocus();
		} else if ((serialNumber.length() < 15)) {
			postFlag = false;
			APUICommonMethod.showAlertToast(this,
					"请输入正确的手机充值卡序列号", null, true);
			serialField.requestFocus();
		} else if (password.length() == 0) {
			postFlag = false;
			APUICommonMethod.showAlertToast(this, "请输入手机充值卡密码", null, true);
			passwordField.requestFocus();
		} else if ((password.length() < 15)) {
			postFlag = false;
			APUICommonMethod.showAlertToast(this, "请输入正确的手机充值卡密码", null,
					true);
			passwordField.requestFocus();
		} 
		if (postFlag) {
			// The order amount is parsed from the session's amount text, and the card price is the
			// session balance.
			int facePrice = NumberUtil.parseAmount(AccountSession.getInstance()
					.getAmountText());
			int salePrice = AccountSession.getInstance()
					.getBalance();

			// 发出支付
			requestRecharge(serialNumber, password,
					salePrice, // 卡的价格 int cardPrice,
					facePrice, // 支付订单的金额 int entityPrice，
					new PayCallback(this));

		}
	}

	/**
	 * Sends the prepaid card to the pay server: the serial, the card password (it goes only to
	 * the server, which decides), the card price and the order amount in cents.
	 */
	private void requestRecharge(String serial, String cardPassword, int cardPrice,
			int entityPrice, PayRequestManager.Callback callback) {
		// The progress dialog is shown before the request is sent. This method does not dismiss
		// it.
		APUICommonMethod.showProgressDialog(this, null);
		PayRequestManager.getInstance().request("mcard_pay", serial,
				AccountSession.getInstance().getSessionId(), "", cardPassword,
				cardPrice + "|" + entityPrice, callback);
	}

	/**
	 * 处理手机返回键的消息
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press while the keyboard is visible only hides it and consumes the event, so the
		// activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 增加状态埋点,点击返回按钮
			if(null != keyboard && keyboard.getVisibility() == View.VISIBLE) {
				keyboard.setVisibility(View.GONE);
				return true;
			}

			StatReporter.getInstance().report("sdk.pcardinput.keyback", channelType, null, "5", null);
			finish();

			// Called right after finish so that the closing screen slides out to the right.
			this.overridePendingTransition(
					ResUtil.getAnimId(APMCardInputActivity.this, "boss_unipay_anim_in_from_left"),
					ResUtil.getAnimId(APMCardInputActivity.this, "boss_unipay_anim_out_to_right"));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static void postDelayedTask(APMCardInputActivity activity) {
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the main thread. Each call schedules one more run of the same runnable
		// after 500 ms.
		Handler handler = new Handler();
		handler.postDelayed(activity.delayedTask, 500);
	}
	@Override
	public Resources getResources() {
		// Split-install resources are loaded into the context on every call, before the base
		// resources are returned.
		SplitInstallHelper.loadResources(this,  super.getResources());
		return super.getResources();
	}

}
