/*
 * Result screen for a payment that did not plainly succeed, showing a failure or pending message,
 * the order number and a service phone number. onCreate reads the intent's "from" extra: "hf"
 * takes the state extra as it is, while "mcard" maps a result code through mapResultState. The
 * resulting string is kept in state and picks the statistics names and the error callback used
 * when the screen closes by onBackClicked or the back key. Helper classes such as the countdown
 * task, result handler and button listeners work on the screen through its static accessors, and
 * onDestroy cancels the countdown timer.
 */
package com.pay.ui.common;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.ui.channel.APRecoChannelActivity;

import java.util.Timer;

import core.ResUtil;
import core.AccountSession;
import core.StatReporter;
import core.BottomClickListener;
import core.CloseClickListener2;
import core.ResultObserver;
import core.CountdownTask;
import core.ResultHandler;
import core.CopyOrderClickListener;

public class APInternalResultActivity extends APRecoChannelActivity {
	// 内部显示交易结果Activity
	// 1. 对不起，支付失败；
	// 2. 系统处理中；
	// 3. 大面值充值卡不到账

	private View warningLayout;
	private View failLayout;
	private TextView tipsLine1;
	private TextView tipsLine2;

	private TextView telNumText;
    private Button bottomBtn;

	/**
	 * Set in onCreate from a string resource: one for channel type 0, another for every other
	 * type.
	 */
	private String serviceTel = "";
	
	private String fromSource;
	/**
	 * 6 for the "hf" source, 5 for "mcard", otherwise left at 0; it is sent in statistics and in
	 * the error callback.
	 */
	private int fromType;
	
	/**
	 * For the "hf" source, set to "send" when the extra is missing or empty.
	 */
	private String payTypeSrc = "";
	/**
	 * Holds the outcome string; the closing code only tests it for "failed", and every other value
	 * takes the pending path.
	 */
	private String state = "delay";

	// 订单结果返回码
	private String pending_1001_code = "1001";
	private String pending_1002_code = "1002";
	private String pending_1004_code = "1004";
	private String pending_1010_code = "1010";
	private String pending_1013_code = "1013";
	private String pending_1015_code = "1015";
	private String pending_1_code = "1";
	private String pending_1_code_2 = "-1";
	private String pending_999_code = "999";

	/**
	 * Codes are matched with String.equals, so "01" or " 1" does not match "1".
	 */
	private String fail_1003_code = "1003";
	private String fail_1005_code = "1005";
	private String fail_1008_code = "1008";
	private String fail_1009_code = "1009";
	private String fail_1012_code = "1012";
	private String fail_4_code = "4";
	private String fail_9_code = "9";

	private String success_1006_code = "1006"; // 支付成功
	private String success_2_code = "2"; // 支付成功

	/**
	 * These three codes show the warning layout with the next-day credit notice and give
	 * "cardValueError".
	 */
	private String cold_value_cardfail_1007_code = "1007";
	private String cold_value_cardfail_1011_code = "1011";
	private String cold_value_cardfail_3_code = "3";

	private String cold_value_card_error_5_code = "5"; // 支付失败，卡号或密码错误，请核对后重试
	private String cold_value_card_error_6_code = "6"; // 支付失败，无效充值卡或不支持该卡
	private String cold_value_card_error_7_code = "7"; // 支付失败，该卡已被使用

	/**
	 * True shows the failure layout with the first tips line and hides the bottom button; false
	 * shows the warning layout with the second tips line and leaves the button as it is. Each
	 * branch reports a show statistic with fromType as text.
	 */
	private void showStatus(boolean try_pay, String msg) {
		if (try_pay) {
			warningLayout.setVisibility(View.GONE);
			failLayout.setVisibility(View.VISIBLE);
			tipsLine2.setVisibility(View.GONE);
			tipsLine1.setVisibility(View.VISIBLE);
			tipsLine1.setText(msg);
			bottomBtn.setVisibility(View.INVISIBLE);
			StatReporter.getInstance().report("sdk.fail.show", channelType, AccountSession.getInstance().getStatName(), String.valueOf(fromType) , null);
		} else {
			warningLayout.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);
			tipsLine1.setVisibility(View.GONE);
			tipsLine2.setVisibility(View.VISIBLE);
			tipsLine2.setText(msg);
			StatReporter.getInstance().report("sdk.delay.show", channelType, AccountSession.getInstance().getStatName(), String.valueOf(fromType) , null);
		}
	}

	private void showOrderNo(String serialNo) {
		// Reveals the order row, puts "Order no:" before the number and wires the copy link.
		LinearLayout ordernoView = (LinearLayout) findViewById(ResUtil.getId(APInternalResultActivity.this, "boss_unipay_id_interresult_orderlayout"));
		ordernoView.setVisibility(View.VISIBLE);
		TextView orderNumText = (TextView) findViewById(ResUtil.getId(this, "boss_unipay_id_interresult_orderinfo"));
		orderNumText.setText("订单号:" + serialNo);
		orderNumText = (TextView) findViewById(ResUtil.getId(this, "boss_unipay_id_interresult_ordercopy"));
		orderNumText.setOnClickListener(new CopyOrderClickListener(this));
	}

	private String mapResultState(String state) {
		// state must be non-null; a missing "state" extra throws NullPointerException here.
		if (state.equals(fail_1003_code) || state.equals(fail_1005_code) || state.equals(fail_1008_code) || state.equals(fail_1009_code)
				|| state.equals(fail_1012_code) || state.equals(fail_4_code) || state.equals(fail_9_code)) {
			this.showStatus(true, "对不起支付失败");
			showOrderNo(AccountSession.getInstance().getOrderNo());
			return "failed";
		} else if (state.equals(success_1006_code) || state.equals(success_2_code)) {
			// Success leaves the layout untouched and shows no order number.
			return "success";
		} else if (state.equals(cold_value_cardfail_1007_code) || state.equals(cold_value_cardfail_1011_code)
				|| state.equals(cold_value_cardfail_3_code)) {
			this.showStatus(false, "您选择的面值与充值卡实际面值可能不符,\n充值卡内金额将在第二天到账,如未到账，请联系客服中心()");
			return "cardValueError";
		} else if (state.equals(cold_value_card_error_5_code)) {
			// Codes 5, 6 and 7 show the failure layout but return "delay", so closing takes the
			// pending path; e.g. "5" from the mcard source ends in callBackError(5, -1).
			this.showStatus(true, "支付失败，卡号或密码错误，请核对后重试");
			return "delay";
		} else if (state.equals(cold_value_card_error_6_code)) {
			this.showStatus(true, "支付失败，无效充值卡或不支持该卡");
			return "delay";
		} else if (state.equals(cold_value_card_error_7_code)) {
			this.showStatus(true, "支付失败，该卡已被使用");
			return "delay";
		} else if (state.equals(pending_1001_code) || state.equals(pending_1002_code) || state.equals(pending_1004_code)
				|| state.equals(pending_1010_code) || state.equals(pending_1013_code) || state.equals(pending_1015_code)
				|| state.equals(pending_1_code) || state.equals(pending_1_code_2) || state.equals(pending_999_code)) {
			this.showStatus(false, "系统处理中");
			showOrderNo(AccountSession.getInstance().getOrderNo());
			return "delay";
		} else
			this.showStatus(false, "系统处理中");
			showOrderNo(AccountSession.getInstance().getOrderNo());
			return "delay";
	}

	/**
	 * Public fields, each built with this instance when the screen is constructed.
	 */
	public IAPHttpAnsObserver _resultObserver = new ResultObserver(this);

	public Handler resultHandler = new ResultHandler(this);

	/**
	 * Both branches report a back statistic with "6", finish with the reverse slide and close all
	 * pushed screens; "failed" reports (-1, "check state error"), any other state reports
	 * (fromType, -1).
	 */
	public void onBackClicked() {
		if (state.equals("failed")) {
			StatReporter.getInstance().report("sdk.fail.back", channelType,
					AccountSession.getInstance().getStatName(), "6", null);
			finish();
			overridePendingTransition(ResUtil.getAnimId(this, "boss_unipay_anim_in_from_left"),
					ResUtil.getAnimId(this, "boss_unipay_anim_out_to_right"));
			APUICommonMethod.finishAllActivities();
			ResUtil.callBackError(-1, "check state error");
		} else{
			StatReporter.getInstance().report("sdk.delay.back", channelType,
					AccountSession.getInstance().getStatName(), "6", null);
			finish();
			overridePendingTransition(ResUtil.getAnimId(this, "boss_unipay_anim_in_from_left"),
					ResUtil.getAnimId(this, "boss_unipay_anim_out_to_right"));
			APUICommonMethod.finishAllActivities();
			ResUtil.callBackError(fromType, -1);
		} 
	}

	/**
	 * Seconds left; changed only through the static helpers below.
	 */
	private int countdown = 60;
	public Timer countdownTimer;

	   static public void startCountdown(APInternalResultActivity act) {
           // The task first runs at once, then every 1000 ms; each call replaces countdownTimer,
           // and onDestroy cancels only the one stored last.
           act.countdownTimer = new Timer();
           act.countdownTimer.schedule(new CountdownTask(act) , 0, 1000);
   }
	   
	    @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				// The statistic name depends on state, but the callback and closing of all screens
				// happen only for save type 1, or save type 4 when fromType is 6; e.g. save type 4
				// from "mcard" (fromType 5) only finishes this screen.
				if (state.equals("failed")) {
					StatReporter.getInstance().report("sdk.fail.keyback", channelType,
							AccountSession.getInstance().getStatName(), "6", null);
				} else {
					StatReporter.getInstance().report("sdk.delay.keyback", channelType,
							AccountSession.getInstance().getStatName(), "6", null);
				}
				finish();
	            overridePendingTransition(ResUtil.getAnimId(this, "boss_unipay_anim_in_from_left"), ResUtil.getAnimId(this, "boss_unipay_anim_out_to_right"));
				if (AccountSession.getInstance().getSaveType() == 1 || (AccountSession.getInstance().getSaveType() == 4 && fromType == 6)) {
					if (state.equals("failed")) {
						APUICommonMethod.finishAllActivities();
						ResUtil.callBackError(-1, "check state error");
					} else {
						APUICommonMethod.finishAllActivities();
						ResUtil.callBackError(fromType,-1);
					}
				}
			}
	       
	        // The key still goes to the superclass after finishing.
	        return super.onKeyDown(keyCode, event);
	    }
	  
	    
	    @Override
		public Resources getResources() {
			// Same split-resource loading as APActivity.getResources.
			SplitInstallHelper.loadResources(this, super.getResources());
			return super.getResources();
		}

		static public int getCountdown(APInternalResultActivity act) {
			return act.countdown;
		}
		
		static public int decrementCountdown(APInternalResultActivity act) {
			// Post-decrement returns the value before lowering it: with 60 it returns 60 and
			// leaves 59.
			return act.countdown--;
		}
		
		static public int resetCountdown(APInternalResultActivity act) {
			// Restores 60 and returns it.
			int seconds = 60;
			act.countdown = seconds;
			return seconds;
		}
		
		static public int getFromType(APInternalResultActivity act) {
			return act.fromType;
		}
		
		static public String getFromSource(APInternalResultActivity act) {
			return act.fromSource;
		}
		
		static public int getChannelType(APInternalResultActivity act) {
			return act.channelType;
		}
		
		/**
		 * Returns channelType, the same value as getChannelType and getChannelCode.
		 */
		static public int getChannelKind(APInternalResultActivity act) {
			return act.channelType;
		}
		
		static public int getChannelCode(APInternalResultActivity act) {
			return act.channelType;
		}
		
		static public String getPayType(APInternalResultActivity act) {
			return act.payTypeSrc;
		}
		
		/**
		 * Returns the value it stores, so a caller can set and use it in one expression.
		 */
		static public String setState(APInternalResultActivity act, String state) {
			act.state = state;
			return state;
		}
		
		static public void showStatusOf(APInternalResultActivity act, boolean tryPay, String msg) {
			act.showStatus(tryPay, msg);
		}
		
		static public String mapResultStateOf(APInternalResultActivity act, String state) {
			return act.mapResultState(state);
		}
		
		static public Button getBottomBtn(APInternalResultActivity act) {
			return act.bottomBtn;
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			// channelType is read from the session after super.onCreate, overriding any value set
			// earlier.
			super.onCreate(savedInstanceState);
			
			channelType = AccountSession.getInstance().getSaveType();

			// Immersive setup runs before setContentView.
			setupImmersive(true);

			setContentView(ResUtil.getLayoutId(this, "boss_unipay_interresult"));

			APHead head = (APHead) findViewById(ResUtil.getId(this, "boss_unipay_id_head"));
			head.setTitle("交易详情");
			// Only the right button, labelled "Close", is active in the header.
			head.setLBtnVisible(false);
			head.setRBtn("关闭", new CloseClickListener2(this));

			if (channelType == 0) { // 游戏
				serviceTel = ResUtil.getString(this, "boss_unipay_game_mpay_tel");
			} else {
				serviceTel = ResUtil.getString(this, "boss_unipay_notgame_mpay_tel");
			}

			warningLayout = findViewById(ResUtil.getId(this, "boss_unipay_id_interresult_warnning"));
			failLayout = findViewById(ResUtil.getId(this, "boss_unipay_id_interresult_fail"));
			tipsLine2 = (TextView) findViewById(ResUtil.getId(this, "boss_unipay_id_interresult_tipsline2"));
			tipsLine1 = (TextView) findViewById(ResUtil.getId(this, "boss_unipay_id_interresult_tipsline1"));

			telNumText = (TextView) findViewById(ResUtil.getId(this, "boss_unipay_id_telnum"));
			telNumText.setText(serviceTel);

			bottomBtn = (Button) findViewById(ResUtil.getId(this, "boss_unipay_id_BottomBtn"));
			// The default label is "Query result"; the "notsearch" case changes it to "Got it".
			bottomBtn.setText("查询结果");
			
	        // 解析界面需要显示的内容
            Intent intent = getIntent();
            fromSource = intent.getStringExtra("from");
            // The source match ignores case, so "HF" also counts.
            if (fromSource != null && fromSource.equalsIgnoreCase("hf")) {
                fromType = 6;
				// For this source the state extra must be present, since it is compared with
				// equals below.
				state = intent.getStringExtra("state");
				payTypeSrc = intent.getStringExtra("payType");
				if (payTypeSrc == null || payTypeSrc.equals("")) {
					payTypeSrc = "send";
				}
                if (state.equals("failed")) {
                        showStatus(true, "支付失败"); 
                } else if (state.equals("notsearch")) {
                        warningLayout.setVisibility(View.VISIBLE);
                        failLayout.setVisibility(View.GONE);
                        tipsLine1.setVisibility(View.GONE);
                        tipsLine2.setVisibility(View.VISIBLE);
                        tipsLine2.setText("支付结果运营商将以短信告知");
		                ((LinearLayout) findViewById(ResUtil.getId(this, "boss_unipay_id_interresult_moretips"))).setVisibility(View.VISIBLE);
                        bottomBtn.setText("我知道了");
                        StatReporter.getInstance().report("sdk.delay.show", channelType, AccountSession.getInstance().getStatName(), "6", null);
                } else {
                        // Any other state, e.g. "delay", shows the pending message "payment result
                        // not yet found".
                        showStatus(false, "尚未查询到您的支付结果");
                }
			} else {
				if (fromSource != null && fromSource.equalsIgnoreCase("mcard")) {
					fromType = 5;
					// The mapped state replaces the default; for any other source, state stays
					// "delay", fromType stays 0 and no status is shown.
					state = mapResultState(intent.getStringExtra("state"));
				}
			}
			// Attached last, after state and fromType are settled.
			bottomBtn.setOnClickListener(new BottomClickListener(this));
			
		}
		
		@Override
		public void onDestroy() {
			// Cancelled before super.onDestroy, so no further countdown runs are scheduled once
			// teardown starts.
			if (countdownTimer!=null) {
				countdownTimer.cancel();
			}
			super.onDestroy();
		}
	   
}
