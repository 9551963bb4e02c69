/*
 * Drives the phone-bill payment screen through four page states: phone entry (1), SMS instructions
 * (2), a fallback offering other payment methods (3) and verification-code entry (4). onCreate
 * builds the views and pre-fills the number, onNextClicked acts on the current pageState, and
 * server callbacks or listeners push results back through the static accessors and HfPayHandler
 * messages. HfPayHandler reads the fields the callbacks have just set (resultCode, smsType, fee,
 * smsContent, operator text) and moves the page with setPageState. Session ids, payChannel and
 * hfPayFlow choose among the server requests hfpay_check_type, hfpay_submit, hfpay_send_sms and
 * hfpay_direct_pay.
 */
package com.pay.ui.channel;

import android.view.WindowManager;
import java.util.List;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.pay.ui.common.APEditText;
import com.pay.ui.common.APHead;
import com.pay.ui.common.APInternalResultActivity;
import com.pay.ui.common.APUICommonMethod;
import com.gardatec.android.qqplugin.control.MyKeyboardWindow;
import com.gardatec.android.qqplugin.util.Utils;

import core.AccountSession;
import core.AlertDialog2;
import core.CheckTypeCallback;
import core.ClearVerCodeClickListener;
import core.DirectPayCallback;
import core.EncodeUtil;
import core.ExitHandler;
import core.GetVerCodeClickListener;
import core.HeadBackClickListener;
import core.InputClickListener;
import core.InputFocusChangeListener;
import core.MessageDialogConfirmListener;
import core.NextClickListener;
import core.PayQueryRunnable;
import core.PayRequestManager;
import core.PayResultCallback;
import core.PayRuleClickListener;
import core.PhoneEditorActionListener;
import core.PrefUtil;
import core.QueryPayCallback;
import core.ResUtil;
import core.SendVerCodeCallback;
import core.SmsDialogKeyListener;
import core.SmsNotSentListener;
import core.SmsSentConfirmListener;
import core.StatReporter;
import core.SubmitPayCallback;
import core.VerCodeCountDownTimer;
import core.VerCodeEditorActionListener;

/**
 * 手机话费支付界面
 */
public class APHFPayActivity extends APRecoChannelActivity {

	private LinearLayout operatorInfoArea;

	private TextView operatorLocalTv;

	private TextView infoTv;

	private TextView infoMoreTv;

	private TextView monthTipsTv;

	private TextView monthPayTipTv;

	private Button getVerCodeButton;

	private LinearLayout waitVerCodeArea;

	private TextView waitTimeTv;

	private EditText phoneEdit;

	private EditText verCodeEdit;

	private ImageButton clearVerCodeButton;

	private Button nextButton;

	private LinearLayout hfPayRuleArea;

	private TextView monthOneTv;

	private LinearLayout verCodeArea;

	private MyKeyboardWindow keyboardWindow;

	private APEditText phoneEditArea;

	/**
	 * Current page state, compared against 1 to 4. It starts at 0, so the first
	 * setPageState(stateInput) call in onCreate is never skipped by the same-state early return,
	 * except when onSaveInstanceState restored it.
	 */
	private int pageState;

	private final int stateInput = 1;

	/**
	 * Verification-code entry is written as stateSmsSend + 2, which is 4, and the fallback page as
	 * stateSmsSend + 1, which is 3. onKeyDown, onNextClicked and showPayResult compare against
	 * these literal numbers.
	 */
	private final int stateSmsSend = 2;

	/**
	 * Created in onCreate as a VerCodeCountDownTimer. setPageState and onDestroy cancel it;
	 * requestVerCode starts it.
	 */
	private CountDownTimer countDownTimer;

	public HfPayHandler hfHandler;

	/**
	 * Set only by HfPayHandler message 6 and cleared at the start of every handled message. While
	 * it is set, the back key closes all pay activities instead of just this one.
	 */
	boolean retryMode = false;

	private String operatorLocal = "";

	private String operatorPrefix = "";

	private String serviceNumber = "10086";

	private String smsContent = "";

	private String smsSubject = "";

	// 查询结果码
	private int resultCode = -1;

	// 提交时的输入号码
	public String submittedPhone = "";

	// 输入框中的手机号码
	private String phoneNumber;

	// SIM卡上的号码
	private String simPhoneNumber;

	// 1=输入号码与SIM卡号码一致，2=不一致
	private int checkResult;

	// 在用户输入手机号页获取的号码
	private String inputPhoneNumber;

	// 用户操作系统短信后是否回到本界面
	private boolean isFromSysSms = false;

	// 用户输入的验证码
	private String verCode;

	/**
	 * "2" selects the reply-SMS flow: the user texts smsContent to serviceNumber, and
	 * submitPayment, onNextClicked and onResume branch on it.
	 */
	private String smsType = "";

	/**
	 * Parsed as an integer and divided by 100 before display, so "1500" shows as 15元/月. It is also
	 * sent as the parameter of hfpay_send_sms.
	 */
	private String fee = "";

	private String warnTips = "";

	private String customWarnTips = "";

	private String sessionId = "";

	// 支付模式,1=预付,其他=后付
	private int payMode = 0;

	/**
	 * Set by callbacks through setHfPayFlow. When it is 1 and payChannel is 4, message 7 updates
	 * the displayed monthly price from fee.
	 */
	private int hfPayFlow = 0;

	/**
	 * The static getters and setters below let listener and callback objects outside this class
	 * read and write its private state. Each setter returns the value it stored.
	 */
	public static TextView getWaitTimeTv(APHFPayActivity activity) {
		return activity.waitTimeTv;
	}

	public static int setHfPayFlow(APHFPayActivity activity, int hfPayFlow) {
		activity.hfPayFlow = hfPayFlow;
		return hfPayFlow;
	}

	public static LinearLayout getWaitVerCodeArea(APHFPayActivity activity) {
		return activity.waitVerCodeArea;
	}

	public static int setPayMode(APHFPayActivity activity, int payMode) {
		activity.payMode = payMode;
		return payMode;
	}

	public static Button getVerCodeBtn(APHFPayActivity activity) {
		return activity.getVerCodeButton;
	}

	public static String setCustomWarnTips(APHFPayActivity activity, String customWarnTips) {
		activity.customWarnTips = customWarnTips;
		return customWarnTips;
	}

	public static int setResultCode(APHFPayActivity activity, int resultCode) {
		activity.resultCode = resultCode;
		return resultCode;
	}

	public static CountDownTimer getCountDownTimer(APHFPayActivity activity) {
		return activity.countDownTimer;
	}

	public static String setFee(APHFPayActivity activity, String fee) {
		activity.fee = fee;
		return fee;
	}

	public static String getSavedSessionId(APHFPayActivity activity) {
		return activity.sessionId;
	}

	public static String setOperatorLocal(APHFPayActivity activity, String operatorLocal) {
		activity.operatorLocal = operatorLocal;
		return operatorLocal;
	}

	public static int getPageState(APHFPayActivity activity) {
		return activity.pageState;
	}

	public static String setOperatorPrefix(APHFPayActivity activity, String operatorPrefix) {
		activity.operatorPrefix = operatorPrefix;
		return operatorPrefix;
	}

	public static String setServiceNumber(APHFPayActivity activity, String serviceNumber) {
		activity.serviceNumber = serviceNumber;
		return serviceNumber;
	}

	public static boolean isCanSendSms(APHFPayActivity activity) {
		return activity.canSendSms;
	}

	public static String setSmsContent(APHFPayActivity activity, String smsContent) {
		activity.smsContent = smsContent;
		return smsContent;
	}

	/**
	 * Static bridges so outside listeners can call the private sendHandlerMessage and
	 * submitPayment.
	 */
	public static void sendHandlerMessage(APHFPayActivity activity) {
		activity.sendHandlerMessage();
	}

	public static LinearLayout getHfPayRuleArea(APHFPayActivity activity) {
		return activity.hfPayRuleArea;
	}

	public static String setSmsType(APHFPayActivity activity, String smsType) {
		activity.smsType = smsType;
		return smsType;
	}

	public static LinearLayout getOperatorInfoArea(APHFPayActivity activity) {
		return activity.operatorInfoArea;
	}

	public static String setSmsSubject(APHFPayActivity activity, String smsSubject) {
		activity.smsSubject = smsSubject;
		return smsSubject;
	}

	public static EditText getVerCodeEdit(APHFPayActivity activity) {
		return activity.verCodeEdit;
	}

	public static MyKeyboardWindow getKeyboardWindow(APHFPayActivity activity) {
		return activity.keyboardWindow;
	}

	public static int getHfPayFlow(APHFPayActivity activity) {
		return activity.hfPayFlow;
	}

	public static void submitPayment(APHFPayActivity activity) {
		activity.submitPayment();
	}

	public static int getResultCode(APHFPayActivity activity) {
		return activity.resultCode;
	}

	public static int getPayMode(APHFPayActivity activity) {
		return activity.payMode;
	}

	public static String getSmsSubject(APHFPayActivity activity) {
		return activity.smsSubject;
	}

	/**
	 * Builds the screen, restores the saved flags, and pre-fills the phone field from the last
	 * successful number or, failing that, from the SIM.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a ready session there is nothing to pay for, so the activity closes before
		// inflating any views.
		if (!AccountSession.getInstance().isReady()) {
			finish();
			return;
		}
		setupImmersive(true);
		// Restores the six values that onSaveInstanceState writes under the same keys; the keys
		// must match in both places.
		if (savedInstanceState != null) {
			isFromSysSms = savedInstanceState.getBoolean("isFromSysSMS");
			canSendSms = savedInstanceState.getBoolean("isNextBtnCanSendSMS");
			pageState = savedInstanceState.getInt("pageState");
			phoneNumber = savedInstanceState.getString("phoneNumber");
			verCode = savedInstanceState.getString("verCode");
			hfPayFlow = savedInstanceState.getInt("hfPayFlow");
		}
		setContentView(ResUtil.getLayoutId(this, "boss_unipay_layout_hf_pay"));
		// The original session id is captured before the channel-4 branch below overwrites the
		// shared session with "1". The back key and the fallback page restore this captured value.
		sessionId = AccountSession.getInstance().getSessionId();
		hfHandler = new HfPayHandler();
		payChannel = AccountSession.getInstance().getChannel();
		warnTips = ResUtil.getString(this, "unipay_hfpay_default_warnTips");
		APHead head = (APHead) findViewById(ResUtil.getId(this,
				"boss_unipay_id_head"));
		head.setTitle("手机话费支付");
		head.setLBtn("返回", new HeadBackClickListener(this));
		head.setRBtnVisible(false);
		monthTipsTv = (TextView) findViewById(ResUtil.getId(this,
						"boss_unipay_id_monthtips"));
		if (payChannel == 4) {
			showBuyInfo(AccountSession.getInstance().getProductName(), "");
			AccountSession.getInstance().setSessionId("1");
			monthTipsTv.setVisibility(View.VISIBLE);
			monthTipsTv.setSingleLine(false);
			monthTipsTv.setText(warnTips);
		} else {
			// Outside channel 4, the price is fixed from APUICommonMethod for the value 6 and
			// shown as an amount rather than as a product line.
			AccountSession.getInstance().setPrice(
					APUICommonMethod
							.getFormattedPrice(6));
			showAmount(APUICommonMethod.getPriceInCents(6));
		}
		operatorInfoArea = (LinearLayout) findViewById(ResUtil.getId(this,
				"boss_unipay_id_operatorInfo"));
		hfPayRuleArea = (LinearLayout) findViewById(ResUtil.getId(this,
				"boss_unipay_id_hfpay_rule"));
		operatorLocalTv = (TextView) findViewById(ResUtil.getId(this,
				"boss_unipay_id_operatorLocalTv"));
		infoTv = (TextView) findViewById(ResUtil.getId(this,
				"boss_unipay_id_somethingTv"));
		infoMoreTv = (TextView) findViewById(ResUtil.getId(this,
				"boss_unipay_id_somethingMoreTv"));
		monthPayTipTv = (TextView) findViewById(ResUtil.getId(this,
				"boss_unipay_id_monthpaytip"));
		monthOneTv = (TextView) findViewById(ResUtil.getId(this,
				"boss_unipay_id_monthone"));
		hfPayRuleArea.setOnClickListener(new PayRuleClickListener(this));
		nextButton = (Button) findViewById(ResUtil.getId(this,
				"boss_unipay_id_NextBottomBtn"));
		nextButton.setOnClickListener(nextClickListener);
		phoneEditArea = (APEditText) findViewById(ResUtil.getId(this,
				"boss_unipay_id_edit"));
		phoneEdit = phoneEditArea.getEditText();
		verCodeArea = (LinearLayout) findViewById(ResUtil.getId(this,
				"boss_unipay_id_verCodeArea"));
		verCodeEdit = (EditText) findViewById(ResUtil.getId(this,
				"boss_unipay_id_verCodeEdit"));
		clearVerCodeButton = (ImageButton) findViewById(ResUtil.getId(this,
				"boss_unipay_id_clearVerCodeButton"));
		clearVerCodeButton.setOnClickListener(new ClearVerCodeClickListener(this));
		getVerCodeButton = (Button) findViewById(ResUtil.getId(this,
				"boss_unipay_id_getVerCode"));
		getVerCodeButton.setOnClickListener(new GetVerCodeClickListener(this));
		waitVerCodeArea = (LinearLayout) findViewById(ResUtil.getId(this,
				"boss_unipay_id_waitVerCode"));
		waitTimeTv = (TextView) findViewById(ResUtil.getId(this,
				"boss_unipay_id_waitTime"));
		keyboardWindow = (MyKeyboardWindow) findViewById(ResUtil.getId(this,
				"boss_unipay_keyboard"));
		// The custom keyboard is optional in the layout, so every use of it checks for null.
		if (keyboardWindow != null) {
			keyboardWindow.setVisibility(View.VISIBLE);
			keyboardWindow.setXMode(3);
		}
		// Both inputs get the same wiring, each with its own watcher. Phone numbers are capped at
		// 11 characters and codes at 8.
		bindInputWatcher(keyboardWindow, phoneEditArea.getEditText(),
				phoneEditArea.getImageButton(), new PhoneWatcher());
		phoneEditArea.getEditText().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(11) });
		phoneEditArea.getTextView().setVisibility(View.GONE);
		phoneEditArea.getEditText().setHint("输入手机号码");
		phoneEditArea.getEditText().setOnEditorActionListener(
				new PhoneEditorActionListener(this));
		bindInputWatcher(keyboardWindow, verCodeEdit, clearVerCodeButton,
				new VerCodeWatcher());
		verCodeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				8) });
		verCodeEdit.setHint("请输入验证码");
		verCodeEdit.setOnEditorActionListener(new VerCodeEditorActionListener(this));
		// A number saved under succHFNum is stored encoded and is decoded here. A missing or empty
		// value becomes "", so the later check only needs the length.
		String succPhone = PrefUtil.getString(this, "Tencentboss_unipay",
				"succHFNum");
		if (succPhone != null && succPhone.length() != 0) {
			succPhone = new String(EncodeUtil.decode(succPhone));
		} else {
			succPhone = "";
		}
		if (succPhone.length() != 0) {
			phoneEdit.setText((CharSequence) succPhone);
			phoneEdit.setSelection(succPhone.length());
			// The system soft keyboard stays hidden because the number is already filled
			// in.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} else {
			// Used only when no saved number exists. The SIM line number is trimmed to its last 11
			// characters by reversing, taking the first 11, and reversing back, so a 13-character
			// value loses its first two characters.
			simPhoneNumber = getSimPhoneNumber();
			if (simPhoneNumber != null && !simPhoneNumber.equals("")) {
				try {
					// A number shorter than 11 characters makes substring throw; the exception is
					// caught and the field is left empty, with no fill statistic reported.
					simPhoneNumber = reverseString(simPhoneNumber);
					simPhoneNumber = simPhoneNumber.substring(0, 11);
					simPhoneNumber = reverseString(simPhoneNumber);
					phoneEdit.setText(simPhoneNumber);
					phoneEdit.setSelection(simPhoneNumber.length());
					StatReporter.getInstance().report("sdk.hf.fill", payChannel);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Applies the input-page layout. Fields that callbacks later fill are still at their
		// defaults here.
		setPageState(stateInput);
		// The timer and the exit handler are created once. onDestroy cancels or clears both.
		if (countDownTimer == null) {
			countDownTimer = new VerCodeCountDownTimer(this);
		}
		if(handler == null){
			handler = new ExitHandler(this);
		}
	}

	/**
	 * An ExitHandler that receives 0 or 1 from sendHandlerMessage when the user backs out.
	 */
	private Handler handler;

	public void onStart() {
		super.onStart();
	}

	/**
	 * Saves the flow flags and inputs that onCreate reads back from the same keys.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("isFromSysSMS", isFromSysSms);
		outState.putBoolean("isNextBtnCanSendSMS", canSendSms);
		outState.putInt("pageState", pageState);
		outState.putString("phoneNumber", phoneNumber);
		outState.putString("verCode", verCode);
		outState.putInt("hfPayFlow", hfPayFlow);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Reports which page is showing, then, if the system SMS app was opened from this screen, asks
	 * the user whether the message was actually sent.
	 */
	public void onResume() {
		super.onResume();
		if (canSendSms) {
			StatReporter.getInstance().report("sdk.hfinfo.show", payChannel);
		} else {
			StatReporter.getInstance().report("sdk.hf.show", payChannel);
		}
		// The flag is cleared before the dialog is shown, so the question is asked only once per
		// trip to the SMS app. The reply-SMS flow (smsType "2") also asks about the reply.
		if (isFromSysSms) {
			isFromSysSms = false;
			StatReporter.getInstance().report("sdk.hfpop.show", payChannel);
			String msg;
			if(smsType.equals("2")){
				msg = "您是否已成功发送并回复短信？";
			}else{
				msg = "您是否已成功发送短信？";
			}
			AlertDialog2.Builder builder = new AlertDialog2.Builder(this);
			builder.message = msg;
			builder.setPositiveButton("成功发送", new SmsSentConfirmListener(this));
			builder.setNegativeButton("未发送", new SmsNotSentListener(this));
			AlertDialog2 alertDialog = builder.create();
			// The builder may return null; in that case no dialog appears and the flag is already
			// cleared.
			if(alertDialog != null){
				alertDialog.setOnKeyListener(new SmsDialogKeyListener(this));
				alertDialog.show();
			}
		} else {
			if (keyboardWindow != null) {
				keyboardWindow.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Stops the countdown and drops pending messages on both handlers, so no callback touches
	 * views after destruction.
	 */
	public void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (hfHandler != null) {
			hfHandler.removeCallbacksAndMessages(null);
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/**
	 * Suppresses the system input method on the field and routes clicks and focus changes to the
	 * listeners that manage the custom keyboard and the clear button. The clear button starts
	 * hidden when the field is empty.
	 */
	private void bindInputWatcher(MyKeyboardWindow keyboard, EditText editText,
			ImageButton ib, TextWatcher tw) {
		Utils.setNoSystemInputOnEditText(editText);
		editText.setOnClickListener(new InputClickListener(this, keyboard));
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.addTextChangedListener(tw);
		editText.setOnFocusChangeListener(new InputFocusChangeListener(this, keyboard, editText, ib));
		if (editText.getText().toString().equals("")) {
			ib.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Switches the visible controls for a page state. Repeating the current state does nothing.
	 */
	private void setPageState(int state) {
		if (state == pageState)
			return;
		pageState = state;
		// For channel 4 the warning text depends on the state. States 2 to 4 use customWarnTips if
		// set, otherwise the prepay text when payMode is 1 or the postpay text for any other mode.
		// State 1 shows the default warnTips.
		if (payChannel == 4) {
			if (pageState == stateSmsSend || pageState == stateSmsSend + 1
					|| pageState == stateSmsSend + 2) {
				String warnTip;
				if (TextUtils.isEmpty(customWarnTips)) {
					if (payMode == 1) {
						warnTip = ResUtil.getString(this, "unipay_hfpay_prepay_warnTips");
					} else {
						warnTip = ResUtil.getString(this, "unipay_hfpay_postpay_warnTips");
					}
				} else {
					warnTip = customWarnTips;
				}
				// On the code page the warning goes into monthTipsTv; on pages 2 and 3 it moves to
				// monthPayTipTv and monthTipsTv is hidden.
				if (pageState == stateSmsSend + 2) {
					monthTipsTv.setVisibility(View.VISIBLE);
					monthTipsTv.setText(warnTip);
				} else {
					monthTipsTv.setVisibility(View.GONE);
					monthPayTipTv.setVisibility(View.VISIBLE);
					monthPayTipTv.setText(warnTip);
				}
			} else if (pageState == stateInput) {
				String warnTip = warnTips;
				monthTipsTv.setVisibility(View.VISIBLE);
				monthTipsTv.setText(warnTip);
			}
		}
		// States 1 to 3 hide the code area and stop any running countdown. Returning to input also
		// resets sendCount to 0, so a later back press sends message 0 to the exit handler.
		if(pageState == stateInput || pageState == stateSmsSend
				|| pageState == stateSmsSend + 1){
			verCodeArea.setVisibility(View.GONE);
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			if (pageState == stateInput) {
				sendCount = 0;
				hfPayRuleArea.setVisibility(View.GONE);
				monthOneTv.setVisibility(View.GONE);
				operatorInfoArea.setVisibility(View.GONE);
				nextButton.setText("下一步");
			} else if (pageState == stateSmsSend) {
				hfPayRuleArea.setVisibility(View.VISIBLE);
				monthOneTv.setVisibility(View.GONE);
				operatorInfoArea.setVisibility(View.GONE);
				nextButton.setText("发送短信");
			} else if (pageState == stateSmsSend + 1) {
				hfPayRuleArea.setVisibility(View.VISIBLE);
				monthOneTv.setVisibility(View.GONE);
				operatorInfoArea.setVisibility(View.GONE);
				nextButton.setText("其他支付方式");
			}
		}else{
			// The code page resets the get-code button and enables it only for an 11-character
			// phone number. It enables pay only for a code of at least 2 characters, and then
			// clears the code field; that clear goes back through VerCodeWatcher and disables pay
			// again.
			if(pageState == stateSmsSend + 2){
				verCodeArea.setVisibility(View.VISIBLE);
				if (phoneEditArea.getEditText().getText().toString().length() < 11) {
					getVerCodeButton.setEnabled(false);
				} else {
					getVerCodeButton.setEnabled(true);
				}
				getVerCodeButton.setText("获取验证码");
				getVerCodeButton.setVisibility(View.VISIBLE);
				waitVerCodeArea.setVisibility(View.GONE);
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				hfPayRuleArea.setVisibility(View.GONE);
				monthOneTv.setVisibility(View.GONE);
				operatorInfoArea.setVisibility(View.GONE);
				nextButton.setText("立即支付");
				if (verCodeEdit.getText().toString().length() < 2) {
					nextButton.setEnabled(false);
				} else {
					nextButton.setEnabled(true);
				}
				verCodeEdit.setText("");
			}
			// The code page returns here so the phone-length check below cannot override the pay
			// button state just set.
			return;
		}
		// On states 1 to 3 the next button requires a full 11-character phone number.
		if (phoneEditArea.getEditText().getText().toString().length() < 11) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
	}

	/**
	 * Sends the order with the number typed on the input page. The reply-SMS flow on channel 4
	 * uses session "1" instead of the shared session id.
	 */
	private void submitPayment() {
		submittedPhone = inputPhoneNumber;
		String session = AccountSession.getInstance().getSessionId();
		// Without this override the current shared session id would be sent.
		if(smsType.equals("2") && payChannel == 4){
			session = "1";
		}
		submitHfPay(simPhoneNumber, phoneNumber, session,
				String.valueOf(checkResult), new SubmitPayCallback(this));
	}

	/**
	 * Places the phone-bill order with the pay server: the typed number, whether it matched the
	 * SIM (1) or not (2), and the SIM number.
	 */
	private void submitHfPay(String simPhone, String phone, String session, String check,
			PayRequestManager.Callback callback) {
		// The last argument packs the match flag and the SIM number as "check|sim"; with check "2"
		// and no SIM number it becomes "2|".
		PayRequestManager.getInstance().request("hfpay_submit", String.valueOf(payChannel),
				session, phone, "", check + "|" + (simPhone == null ? "" : simPhone), callback);
	}

	/**
	 * Tells the exit handler whether the user leaves before requesting any code (0) or after at
	 * least one request (1). It does nothing if the handler was never created.
	 */
	private void sendHandlerMessage() {
		if (handler == null) {
			return;
		} else {
			if (sendCount == 0) {
				handler.sendEmptyMessage(0);
			} else {
				handler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Back first closes a visible custom keyboard and consumes the key. Otherwise it reports which
	 * page was left, restores the original session id and notifies the exit handler.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && keyboardWindow != null
				&& keyboardWindow.getVisibility() == View.VISIBLE) {
			keyboardWindow.setVisibility(View.GONE);
			return true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// State 4 is the verification-code page (stateSmsSend + 2).
				if (pageState == 4) {
					StatReporter.getInstance().report("sdk.hf.smsverify.keyback", payChannel);
				} else if (canSendSms) {
					StatReporter.getInstance().report("sdk.hfinfo.keyback", payChannel);
				} else {
					StatReporter.getInstance().report("sdk.hfpay.keyback", payChannel);
				}
				AccountSession.getInstance().setSessionId(sessionId);
				sendHandlerMessage();
				// Normally this finishes only this screen with the slide-out animation. In retry
				// mode it closes all pay activities and then lets the superclass handle the key.
				if (!retryMode) {
					finish();
					overridePendingTransition(ResUtil.getAnimId(this,
							"boss_unipay_anim_in_from_left"), ResUtil.getAnimId(this,
							"boss_unipay_anim_out_to_right"));
					return true;
				} else {
					APUICommonMethod.finishAllActivities();
				}
			}
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Becomes true once the check result (message 1, resultCode 0) has put the SMS instructions on
	 * screen. It decides which statistic onResume and onKeyDown report and is kept across
	 * recreation.
	 */
	private boolean canSendSms = false;

	/**
	 * Returns true only if the app's manifest requests the given permission. Any lookup failure,
	 * including a null requestedPermissions array, is caught and gives false. Whether the
	 * permission is granted is checked separately by the caller.
	 */
	private static boolean hasSmsPermission(Context context, String permission) {
		boolean hasSendSmsPermission = false;
		try {
			PackageManager pm = context.getPackageManager();
			String pkName = ResUtil.getPackageName(context);
			PackageInfo packageInfo = pm.getPackageInfo(pm.getPackageInfo(pkName, 0).packageName, 
					PackageManager.GET_PERMISSIONS);
			String[] requestPermissions = packageInfo.requestedPermissions;
			for (int i = 0; i < requestPermissions.length; i++) {
				if (requestPermissions[i].equals(permission)) {
					hasSendSmsPermission = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasSendSmsPermission;
	}

	/**
	 * Number of verification-code requests since the page last returned to input; read by
	 * sendHandlerMessage.
	 */
	private int sendCount = 0;

	/**
	 * The pay-status query that postCheckTask schedules after a delay.
	 */
	Runnable postRunnable = new PayQueryRunnable(this);

	/**
	 * Returns the SIM's line number, or "" if reading it throws. getLine1Number itself may also
	 * return null, which callers check for.
	 */
	private String getSimPhoneNumber() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String phone = "";
		try {
			phone = tm.getLine1Number();
		} catch (Exception ex) {
		}
		return phone;
	}

	private static String reverseString(String source) {
		return new StringBuffer().append(source).reverse().toString();
	}

	/**
	 * Opens the system SMS composer addressed to phoneNum with the body pre-filled; the user still
	 * has to send it. If no activity can take the intent, a toast is shown instead.
	 */
	private void sendSms(String phoneNum, String smsBody) {
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
					.parse("smsto:" + phoneNum));
			intent.putExtra("sms_body", smsBody);
			startActivityForResult(intent, 0);
		} catch (Exception e) {
			APUICommonMethod.showAlertToast(APHFPayActivity.this,
					"系统短信不可用", null, true);
		}
	}

	/**
	 * Runs the UI side of the server results. Callbacks store their data in the activity fields
	 * first and then send a message number, which this switch acts on.
	 */
	public final class HfPayHandler extends Handler {
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			retryMode = false;
			switch (msg.what) {
			case 0:
				break;
			// Branches on resultCode, which only setResultCode changes. If the callback has not
			// set it, -1 falls to the last branch, which clears the phone field.
			case 1: // 成功得到验证结果
				APUICommonMethod.dismissProgressDialogs();
				operatorInfoArea.setVisibility(View.GONE);
				hfPayRuleArea.setVisibility(View.VISIBLE);
				// Code 0 moves to the SMS instructions page, hides the keyboard, and fills the
				// operator line only when both the prefix and the local text are non-empty.
				if (resultCode == 0) {
					setPageState(stateSmsSend);
					if (keyboardWindow != null
							&& keyboardWindow.getVisibility() == View.VISIBLE) {
						keyboardWindow.setVisibility(View.GONE);
					}
					phoneEdit.clearFocus();
					StatReporter.getInstance().report("sdk.hfinfo.show", payChannel);
					if (operatorLocal.equals("") || operatorPrefix.equals("")) {
						operatorLocalTv.setVisibility(View.GONE);
					} else {
						operatorLocalTv.setVisibility(View.VISIBLE);
						operatorLocalTv.setText(operatorPrefix + operatorLocal);
					}
					// On channel 4 the price line shows fee divided by 100 per month, so "600"
					// gives 6元/月. A fee that does not parse is caught: in the reply flow the price
					// is not updated, and in the other flow it shows as 0元/月, with the detailed
					// tip written only for a non-zero amount.
					if (payChannel == 4) {
						pendingFlag = 1;
						if (smsType.equals("2")) {
							int money = 0;
							try {
								money = Integer.valueOf(fee).intValue();
								money = money / 100;
								AccountSession.getInstance().setPrice(money + "");
								showBuyInfo(AccountSession.getInstance().getProductName(),
										money + "元/月");
							} catch (Exception e) {
							}
							infoTv.setText("第一步:发送" + smsContent + "\n至" + serviceNumber
									+ "," + "您将收到系统回复短信");
							infoMoreTv.setVisibility(View.VISIBLE);
						} else {
							int money = 0;
							try {
								money = Integer.valueOf(fee);
								money = money / 100;
							} catch (Exception e) {
								e.printStackTrace();
							}
							showBuyInfo(AccountSession.getInstance().getProductName(),
									money + "元/月");
							monthOneTv.setVisibility(View.VISIBLE);
							monthOneTv.setText("您将订购示例科技"
									+ AccountSession.getInstance().getProductName()
									+ "业务，点击发送短信将立即扣费");
							if (money != 0) {
								StringBuffer tips = new StringBuffer()
										.append("用户您好，您将订购示例科技")
										.append(AccountSession.getInstance().getProductName())
										.append("包月业务,").append(money + "元/月,")
										.append("点击发送将立即扣费，是否确认发送?");
								infoTv.setText(tips.toString());
								infoMoreTv.setVisibility(View.GONE);
								infoMoreTv.setVisibility(View.GONE);
							}
						}
					} else {
						if (smsType.equals("2")) {
							infoTv.setText("发送" + "\n" + smsContent + "\n至"
									+ serviceNumber + "即可完成本次支付");
							infoMoreTv.setVisibility(View.GONE);
						} else {
							StringBuffer tips = new StringBuffer().append("您将订购示例科技")
								.append(AccountSession.getInstance().getProductName()).append("业务,")
								.append("点击发送短信将立即扣费");
							infoTv.setText(tips.toString());
							infoMoreTv.setVisibility(View.GONE);
						}
					}
					nextButton.setEnabled(true);
					nextButton.setText("发送短信");
					canSendSms = true;
				} else if (resultCode == 10008 || resultCode == 10009) {
					// Codes 10008 and 10009 move to the fallback page, which shows smsSubject and
					// turns the next button into a way out of this screen.
					setPageState(stateSmsSend + 1);
					operatorLocalTv.setVisibility(View.GONE);
					infoTv.setText(smsSubject);
					infoMoreTv.setVisibility(View.GONE);
					nextButton.setEnabled(true);
					nextButton.setText("选择其他支付方式");
				} else {
					// Any other result clears the phone field, which also drops the page back to
					// input through PhoneWatcher when the field held 11 digits.
					operatorInfoArea.setVisibility(View.GONE);
					phoneEdit.setText("");
					nextButton.setEnabled(false);
				}
				break;
			case 2:
				APUICommonMethod.dismissProgressDialogs();
				break;
			case 3: // 发送短信错误
				APUICommonMethod.dismissProgressDialogs();
				// Message 3 reports an SMS send failure. The dialog's confirm listener decides
				// what happens next.
				showMessageDialog(APHFPayActivity.this, "短信发送失败，请核对后再试");
				break;
			case 4:
				break;
			case 5:
				break;
			case 6:
				// Message 6 enters retry mode: the inputs are cleared and the button reads retry
				// until the next message resets the flag.
				retryMode = true;
				phoneEdit.setText("");
				infoTv.setText("");
				infoMoreTv.setVisibility(View.GONE);
				nextButton.setText("重试");
				break;
			case 7:
				APUICommonMethod.dismissProgressDialogs();
				StatReporter.getInstance().report("sdk.hf.smsverify.show", payChannel);
				// Message 7 opens the code page and, for the monthly flow, refreshes the displayed
				// price from fee. A fee that fails to parse leaves the old price.
				if(payChannel == 4 && hfPayFlow == 1 && fee != null && !fee.equals("")){
					try {
						int money = Integer.valueOf(fee).intValue();
						money = money / 100;
						AccountSession.getInstance().setPrice(money + "");
						showBuyInfo(AccountSession.getInstance().getProductName(),
								money + "元/月");
					} catch (Exception e) {
					}
				}
				setPageState(stateSmsSend + 2);
			default:
				break;
			}
		}
	}

	/**
	 * Called once a verification code may be requested. It counts the request, swaps the button
	 * for the countdown, and asks the server to text a code to the typed number, using session "1"
	 * on channel 4.
	 */
	public static void requestVerCode(APHFPayActivity act) {
		act.sendCount++;
		APUICommonMethod.dismissProgressDialogs();
		StatReporter.getInstance().report("sdk.hf.smsverify.get", act.payChannel);
		act.getVerCodeButton.setVisibility(View.GONE);
		act.waitVerCodeArea.setVisibility(View.VISIBLE);
		act.waitTimeTv.setVisibility(View.VISIBLE);
		act.verCodeEdit.requestFocus();
		act.countDownTimer.start();
		String session = AccountSession.getInstance().getSessionId();
		if (act.payChannel == 4) {
			session = "1";
		}
		PayRequestManager.getInstance().request("hfpay_send_sms",
				"", session,
				act.phoneNumber, "", act.fee,
				new SendVerCodeCallback(act));
	}

	/**
	 * Single entry point for the bottom button. Its action depends on pageState: 1 checks or
	 * submits the number, 2 sends the SMS, 3 leaves, and 4 pays with the entered code.
	 */
	public static void onNextClicked(APHFPayActivity act) {
		String session = "";
		String check_query_params = "";
		if (act.pageState == 1) {
			act.inputPhoneNumber = act.phoneEdit.getText().toString().trim();
			// Trimming happens before the length test, so an 11-character entry with surrounding
			// spaces is judged by its digits alone.
			if (act.inputPhoneNumber == null
					|| act.inputPhoneNumber.length() != 11) {
				APUICommonMethod.showAlertToast(act, "请输入手机号码", null, true);
				return;
			}
			// The SIM number is read again at click time and trimmed to its last 11 characters, as
			// in onCreate.
			act.simPhoneNumber = act.getSimPhoneNumber();
			try {
				if (act.simPhoneNumber != null
						&& !act.simPhoneNumber.equals("")) {
					act.simPhoneNumber = reverseString(act.simPhoneNumber);
					act.simPhoneNumber = act.simPhoneNumber.substring(0,
							11);
					act.simPhoneNumber = reverseString(act.simPhoneNumber);
				}
			} catch (Exception e) {
			}
			act.inputPhoneNumber = act.phoneEdit.getText().toString().trim();
			// checkResult 1 means the typed number equals the SIM number; 2 covers a mismatch or
			// no readable SIM number. Only 1 allows sending the SMS directly later.
			if (act.simPhoneNumber == null
					|| !act.inputPhoneNumber.equals(act.simPhoneNumber)) {
				act.checkResult = 2;
			} else {
				act.checkResult = 1;
			}
			APUICommonMethod.showCancelableProgressDialog(act, "正在查询");
			session = AccountSession.getInstance().getSessionId();
			if (act.payChannel == 4 || act.payChannel == 5) {
				session = "1";
			}
			check_query_params = "";
			// Only channel 1 sends a price parameter, in hundredths: "6" becomes "600.0". A price
			// that fails to parse leaves it empty.
			if (act.payChannel == 1) {
				String tempPrice = APUICommonMethod
						.getFormattedPrice(6);
				try {
					check_query_params = String
							.valueOf(Float.parseFloat(tempPrice) * 100);
				} catch (Exception e) {
				}
			}
			// Channels other than 4 submit the order at once. Channel 4 first asks the server for
			// the payment type, and CheckTypeCallback reports back through the handler.
			if (act.payChannel != 4) {
				act.submitPayment();
			} else {
				StatReporter.getInstance().report("sdk.hf.check", act.payChannel);
				PayRequestManager.getInstance().request("hfpay_check_type",
						"", session, act.phoneNumber,
						"", check_query_params, new CheckTypeCallback(act));
			}
		} else if (act.pageState == 2) {
			// In the reply-SMS flow on channel 4 the user always goes through the system SMS app,
			// and onResume later asks whether the message was sent.
			if (act.smsType.equals("2")
					&& act.payChannel == 4) {
				act.isFromSysSms = true;
				act.sendSms(act.serviceNumber, act.smsContent);
				AccountSession.getInstance().setSmsPayFlag("1");
				StatReporter.getInstance().report("sdk.hf.sure", act.payChannel);
			} else {
				// The first check reads the manifest and the second the runtime grant; both must
				// pass.
				boolean have = hasSmsPermission(act, "android.permission.SEND_SMS")
						&& act.checkCallingOrSelfPermission("android.permission.SEND_SMS")
								== PackageManager.PERMISSION_GRANTED;
				// The SMS is sent directly only when SEND_SMS is declared and granted and the typed number
				// matched the SIM. Otherwise the system SMS app is opened and the user is asked on
				// return whether it was sent.
				if (have && act.checkResult == 1) {
					String phoneNumber = act.serviceNumber;
					String message = act.smsContent;
					// ----------发送短信-----------
					try {
						SmsManager sms = SmsManager.getDefault();
						String SENT_SMS_ACTION = "MIDAS_SENT_SMS_ACTION";
						Intent sentIntent = new Intent(SENT_SMS_ACTION);
						PendingIntent sentPI = PendingIntent.getBroadcast(act
								.getApplicationContext(), 0, sentIntent, 0);
						String DELIVERED_SMS_ACTION = "MIDAS_DELIVERED_SMS_ACTION";
						Intent deliverIntent = new Intent(
								DELIVERED_SMS_ACTION);
						PendingIntent deliverPI = PendingIntent.getBroadcast(
								act.getApplicationContext(), 0, deliverIntent,
								0);
						// Bodies over 140 bytes in the default charset are split by SmsManager and
						// sent part by part with only the sent intent. Shorter bodies go out as
						// one message with both the sent and delivered intents.
						if (message.getBytes().length > 140) {
							List<String> msgs = sms.divideMessage(message);
							// 因为短信内容超过140字节，以下代码通过for循环逐条发送相关短信内容
							for (String msg : msgs) {
								sms.sendTextMessage(phoneNumber, null, msg,
										sentPI, null);
							}
						} else {
							// 这里直接通过PendingIntent,将短信发送出去
							sms.sendTextMessage(phoneNumber, null, message,
									sentPI, deliverPI);
						}
					} catch (Exception e) {
						APUICommonMethod.showAlertToast(act, "短信发送失败", null, true);
					}
					// No confirmation question is needed after a direct send. The result screen
					// opens with state "notsearch" on channel 4 and "delay" on other channels.
					act.isFromSysSms = false;
					
					Bundle param = new Bundle();
					Intent intent = new Intent(act,
							APInternalResultActivity.class);
					param.putString("from", "hf");
					param.putInt("channel", 6);
					if (act.payChannel == 4) {
						param.putString("state", "notsearch");
					} else {
						param.putString("state", "delay");
					}
					intent.putExtras(param);
					act.startActivity(intent);
					act.overridePendingTransition(ResUtil.getAnimId(act,
							"boss_unipay_anim_in_from_right"), ResUtil.getAnimId(act,
							"boss_unipay_anim_out_to_left"));
				} else {
					act.sendSms(act.serviceNumber, act.smsContent);
					act.isFromSysSms = true;
					StatReporter.getInstance().report("sdk.hf.sure", act.payChannel);
				}
			}
		} else if (act.pageState == 3) {
			// Leaving from the fallback page restores the session id captured in onCreate.
			AccountSession.getInstance().setSessionId(act.sessionId);
			act.finish();
		} else if (act.pageState == 4) {
			// Pays with the code held in verCode; VerCodeWatcher stores it only once at least 2
			// characters are entered.
			StatReporter.getInstance().report("sdk.hf.smsverify.pay", act.payChannel);
			APUICommonMethod.showCancelableProgressDialog(act, "正在查询");
			session = AccountSession.getInstance().getSessionId();
			if (act.payChannel == 4 || act.payChannel == 5) {
				session = "1";
			}
			PayRequestManager.getInstance().request("hfpay_direct_pay", "",
					session, act.phoneNumber, act.verCode, "",
					new DirectPayCallback(act));
		}
	}

	/**
	 * Creates a Handler on the calling thread's looper and runs the pay-status query once after
	 * 500 ms. It must be called from a thread that has a looper.
	 */
	public static void postCheckTask(APHFPayActivity act) {
		Handler handler = new Handler();
		handler.postDelayed(act.postRunnable, 500);
	}

	/**
	 * Re-sends the same order parameters as submitPayment, but the reply goes to QueryPayCallback.
	 * The session is forced to "1" on channel 4.
	 */
	public static void queryPayment(APHFPayActivity act) {
		String session = AccountSession.getInstance().getSessionId();
		if (act.payChannel == 4) {
			session = "1";
		}
		act.submitHfPay(act.simPhoneNumber, act.phoneNumber,
				session, String.valueOf(act.checkResult),
				new QueryPayCallback(act));
	}

	/**
	 * Shows a one-button message; its confirm listener decides what happens after the user
	 * acknowledges.
	 */
	public static void showMessageDialog(APHFPayActivity act, String msg) {
		AlertDialog2.Builder builder = new AlertDialog2.Builder(act);
		builder.message = msg;
		builder.setPositiveButton("确定", new MessageDialogConfirmListener(act));
		AlertDialog2 alertDialog = builder.create();
		if(alertDialog != null){
			alertDialog.show();
		}
	}

	/**
	 * Outside the code page on channel 4, the result screen opens with state "notsearch" and
	 * payType "send", without a server query. Otherwise the result of the current order number is
	 * queried behind a progress dialog.
	 */
	public static void showPayResult(APHFPayActivity act) {
		if (act.pageState != 4
				&& act.payChannel == 4) {
			Intent intent = new Intent(act,
					APInternalResultActivity.class);
			Bundle param = new Bundle();
			param.putInt("channel", 6);
			param.putString("from", "hf");
			param.putString("state", "notsearch");
			param.putString("payType", "send");
			intent.putExtras(param);
			act.startActivity(intent);
			act.overridePendingTransition(ResUtil.getAnimId(act,
					"boss_unipay_anim_in_from_right"), ResUtil.getAnimId(act,
					"boss_unipay_anim_out_to_left"));
		} else {
			APUICommonMethod.showCancelableProgressDialog(act, "正在为您查询支付结果");
			PayRequestManager.getInstance().queryPayResult(AccountSession.getInstance().getOrderNo(),
					new PayResultCallback(act));
		}
	}

	/**
	 * Forwards clicks to onNextClicked through NextClickListener.
	 */
	private View.OnClickListener nextClickListener = new NextClickListener(this);

	/**
	 * Keeps the clear button and the action buttons in step with the phone text. On the code page
	 * it gates the get-code button; on other pages it gates the next button.
	 */
	final class PhoneWatcher implements TextWatcher {

		public final void afterTextChanged(Editable editable) {
			if (editable.toString().length() <= 0) {
				phoneEditArea.getImageButton().setVisibility(View.INVISIBLE);
			} else {
				phoneEditArea.getImageButton().setVisibility(View.VISIBLE);
			}
			// The number is stored in phoneNumber only when it reaches 11 characters, so
			// phoneNumber keeps the last full number even after later edits shorten the field.
			if (editable.toString().length() < 11) {
				if (pageState != stateSmsSend + 2) {
					nextButton.setEnabled(false);
				} else {
					getVerCodeButton.setEnabled(false);
				}
			} else {
				APHFPayActivity.this.phoneNumber = editable.toString();
				if (pageState != stateSmsSend + 2) {
					nextButton.setEnabled(true);
				} else {
					getVerCodeButton.setEnabled(true);
				}
			}
		}

		/**
		 * Any edit that removes more characters than it inserts from a full 11-character number
		 * returns the page to input, so a changed number must be checked again.
		 */
		public final void beforeTextChanged(CharSequence charsequence, int i,
				int j, int k) {
			if (charsequence.toString().length() == 11 && k < j) {
				setPageState(stateInput);
			}

		}

		/**
		 * Forces the number to begin with "1": if the text starts with anything else it is
		 * replaced by "1" alone, so typing "5" into an empty field leaves "1". The nested change
		 * returns here and stops, because the new text starts with "1".
		 */
		public final void onTextChanged(CharSequence charsequence, int i, int j,
				int k) {
			if (charsequence.length() <= 0) {
				return;
			}
			if (!charsequence.toString().startsWith("1")) {
				phoneEditArea.getEditText().setText("1");
				phoneEditArea.getEditText().setSelection(1);
			}
		}

		private PhoneWatcher() {
		}

	}

	/**
	 * Keeps the clear button visible only while a code is present. On the code page it enables pay
	 * at 2 or more characters and stores the code for hfpay_direct_pay.
	 */
	final class VerCodeWatcher implements TextWatcher {

		public final void afterTextChanged(Editable editable) {
			if (editable.toString().length() <= 0) {
				clearVerCodeButton.setVisibility(View.INVISIBLE);
			} else {
				clearVerCodeButton.setVisibility(View.VISIBLE);
			}
			if (editable.toString().length() < 2) {
				if (pageState == stateSmsSend + 2) {
					nextButton.setEnabled(false);
				}
			} else {
				verCode = editable.toString();
				if (pageState == stateSmsSend + 2) {
					nextButton.setEnabled(true);
				}
			}
		}

		public final void beforeTextChanged(CharSequence charsequence, int i,
				int j, int k) {

		}

		public final void onTextChanged(CharSequence charsequence, int i, int j,
				int k) {

		}

		private VerCodeWatcher() {
		}

	}

	private int pendingFlag = -1;

	/**
	 * Loads the resources of installed split modules into the context before every resource
	 * lookup, so layout and string ids resolved through ResUtil can come from a split.
	 */
	@Override
	public Resources getResources() {
		SplitInstallHelper.loadResources(this, super.getResources());
		return super.getResources();
	}
}
