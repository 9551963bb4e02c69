/*
 * Builds the portrait screen for choosing how to pay a scanned QR payment: one card per bound bank
 * card parsed from the "bind_banks" JSON extra, plus a balance card placed at the top. onCreate
 * reads the intent extras, fills the card list and stores the process type. onResume then reports
 * a "pay.choose.show" stat using that process type. The back key is sent through the cancel
 * button's click handler.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.dorrario.qres.R;
import com.gardatec.android.qqplugin.control.PayTypeCard;
import com.gardatec.android.qqplugin.util.BankImageUtil;
import com.gardatec.android.qqplugin.util.PayStatReporter;
import com.gardatec.android.qqplugin.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码支付选卡
 */
public class ChooseQrPayTypeActivity extends TenpayUtilActivity{

	protected LinearLayout cardContainer;
	protected boolean backPressed;//返回键是否点击
	protected TextView cancelButton;
	protected LinearLayout optionsLayout;
	private int processType;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setProgressBarIndeterminateVisibility(false);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.o);
		
		TextView titleContentView = ((TextView)findViewById(R.id.ei));
		titleContentView.setText(R.string.dp);
		
		cancelButton = (TextView) findViewById(R.id.ee);
		cancelButton.setText(R.string.av);

		this.cancelButton.setOnClickListener(new CancelClickListener(this));
		findViewById(R.id.mz);
		findViewById(R.id.fy);
		
		titleContentView = (TextView)findViewById(R.id.kg);
		titleContentView.setVisibility(View.GONE);
		
		optionsLayout = (LinearLayout) findViewById(R.id.fb);
		optionsLayout.setVisibility(View.GONE);

		Intent intent = getIntent();
		// Without an intent, no cards are built and processType stays 0.
		if (intent == null) {
			return;
		}
		// Defaults to 2 when the extra is absent.
		processType = intent.getIntExtra("ProcessType", 2);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.my);
		layout.setVisibility(View.GONE);

		cardContainer = (LinearLayout) findViewById(R.id.lm);

		LinearLayout.LayoutParams lp = new LinearLayout
				.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		// One params object with a 20-pixel top margin is shared by every card, the balance card
		// included.
		lp.setMargins(0, 20, 0, 0);

		//生成银行卡列表
		String bind_banks = intent.getStringExtra("bind_banks");
		JSONArray bindBanks = null;
		try {
			if (bind_banks != null) {
				bindBanks = new JSONArray(bind_banks);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A missing "bind_banks" extra, or a malformed one after the logged JSONException,
		// leaves the array null, so only the balance card is shown.
		int bankListSize = bindBanks!=null?bindBanks.length():0;
		for (int i = 0; i < bankListSize; i++) {
			JSONObject bankObj = bindBanks.optJSONObject(i);
			String bankCode = bankObj.optString("image_id", "todo");
			PayTypeCard card = new PayTypeCard(activityContext);
			String bankName = bankObj.optString("bank_name");
			// Only card_type "D" gets the debit label; any other value, or a missing one, is
			// labelled credit. For example, bank_name "X", card_type "C" and card_tail "1234" give
			// "X信用卡(" + the R.string.fz text + "1234)".
			if ("D".equals(bankObj.optString("card_type"))) {
				bankName += "储蓄卡";
			}else{
				bankName += "信用卡";
			}
			
			StringBuilder cardTitle = new StringBuilder().append(bankName);
			
			String cardTail = bankObj.optString("card_tail");
			if(!TextUtils.isEmpty(cardTail)){
				cardTitle.append("(").append(getString(R.string.fz)).append(cardTail).append(")");
			}
			card.setTitle(cardTitle.toString());
			card.setEnabled(true);
			card.setBankIcon(bankCode, false);
			card.setBackgroundId(BankImageUtil.getInstance(activityContext).getBankCardBackgroundId(bankCode));
			// The index is i+1 because the balance card is later inserted at position 0. Bank card
			// i therefore sits at view position i+1.
			card.setOnClickListener(new BankCardClickListener(this,i+1));
			cardContainer.addView(card, lp);

		}
		//生成余额
		PayTypeCard card = new PayTypeCard(activityContext);
		
		card.setLogoId(R.drawable.i);
		card.setTitle(getString(R.string.ag)+"("+Utils.formatMoney(intent.getStringExtra("balance"),0)+getString(R.string.hk)+")");

		card.setEnabled(true);
		card.setSubTitle(R.string.dx);
		card.setBackgroundId(R.drawable.bb);
		card.setOnClickListener(new BalanceCardClickListener(this));
		// Inserting at index 0 puts the balance card above all bank cards, even though it is
		// created last.
		cardContainer.addView(card, 0,lp);

	}

	@Override
	public void onResume() {
		super.onResume();
		PayStatReporter.report(statTag, getProcessType(), "pay.choose.show", statUserId, statSessionId, statChannel, statSource, statVersion);
	}
	
	@Override
	public int getProcessType(){
		return processType;
	}
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The flag is set before the simulated click, so it is already true while the cancel
			// listener runs. Returning true consumes the key, so the default back handling does
			// not run.
			this.backPressed = true;
			this.cancelButton.performClick();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public Resources getResources() {
		// Split-install resources are loaded into this activity on every call, before the
		// resources are returned.
		SplitInstallHelper.loadResources(this, super.getResources());
		return super.getResources();
	}
}
