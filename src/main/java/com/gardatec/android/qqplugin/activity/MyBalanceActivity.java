/*
 * Shows the user's wallet balance and enables withdraw, deposit and charge actions from cached
 * account data. On each resume it reads the cached session JSON. If the cache is present, it
 * applies the account fields, fills the balance, charge, title-banner and guide areas, and may
 * request an ad. If the cache is absent, it shows the progress bar and sends silent request 6
 * instead. Network results come back through onSuccess and onFailure, which post runnables to the
 * handler, while onCallback closes the screen on one retcode. Inherited state such as sessionSkey,
 * transSeq and userAttr is written by applyAccountInfo and read by the request builders.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.gardatec.log.Logger;
import com.gardatec.android.qqplugin.net.ApiUrls;
import com.gardatec.android.qqplugin.net.PayServiceIds;
import com.gardatec.android.qqplugin.net.TransferServiceIds;
import com.gardatec.android.qqplugin.util.PayStatReporter;
import com.gardatec.android.qqplugin.util.SessionManager;
import com.gardatec.android.qqplugin.util.Utils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包余额Activity
 * 
 */
public class MyBalanceActivity extends NetBaseActivity {

	protected TextView backButton;
	protected TextView balanceText;
	protected TextView chargeText;
	protected TextView hiddenText;
	protected ProgressBar progressBar;
	protected Button withdrawButton;
	protected Button depositButton;
	protected Button chargeButton;
	LinearLayout chargeLayout;
	LinearLayout chargeHintLayout;

	/**
	 * Starts empty, so launchDeposit sends an empty charge_limit unless onResume reached its
	 * cached-data branch first.
	 */
	protected String chargeLimit = "";
	protected String tokenId;
	protected String bargainorId;
	/**
	 * Null until onResume processes cached data, then true or false from if_open_charge.
	 */
	protected Boolean chargeOpen;
	/**
	 * Set only by showWalletBalanceAd and never cleared in this class, so once it is true, every
	 * later call sends request 9.
	 */
	private boolean walletBalanceAd = false;

	/**
	 * Read from the from_out extra, default false; decides whether onCallback reports the error
	 * through notifyResult before finishing.
	 */
	boolean fromOut;
	/**
	 * Set true only by onKeyDown, just before it simulates a click on backButton; this class never
	 * clears it.
	 */
	protected boolean backPressed;
	WebView webView;

	/**
	 * Holds the balance title banner, shown only when the cached data has a non-empty
	 * balance_title.
	 */
	LinearLayout netErrorLayout;
	protected TextView balanceLinkText;
	protected TextView balanceTitleText;
	String unusedText;
	LinearLayout guideLayout;
	TextView guideText;
	String guideLink = "";
	String guideContent = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setWindowAnimations(com.dorrario.qres.R.style.c);
		setContentView(com.dorrario.qres.R.layout.as);

		progressBar = (ProgressBar) findViewById(com.dorrario.qres.R.id.ky);
		balanceText = (TextView) findViewById(com.dorrario.qres.R.id.y);

		backButton = (TextView) findViewById(com.dorrario.qres.R.id.ee);
		backButton.setText("返回");
		backButton.setOnClickListener(new BackClickListener(this));

		chargeText = (TextView) findViewById(com.dorrario.qres.R.id.eg);
		chargeText.setText(com.dorrario.qres.R.string.at);
		chargeText.setVisibility(View.VISIBLE);

		chargeText.setOnClickListener(new ChargeTextClickListener(this));

		// 设置标题
		TextView title = (TextView) findViewById(com.dorrario.qres.R.id.ei);
		title.setText(com.dorrario.qres.R.string.ag);

		netErrorLayout = (LinearLayout) findViewById(com.dorrario.qres.R.id.kk);

		Logger.debug("MyBalanceActivity oncreate mHbNetErrorLayout="
				+ netErrorLayout);

		balanceLinkText = (TextView) findViewById(com.dorrario.qres.R.id.jw);
		balanceTitleText = (TextView) findViewById(com.dorrario.qres.R.id.kl);

		chargeLayout = (LinearLayout) findViewById(com.dorrario.qres.R.id.kj);
		chargeHintLayout = (LinearLayout) findViewById(com.dorrario.qres.R.id.ml);

		withdrawButton = (Button) findViewById(com.dorrario.qres.R.id.mj);
		withdrawButton
				.setOnClickListener(new WithdrawClickListener(this));
		withdrawButton.setEnabled(false);

		depositButton = (Button) findViewById(com.dorrario.qres.R.id.mk);
		depositButton
				.setOnClickListener(new DepositClickListener(this));
		depositButton.setEnabled(false);

		chargeButton = (Button) findViewById(com.dorrario.qres.R.id.kh);
		chargeButton
				.setOnClickListener(new ChargeButtonClickListener(this));
		chargeButton.setEnabled(false);

		hiddenText = (TextView) findViewById(com.dorrario.qres.R.id.js);
		hiddenText.setVisibility(View.GONE);

		Intent intent = getIntent();
		fromOut = intent.getBooleanExtra("from_out", false);

		webView = (WebView) findViewById(com.dorrario.qres.R.id.ap);
		webView.setVisibility(View.GONE);

		WebSettings settings = webView.getSettings();
		// Page scripts are enabled, so the three named bridge objects are removed on Honeycomb and
		// later to keep scripts from reaching them.
		settings.setJavaScriptEnabled(true);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		webView.setWebViewClient(new BalanceWebViewClient(this));

		guideLayout = (LinearLayout) findViewById(com.dorrario.qres.R.id.w);
		guideLayout.setOnClickListener(new GuideClickListener(this));
		guideText = (TextView) findViewById(com.dorrario.qres.R.id.v);

		// The page type comes from getPageType, so it depends on the userAttr value at creation
		// time.
		PayStatReporter.report(uin, getPageType(), "wallet.balance.show", "", "", 2, "", reportExtra);
	}

	@Override
	protected int getPageType() {
		int pageType = 108;
		if (userAttr == 3)
			pageType = 127;
		return pageType;
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// Set back to true on every resume; launchDeposit clears it just before starting the
			// deposit screen.
			refreshOnResume = true;

			JSONObject sessionData = SessionManager.getInstance().getCachedInfo(context);
			if (sessionData != null) {
				// The time_stamp value is parsed with Long.parseLong, so a missing or non-numeric
				// value throws here. The outer catch then skips every UI update below.
				applyAccountInfo(sessionData);
				// Replaces the offset that applyAccountInfo just computed with the session
				// manager's value.
				serverTimeOffset = SessionManager.getInstance().getServerTimeOffset();
			} else {
				progressBar.setVisibility(View.VISIBLE);

				JSONObject requestData = new JSONObject();
				requestData.putOpt("uin", uin);
				try {
					restoreSkey();

					// With no session skey or a zero expiry, the login skey is sent along with a
					// random trans_seq in 0..15. For example, nextInt -37 gives abs 37, and 37 %
					// 16 is 5.
					if (TextUtils.isEmpty(sessionSkey) || skeyExpireTime == 0) {
						transSeq = Math.abs(new Random().nextInt()) % 16;
						requestData.putOpt("skey", loginSkey);
						requestData.putOpt("skey_type", loginSkeyType);
					} else {
						requestData.put("skey", sessionSkey);
						requestData.putOpt("skey_type", "0");
					}

					requestData.put("trans_seq", transSeq);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Returns early, so everything below runs only when cached data exists.
				startSilentRequest(6, requestData, PayServiceIds.URL);
				return;
			}
			
			String totalFeeStr = sessionData.optString("balance");
			chargeLimit = sessionData.optString("charge_limit");

			if (!TextUtils.isEmpty(totalFeeStr)) {
				balanceText.setText(Utils.formatBalance(totalFeeStr));
			}

			long totalFee = 0L;
			try {
				// An empty or non-numeric balance leaves the value at 0, which disables both
				// buttons. This local variable shadows the String field totalFee that
				// applyAccountInfo sets.
				totalFee = Long.parseLong(totalFeeStr);
			} catch (Exception e) {
			}

			if (totalFee == 0L) {
				withdrawButton.setEnabled(false);
				depositButton.setEnabled(false);
			} else {
				withdrawButton.setEnabled(true);
				depositButton.setEnabled(true);
			}

			String ifOpenCharge = sessionData.optString("if_open_charge");

			// Only the exact string "1" opens charging. The else branch doesn't disable
			// chargeButton, so the button keeps whatever state it already had.
			if ("1".equals(ifOpenCharge)) {
				this.chargeLayout.setVisibility(View.VISIBLE);
				this.chargeHintLayout.setVisibility(View.GONE);
				chargeText.setText(com.dorrario.qres.R.string.bc);
				chargeButton.setEnabled(true);
				chargeOpen = Boolean.valueOf(true);
			} else {
				this.chargeLayout.setVisibility(View.GONE);
				this.chargeHintLayout.setVisibility(View.VISIBLE);
				chargeText.setText(com.dorrario.qres.R.string.at);
				chargeOpen = Boolean.valueOf(false);
			}

			String balanceTitle = sessionData.optString("balance_title");
			if ((balanceTitle == null) || (TextUtils.isEmpty(balanceTitle))) {
				netErrorLayout.setVisibility(View.GONE);
			} else {
				// The link text and the banner click listener are set only when balance_url is
				// also non-empty. The listener goes on the whole banner, not on the link text.
				netErrorLayout.setVisibility(View.VISIBLE);
				balanceTitleText.setText(balanceTitle);

				String tempUrl = sessionData.optString("balance_url");
				if ((tempUrl == null) || (TextUtils.isEmpty(tempUrl))) {
					balanceLinkText.setVisibility(View.GONE);
				} else {
					balanceLinkText.setVisibility(View.VISIBLE);
					netErrorLayout
							.setOnClickListener(new BalanceLinkClickListener(
									this, tempUrl));
				}
			}

			guideContent = sessionData.optString("guide_text");
			guideLink = sessionData.optString("guide_link");
			// The guide appears only when both its text and its link are present.
			if ((TextUtils.isEmpty(guideContent))
					|| (TextUtils.isEmpty(guideLink))) {
				guideLayout.setVisibility(View.GONE);
			} else {
				guideText.setText(guideContent);
				guideLayout.setVisibility(View.VISIBLE);
			}
			
			// Runs last, after the cached fields have filled the UI.
			showWalletBalanceAd(sessionData);

		} catch (Exception e) {
		}
	}

	/**
	 * passFlag is the value that applyAccountInfo stored from pass_flag.
	 */
	void launchWithdraw(String bankInfo) {
		Intent intent = new Intent(this, WithdrawActivity.class);
		intent.putExtra("banks_info", bankInfo);
		intent.putExtra("pass_flag", passFlag);
		startActivity(intent);
	}

	void launchDeposit(String bankInfo) {
		Intent intent = new Intent(this, DepositStartActivity.class);
		intent.putExtra("banks_info", bankInfo);
		intent.putExtra("charge_limit", chargeLimit);
		// Cleared here, before the deposit screen starts; the next onResume sets it back to true.
		refreshOnResume = false;
		startActivity(intent);
	}

	@Override
	public void onSuccess(String url, int serviceId, JSONObject response) {
		super.onSuccess(url, serviceId, response);
		if (handler == null) {
			return;
		}
		handler.post(new NetResponseRunnable(this, url, serviceId, response));
	}

	@Override
	public void onCallback(String url, int serviceId, JSONObject response,
			int rspCode) {
		String retmsg = response.optString("retmsg");
		String retCode = response.optString("retcode");
		// Only this retcode is handled here. If fromOut is true, retmsg is wrapped as {"err_msg":
		// retmsg}, passed as a string under "retmsg", and reported with the code's integer value.
		// The screen finishes either way.
		if ("28027203".equals(retCode)) {
			if (fromOut) {
				JSONObject errorInfo = new JSONObject();

				try {
					errorInfo.put("err_msg", retmsg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Bundle bundle = new Bundle();
				bundle.putString("retmsg", errorInfo.toString());
				notifyResult(Integer.parseInt("28027203"), bundle);
			}
			finish();
		}
	}

	@Override
	public void onFailure(String url, int serviceId, JSONObject response) {
		super.onFailure(url, serviceId, response);
		if (handler == null) {
			return;
		}
		// Same handler rule as onSuccess, but posting the retry runnable.
		handler.post(new NetRetryRunnable(this, url, serviceId, response));
	}

	void showWalletBalanceAd(JSONObject sessionData) {
		String ad_display = sessionData.optString("ad_display");
		if(ad_display == null) return;
		// The pipe is escaped because split takes a regex. For example, "BANNER|WALLET_BALANCE"
		// splits into two entries and matches the second; an empty ad_display yields [""] and no
		// match.
		String[] adArray = ad_display.split("\\|");
		for(int i=0; i<adArray.length; i++) {
			String adName = adArray[i];
			if(adName.equals("WALLET_BALANCE")) {
				walletBalanceAd = true;
				break;
			}
		}
		if(walletBalanceAd) {
			progressBar.setVisibility(View.VISIBLE);
			JSONObject jsonRequest = new JSONObject();
			try {
				// Unlike onResume, only an empty session skey triggers the login-skey fallback;
				// skeyExpireTime isn't checked.
				if (TextUtils.isEmpty(sessionSkey)) {
					transSeq = Math.abs(new Random().nextInt()) % 16;
					jsonRequest.putOpt("skey", loginSkey);
					jsonRequest.putOpt("skey_type", loginSkeyType);
				} else {
					jsonRequest.put("skey", sessionSkey);
					jsonRequest.putOpt("skey_type", "0");
				}
				jsonRequest.put("trans_seq", transSeq);
				jsonRequest.put("ad_position", "WALLET_BALANCE");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			startSilentRequest(9, jsonRequest, PayServiceIds.URL);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses go through backButton's listener so both exits share one path, and the key
		// is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPressed = true;
			backButton.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends request 4 to the transfer URL with a loading message. If a put fails, the partly
	 * filled object is still sent.
	 */
	protected void requestSkeyState() {
		JSONObject jsonRequest = null;
		try {
			jsonRequest = new JSONObject();
			jsonRequest.put("skey", sessionSkey);
			jsonRequest.putOpt("trans_seq", transSeq);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		startRequestWithMessage(4, jsonRequest, TransferServiceIds.URL,
				getString(com.dorrario.qres.R.string.dk));
	}

	protected void requestChargeInfo() {
		JSONObject jsonRequest = new JSONObject();
		try {
			// Re-read from the intent on every call; an absent extra becomes an empty string.
			this.tokenId = getIntent().getStringExtra("token_id");
			if (this.tokenId == null) {
				this.tokenId = "";
			}

			if (this.bargainorId == null) {
				this.bargainorId = "";
			}
			jsonRequest.putOpt("bargainor_id", this.bargainorId);
			jsonRequest.putOpt("token_id", this.tokenId);

			jsonRequest.putOpt("user_info", userAttr);
			jsonRequest.putOpt("query_type", "QPAY_CHARGE");
			// The empty branch means userAttr 0 or 3 sends no skey. Any other value, such as 1,
			// includes sessionSkey.
			if ((userAttr == 0)||(userAttr == 3))
				;
			else {
				jsonRequest.putOpt("skey", sessionSkey);
			}

			jsonRequest.putOpt("unbind_flag", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		startRequestWithMessage(2, jsonRequest, ApiUrls.URL,
				getString(com.dorrario.qres.R.string.dk));
	}

	void applyAccountInfo(JSONObject sessionData) {
		// The offset is in seconds: server time_stamp minus local epoch seconds. For example,
		// 1000100 against a local 1000000 gives 100.
		serverTimeOffset = Long.parseLong(sessionData.optString("time_stamp"
		)) - System.currentTimeMillis() / 1000;
		bargainorTrueName = sessionData
				.optString("bargainor_true_name");
		desc = sessionData.optString("desc");
		totalFee = sessionData.optString("total_fee");
		creditcardType = sessionData.optString("creditcard_type");
		creditcardId = sessionData.optString("creditcard_id");
		purchaserTrueName = sessionData.optString("purchaser_true_name");
		userAttr = sessionData.optInt("user_attr");
		interfCacheVer = sessionData.optString("interf_cache_ver");
		certUser = sessionData.optInt("cert_user"); // 实名
		String skey = sessionData.optString("skey");
		// The skey is replaced only when a non-empty one arrives. For example, skey_expire 7200
		// sets expiry to now plus 7,200,000 ms and saves it, while 0 keeps the skey in memory
		// only.
		if (!TextUtils.isEmpty(skey)) {
			sessionSkey = skey;
			transSeq = sessionData.optInt("trans_seq");
			int skeyExpire = sessionData.optInt("skey_expire");
			if (skeyExpire != 0) {
				skeyExpireTime = System.currentTimeMillis() + skeyExpire * 1000;
				saveSkey(skeyExpireTime, sessionSkey, transSeq);
			}
		}			
		passFlag = sessionData.optString("pass_flag");
		try {
			// The array isn't kept. A missing or non-array bind_banks only prints a stack trace,
			// and the method continues.
			sessionData.getJSONArray("bind_banks");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String domain = sessionData.optString("domain_name");
		if (!TextUtils.isEmpty(domain)) {
			setDomain(domain);
		}
		checkCacheVersion();
		// Set only after every earlier step succeeds, so an exception above leaves the state
		// unchanged.
		accountInfoState = 1;
	}

	@Override
    public Resources getResources() {
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
