/*
 * Screen for binding a third-party mailbox over POP. It takes the account and password from the
 * launching intent and fills the server from the account name, with port 995 and SSL on. The send
 * button validates the fields and checks the network. It then gets a second password from
 * MailManager, either right away or later through an observer, and bindWithToken passes everything
 * to bindThirdPartyMail. Static accessors give other classes access to private fields and to
 * openHelpPage. Back press asks the manager to update a request whose id is positive.
 */
package com.tencent.biz.bindqqemail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.CustomSafeEditText;
import com.tencent.mobileqq.widget.InputMethodRelativeLayout;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.EmailUtil;
import com.tencent.widget.Switch;

import unnamed.SslSwitchListener;
import unnamed.KeyboardSizeListener;
import unnamed.ClearErrorTask;
import unnamed.BindCallback;
import unnamed.MailSdkListener;
import unnamed.ShowResultTask;

/**
 * 第三方邮箱POP服务器设置界面
 */
public class ThirdPartEmailPopSetting extends BindQQBaseActivity implements
		View.OnClickListener {

	static {
		// 触发热补丁校验类的加载
		boolean doVerifyClass = NotVerifyClass.DO_VERIFY_CLASS;
	}

	// 供外部回调类访问界面状态的静态方法
	public static int setRequestId(ThirdPartEmailPopSetting setting, int requestId) {
		// Stores the id that doOnBackPressed checks and returns the same value, so a caller can
		// use the call as an expression.
		setting.requestId = requestId;
		return requestId;
	}

	public static View getContentView(ThirdPartEmailPopSetting setting) {
		return setting.contentView;
	}

	public static EditText getPortEdit(ThirdPartEmailPopSetting setting) {
		return setting.portEdit;
	}

	public static RelativeLayout getTipLayout(ThirdPartEmailPopSetting setting) {
		return setting.tipLayout;
	}

	public static TextView getErrorText(ThirdPartEmailPopSetting setting) {
		return setting.errorText;
	}

	public static InputMethodRelativeLayout getRootLayout(ThirdPartEmailPopSetting setting) {
		return setting.rootLayout;
	}

	public static String getToken(ThirdPartEmailPopSetting setting) {
		return setting.token;
	}

	public static void launchHelpPage(ThirdPartEmailPopSetting setting) {
		setting.openHelpPage();
	}

	public static boolean isSslEnabled(ThirdPartEmailPopSetting setting) {
		return setting.sslEnabled;
	}

	/**
	 * The stored flag is what bindWithToken sends as the SSL option, so toggling the switch
	 * changes the next request.
	 */
	public static boolean setSslEnabled(ThirdPartEmailPopSetting setting, boolean sslEnabled) {
		setting.sslEnabled = sslEnabled;
		return sslEnabled;
	}

	public static boolean isFromSettingPage(ThirdPartEmailPopSetting setting) {
		return setting.fromSettingPage;
	}

	public static boolean isFromRecentTab(ThirdPartEmailPopSetting setting) {
		return setting.fromRecentTab;
	}

	public static boolean isFromActivePage(ThirdPartEmailPopSetting setting) {
		return setting.fromActivePage;
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState) {
		// Extras are read first; missing account or password extras give null, which leaves those
		// fields empty.
		final Intent i = getIntent();
		final String name = i.getStringExtra(accountExtraKey);
		final String password = i.getStringExtra(passwordExtraKey);

		// With no extra, the page counts as opened from the recent tab; the setting-page and
		// active-page flags default to false.
		fromRecentTab = getIntent().getBooleanExtra("_be_from_recent_tab",
				true);
		fromSettingPage = getIntent().getBooleanExtra("_be_from_setting_page",
				false);
		fromActivePage = getIntent().getBooleanExtra("_be_from_active_page",
				false);

		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.third_part_email_pop_setting);

		setTitle(R.string.text_third_part_server_setting);
		setRightButton(R.string.send_btn, this);
		setLeftViewName(R.string.modify);

		accountText = (TextView) findViewById(R.id.third_part_email_account);
		accountText.setText(name);

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		passwordEdit = (CustomSafeEditText) findViewById(R.id.third_part_email_psw);
		passwordEdit.setText(password);

		popServerEdit = (EditText) findViewById(R.id.third_part_email_service);
		// The server field is filled only when a host comes back for the account name; otherwise
		// the user must type one before submitting.
		final String service = EmailUtil.getPopHost(name);
		if (!service.equals("")) {
			popServerEdit.setText(service);
		}

		portEdit = (EditText) findViewById(R.id.third_part_email_port);
		// Port 995 here and the checked SSL switch below match the field defaults port = 995 and
		// sslEnabled = true.
		portEdit.setText("995");

		rootLayout = (InputMethodRelativeLayout) findViewById(R.id.pop_setting_rootlayout);
		contentView = findViewById(R.id.third_part_email_pop_setting_content);
		sslSwitch = (com.tencent.widget.Switch) findViewById(R.id.third_part_email_ssl_switch);
		sslSwitch.setChecked(true);
		sslSwitch
				.setOnCheckedChangeListener(new SslSwitchListener(this));

		errorText = (TextView) findViewById(R.id.third_part_email_error_tips);

		helpText = (TextView) findViewById(R.id.third_part_email_help);
		helpText.setOnClickListener(this);
		tipLayout = (RelativeLayout) findViewById(R.id.third_part_email_tips_ly);
		// Both later uses of emailMgr check it for null before calling it.
		emailMgr = (MailManager) app.getManager(180);

		// 输入法出现监听
		rootLayout
				.setOnSizeChangedListenner(new KeyboardSizeListener(this));

		ReportUtils.reportEvent(app,
				"dc01109", "OfficeApp", "Mail",
				"0X8006A33");

		return true;
	}

	@Override
	public void onClick(View v) {
		// The send case hides the keyboard before validating, so a toast or focus change is not
		// covered by the keyboard.
		switch (v.getId()) {
		case R.bool.mail_7f09021a: {
			onBackEvent();
			break;
		}
		case R.bool.mail_7f0903c3:
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			submitBinding();
			break;
		case R.id.third_part_email_help:
			// The help click is reported before the page opens.
			ReportUtils.reportWithValue(app,
					"dc01109",
					"OfficeApp", "Mail",
					"0X8006A35", 2);
			openHelpPage();
			break;
		default:
		}
	}

	private void openHelpPage() {
		// The extras hide the browser's more button and operation bar and show a close button with
		// a back label.
		Intent i = new Intent(this, QQBrowserActivity.class);
		i.putExtra("tim_uin", app.getCurrentAccountUin());
		i.putExtra("hide_more_button", true);
		i.putExtra("hide_operation_bar", true);
		i.putExtra("show_right_close_button", true);
		i.putExtra("left_close_button_text", getString(R.string.dialog_setting_back));

		accountName = accountText.getText().toString();
		if (accountName.contains("@qq.com")) {
			startActivity(i.putExtra("url", qqHelpUrl));
		} else if (accountName.contains("@163.com")|| accountName.contains("@126.com")
				|| accountName.contains("@vip.163.com")
				|| accountName.contains("@vip.126.com")
				|| accountName.contains("@yeah.net")) {
			startActivity(i.putExtra("url", netEaseHelpUrl));
		} else {
			startActivity(i.putExtra("url", defaultHelpUrl));
		}

	}

	public void doOnBackPressed() {
		// requestId stays 0 until setRequestId stores a positive id, so a fresh page only runs the
		// base back handling.
		if (requestId > 0 && emailMgr != null) {
			emailMgr.updateSdkSwitch(requestId, true);
			QLog.i("emaillog", 2, "cancelRequest " + requestId);
		}
		super.doOnBackPressed();
	}

	/**
	 * 校验输入并提交第三方邮箱绑定
	 * 
	 */
	private void submitBinding() {
		// Fields are checked in order: account, password, server, port. The first failure shows a
		// toast, focuses that field, opens the keyboard and returns, so one tap reports only one
		// field.
		errorText.setText("");
		accountName = accountText.getText().toString();
		// An all-whitespace account such as "   " is rejected, like an empty one.
		if (accountName == null || accountName.length() == 0
				|| accountName.trim().length() == 0) {
			showToast(getString(R.string.input_account), 2);
			accountText.requestFocus();
			inputMethodManager.showSoftInput(accountText, 2);
			return;
		}

		password = passwordEdit.getText().toString();
		// The password is not trimmed, so a single space passes.
		if (password == null || password.length() < 1) {
			showToast(getString(R.string.input_password), 2);
			passwordEdit.requestFocus();
			inputMethodManager.showSoftInput(passwordEdit, 2);
			return;
		}

		popServerAddress = popServerEdit.getText().toString();
		if (popServerAddress == null || popServerEdit.length() < 1) {
			showToast(getString(R.string.input_service), 2);
			popServerEdit.requestFocus();
			inputMethodManager.showSoftInput(popServerEdit, 2);
			return;
		}

		String port = portEdit.getText().toString();
		if (port == null || port.length() < 1) {
			showToast(getString(R.string.input_port), 2);
			portEdit.requestFocus();
			inputMethodManager.showSoftInput(portEdit, 2);
			return;
		} else {
			// A port that is not a decimal int (for example "99a" or "99999999999") is handled
			// like an empty field.
			try {
				// For example, "995" becomes 995 and replaces the default field value.
				this.port = Integer.parseInt(port);
			} catch (NumberFormatException e) {
				showToast(getString(R.string.input_port), 2);
				portEdit.requestFocus();
				inputMethodManager.showSoftInput(portEdit, 2);
				return;
			}
		}

		// Without a network only a toast is shown and nothing is sent.
		if (!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			showToast(getString(R.string.tip_net_not_availble), 1);
		} else {
			// 提交用户名、密码、服务器地址、端口号
			if (canSendRequest() && emailMgr != null) {
				// 提交后切换下一个Runnable
				handler.postDelayed(new ClearErrorTask(this), 50);

				// Binding runs in two steps: the second password comes from getTwiceCode at once,
				// or (null: being decrypted) through the callback observer, and bindWithToken then
				// adds the mail account with it.
				BindCallback callback = new BindCallback(this);
				// The observer is added before asking for the code, so a code delivered later by
				// the callback still reaches this page.
				addObserver(callback);
				String twiceCode = emailMgr.getTwiceCode();
				if (twiceCode != null) {
					// When the code is already there, the observer is removed and the bind goes
					// ahead directly, so only this path handles this code.
					removeObserver(callback);
					bindWithToken(twiceCode);
				}
			}
		}
	}

	@Override
	public void bindWithToken(String token) {
		// A null code ends the attempt; otherwise it is kept, and getToken exposes it.
		if (token == null) {
			return;
		}
		this.token = token;

		if (emailMgr != null) {
			// Sends the values saved by submitBinding. A negative id means the add failed at once
			// and shows the error text; any other id posts ShowResultTask after 50 ms.
			int reqId = emailMgr.bindThirdPartyMail(accountName, password,
					token, popServerAddress, port, sslEnabled,
					mailSdkListener);
			if (reqId < 0) {
				QLog.i("emaillog", 2, "bindQQwithThirdPartEmailActivity " + "添加邮箱直接失败");
				errorText.setText(R.string.can_not_bind_two_account_err);
			} else {
				// 提交后切换下一个Runnable
				handler.postDelayed(new ShowResultTask(this), 50);
			}
		}
	}

	private InputMethodManager inputMethodManager;
	private TextView errorText;
	private RelativeLayout tipLayout;
	private View contentView;
	private EditText popServerEdit;
	private EditText portEdit;
	private TextView accountText;
	private CustomSafeEditText passwordEdit;
	private com.tencent.widget.Switch sslSwitch;

	private InputMethodRelativeLayout rootLayout;

	/**
	 * Intent extra keys read in doOnCreate for the account and password.
	 */
	public static String accountExtraKey = "_account_string_param";
	public static String passwordExtraKey = "_psw_string_param";

	/**
	 * Set by submitBinding from the fields and read by bindWithToken when the request is built.
	 */
	public String popServerAddress = "";
	public int port = 995;
	private boolean sslEnabled = true;
	public MailManager emailMgr;
	public String accountName = "";
	public String password = "";
	/**
	 * Only a positive value makes doOnBackPressed call updateSdkSwitch.
	 */
	private int requestId;
	private TextView helpText;
	
	private boolean fromRecentTab;
	private boolean fromSettingPage;
	private boolean fromActivePage;

	/**
	 * openHelpPage picks one of these by the account's domain.
	 */
	String defaultHelpUrl = "https://support.example/faq/general.html";
	String qqHelpUrl = "https://support.example/faq/primary.html";
	String netEaseHelpUrl = "https://support.example/faq/partner.html";

	private String token = "";

	/**
	 * Handed to bindThirdPartyMail with each request.
	 */
	public MailSDKWrapper.OnMailSDKListener mailSdkListener = new MailSdkListener(this);
}
