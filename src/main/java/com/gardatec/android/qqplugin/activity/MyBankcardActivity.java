/*
 * Shows one bound bank card, picked by the bind_serial intent extra, filling the bank name, card
 * tail, phone and bank image from account info. That info comes from SessionManager's cache when
 * present; otherwise a silent service-6 request on the pay URL is sent and its reply arrives
 * through onSuccess, which posts to the handler. onCallback closes the screen on retcode 28027203
 * after passing the message through notifyResult. onClick routes taps on back, the trade-limit
 * row, the menu image and the phone row, and each action reports a stat event under page 109, or
 * 110 for the action sheet.
 */
package com.gardatec.android.qqplugin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.gardatec.android.qqplugin.net.PayServiceIds;
import com.tencent.widget.ActionSheet;
import com.gardatec.android.qqplugin.util.BankImageUtil;
import com.gardatec.android.qqplugin.util.PayStatReporter;
import com.gardatec.android.qqplugin.util.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的银行卡
 * 
 */
public class MyBankcardActivity extends NetBaseActivity implements
		View.OnClickListener {

	protected TextView backButton;
	protected ProgressBar progressBar;
	/**
	 * Cached account info, or null when SessionManager has nothing cached; applyCardInfo reads the
	 * card-holder fields from this field.
	 */
	protected JSONObject cardInfo;
	protected String bindSerial;
	protected TextView bankNameText;
	protected TextView cardTailText;
	protected TextView telText;
	protected ImageView bankImage;
	protected LinearLayout tradeLimitLayout;
	protected LinearLayout telLayout;
	protected String bankType;
	protected ActionSheet actionSheet;
	String bankName;
	String cardTail;
	protected String telNumber;
	String imageId;
	/**
	 * True only when the matched card's pay_type is exactly "YDT"; it stays false when no card
	 * matches.
	 */
	protected boolean ydtPayType;
	/**
	 * Set by onKeyDown and never cleared, so after one hardware back press every later back tap
	 * also reports the keyback event.
	 */
	protected boolean backKeyPressed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setWindowAnimations(com.dorrario.qres.R.style.c);

		setContentView(com.dorrario.qres.R.layout.at);
		
		// bindSerial must not be null, because applyCardInfo dereferences it for each bound card.
		this.bindSerial = getIntent().getStringExtra("bind_serial");

		progressBar = (ProgressBar) findViewById(com.dorrario.qres.R.id.ky);
		backButton = (TextView) findViewById(com.dorrario.qres.R.id.ee);
		backButton.setText(com.dorrario.qres.R.string.fi);
		backButton.setOnClickListener(this);

		ImageView imageButton = (ImageView) findViewById(com.dorrario.qres.R.id.ef);
		imageButton.setOnClickListener(this);
		imageButton.setVisibility(View.VISIBLE);

		TextView title = (TextView) findViewById(com.dorrario.qres.R.id.ei);
		title.setText(com.dorrario.qres.R.string.ap);

		bankNameText = (TextView) findViewById(com.dorrario.qres.R.id.jy);
		cardTailText = (TextView) findViewById(com.dorrario.qres.R.id.ka);
		telText = (TextView) findViewById(com.dorrario.qres.R.id.jr);
		bankImage = (ImageView) findViewById(com.dorrario.qres.R.id.jz);

		this.tradeLimitLayout = (LinearLayout) findViewById(com.dorrario.qres.R.id.am);
		this.tradeLimitLayout.setOnClickListener(this);

		this.telLayout = (LinearLayout) findViewById(com.dorrario.qres.R.id.jq);
		this.telLayout.setOnClickListener(this);

		// The request is built even on the cached path, where it goes unused.
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest = new JSONObject();
			// trans_seq is always 0 here and the login skey is always used; no cached session skey
			// is tried.
			jsonRequest.put("trans_seq", 0);
			jsonRequest.putOpt("uin", uin);
			jsonRequest.putOpt("skey", loginSkey);
			jsonRequest.putOpt("skey_type", loginSkeyType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// On the cached path the views fill at once with no network request and the progress bar
		// stays hidden, so the rows accept taps straight away.
		this.cardInfo = SessionManager.getInstance().getCachedInfo(context);
		if (this.cardInfo != null) {
			applyCardInfo(cardInfo);
			// This replaces the offset that applyCardInfo just computed from time_stamp with the
			// one SessionManager stored.
			serverTimeOffset = SessionManager.getInstance().getServerTimeOffset();
		} else {
			progressBar.setVisibility(View.VISIBLE);
			startSilentRequest(6, jsonRequest, PayServiceIds.URL);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reported on every onStart, so coming back from a child screen reports the show event
		// again.
		PayStatReporter.report(uin, 109, "wallet.cardinfo.show", "", "", 2, "", reportExtra);
	}

	@Override
	public void onSuccess(String url, int serviceId, JSONObject response) {
		super.onSuccess(url, serviceId, response);
		if (handler == null) {
			return;
		}
		// Posting moves the view work onto the handler's thread; with no handler the response is
		// dropped.
		handler.post(new CardResponseRunnable(this, url, serviceId, response));

	}

	@Override
	public void onCallback(String url, int serviceId, JSONObject response,
			int rspCode) {
		String retmsg = response.optString("retmsg");
		String retcode = response.optString("retcode");

		// Only the account-info response, service id 6 on the pay URL, is handled here; other
		// responses are ignored.
		if ( !PayServiceIds.URL.equals(url) || serviceId != 6)
			return;

		// Here the error message is always sent through notifyResult before closing; there is no
		// from_out check.
		if ("28027203".equals(retcode)) {
			JSONObject errorInfo = new JSONObject();

			try {
				errorInfo.put("err_msg", retmsg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Bundle bundle = new Bundle();
			bundle.putString("retmsg", errorInfo.toString());
			notifyResult(Integer.parseInt("28027203"), bundle);
			finish();
		}
	}

	@Override
	public void onFailure(String url, int serviceId, JSONObject response) {
		super.onFailure(url, serviceId, response);
		if (handler == null) {
			return;
		}
		handler.post(new CardRetryRunnable(this, url, serviceId, response));
	}

	protected void applyCardInfo(JSONObject response) {
		// A missing or non-numeric time_stamp throws NumberFormatException.
		serverTimeOffset = Long.parseLong(response.optString("time_stamp"
		)) - System.currentTimeMillis() / 1000;
		// These fields are read from cardInfo, not response; on the request path cardInfo is still
		// null unless it was set beforehand.
		creditcardType = cardInfo.optString("creditcard_type");
		creditcardId = cardInfo.optString("creditcard_id");
		purchaserTrueName = cardInfo.optString("purchaser_true_name");
		userAttr = cardInfo.optInt("user_attr");
		interfCacheVer = cardInfo.optString("interf_cache_ver");
		certUser = cardInfo.optInt("cert_user");
		// The new skey and trans_seq are kept in fields only; unlike a saved skey, no expiry is
		// recorded here.
		String skey = response.optString("skey");
		if (!TextUtils.isEmpty(skey)) {
			transSeq = response.optInt("trans_seq");
			sessionSkey = skey;
		}
		String domain = response.optString("domain_name");
		if (!TextUtils.isEmpty(domain)) {
			setDomain(domain);
		}
		// Runs after interfCacheVer has been updated above, so the check sees this response's
		// value.
		checkCacheVersion();

		JSONArray jsonArr = response.optJSONArray("bind_banks");
		// With no bound cards the card views keep their layout defaults.
		if ((jsonArr == null) || (jsonArr.length() <= 0))
			return;

		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject bankInfo = jsonArr.optJSONObject(i);
			// imageId is overwritten for every card, so after the loop it holds the last card's
			// value whether or not that card matched.
			this.imageId = bankInfo.optString("image_id");
			// Only the card matching bindSerial fills the views; if several match, the last one
			// wins.
			if (!bindSerial.equals(bankInfo.optString("bind_serial")))
				continue;
			// The image is set from the matched card's image_id, which the line above has just
			// read.
			BankImageUtil.getInstance(context).setBankImage(this.imageId,
					this.bankImage);
			this.bankName = bankInfo.optString("bank_name");
			if (!TextUtils.isEmpty(this.bankName))
				this.bankNameText.setText(this.bankName);
			this.cardTail = bankInfo.optString("card_tail");
			// An empty card tail is shown as "****".
			if (TextUtils.isEmpty(this.cardTail))
				this.cardTailText.setText("****");
			else {
				this.cardTailText.setText(this.cardTail);
			}

			this.telNumber = bankInfo.optString("tel_number");

			// An empty phone number is still written, leaving the row blank; onClick then ignores
			// taps on the phone row because telNumber is empty.
			this.telText.setText(this.telNumber);
			this.bankType = bankInfo.optString("bank_type");

			this.ydtPayType = "YDT".equals(bankInfo
					.optString("pay_type"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backKeyPressed = true;
			backButton.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == com.dorrario.qres.R.id.ee) {
			// The flag picks which back event is reported: keyback after a hardware key press,
			// back for an on-screen tap.
			if (backKeyPressed) {
				PayStatReporter.report(uin, 109,
						"wallet.cardinfo.keyback", "", "", 2, "", reportExtra);
			} else {
				PayStatReporter.report(uin, 109,
						"wallet.cardinfo.back", "", "", 2, "", reportExtra);
			}
			Bundle bundle = new Bundle();
			bundle.putString("retmsg", "");
			// Back always reports result 0 with an empty retmsg before closing.
			notifyResult(0, bundle);
			finish();
		} else if (id == com.dorrario.qres.R.id.am) {
			// While the progress bar is visible, the loading state ignores taps on the limit, menu
			// and phone rows.
			if (!progressBar.isShown()) {
				// Reported only when the tap is accepted, i.e. while the progress bar is hidden.
				PayStatReporter.report(uin, 109, "wallet.cardinfo.get", "",
								"", 2, "", reportExtra);
				// An empty bankType still produces the URL, ending in "bank_type=".
				String url = new StringBuffer("https://wallet.example/bankcard/trade_limit.shtml?bank_type=")
								.append(this.bankType)
								.toString();
				// bankType is null until a matching card is applied, and StringBuffer appends null
				// as the text "null".
				openUrl(url);
			}
		} else if (id == com.dorrario.qres.R.id.ef) {
			if (!progressBar.isShown()) {
				PayStatReporter.report(uin, 109, "wallet.cardinfo.right",
						"", "", 2, "", reportExtra);
				PayStatReporter.report(uin, 110,
						"wallet.cardactionsheet.show", "", "", 2, "", reportExtra);
				// A new sheet is created on each accepted tap and replaces the previous reference;
				// both option buttons pass 5 as their second argument.
				this.actionSheet = ActionSheet.create(context);
				this.actionSheet
						.addButton(getString(com.dorrario.qres.R.string.gw), 5);

				this.actionSheet
						.addButton(getString(com.dorrario.qres.R.string.bf), 5);

				this.actionSheet
						.addCancelButton(getString(com.dorrario.qres.R.string.cg));
				// Button clicks on the sheet are handled by ActionSheetCallback with this activity
				// passed in.
				this.actionSheet.setOnButtonClickListener(new ActionSheetCallback(this));
				this.actionSheet.show();
			}
		} else if (id == com.dorrario.qres.R.id.jq)
			if ((!progressBar.isShown()) && (!TextUtils.isEmpty(this.telNumber))) {
				PayStatReporter.report(uin, 109, "wallet.cardinfo.tel",
						"", "", 2, "", reportExtra);
				// The dialog shows the phone number as its message; confirm and cancel go to the
				// two Tel listeners, each given this activity.
				Dialog dialog = PluginLauncher.createDialog(context, 230, null,
						this.telNumber, com.dorrario.qres.R.string.cg,
						com.dorrario.qres.R.string.bq,
						new TelDialogConfirmListener(this),
						new TelDialogCancelListener(this));

				dialog.show();
			}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code leaves this screen open, so the user returns to the card view.
		super.onActivityResult(requestCode, resultCode, data);
		// A successful child screen also closes this one.
		if (resultCode == Activity.RESULT_OK)
			finish();
	}

	@Override
	public Resources getResources() {
		// Split resources are loaded on every call, before the base Resources are returned, so
		// plugin resource ids resolve.
		SplitInstallHelper.loadResources(this, super.getResources());
		return super.getResources();
	}
}
