/*
 * Shows the mail-binding screen in one of two modes chosen by the active_type extra. Mode 2 offers
 * a bind button that an agreement toggle can disable; any other value shows an informational
 * screen without that button. doOnCreate reads the extras, wires the views to onClick and sends a
 * report event for the mode. onClick then dispatches to binding, the agreement page, the toggle or
 * navigation back to the main screen. The entrance value, a field of the base class, decides both
 * the report value and which main tab the back navigation opens.
 */
package com.tencent.biz.bindqqemail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.mobileqq.utils.NetworkUtil;

import unnamed.MailActiveSdkListener;

public class MailActiveActivity extends MailBaseActivity implements View.OnClickListener {
	public static final String TAG2 = "MailActiveActivity";

	public static final String ACTIVE_TYPE_KEY = "active_type";

	/**
	 * Screen mode taken from the intent; 2 selects the bind layout, and every other value selects
	 * the informational one.
	 */
	private int activeType;

	private Button bindButton;
	private TextView agreementLink;
	private ImageView agreeToggle;
	private TextView descriptionText;
	private TextView hintText;
	private View mailTipsView;

	/**
	 * Page that openAgreement loads in the in-app browser.
	 */
	private String agreementUrl = "https://mail.qq.com/zh_CN/htmledition/agreement.html";
	/**
	 * Starts true, so the bind button is enabled until the user turns the toggle off;
	 * toggleAgreement keeps this flag, the toggle image and the button's enabled state in step.
	 */
	private boolean agreeChecked = true;

	/**
	 * Built with this activity and registered with the mail manager in bindMailAccount.
	 */
	MailSDKWrapper.OnMailSDKListener sdkListener = new MailActiveSdkListener(this);

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState) {
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.mail_active_activity);
		// A missing extra falls back to 1, the same default as the base field, so the report value
		// below becomes 2 and back navigation opens tab 1.
		entrance = getIntent().getIntExtra("entrance", 1);
		// Defaults to 2, so an intent without the extra gets the bind layout.
		activeType = getIntent().getIntExtra(ACTIVE_TYPE_KEY, 2);

		bindButton = (Button) findViewById(R.id.btn_bind_mail);
		bindButton.setOnClickListener(this);

		agreementLink = (TextView) findViewById(R.id.tv_agreement_link);
		agreementLink.setOnClickListener(this);

		agreeToggle = (ImageView) findViewById(R.id.im_agree_toggle);
		agreeToggle.setOnClickListener(this);

		descriptionText = (TextView) findViewById(R.id.tv_description);
		hintText = (TextView) findViewById(R.id.tv_hint);

		mailTipsView = findViewById(R.id.mail_tips_view);

		// The left button reports its clicks to onClick, where its id leads to the main-screen
		// navigation.
		setLeftButton(R.string.bind_back, this);

		if (activeType == 2) {
			setTitle(R.string.mail_active_bind_title);
			bindButton.setVisibility(View.VISIBLE);
			mailTipsView.setVisibility(View.VISIBLE);
			descriptionText.setText(R.string.mail_active_bind_description);
			hintText.setText(R.string.mail_active_bind_hint);
			// The reported value is 1 for any entrance other than 1 and 2 for entrance 1; for
			// example, entrance 117 reports 1.
			ReportUtils.reportWithValue(app, "dc01109", "OfficeApp", "Mail", "0X8007D05", (entrance != 1) ? 1
					: 2);
		} else {
			setTitle(R.string.mail_active_activite_title);
			bindButton.setVisibility(View.GONE);
			mailTipsView.setVisibility(View.GONE);
			descriptionText.setText(R.string.mail_active_bind_hint);
			hintText.setText(R.string.mail_active_activite_hint);
			ReportUtils.reportWithValue(app, "dc01109", "OfficeApp", "Mail", "0X8007D06", (entrance != 1) ? 1
					: 2);
		}
		return true;
	}

	/**
	 * Requires a network first; without one it shows a toast and returns before the manager or the
	 * report is touched. The manager lookup can yield null, in which case no listener is
	 * registered, but the report event is still sent.
	 */
	public void bindMailAccount() {
		if (!NetworkUtil.isNetSupport(getBaseContext())) {
			showToast(getString(R.string.mail_bind_network_exception), 1);
			return;
		}

		MailManager mailManager = (MailManager) app.getManager(180);

		if (mailManager != null) {
			mailManager.registerSdkListener(sdkListener);
		}
		ReportUtils.reportEvent(app, "dc01109", "OfficeApp", "Mail", "0X8006A26");
	}

	/**
	 * Replaces the default back handling: instead of finishing, it starts the main screen with
	 * SINGLE_TOP and CLEAR_TOP, which reuses an existing instance and removes the activities
	 * stacked above it. Entrance 117 selects tab 4 and every other entrance tab 1; the later
	 * putExtra overrides the first one.
	 */
	@Override
	public void doOnBackPressed() {
		Intent intent = new Intent(MailActiveActivity.this, SplashActivity.class);
		intent.putExtra("main_tab_id", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (entrance == 117) {
			intent.putExtra("main_tab_id", 4);
		} else {
			intent.putExtra("main_tab_id", 1);
		}
		this.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bind_mail:
			bindMailAccount();
			break;

		// Both title-bar left ids lead to the same navigation as doOnBackPressed.
		case R.id.title_bar_left_btn:
		case R.id.ib_topbar_left_img:
			Intent intent = new Intent(MailActiveActivity.this, SplashActivity.class);
			intent.putExtra("main_tab_id", 1);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (this.entrance == 117) {
				intent.putExtra("main_tab_id", 4);
			} else {
				intent.putExtra("main_tab_id", 1);
			}
			this.startActivity(intent);
			break;

		case R.id.tv_agreement_link:
			openAgreement();
			break;

		case R.id.im_agree_toggle:
			toggleAgreement();
			break;
		}
	}

	/**
	 * Opens the agreement in the in-app browser for the current account, hiding its extra buttons
	 * and showing a right close button labelled with the mail top-bar string.
	 */
	private void openAgreement() {
		Intent agreementIntent = new Intent(this, QQBrowserActivity.class);

		agreementIntent.putExtra("uin", this.app.getCurrentAccountUin());
		agreementIntent.putExtra("hide_more_button", true);
		agreementIntent.putExtra("hide_operation_bar", true);
		agreementIntent.putExtra("show_right_close_button", true);

		agreementIntent.putExtra("left_close_button_text", this.getString(R.string.mail_base_topbar_string));

		agreementIntent.putExtra("url", this.agreementUrl);
		this.startActivity(agreementIntent);
	}

	/**
	 * Flips agreeChecked; while it is off, the bind button is disabled, so bindMailAccount cannot
	 * be reached through the button until the toggle is turned back on.
	 */
	private void toggleAgreement() {
		if (this.agreeChecked) {
			this.agreeChecked = false;
			this.agreeToggle.setImageResource(R.drawable.toggle_off);
			this.bindButton.setEnabled(false);
		} else {
			this.agreeChecked = true;
			this.agreeToggle.setImageResource(R.drawable.toggle_on);
			this.bindButton.setEnabled(true);
		}
	}
}
