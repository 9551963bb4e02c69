/*
 * Android screen that lists the face values a mobile top-up card can have and works out what a
 * chosen card buys. After the login check, onCreate reads the channel type from AccountSession and
 * sets a unit name and a conversion rate for that channel. It then fills the list from
 * PCardManager. The item click listener receives this activity and the same list.
 * showConfirmDialog uses the channel type and rate to compute payAmount and a message, then shows
 * a confirm dialog whose button listener carries the chosen value text.
 */
package com.pay.ui.channel;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.pay.ui.common.APHead;
import com.pay.ui.common.APUICommonMethod;

import java.util.List;

import core.AccountSession;
import core.AlertDialog2;
import core.CardValueAdapter;
import core.CardValueItemClickListener;
import core.ChannelManager;
import core.ConfirmClickListener;
import core.ModeManager;
import core.NumberUtil;
import core.PCardManager;
import core.ResUtil;
import core.StatReporter;
import core.ValueBackClickListener;

/**
 * 充值卡面值选择界面
 *
 */
public class APMCardValueActivity extends APRecoChannelActivity {
	/**
	 * 兑换比例
	 */
	protected float faceRate = 1;
	
	/**
	 * 支付金额
	 */
	public int payAmount = 0;

	/**
	 * 单位名称
	 */
	private String unitName = "";
	
	/**
	 * If fewer values than this are supported, a note is shown under the list.
	 */
	private int minSupportCount = 5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AccountSession.getInstance();

		if(!AccountSession.isLoggedIn()){
			finish();
			return;
		}
		setContentView(ResUtil.getLayoutId(APMCardValueActivity.this, "boss_unipay_mcard_value"));

		setupImmersive(true);
		AccountSession.getInstance();
		// Replaces any channel type set earlier. All later branches and the stat reports use this
		// value.
		channelType = AccountSession.getChannelType();
		// 不同支付渠道设置不同汇率
		if (channelType == 0) {
			// 根据币种获取货币单位
			unitName = AccountSession.getInstance().getCoinName();
		    // Channels 0, 1 and 4 parse the rate from strings and take their unit name from the
		    // session. Channels 2 and 3 use fixed rates. Any other type keeps the defaults of rate
		    // 1 and an empty unit name.
		    faceRate = NumberUtil.parseAmount(APUICommonMethod.getAccountBalance());
		} else if (channelType == 1) {
			// 根据游戏获取游戏点单位
			unitName = AccountSession.getInstance().getPointName();
			faceRate = NumberUtil.parseAmount(APUICommonMethod.getCurrencyUnit());
		} else if(channelType == 4) {
			unitName = AccountSession.getInstance().getPointName();
			faceRate = NumberUtil.parseAmount(APUICommonMethod.getAccountBalanceText());
		}  else if (channelType == 3) {// Q币
			faceRate = 1;
		}  else if (channelType == 2) {// Q点
			faceRate = 10;
		}  
		// 标题
		APHead head = (APHead) findViewById(ResUtil.getId(APMCardValueActivity.this, "boss_unipay_id_head"));
		head.setTitle("手机充值卡支付");
		head.setLBtn("返回", new ValueBackClickListener(this));
		head.setRBtnVisible(false);
		
		List<String> cardValueList = PCardManager.getSupportedValues();
		// Example: with 3 supported values the note becomes visible; with 5 or more it stays
		// hidden.
		if (cardValueList.size() < minSupportCount) {
			TextView supportText = (TextView) findViewById(ResUtil.getId(APMCardValueActivity.this, "boss_unipay_mcardSupport"));
			supportText.setVisibility(View.VISIBLE);
			supportText.setText(unitName + "仅支持以上面值的充值卡支付");
		}
		ListView mcardListView = (ListView) findViewById(ResUtil.getId(APMCardValueActivity.this, "boss_unipay_id_cardValueList"));
        CardValueAdapter cardAdapter = new CardValueAdapter(
                APMCardValueActivity.this, cardValueList);
        mcardListView.setAdapter(cardAdapter);
        // The listener gets the same list as the adapter, so clicked positions map to the same
        // values.
        mcardListView.setOnItemClickListener(new CardValueItemClickListener(this, cardValueList));

		
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {
		super.onResume();
		StatReporter.getInstance().report("sdk.pcard.show", channelType, null, "5", null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 增加状态埋点,点击返回按钮
			StatReporter.getInstance().report("sdk.pcard.keyback", channelType, null, "5", null);
			AccountSession.getInstance();
			// A non-empty saved channel key is written back as the current one before the screen
			// closes.
			String preChannKey = AccountSession.getSavedChannelKey();
			if (!TextUtils.isEmpty(preChannKey)) {
				AccountSession.getInstance().saveChannelKey(preChannKey);
			}
			finish();
			this.overridePendingTransition(
					ResUtil.getAnimId(APMCardValueActivity.this,
							"boss_unipay_anim_in_from_left"),
					ResUtil.getAnimId(APMCardValueActivity.this,
							"boss_unipay_anim_out_to_right"));
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}


	/**
	 * 确认界面
	 */
	public static void showConfirmDialog(
			APMCardValueActivity activity,
			String valueTxt) {
		String tip = "";
		try {
			// A parse failure here, or anywhere below, is caught at the end and the method returns
			// without showing a dialog.
			int valueFace = NumberUtil.parseAmount(valueTxt);
			int channelType = activity.channelType;
			float tempValue = 0.0f;
			switch (channelType) {
			case 1:
				// The face value is multiplied by 100 as an int, then divided by the parsed
				// currency unit. For example, 10 with a unit of "10" gives 1000 / 10 = 100.
				activity.payAmount = (int) (valueFace * 100 / Float.parseFloat(APUICommonMethod.getCurrencyUnit()));
				tip = "您选择的是" + valueFace + "元面值的充值卡,将购买"
						+ activity.payAmount + AccountSession.getInstance().getItemName() + "。";
				break;
			case 5:
				// Fixed mode and the non-coin path both take payAmount from the session amount
				// text. Only coin mode derives it from the card value.
				if (ModeManager.getInstance().mode == ModeManager.Mode.FIXED) {
					activity.payAmount = NumberUtil.parseAmount(AccountSession.getInstance().getAmountText());
				} else if(AccountSession.getInstance().isCoinMode()) {
					// Example: a face value of 30 at rate 100 gives 3000 / 100 = 30.
					tempValue = valueFace*100;
					activity.payAmount = (int)(tempValue/activity.faceRate);
					if (tempValue%activity.faceRate == 0) {
						tip = "您选择的是" + valueFace + "元面值的充值卡,将开通"
								+ AccountSession.getInstance().getPointName() + " x " + (int)activity.payAmount + "。";
					} 
				} else {
					activity.payAmount = NumberUtil.parseAmount(AccountSession.getInstance().getAmountText());
				}
				// This message is built after the mode branches, so it is the one shown for case 5
				// in every mode.
				tip = "您选择的是" + valueFace + "元面值的充值卡,将开通"
						+ AccountSession.getInstance().getPointName() + " x " + (int)activity.payAmount + "。";
				break;
			case 4:
				if(AccountSession.getInstance().isCoinMode()) {
					int faceCents = valueFace*100;
					// Example: a face value of 50 at rate 1500 gives 5000 / 1500, truncated to 3.
					// The remainder of 500 is not zero, so the message adds that the rest goes to
					// the account. If the rate casts to int 0, the modulo throws and no dialog
					// appears.
					activity.payAmount = (int)(faceCents/activity.faceRate);
					if (faceCents%(int)activity.faceRate == 0) {
						tip = "您选择的是" + valueFace + "元面值的充值卡,将开通"
								+ activity.payAmount + "个月" + AccountSession.getInstance().getPointName() + "。";
					} else {
						tip = "您选择的是" + valueFace + "元面值的充值卡,将开通"
						+ activity.payAmount + "个月" +AccountSession.getInstance().getPointName()+ ",剩余金额充入"
						+ ChannelManager.getInstance().getAccountName()+"账户。";
					}
				} else {
					//计算金额相等 提示开通几个月  不等则要提示多余金额充入的账户
					float facePrice = APUICommonMethod.getPriceInYuan();
					activity.payAmount = NumberUtil.parseAmount(AccountSession.getInstance().getAmountText());
					// 判断相等 误差0.00001
					if((valueFace+1e-05)>facePrice && (valueFace-1e-05)<facePrice) {
						tip = "您选择的是" + valueFace + "元面值的充值卡,将开通"
								+ activity.payAmount + "个月" + AccountSession.getInstance().getPointName();
					} else {
						tip = "您选择的是" + valueFace + "元面值的充值卡,将开通"
								+ activity.payAmount + "个月" + AccountSession.getInstance().getPointName() + ",剩余金额充入"
								+ ChannelManager.getInstance().getAccountName()+"账户";
					}
				}
				break;
			case 3:
				// Channel 3 uses rate 1, so a 50 card gives 50. Channel 2 below uses rate 10, so a
				// 50 card gives 500.
				activity.payAmount = (int) (valueFace * activity.faceRate);
				tip = "您选择的是" + valueFace + "元面值的充值卡,将充值" + activity.payAmount + "Q币。";
				break;
			case 2:
				activity.payAmount = (int) (valueFace * activity.faceRate);
				tip = "您选择的是" + valueFace + "元面值的充值卡,将充值" + activity.payAmount + "Q点。";
				break;
			case 0:
				if (AccountSession.getInstance().isCoinMode()) {
					// In coin mode the amount is value times rate; otherwise it comes from the
					// session amount text.
					activity.payAmount = (int) (valueFace * activity.faceRate);
					tip = "您选择的是" + valueFace + "元面值的充值卡,将充值"
							+ activity.payAmount
							+ AccountSession.getInstance().unitText
							+ AccountSession.getInstance().getCoinName() + "。";
				} else {
					activity.payAmount = NumberUtil.parseAmount(AccountSession.getInstance().getAmountText());
					tip = "您选择的是" + valueFace + "元面值的充值卡,将充值"
							+ activity.payAmount
							+ AccountSession.getInstance().unitText
							+ AccountSession.getInstance().getCoinName() + "。";
				}
				break;

			// An unlisted channel leaves payAmount unchanged and the message empty, but the dialog
			// is still shown.
			default:
				break;
			}
		} catch (Exception e) {
			return;
		}

		AlertDialog2.Builder dialogBuilder = new AlertDialog2.Builder(activity);
		dialogBuilder.message = tip;

		dialogBuilder.setPositiveButton("确定", new ConfirmClickListener(activity,valueTxt));
		
		AlertDialog2 dialog = dialogBuilder.create();
		// The dialog is only shown, and the stat only reported, if the builder returned a dialog.
		if (dialog != null) {
			dialog.show();
			StatReporter.getInstance().report("sdk.pcard.info", activity.channelType, null, "5", null);
		}
	}

	@Override
	public Resources getResources() {
		// Split-install resources are loaded into the context on every call, before the base
		// resources are returned.
		SplitInstallHelper.loadResources(this,  super.getResources());
		return super.getResources();
	}

}
