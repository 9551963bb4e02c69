/*
 * Lets the user switch fingerprint payment on or off for the current account. onCreate builds base
 * request parameters, then either applies cached account info from SessionManager and asks
 * TOUCH_PAY_CGI for a touch-id skey, or fetches the account info silently. Each onStart reads a
 * per-uin preferences file (fp_open_id, fp_cid) to set the switch, and that same file is written
 * by opening, closing and certificate saving. Opening runs through the password view, a
 * fingerprint identify call and TOUCH_PAY_CGI requests. Network replies come back through
 * onSuccess, onCallback and onFailure and are posted to the handler as runnables.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.huawei.securitymgr.HwFingerprintAuth;
import com.dorrario.qres.R;
import com.tencent.widget.Switch;
import com.gardatec.log.Logger;
import com.gardatec.android.qqplugin.net.DeviceInfoUtil2;
import com.gardatec.android.qqplugin.net.PayServiceIds;
import com.gardatec.android.qqplugin.common.WalletConfig;
import com.gardatec.android.qqplugin.control.MyKeyboardWindow;
import com.gardatec.android.qqplugin.control.SixPasswdDialogEditText;
import com.gardatec.android.qqplugin.util.PayDialog;
import com.gardatec.android.qqplugin.util.PayStatReporter;
import com.gardatec.android.qqplugin.util.SessionManager;
import com.gardatec.android.qqplugin.util.Utils;
import com.tencent.tenpay.cert.CertUtil;

import org.json.JSONException;
import org.json.JSONObject;

import tencent.com.cftutils.BCDEncUtil;
import tencent.com.cftutils.PassWdEncUtil;

/**
 * Listeners and runnables are built with this activity as their argument, and most state fields
 * are package-private so those helper classes can reach them.
 */
public class FingerPaySettingActivity extends NetBaseActivity implements
		View.OnClickListener {

	protected TextView titleView;
	protected TextView backView;
	protected ProgressBar progressBar;

	Button openButton;
	LinearLayout authLayout;
	TextView hintView;
	EditText plainPassEdit;
	SixPasswdDialogEditText sixPassEdit;
	Button nextButton;
	private Button forgetButton;
	private LinearLayout baseLayout;
	private LinearLayout switchLayout;
	private Switch fingerSwitch;

	/**
	 * Null until switchView is first called; handleBack treats any value other than AUTH_VIEW,
	 * including null, like the base view.
	 */
	private FingerPayView currentView;
	
	private JSONObject requestParams;

	/**
	 * Kept in a field so setSwitchChecked can detach and reattach the same instance around
	 * programmatic changes.
	 */
	private CompoundButton.OnCheckedChangeListener switchListener = new FingerSwitchListener(this);

	/**
	 * Shared fingerprint handle: hasFingerId and openFingerPay both assign it, and
	 * releaseFingerAuth closes it and sets it back to null.
	 */
	private HwFingerprintAuth fingerAuth = null;
	/**
	 * Written to fp_open_id when opening succeeds and sent as touchid_info in the open request and
	 * its device signature.
	 */
	int fingerId = 0;
	public static int REQUEST_RESET_PASS = 1002;
	public static int REQUEST_FORGET_PASS = 1003;
	/**
	 * -1 until refreshFingerState runs, then 136 while fingerprint pay is on and 135 while it is
	 * off; reportFingerEvent sends it as the page id.
	 */
	int openStatus = -1;
	boolean resultOk = false;
	boolean autoVerify = false;
	boolean fromResult = false;
	/**
	 * showPhoneError does nothing while this is null; the flag below only decides whether that
	 * dialog is also reported.
	 */
	String phoneErrorMsg = null;
	boolean showPhoneError = false;
	boolean finishFlag = false;
	String certId;
	
	protected String domainName;
	protected String mobile;
	protected int passFlag;
	
	MyKeyboardWindow keyboard;
	
	/**
	 * Kept so dismissVerifyDialog can close the dialog later; null whenever no verify dialog is
	 * showing.
	 */
	PayDialog verifyDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(R.style.c);
		themeType = 1;
		setContentView(R.layout.ae);

		progressBar = (ProgressBar) findViewById(R.id.ky);
		backView = (TextView) findViewById(R.id.ee);
		backView.setText(R.string.af);
		backView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.ei);
		titleView.setText(R.string.cs);

		baseLayout = (LinearLayout) findViewById(R.id.ar);

		authLayout = (LinearLayout) findViewById(R.id.n);
		plainPassEdit = (EditText) findViewById(R.id.fe);
		plainPassEdit.setLongClickable(false);
		plainPassEdit.addTextChangedListener(new PassTextWatcher(this));
		forgetButton = (Button) findViewById(R.id.df);
		forgetButton.setOnClickListener(this);
		sixPassEdit = (SixPasswdDialogEditText) findViewById(R.id.jh);
		sixPassEdit.setLongClickable(false);
		sixPassEdit.setOnPasswdInputListener(new PasswdInputListener(this));
		sixPassEdit.setOnClickListener(new SixPasswdClickListener(this));
		nextButton = (Button) findViewById(R.id.fc);
		nextButton.setOnClickListener(this);
		nextButton.setEnabled(false);
		keyboard = (MyKeyboardWindow)findViewById(R.id.la);
		keyboard.setInputEditText(sixPassEdit);
		keyboard.setXMode(0);

		switchLayout = (LinearLayout) findViewById(R.id.dd);
		hintView = (TextView) findViewById(R.id.dc);

		openButton = (Button) findViewById(R.id.nn);
		openButton.setOnClickListener(new OpenButtonClickListener(this));

		requestParams = new JSONObject();
		try {
			requestParams = new JSONObject();
			// These base parameters are reused for account-info requests, here and again after a
			// password reset in onActivityResult.
			requestParams.put("trans_seq", 0);
			requestParams.putOpt("uin", uin);
			requestParams.putOpt("skey", skey);
			requestParams.putOpt("skey_type", skeyType);
			requestParams.put("is_touchid", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// With cached account info the activity can go straight to the touch-id skey request;
		// otherwise the info is fetched with request code 6 while the progress bar shows.
		JSONObject ret = SessionManager.getInstance().getCachedInfo(context);
		if (ret != null) {
			applyAccountInfo(ret);
			timeOffset = SessionManager.getInstance().getServerTimeOffset();
			requestTouchIdSkey();
		} else {
			startSilentRequest(6, requestParams, PayServiceIds.PAY_INFO_CGI);
			progressBar.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so returning from another activity re-reads the stored open state.
		refreshFingerState();
	}

	void refreshFingerState() {
		// On devices without fingerprint support fingerSwitch stays null, so setSwitchChecked
		// becomes a no-op.
		if (HwFingerprintAuth.isFingerprintSupported()) {
			switchLayout.setVisibility(View.VISIBLE);
			fingerSwitch = ((Switch) findViewById(R.id.jp));
			fingerSwitch.setOnCheckedChangeListener(switchListener);
			
			// CertUtil is initialised here because hasCert is checked a few lines below.
			CertUtil.getInstance(context).init(this);
			SharedPreferences sp = getSharedPreferences("qb_tenpay_fp_" + uin, Context.MODE_PRIVATE);
			int openId = sp.getInt("fp_open_id", 0);
			certId = sp.getString("fp_cid", null);
			// Both a positive template id and a stored certificate name are needed to show the
			// feature as on; for example, openId 5 with no fp_cid gives an unchecked switch and
			// status 135.
			if (openId > 0 && certId != null) {
				setSwitchChecked(true);
				openStatus = 136;
				// The switch stays checked, but if the recorded template is gone from the device
				// or the certificate is no longer stored, a dialog is shown with
				// ReopenDialogListener.
				if (!hasFingerId(openId) || !CertUtil.getInstance(context).hasCert(certId)) {
					PluginLauncher.createDialog(context, 230,
							null,
							context.getResources()
									.getString(R.string.cv),
							R.string.ch, 0, null,
							new ReopenDialogListener(this)).show();
				}
			} else {
				setSwitchChecked(false);
				openStatus = 135;
			}
			
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		releaseFingerAuth();
		dismissVerifyDialog();
	}
	
	@Override
	public Resources getResources() {
		//加载插件资源
		SplitInstallHelper.loadResources(this, super.getResources());
		return super.getResources();
	}

	void applyAccountInfo(JSONObject json) {
		// Offset in seconds between server and device clocks; for example, server time_stamp 1000
		// with local time 990 gives 10, which the request methods add back to local time.
		timeOffset = Long.parseLong(json.optString("time_stamp"))
				- System.currentTimeMillis() / 1000;
		bargainorTrueName = json.optString("bargainor_true_name");
		desc = json.optString("desc");
		totalFee = json.optString("total_fee");
		creditcardType = json.optString("creditcard_type");
		creditcardId = json.optString("creditcard_id");
		purchaserTrueName = json.optString("purchaser_true_name");
		userAttr = json.optInt("user_attr");
		interfCacheVer = json.optString("interf_cache_ver");
		certUser = json.optInt("cert_user");
		String skey = json.optString("skey");
		// The session skey and trans_seq are replaced only when the reply carries a non-empty
		// skey; the request methods prefer this session skey over the launch skey.
		if (!TextUtils.isEmpty(skey)) {
			transSeq = json.optInt("trans_seq");
			sessionSkey = skey;
		}
		
		mobile = json.optString("mobile");
		passFlag = json.optInt("pass_flag");
		String dn = json.optString("domain_name");
		if (!TextUtils.isEmpty(dn)) {
			setDomain(dn);
		}
		onAccountInfoUpdated();
	}

	void switchView(FingerPayView fpView) {
		// BASE_VIEW shows the switch page and hides the password area and custom keyboard;
		// AUTH_VIEW does the reverse and clears any earlier input.
		switch (fpView) {
		case BASE_VIEW:
			currentView = FingerPayView.BASE_VIEW;
			titleView.setText(R.string.cs);
			baseLayout.setVisibility(View.VISIBLE);
			authLayout.setVisibility(View.GONE);
			keyboard.setVisibility(View.GONE);
			break;
		case AUTH_VIEW:
			currentView = FingerPayView.AUTH_VIEW;
			titleView.setText(R.string.ae);
			baseLayout.setVisibility(View.GONE);
			reportFingerEvent("fingerprint.password.", "show");
			authLayout.setVisibility(View.VISIBLE);
			dismissVerifyDialog();
			Logger.debug("mPassFlag=" + passFlag);
			// With passFlag 2 the six-digit field and the custom keyboard are used and the next
			// button is hidden; any other value uses the plain text field and the next button.
			if (2 == passFlag) {
				keyboard.setVisibility(View.VISIBLE);
				plainPassEdit.setVisibility(View.GONE);
				sixPassEdit.setVisibility(View.VISIBLE);
				sixPassEdit.setInputText("");
				sixPassEdit.requestFocus();
				sixPassEdit.performClick();
				nextButton.setVisibility(View.GONE);
			} else {
				keyboard.setVisibility(View.GONE);
				plainPassEdit.setVisibility(View.VISIBLE);
				sixPassEdit.setVisibility(View.GONE);
				plainPassEdit.setText("");
				plainPassEdit.requestFocus();
				// Focus is requested first, and ShowInputRunnable is posted 100 ms later.
				handler.postDelayed(new ShowInputRunnable(this), 100);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The password is read from whichever editor switchView made visible, trimmed of surrounding
	 * spaces.
	 */
	String getInputPassword() {
		if (plainPassEdit.getVisibility() == View.VISIBLE) {
			return plainPassEdit.getText().toString().trim();
		} else {
			return sixPassEdit.getInputText().toString().trim();
		}
	}
	
	final void releaseFingerAuth() {
		if (fingerAuth != null) {
			fingerAuth.release();
			fingerAuth = null;
		}
	}

	/**
	 * Opens a temporary handle on the shared fingerAuth field and releases it before returning, so
	 * fingerAuth is null afterwards. Returns false when fingerprints are disabled or no stored
	 * template id matches.
	 */
	boolean hasFingerId(int fid) {
		if (!HwFingerprintAuth.getEnabled()) {
			return false;
		}
		fingerAuth = HwFingerprintAuth.open(1);
		int[] ids = fingerAuth.getTemplateIds();
		boolean exist = false;
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				if (ids[i] == fid) {
					exist = true;
				}
			}
		}
		releaseFingerAuth();
		return exist;
	}
	
	private HwFingerprintAuth.IdentifyListener identifyListener = new IdentifyCallback(this);
	
	/**
	 * Returns true only when identification has started, in which case the result arrives later
	 * through identifyListener. The disabled, no-template and start-error paths call
	 * onOpenFingerPayFinish(false), which unchecks the switch; the unsupported-device path just
	 * returns false.
	 */
	final boolean openFingerPay() {
		Logger.debug("openFingerPay");
		if (!HwFingerprintAuth.getEnabled()) {
			onOpenFingerPayFinish(false);
			showAddFingerError();
			return false;
		}

		if (!HwFingerprintAuth.isFingerprintSupported()) {
			return false;
		}

		fingerAuth = HwFingerprintAuth.open(1);
		int errorcode = 0;
		final int userId = 0;

		int[] ids = fingerAuth.getTemplateIds();
		Logger.debug("ids.length=" + (ids == null ? 0 : ids.length));
		if (ids == null || ids.length == 0) {
			onOpenFingerPayFinish(false);
			showAddFingerError();
			return false;
		}
		// Every enrolled template id is passed as a candidate, with user id 0; any nonzero error
		// code ends the attempt.
		errorcode = fingerAuth.startIdentify(identifyListener, 0, ids, userId);
		if (errorcode != 0) {
			releaseFingerAuth();
			onOpenFingerPayFinish(false);
			return false;
		}
		return true;
	}
	
	final void showVerifyDialog() {
		verifyDialog = PluginLauncher.createIconDialog(context, 230,
				R.drawable.x, context.getResources().getString(
						R.string.cn),
				context.getResources().getString(R.string.cm),
				R.string.cg, 0, null,
				new VerifyDialogListener(this));
		reportFingerEvent("fingerprint.verification.", "show");
		verifyDialog.show();
	}

	void dismissVerifyDialog() {
		if (verifyDialog != null) {
			verifyDialog.dismiss();
			verifyDialog = null;
		}
	}

	/**
	 * On success only fp_open_id is written; fp_cid is saved separately by saveCertName, and
	 * refreshFingerState needs both to show the feature as on. Either way the fingerprint handle
	 * and verify dialog are cleaned up.
	 */
	void onOpenFingerPayFinish(boolean success) {
		Logger.debug("onOpenFingerPayFinish success=" + success);
		if (success) {
			setSwitchChecked(true);
			SharedPreferences sp = getSharedPreferences("qb_tenpay_fp_" + uin, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("fp_open_id", fingerId);
			editor.commit();

			reportFingerEvent("fingerprint.open-success.", "show");
			showTip(context, context.getResources().getString(R.string.cx),
					null);
			openStatus = 136;
		} else {
			setSwitchChecked(false);
		}
		releaseFingerAuth();
		dismissVerifyDialog();
	}

	void onCloseFingerPayFinish(boolean success) {
		if (success) {
			setSwitchChecked(false);
			// Resetting fp_open_id to 0 is enough for refreshFingerState to show the feature as
			// off, because it requires openId > 0; fp_cid is kept.
			clearFingerOpenId();
			reportFingerEvent("fingerprint.close-success.", "show");
			showTip(context, context.getResources().getString(R.string.cr),
					null);
			openStatus = 135;
		} else {
			setSwitchChecked(true);
		}
	}
	
	final void clearFingerOpenId() {
		SharedPreferences sp = getSharedPreferences("qb_tenpay_fp_" + uin, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("fp_open_id", 0);
		editor.commit();
	}

	void showAddFingerError() {
		PluginLauncher.createDialog(context, 230, null,
				context.getResources().getString(
						R.string.cl), R.string.cg,
				R.string.ct,
				new AddErrorPositiveListener(this),
				new AddErrorNegativeListener(this)).show();
		reportFingerEvent("fingerprint.add-error.", "show");
	}

	final void showCloseConfirm() {
		reportFingerEvent("fingerprint.close.", "show");
		PluginLauncher.createDialog(
				context,
				230,
				null,
				context.getResources().getString(
						R.string.cq), R.string.cg,
				R.string.ch,
				new CloseConfirmPositiveListener(this),
				new CloseConfirmNegativeListener(this)).show();
	}

	final void showIdentifyDialog() {
		// The page id is 134 when userAttr is 0 and 133 otherwise.
		int pageId = userAttr == 0 ? 134 : 133;
		PayStatReporter.report(uin, pageId,
				"identify.index.show", statFrom,
				totalFee, statChannel, statType, statExtra);
		
		PluginLauncher.createDialog(context, 230,
				null,
				context.getResources().getString(
						R.string.cp), R.string.cg,
				R.string.au,
				new IdentifyPositiveListener(this),
				new IdentifyNegativeListener(this)).show();
	}

	/**
	 * Event names are prefix plus scene, for example "fingerprint.password." and "back" give
	 * "fingerprint.password.back", reported under the current openStatus.
	 */
	protected void reportFingerEvent(String prefix, String scene) {
		StringBuffer sb = new StringBuffer();
		sb.append(prefix).append(scene);
		PayStatReporter.report(uin, this.openStatus,
				sb.toString(), statFrom, totalFee,
				statChannel, statType, statExtra);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("FingerPayActivity onActivityResult");
		Logger.debug(("requestCode=" + requestCode));
		Logger.debug("resultCode=" + resultCode);
		// Only a successful reset-password result is handled here: it sets the resultOk and
		// autoVerify flags and fetches account info again with code 6.
		if (resultCode == RESULT_OK) {
			if (REQUEST_RESET_PASS == requestCode) {
				resultOk = true;
				autoVerify = true;
				startSilentRequest(6, requestParams,
						PayServiceIds.PAY_INFO_CGI);
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * byKeyDownCallback is true when onKeyDown has already reported a "keyback" event, so the
	 * click-style "back" report is skipped to avoid counting it twice.
	 */
	void handleBack(boolean byKeyDownCallback) {
		Logger.debug("back mCurrentView=" + currentView);
		if (currentView == FingerPayView.AUTH_VIEW) {
			if (!byKeyDownCallback) {
				reportFingerEvent("fingerprint.password.", "back");
			}
			// Leaving the password view abandons opening, so the switch is unchecked and the
			// fingerprint handle and dialog are released.
			switchView(FingerPayView.BASE_VIEW);
			setSwitchChecked(false);
			releaseFingerAuth();
			dismissVerifyDialog();
		} else {
			if (!byKeyDownCallback) {
				reportFingerEvent("fingerprint.open.", "back");
			}
			Bundle bundle = new Bundle();
			bundle.putString("retmsg", "");
			// Leaving from the base view returns result 0 with an empty retmsg before finishing.
			notifyResult(0, bundle);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Clicks on R.id.cl are ignored; the next button defers its work to NextStepRunnable on
		// the handler.
		if (id == R.id.ee) {
			handleBack(false);
		} else if (id != R.id.cl) {
			if (id == R.id.df) {
				reportFingerEvent("fingerprint.password.", "forget");
				Intent intent = new Intent(this, ResetPassBridgeActivity.class);
				intent.putExtra("forget_pass", true);
				intent.putExtra("pass_flag", passFlag);
				startActivityForResult(intent, REQUEST_FORGET_PASS);
			} else if (id == R.id.fc) {
				handler.post(new NextStepRunnable(this));
			}
		}
	}

	@Override
	public void onSuccess(String from, int ret, JSONObject result) {
		super.onSuccess(from, ret, result);
		// Replies are handed to the handler so the UI work in ResponseRunnable and ErrorRunnable
		// runs there; nothing is posted once the handler is null.
		if (handler == null) {
			return;
		}
		handler.post(new ResponseRunnable(this, result, from, ret));
	}

	@Override
	public void onCallback(String from, int ret, JSONObject result, int errorCode) {
		String retmsg = result.optString("retmsg");
		// For retcode 28027203 the activity finishes, returning that number as the result and the
		// server message wrapped as {"err_msg": ...} in retmsg.
		if ("28027203".equals(result.optString("retcode"))) {
			JSONObject errObj = new JSONObject();
			try {
				errObj.put("err_msg", retmsg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Bundle bunb = new Bundle();
			bunb.putString("retmsg", errObj.toString());
			notifyResult(Integer.parseInt("28027203"), bunb);
			finish();
		}
		
		//密码要重输的情况
		if (WalletConfig.TOUCH_PAY_CGI
				.equals(from) && ret == 2) {
			sixPassEdit.setInputText("");
			sixPassEdit.requestFocus();
		}
	}

	@Override
	public void onFailure(String from, int ret, JSONObject result) {
		super.onFailure(from, ret, result);
		if (handler == null) {
			return;
		}
		handler.post(new ErrorRunnable(this, from, ret, result));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here, so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentView == FingerPayView.AUTH_VIEW) {
				reportFingerEvent("fingerprint.password.", "keyback");
			} else {
				reportFingerEvent("fingerprint.open.", "keyback");
			}
			handleBack(true);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The certificate is stored under its cn; certId and fp_cid change only when CertUtil reports
	 * the save succeeded.
	 */
	boolean saveCertName(JSONObject ret) {
		String cn = ret.optString("cn");
		String cert = ret.optString("cert");
		boolean ok = CertUtil.getInstance(context).saveCert(cn, cert);
		if (ok) {
			certId = cn;
			SharedPreferences sp = getSharedPreferences("qb_tenpay_fp_" + uin, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("fp_cid", certId);
			editor.commit();
		}
		return ok;
	}
	
	/**
	 * The result is the BCD-encoded timestamp string, then a fixed constant, then the password
	 * encrypted with that timestamp string as key time; for example, timestamp 12345 uses the key
	 * time "12345".
	 */
	String buildPassSign(String plainPass, long timestamp) {
		Logger.debug("getP pass length=" + plainPass.length());
		Logger.debug("timestamp=" + timestamp);
		String keyTime = String.valueOf(timestamp);
		PassWdEncUtil passwdEncUtil = new PassWdEncUtil(context);
		passwdEncUtil.encrypt(plainPass, keyTime);
		String bakString = "F0D6C4CEE093903BFD05D6303A581B97E8442ABD";
		BCDEncUtil bcdEnc = new BCDEncUtil(context);
		String timeStr = bcdEnc.encode(keyTime);
		String ret = new StringBuilder().append(timeStr)
				.append(bakString).append(passwdEncUtil.getEncrypted())
				.toString();
		Logger.debug("getP ret length=" + ret.length());
		return ret;
	}

	/**
	 * Uses request code 1. The session skey is sent with skey_type "0" and trans_seq when present;
	 * otherwise the launch skey and its type are sent. The timestamp is device time plus the
	 * server offset.
	 */
	final void requestTouchIdSkey() {
		JSONObject param = new JSONObject();
		try {
			long timeStamp = System.currentTimeMillis() / 1000
					+ timeOffset;
			if (TextUtils.isEmpty(sessionSkey)) {
				param.putOpt("skey", skey);
				param.putOpt("skey_type", skeyType);
			} else {
				param.putOpt("skey", sessionSkey);
				param.putOpt("skey_type", "0");
				param.putOpt("trans_seq", transSeq);
			}
			param.putOpt("timestamp", timeStamp);
		} catch (Exception e) {
		}
		startRequestWithMessage(1, param,
				WalletConfig.TOUCH_PAY_CGI,
				getString(R.string.dk));
	}

	/**
	 * Uses request code 2. It sends the encrypted password, the template id, a CSR for this uin
	 * and a device_sign over "device_id=<md5 of device
	 * id>&isroot=<0|1>&touchid_info=<id>&uin=<uin>".
	 */
	final void requestOpenFingerPay() {
		JSONObject jsonParam = new JSONObject();
		try {
			long timeStamp = System.currentTimeMillis() / 1000
					+ timeOffset;
			if (TextUtils.isEmpty(sessionSkey)) {
				jsonParam.putOpt("skey", skey);
				jsonParam.putOpt("skey_type", skeyType);
			} else {
				jsonParam.putOpt("skey", sessionSkey);
				jsonParam.putOpt("skey_type", "0");
				jsonParam.putOpt("trans_seq", transSeq);
			}
			jsonParam.putOpt("touchid_info", fingerId);
			jsonParam.putOpt(
					"p",
					Utils.encryptPassword(context, getInputPassword(),
							timeOffset));

			boolean isRoot = DeviceInfoUtil2
					.isRooted(FingerPaySettingActivity.this);
			StringBuilder builder = new StringBuilder();
			builder.append("device_id=").append(PluginLauncher.md5(DeviceInfoUtil2.getDeviceId(context)))
					.append("&isroot=").append(isRoot ? 1 : 0).append("&")
					.append("touchid_info=").append(fingerId).append("&")
					.append("uin=").append(uin);
			String src = builder.toString();
			Logger.info(("src=" + src));
			Logger.info(("md5=" + PluginLauncher.md5(src)));
			jsonParam.putOpt("device_sign", buildPassSign(src, timeStamp));
			jsonParam.putOpt("timestamp", timeStamp);
			jsonParam.putOpt("csr", CertUtil.getInstance(context).createCsr(uin));
		} catch (Exception e) {
		}

		startRequestWithMessage(2,
				jsonParam, WalletConfig.TOUCH_PAY_CGI,
				getString(R.string.dk));
	}

	/**
	 * Uses request code 3. The stored certificate signs a query string with keys in the order cn,
	 * device_id, isroot, timestamp, uin; its timestamp is the same value sent in the timestamp
	 * field.
	 */
	final void requestCertSign() {
		JSONObject jsonParam = new JSONObject();
		try {
			long timeStamp = System.currentTimeMillis() / 1000
					+ timeOffset;
			if (TextUtils.isEmpty(sessionSkey)) {
				jsonParam.putOpt("skey", skey);
				jsonParam.putOpt("skey_type", skeyType);
			} else {
				jsonParam.putOpt("skey", sessionSkey);
				jsonParam.putOpt("skey_type", "0");
				jsonParam.putOpt("trans_seq", transSeq);
			}
			jsonParam.putOpt("timestamp", timeStamp);
			jsonParam.putOpt("cn", certId);

			boolean isRoot = DeviceInfoUtil2
					.isRooted(FingerPaySettingActivity.this);
			StringBuilder builder = new StringBuilder();
			builder.append("cn=").append(certId).append("&")
					.append("device_id=").append(PluginLauncher.md5(DeviceInfoUtil2.getDeviceId(context)))
					.append("&").append("isroot=").append(isRoot ? 1 : 0)
					.append("&").append("timestamp=").append(timeStamp)
					.append("&").append("uin=").append(uin);
			jsonParam.putOpt("cert_sign", CertUtil.getInstance(context).sign(certId, builder.toString()));
		} catch (Exception e) {
		}
		startRequestWithMessage(3,
				jsonParam, WalletConfig.TOUCH_PAY_CGI,
				getString(R.string.dk));
	}
	
	/**
	 * The listener is removed during setChecked so programmatic changes do not trigger
	 * FingerSwitchListener, then restored; nothing happens while fingerSwitch is null.
	 */
	void setSwitchChecked(boolean checked) {
		if (fingerSwitch != null) {
			fingerSwitch.setOnCheckedChangeListener(null);
			fingerSwitch.setChecked(checked);
			fingerSwitch.setOnCheckedChangeListener(switchListener);
		}
	}
	
	/**
	 * The dialog shows phoneErrorMsg as its message and is dismissed through PhoneErrorListener.
	 */
	final void showPhoneError() {
		if (phoneErrorMsg == null) {
			return;
		}
		PluginLauncher.createDialog(context, 230, null, phoneErrorMsg, R.string.ch, 0, null, new PhoneErrorListener(this)).show();
		if (showPhoneError) {
			reportFingerEvent("fingerprint.phone-error.", "show");
		}
	}
	
}
