/*
 * Base screen for the payment UI, built on a plugin activity. Once the account session has data,
 * onCreate registers the screen with APUICommonMethod and reports how long the screen took to
 * open. It then locks the orientation to the current one, hides the title bar, makes a wait dialog
 * and listens for the account-kicked broadcast; onDestroy dismisses that dialog and unregisters
 * the receiver. Subclasses call setupImmersive, setChannelType or setLoginRequired, and fill the
 * shared amount block with showAmount or showBuyInfo.
 */
package com.pay.ui.common;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.tencent.mobileqq.pluginsdk.BasePluginActivity;

import java.util.Timer;

import core.ConfigStore;
import core.ResUtil;
import core.AccountSession;
import core.StatReporter;
import core.AppLogger;
import core.ShowKeyboardTask;
import core.AppState;
import core.LoadingDialog;

public class APActivity extends BasePluginActivity {
	protected AccountKickedReceiver _accountKickedReceiver = null;

	protected int			_timeout		= 200;
	protected RelativeLayout	_root			= null;
	protected String	_errMsg			= null;

	public static Bitmap _shortcut_bitmap = null;
	
	public ProgressDialog _progressDialog;
	protected boolean             _cancel			= false;
	protected boolean             _enable_back		= true;
	protected boolean             _show_title		= true;
	protected int								_orientation	= -1;
	protected int									retryCount		= 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without session data the method returns right after super, so the screen is not pushed
		// and no dialog or receiver is made; onDestroy copes through its null checks.
		if (!AccountSession.getInstance().hasData()) {
			AppLogger.log("APActivity", "data is null");
			return;
		}
		APUICommonMethod.pushActivity(this);

		try
		{
			int pre_type = AppState.getInstance().preSaveType;		//获取预存的payway
			int now_type = AccountSession.getInstance().getSaveType();		//当前的payway
			String preSaveTypeNote = "";
			// The note is added only when the save type changed and the current one is 2 or 3;
			// e.g. previous 1, current 3 and 250 ms elapsed reports "250(preSaveType=1)".
			if (pre_type != now_type)
			{
				if (now_type == 3 || now_type == 2)
				{
					preSaveTypeNote = "(preSaveType=" + String.valueOf(pre_type) + ")";
				}
			}
			//记录打开activity的耗时
			long second_time = System.currentTimeMillis();
			// Elapsed milliseconds since the start time kept in ConfigStore.
			long activityTime = second_time - ConfigStore.getInstance().getStartTime();						//计算两者差值
			StatReporter.getInstance().report("sdk.activity.push", now_type, getClass().getName(), String.valueOf(ConfigStore.getInstance().getSessionSeq()), String.valueOf(activityTime)+preSaveTypeNote);

		}
		catch (Exception e)
		{
			// Reporting failures are only printed, so screen setup still goes on.
			e.printStackTrace();
		}

		// Locks the screen to the orientation it opened in; on API 9 and up the sensor variants
		// still allow the 180-degree flip, and an undefined orientation falls back to landscape.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// Window features must be requested before any content view is set, which is why this runs
		// here, before subclasses call setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 启用窗口功能,隐藏标题
		_progressDialog = new LoadingDialog(this);
		// The message reads "please wait...".
		_progressDialog.setMessage("请稍候...");

		_accountKickedReceiver = new AccountKickedReceiver();
		// Registered here and unregistered in onDestroy, so each screen that passes the data check
		// holds one receiver.
		registerReceiver(_accountKickedReceiver, new IntentFilter("mqq.intent.action.ACCOUNT_KICKED"));

	}

	/** The channel of the screen (a save type), for its statistics. */
	protected int channelType;
	/** The screen closes when no account is signed in. */
	protected boolean loginRequired;

	protected void setChannelType(int type) {
		channelType = type;
	}

	protected void setLoginRequired(boolean required) {
		loginRequired = required;
		// The login request fires only at call time; the flag itself is only stored.
		if (required && !AccountSession.isLoggedIn()) {
			com.pay.api.APAndroidPayAPI.onNeedLogin();
		}
	}

	/** The wait dialog of the screen, back closing it when cancelable. */
	protected void createProgress(boolean cancelable) {
		// Replaces the dialog made in onCreate; no message is set on the new one.
		_progressDialog = new LoadingDialog(this);
		_progressDialog.setCancelable(cancelable);
	}

	/** Slides the screen in from the right (1), the bottom (-1), or not at all (0). */
	protected void applyTransition(int direction) {
		if (direction == 1) {
			overridePendingTransition(ResUtil.getAnimId(this, "boss_unipay_anim_in_from_right"), ResUtil.getAnimId(this, "boss_unipay_anim_out_to_left"));
		} else if (direction == -1) {
			overridePendingTransition(ResUtil.getAnimId(this, "boss_unipay_anim_in_from_bottom"), 0);
		}
	}

	/** The choice of this screen is made: the channel choice comes next, and this screen closes. */
	protected void finishFromActivity() {
		// Starts the channel screen before finishing; the transition override has to follow finish
		// to take effect, and it plays the reverse slide (in from left, out to right).
		startActivity(new Intent(this, com.pay.ui.channel.APChannelActivity.class));
		finish();
		overridePendingTransition(ResUtil.getAnimId(this, "boss_unipay_anim_in_from_left"), ResUtil.getAnimId(this, "boss_unipay_anim_out_to_right"));
	}

	protected final void setupImmersive(boolean flag) {
		// immersiveMode follows the flag while the bar is always enabled, coloured from a skin
		// resource.
		ImmersiveConfig imc = new ImmersiveConfig(this);
		imc.immersiveMode = flag;	// immersive_mode state
		imc.enabled = true;	// immersive_bar state
		imc.statusBarColor = this.getResources().getColor(ResUtil.getColorId(this, "skin_color_title_immersive_bar"));
		setImmersiveConfig(imc);
	}

	public final void showAmount(final int amount)
	{
		LinearLayout info_layout = (LinearLayout) findViewById(ResUtil.getId(this, "boss_unipay_id_saveInfoLayout"));
		// Screens whose layout lacks the save-info block skip this; the three text views are
		// looked up without null checks, so they must exist whenever the block does.
		if (info_layout == null) {
			return;
		}
		// Name and amount are both formatted by the session's save type, and the unit label is
		// shown.
		String showName = APUICommonMethod.getShowName(AccountSession.getInstance().getBuyName(), AccountSession.getInstance().getSaveType());
		((TextView) findViewById(ResUtil.getId(this, "boss_unipay_id_buyInfo"))).setText(showName);
		((TextView) findViewById(ResUtil.getId(this, "boss_unipay_id_amount"))).setText(APUICommonMethod.formatAmount(amount, AccountSession.getInstance().getSaveType()));
		((TextView) findViewById(ResUtil.getId(this, "boss_unipay_id_unit"))).setVisibility(View.VISIBLE);
	}

	public final void showBuyInfo(final String buyInfo, final String amount)
	{
		// Same block as showAmount, but with ready-made strings from the caller, so the unit label
		// is removed with GONE.
		LinearLayout info_layout = (LinearLayout) findViewById(ResUtil.getId(this, "boss_unipay_id_saveInfoLayout"));
		if (info_layout == null) {
			return;
		}
		((TextView) findViewById(ResUtil.getId(this, "boss_unipay_id_buyInfo"))).setText(buyInfo);
		((TextView) findViewById(ResUtil.getId(this, "boss_unipay_id_amount"))).setText(amount);
		((TextView) findViewById(ResUtil.getId(this, "boss_unipay_id_unit"))).setVisibility(View.GONE);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		try
		{
			// Any failure here, including a missing content view, is swallowed so resuming goes
			// on.
			if (isSupportStatus() == 1) {
				APUICommonMethod.getContentView(this).setFitsSystemWindows(true);
			}
		}
		catch (Exception e)
		{
			
		}
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if (_progressDialog != null)
			_progressDialog.dismiss();

		// Nulled after unregistering, so a second onDestroy call does not unregister again.
		if (_accountKickedReceiver != null)
		{
			unregisterReceiver(_accountKickedReceiver);
			_accountKickedReceiver = null;
		}
	}

	/**
	 * On the kicked broadcast, closes every pushed screen and reports error code 2 with the
	 * message "kicked offline".
	 */
	final class AccountKickedReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals("mqq.intent.action.ACCOUNT_KICKED"))
			{
				APUICommonMethod.finishAllActivities();
				ResUtil.callBackError(2, "被挤下线");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes the screen, and the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 延迟弹出软键盘
	public final void showInputDelay(View view)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// A new Timer runs the keyboard task 1 ms later on its own background thread, so this call
		// returns before the task runs.
		new Timer().schedule(new ShowKeyboardTask(this, imm, view), 1L);
	}
	
	 @Override
		public Resources getResources() {
			// Adds split-installed resources to the base Resources on every lookup before
			// returning them, so IDs found through ResUtil resolve.
			SplitInstallHelper.loadResources(this, super.getResources());
			return super.getResources();
		}
}
