/*
 * Runs the fingerprint payment settings screen: onCreate builds the views and either reuses cached
 * auth data from SessionManager or starts a silent query, and onStart sets the fingerprint switch
 * from per-uin SharedPreferences. Turning the switch on or off goes through dialogs, the password
 * view shown by switchView, and requests to WalletConfig.TOUCH_ID_SERVICE with flags 1, 2 and 3,
 * built by requestAuthToken, requestTouchIdBind and requestCertSign. Network results arrive in
 * onSuccess and onFailure, which post work to handler. These steps share fingerOpenState,
 * touchIdStatus, certId and fingerAuth, and the preference file "qb_tenpay_fp_" plus uin holds
 * fp_open_id and fp_cid.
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
import com.gardatec.android.qqplugin.common.DeviceInfoUtil2;
import com.gardatec.android.qqplugin.common.PayServiceIds;
import com.gardatec.android.qqplugin.common.WalletConfig;
import com.gardatec.android.qqplugin.control.MyKeyboardWindow;
import com.gardatec.android.qqplugin.control.SixPasswdDialogEditText;
import com.gardatec.android.qqplugin.util.PayStatReporter;
import com.gardatec.android.qqplugin.util.PluginDialog;
import com.gardatec.android.qqplugin.util.SessionManager;
import com.gardatec.android.qqplugin.util.Utils;
import com.gardatec.cert.CertUtil;

import org.json.JSONException;
import org.json.JSONObject;

import tencent.com.cftutils.BCDEncUtil;
import tencent.com.cftutils.PassWdEncUtil;

public class NfcSettingActivity extends NetBaseActivity implements
	View.OnClickListener {

    /**
     * Request code checked in onActivityResult; a RESULT_OK for it sets resultOk and needReload
     * and repeats the silent query with requestJson.
     */
    public static int REQUEST_VERIFY = 1002;

    /**
     * 忘记密码的requestCode
     */
    public static int REQUEST_RESET_PASS = 1003;

    private LinearLayout baseLayout;

    /**
     * Visible only in AUTH_VIEW; switchView always hides baseLayout while this is shown, and the
     * reverse.
     */
    LinearLayout authLayout;

    /**
     * 明文密码输入框
     */
    EditText plainPasswordInput;

    /**
     * 6位数字密码输入框
     */
    SixPasswdDialogEditText sixPasswdInput;

    private Button forgetPassButton;

    Button confirmButton;
    
    /** 手机键盘 */
    MyKeyboardWindow keyboardWindow;

    /**
     * Stays in its layout default state unless the capability check in initFingerState passes,
     * which makes it visible.
     */
    private LinearLayout fingerSwitchLayout;

    /** 打开指纹还是关闭的状态 */
    int fingerOpenState = -1;

    /**
     * Null until initFingerState gets past its capability check, which is why setSwitchChecked
     * checks for null.
     */
    private Switch fingerSwitch;

    /**
     * Kept in a field so setSwitchChecked can detach and reattach the same instance around changes
     * made from code.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CheckedChangeListener(
	    this);

    private Button submitButton;

    /**
     * Set only while an enrollment lookup or identify call is in progress; releaseFingerAuth
     * releases it and sets it to null, so each use gets a fresh one from jK(1).
     */
    private HwFingerprintAuth fingerAuth = null;

    /**
     * Query payload built once in onCreate and sent again by onActivityResult; is_touchid is
     * always 1.
     */
    private JSONObject requestJson;

    /**
     * Sent as touchid_info in the bind request and its signed string, and saved as fp_open_id when
     * opening succeeds; initFingerState treats any value above zero as opened.
     */
    int touchIdStatus = 0;

    boolean resultOk = false;

    boolean needReload = false;

    boolean pendingFlag = false;

    /** 手机没准备好的提示消息，为空说明准备好了 */
    String errorMessage = null;

    /** 是否上报手机不支持的提示 */
    boolean showErrorTip = false;

    boolean dirtyFlag = false;

    protected ProgressBar loadingBar;

    protected TextView backText;

    protected TextView titleView;

    TextView tipText; 

    /**
     * Null until switchView first runs; handleBack and onKeyDown treat anything other than
     * AUTH_VIEW, including null, as the base screen.
     */
    private ViewState viewState;

    /**
     * Non-null only between showVerifyDialog and dismissVerifyDialog, so repeated dismissals do
     * nothing.
     */
    PluginDialog fingerDialog = null;

    /** 指纹证书的cn */
    String certId;

    /** 手机号码 */
    protected String mobile;

    /** 密码类型 */
    protected int passFlag;

    protected String extraString;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	getWindow().setWindowAnimations(R.style.c);
	pageType = 1;
	
	setContentView(R.layout.ae);
	
	loadingBar = (ProgressBar) findViewById(R.id.ky);
	
	// 标题栏
	backText = (TextView) findViewById(R.id.ee);
	backText.setText(R.string.af);
	backText.setOnClickListener(this);
	
	titleView = (TextView) findViewById(R.id.ei);
	titleView.setText(R.string.cs);
	
	baseLayout = (LinearLayout) findViewById(R.id.ar);
	
	authLayout = (LinearLayout) findViewById(R.id.n);
	
	// 明文密码输入框
	plainPasswordInput = (EditText) findViewById(R.id.fe);
	// Without long click the text selection menu does not open, so the password cannot be copied
	// or pasted through it.
	plainPasswordInput.setLongClickable(false);
	plainPasswordInput.addTextChangedListener(new PlainPasswordWatcher(
	    this));

	forgetPassButton = (Button) findViewById(R.id.df);
	forgetPassButton.setOnClickListener(this);

	// 六位数字密码输入框
	sixPasswdInput = (SixPasswdDialogEditText) findViewById(R.id.jh);
	sixPasswdInput.setLongClickable(false);
	sixPasswdInput
	                .setOnPasswdInputListener(new PasswdInputListener(this));
	sixPasswdInput.setOnClickListener(new SixPasswdClickListener(this));
	
	confirmButton = (Button) findViewById(R.id.fc);
	confirmButton.setOnClickListener(this);
	confirmButton.setEnabled(false);
	
	// 弹出键盘
	keyboardWindow = (MyKeyboardWindow) findViewById(R.id.la);
	// The keyboard types into the six-digit field, so switchView shows it only together with that
	// field, when passFlag is 2.
	keyboardWindow.setInputEditText(sixPasswdInput);
        keyboardWindow.setXMode(0);
	
	fingerSwitchLayout = (LinearLayout) findViewById(R.id.dd);
	
	tipText = (TextView) findViewById(R.id.dc);
	
	submitButton = (Button) findViewById(R.id.nn);
	submitButton.setOnClickListener(new SubmitClickListener(this));
	
	requestJson = new JSONObject();
	try {
	    requestJson = new JSONObject();
	    requestJson.put("trans_seq", 0);
	    // putOpt skips null values, so a missing uin, skey or skey_type is left out of the query
	    // instead of throwing.
	    requestJson.putOpt("uin", uin);
	    requestJson.putOpt("skey", skey);
	    requestJson.putOpt("skey_type", skeyType);
	    requestJson.put("is_touchid", 1);
	} catch (JSONException e) {
	    e.printStackTrace();
	}

	// With cached auth data the query is skipped and the flag 1 token request goes out at once;
	// otherwise the flag 6 query runs with the loading bar visible, and its reply reaches
	// onSuccess or onFailure.
	JSONObject jObj = SessionManager.getInstance().getCachedAuthData(context);
	if (jObj != null) {
	    applyAuthData(jObj);
	    // applyAuthData has already derived timeOffset from the cached time_stamp; this line
	    // replaces it with the offset SessionManager holds.
	    timeOffset = SessionManager.getInstance().getTimeOffset();
	    requestAuthToken();
	} else {
	    startSilentRequest(6, requestJson,
		    PayServiceIds.QUERY_SERVICE);
	    loadingBar.setVisibility(View.VISIBLE);
	}

    }

    @Override
    public void onStart() {
	// initFingerState runs after the base start on every start, not only on creation, so the
	// switch is checked again each time the screen returns; onStop releases what that check and
	// the open flow acquire.
	super.onStart();

	// 指纹初始化
	initFingerState();
    }

    /**
     * Sets the switch from stored state: opened needs fp_open_id above zero and a stored fp_cid.
     * Example: fp_open_id 5 with a cid turns the switch on with state 136; if id 5 is no longer
     * among the enrolled ids or the certificate is gone, a re-enroll dialog appears and the switch
     * stays on. Every other case turns it off with state 135.
     */
    private void initFingerState() {
	// 检测手机是否支持指纹
	if (!HwFingerprintAuth.DF()) {
	    // Without support the layout stays hidden, fingerSwitch stays null and fingerOpenState
	    // stays -1.
	    return;
	}

	fingerSwitchLayout.setVisibility(View.VISIBLE);
	
	fingerSwitch = ((Switch) findViewById(R.id.jp));
	fingerSwitch.setOnCheckedChangeListener(checkedListener);
	
	CertUtil cUtil = CertUtil.getInstance(context);
	// Initialised here because hasCert is called on the same instance below.
	cUtil.init(this);
	
	SharedPreferences sp = getSharedPreferences("qb_tenpay_fp_" + uin, Context.MODE_PRIVATE);
	int lastId = sp.getInt("fp_open_id", 0);
	certId = sp.getString("fp_cid", null);

	// 如果已经开通，界面显示打开
	if (lastId > 0 && certId != null) {
	    setSwitchChecked(true);
	    // 136 and 135 are the codes reportFingerEvent sends with each event, so reports are tagged
	    // by whether the feature was on or off.
	    fingerOpenState = 136;
	    // 手机中仍有保存的指纹id，且有证书，才算真正开通了指纹
	    if (isFingerIdEnrolled(lastId) && cUtil.hasCert(certId)) {
		return;
	    }
	    // 重新录入指纹
	    else {
		PluginLauncher.createDialog(
		                context,
		                230,
		                null,
		                context.getResources().getString(R.string.cv),
		                R.string.ch,
		                0,
		                null, new ReEnrollClickListener(this)).show();
		return;
	    }
	}

	// 如果没有开通，界面显示关闭
	setSwitchChecked(false);
	fingerOpenState = 135;
    }

    @Override
    public void onStop() {
	super.onStop();

	// Pairs with initFingerState in onStart, so no identify session or verify dialog stays open
	// once the screen is stopped.
	releaseFingerAuth();

	dismissVerifyDialog();
    }

    /**
     * Copies the cached or queried auth fields into inherited fields. timeOffset is server seconds
     * minus local seconds: time_stamp 1000 read at local second 990 gives 10, which every later
     * request adds to its timestamp.
     */
    private void applyAuthData(JSONObject jObj) {
	long curTime = System.currentTimeMillis() / 1000;
	// A missing time_stamp makes optString return an empty string, and parseLong then throws
	// NumberFormatException to the caller.
	timeOffset = Long.parseLong(jObj.optString("time_stamp")) - curTime;

	bargainorTrueName = jObj.optString("bargainor_true_name");
	desc = jObj.optString("desc");
	totalFee = jObj.optString("total_fee");
	creditcardType = jObj.optString("creditcard_type");
	creditcardId = jObj.optString("creditcard_id");
	purchaserTrueName = jObj.optString("purchaser_true_name");
	userAttr = jObj.optInt("user_attr");
	interfCacheVer = jObj.optString("interf_cache_ver");
	certUser = jObj.optInt("cert_user");

	String skey = jObj.optString("skey");
	// The transaction skey and trans_seq change only when the data carries a non-empty skey; while
	// transSkey is empty, the request builders send the session skey instead.
	if (!TextUtils.isEmpty(skey)) {
	    transSeq = jObj.optInt("trans_seq");
	    transSkey = skey;
	}

	mobile = jObj.optString("mobile");

	// passFlag 2 selects the six-digit input in switchView; any other value uses the plain text
	// field.
	passFlag = jObj.optInt("pass_flag");

	String domainName = jObj.optString("domain_name");
	if (!TextUtils.isEmpty(domainName)) {
	    setDomainName(domainName);
	}

	checkCacheVersion();
    }

    /**
     * Only BASE_VIEW and AUTH_VIEW change anything; each sets viewState, the title and which
     * layouts show.
     */
    private void switchView(ViewState state) {
	switch (state) {
	case BASE_VIEW:
	    viewState = ViewState.BASE_VIEW;
	    titleView.setText(R.string.cs);

	    baseLayout.setVisibility(View.VISIBLE);
	    authLayout.setVisibility(View.GONE);
	    keyboardWindow.setVisibility(View.GONE);
	    break;
	case AUTH_VIEW: {
	    viewState = ViewState.AUTH_VIEW;
	    titleView.setText(R.string.ae);

	    baseLayout.setVisibility(View.GONE);
	    reportFingerEvent("fingerprint.password.", "show");
	    authLayout.setVisibility(View.VISIBLE);
	    
	    // Entering the password view closes any verify dialog that is still open.
	    dismissVerifyDialog();
	    
	    Logger.debug("mPassFlag=" + passFlag);
	    // With passFlag 2 the custom keyboard and the six-digit field are shown and confirmButton
	    // is hidden; otherwise the plain field with confirmButton is used.
	    if (2 == passFlag) {
		keyboardWindow.setVisibility(View.VISIBLE);
		plainPasswordInput.setVisibility(View.GONE);
		sixPasswdInput.setVisibility(View.VISIBLE);
		sixPasswdInput.setInputText("");
		sixPasswdInput.requestFocus();
		// performClick runs the SixPasswdClickListener set in onCreate, as a user tap would.
		sixPasswdInput.performClick();
		confirmButton.setVisibility(View.GONE);
	    } else {
		keyboardWindow.setVisibility(View.GONE);
		plainPasswordInput.setVisibility(View.VISIBLE);
		sixPasswdInput.setVisibility(View.GONE);
		plainPasswordInput.setText("");
		plainPasswordInput.requestFocus();
		// FocusRunnable is posted to run 100 ms later on handler instead of at once.
		handler.postDelayed(new FocusRunnable(this), 100);
	    }

	}
	    break;
	default:
	    break;
	}
    }

    /**
     * Reads whichever field is visible, so it relies on switchView having picked the field; trim
     * drops spaces around the password.
     */
    private String getInputPassword() {
	if (this.plainPasswordInput.getVisibility() == View.VISIBLE) {
	    return this.plainPasswordInput.getText().toString().trim();
	} else {
	    return this.sixPasswdInput.getInputText().toString().trim();
	}
    }
    
    /**
     * 释放指纹认证
     */
    final void releaseFingerAuth() {
	if (fingerAuth != null) {
	    fingerAuth.release();
	    fingerAuth = null;
	}
    }
    
    /**
     * 判断手机中是否存在已经注册过的指纹Id
     */
    private boolean isFingerIdEnrolled(int lastId) {

	// When getEnabled() is false this returns at once without acquiring fingerAuth.
	if (!HwFingerprintAuth.getEnabled()) {
	    return false;
	}

	fingerAuth = HwFingerprintAuth.jK(1);
	int[] fingerIds = fingerAuth.Uc();
	boolean enrolled = false;
	if (fingerIds != null) {
	    // The loop does not stop at the first match; any match sets enrolled. Example: ids {3, 5}
	    // with lastId 5 gives true.
	    for (int i = 0; i < fingerIds.length; i++) {
		if (fingerIds[i] == lastId) {
		    enrolled = true;
		}
	    }
	}

	// Released before returning, so fingerAuth is null again when openFingerPay later acquires it.
	releaseFingerAuth();

	return enrolled;
    }

    /**
     * Returns true only when the identify call was started with identifyListener; later results go
     * to IdentifyCallback. Every false return except the DF() one also calls
     * onOpenFingerPayFinish(false), which turns the switch off.
     */
    final boolean openFingerPay() {
	Logger.debug("openFingerPay");
	// 检查手机是否已经录入指纹，没有录入显示错误
	if (!HwFingerprintAuth.getEnabled()) {
	    onOpenFingerPayFinish(false);
	    showAddError();
	    return false;
	}

	if (!HwFingerprintAuth.DF()) {
	    return false;
	}
	fingerAuth = HwFingerprintAuth
	                .jK(1);
	int[] fingerIds = fingerAuth.Uc();
	Logger.debug("ids.length=" + (fingerIds == null ? 0 : fingerIds.length));
	if (fingerIds == null || fingerIds.length == 0) {
	    onOpenFingerPayFinish(false);
	    showAddError();
	    return false;
	}

	// All enrolled ids are passed; a non-zero return counts as failure, so fingerAuth is released
	// before the switch is reset.
	int startResult = fingerAuth.a(identifyListener,
	                0, fingerIds, 0);
	if (startResult != 0) {
	    releaseFingerAuth();
	    onOpenFingerPayFinish(false);
	    return false;
	}
	return true;
    }

    /**
     * Created with the activity, so every identify call uses this one callback instance.
     */
    private HwFingerprintAuth.IdentifyListener identifyListener = new IdentifyCallback(
	    this);
    
    /**
     * 显示指纹验证的提示
     */
    final void showVerifyDialog() {
	// Kept in fingerDialog so dismissVerifyDialog, called from switchView, onStop, handleBack and
	// onOpenFingerPayFinish, can close it.
	fingerDialog = PluginLauncher.createIconDialog(context, 230, R.drawable.x,
	                context.getResources().getString(R.string.cn), context.getResources()
	                                .getString(R.string.cm), R.string.cg, 0, null,
	                new VerifyDialogListener(this));
	reportFingerEvent("fingerprint.verification.", "show");
	fingerDialog.show();
    }

    /**
     * 关闭指纹验证的提示
     */
    private void dismissVerifyDialog() {
	if (fingerDialog != null) {
	    fingerDialog.dismiss();
	    fingerDialog = null;
	}
    }

    /**
     * 处理开通指纹支付的结果
     */
    private void onOpenFingerPayFinish(boolean succeed) {
	Logger.debug("onOpenFingerPayFinish success=" + succeed);
	// Success saves only fp_open_id, taken from touchIdStatus; fp_cid is saved separately by
	// saveCertId, and initFingerState needs both to show the switch on.
	if (succeed) {
	    setSwitchChecked(true);
	    SharedPreferences sp = getSharedPreferences(
	                    "qb_tenpay_fp_" + uin, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = sp.edit();
	    editor.putInt("fp_open_id", touchIdStatus);
	    editor.commit();
	    reportFingerEvent("fingerprint.open-success.", "show");
	    showTip(context, context.getResources().getString(R.string.cx), null);
	    fingerOpenState = 136;
	} else {
	    setSwitchChecked(false);
	}

	// Success and failure alike release fingerAuth and close the verify dialog.
	releaseFingerAuth();

	dismissVerifyDialog();
    }

    /**
     * 处理指纹验证的结果关闭指纹
     */
    private void onCloseFingerPayFinish(boolean succeed) {
	// Closing sets fp_open_id to 0 and leaves fp_cid, which is enough for initFingerState to show
	// the feature as off next time.
	if (succeed) {
	    setSwitchChecked(false);
	    clearFingerPref();
	    reportFingerEvent("fingerprint.close-success.", "show");
	    showTip(context, context.getResources().getString(R.string.cr), null);
	    fingerOpenState = 135;
	} else {
	    setSwitchChecked(true);
	}
    }

    /**
     * 清除本地指纹配置
     */
    final void clearFingerPref() {
	SharedPreferences sp = getSharedPreferences("qb_tenpay_fp_" + uin, Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = sp.edit();
	editor.putInt("fp_open_id", 0);
	editor.commit();
    }

    /**
     * 没有指纹，添加指纹
     */
    private void showAddError() {
	PluginLauncher.createDialog(context, 230, null, context.getResources().getString(
	                R.string.cl), R.string.cg, R.string.ct,
	                new AddErrorOkListener(this),
	                new AddErrorCancelListener(this)).show();
	reportFingerEvent("fingerprint.add-error.", "show");
    }

    /**
     * 关闭指纹的确认提示
     */
    final void showCloseConfirm() {
	reportFingerEvent("fingerprint.close.", "show");

	PluginLauncher.createDialog(context, 230, null, context.getResources()
	                        .getString(R.string.cq), R.string.cg, R.string.ch,
	                new CloseOkListener(this),
	                new CloseCancelListener(this)).show();
    }

    /**
     * 显示指纹验证提示
     */
    final void showIdentifyDialog() {
	int code = 134;
	// The report code is 134 when userAttr is 0 and 133 otherwise; the first assignment already
	// covers the zero case.
	if (userAttr == 0) {
	    code = 134;
	}
	else {
	    code = 133;
	}
	PayStatReporter.report(uin, code, "identify.index.show", statSource,
	                totalFee, statChannel, statScene, statExtra);
	PluginLauncher.createDialog(context, 230, null, context.getResources()
	                .getString(R.string.cp), R.string.cg, R.string.au,
	                new IdentifyOkListener(this),
	                new IdentifyCancelListener(this)).show();
    }

    /**
     * Joins page and action into one key, e.g. "fingerprint.password." and "back" give
     * "fingerprint.password.back", and reports it with fingerOpenState as the code, which is -1
     * until initFingerState sets 135 or 136.
     */
    protected void reportFingerEvent(String page, String action) {
	StringBuffer sb = new StringBuffer();
	sb.append(page);
	sb.append(action);
	PayStatReporter.report(uin, fingerOpenState, sb.toString(), statSource,
	                totalFee, statChannel, statScene, statExtra);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	Logger.debug("FingerPayActivity onActivityResult");
	Logger.debug("requestCode=" + requestCode);
	Logger.debug("resultCode=" + resultCode);
	// Only RESULT_OK under REQUEST_VERIFY does anything; results under REQUEST_RESET_PASS are not
	// acted on here.
	if (resultCode == RESULT_OK) {
	    if (REQUEST_VERIFY == requestCode) {
		resultOk = true;
		needReload = true;
		// 重新查询，重新获取skey
		startSilentRequest(6, requestJson,
		                PayServiceIds.QUERY_SERVICE);
		loadingBar.setVisibility(View.VISIBLE);
	    }
	}
    }

    /**
     * 返回，silent为返回键的时候静默，不上报，点击左上角需要上报
     */
    private void handleBack(boolean silent) {
	Logger.debug("back mCurrentView=" + viewState);
	// From the password view, back returns to the base view, turns the switch off and drops any
	// opening in progress; from the base view it finishes with RESULT_CANCELED and an empty
	// retmsg.
	if (viewState == ViewState.AUTH_VIEW) {
	    if (!silent) {
		reportFingerEvent("fingerprint.password.", "back");
	    }
	    switchView(ViewState.BASE_VIEW);
	    setSwitchChecked(false);
	    releaseFingerAuth();
	    dismissVerifyDialog();
	} else {
	    if (!silent) {
		reportFingerEvent("fingerprint.open.", "back");
	    }
	    Bundle resBundle = new Bundle();
	    resBundle.putString("retmsg", "");
	    setResultBundle(RESULT_CANCELED, resBundle);
	    finish();
	}
    }

    @Override
    public void onClick(View view) {
	int id = view.getId();
	if (id == R.id.ee) { // 返回
	    handleBack(false);
	} else if (id == R.id.cl) {
	    // nothing to do
	} else if (id == R.id.fc) { // 验证密码
	    // The submit work is posted to handler instead of running inside the click.
	    handler.post(new SubmitRunnable(this));
	} else if (id == R.id.df) { // 忘记密码
	    reportFingerEvent("fingerprint.password.", "forget");
	    Intent intent = new Intent(this, ResetPassBridgeActivity.class);
	    intent.putExtra("forget_pass", true);
	    intent.putExtra("pass_flag", passFlag);
	    // forget_pass and passFlag travel as extras, and the result returns under
	    // REQUEST_RESET_PASS.
	    startActivityForResult(intent, REQUEST_RESET_PASS);
	}
    }

    @Override
    public void onSuccess(final String cmdId, final int flag, final JSONObject jObj) {
	super.onSuccess(cmdId, flag, jObj);
	// With handler null the reply is dropped after the base class has seen it; otherwise it is
	// handled later on handler.
	if (handler == null) {
	    return;
	}
	handler.post(new SuccessRunnable(this, jObj, cmdId, flag));
    }

    @Override
    public void onCallback(String cmdId, int flag, JSONObject jObj, int requestType) {

	String retMsg = jObj.optString("retmsg");
	String retCode = jObj.optString("retcode");
	// For retcode 28027203 the activity finishes with that number as its result code and the
	// message wrapped as JSON under err_msg in retmsg; the flag check below still runs afterwards.
	if ("28027203".equals(retCode)) {
	    JSONObject totalJson = new JSONObject();
	    try {
		totalJson.put("err_msg", retMsg);
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	    
	    Bundle res = new Bundle();
	    res.putString("retmsg", totalJson.toString());
	    setResultBundle(Integer.parseInt("28027203"),
		                    res);
	    finish();
	}
		
	// 验证密码出错
	if (WalletConfig.TOUCH_ID_SERVICE.equals(cmdId) && flag == 2) {
	    // Flag 2 is the bind request from requestTouchIdBind, which carries the password, so the
	    // six-digit field is emptied and refocused.
	    sixPasswdInput.setInputText("");
	    sixPasswdInput.requestFocus();
	}
    }

    @Override
    public void onFailure(final String cmdId, final int flag, final JSONObject jObj) {
	super.onFailure(cmdId, flag, jObj);
	if (handler == null) {
	    return;
	}
	handler.post(new FailureRunnable(this, cmdId, flag, jObj));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	switch (keyCode) {
	// The back key reports its own keyback event and then calls handleBack(true), so no second
	// back event is reported; returning true consumes the key.
	case KeyEvent.KEYCODE_BACK:
	    if (viewState == ViewState.AUTH_VIEW) {
		reportFingerEvent("fingerprint.password.", "keyback");
	    } else {
		reportFingerEvent("fingerprint.open.", "keyback");
	    }
	    handleBack(true);
	    return true;
	default:
	    return super.onKeyDown(keyCode, event);
	}
    }
    
    /**
     * Saves the certificate under its cn and stores cn as fp_cid only when saveCert succeeds; mode
     * 0 is the value of MODE_PRIVATE.
     */
    private boolean saveCertId(JSONObject cert) {
	String cid = cert.optString("cn");
	String certStr = cert.optString("cert");
	boolean succeed = CertUtil.getInstance(context).saveCert(cid, certStr);
	// 保存证书的cn
	if (succeed) {
	    certId = cid;
	    SharedPreferences sp = getSharedPreferences("qb_tenpay_fp_" + uin,
	                    0);
	    SharedPreferences.Editor editor = sp.edit();
	    editor.putString("fp_cid", certId);
	    editor.commit();
	}
	return succeed;
    }
    
    /**
     * requestTouchIdBind passes the device sign string here, not a password. The result is
     * bcdUtil.a over the timestamp, then a fixed constant, then passwordUtil.a, which is read
     * after passwordUtil.c has been given the text and timestamp.
     */
    private String encryptPassword(String passwd, long curTime) {
	Logger.debug("getP pass length=" + passwd.length());
	Logger.debug("timestamp=" + curTime);
	String curTimeString = String.valueOf(curTime);
	
	PassWdEncUtil passwordUtil = new PassWdEncUtil(context);
	passwordUtil.c(passwd, curTimeString);
	
	BCDEncUtil bcdUtil = new BCDEncUtil(context);
	String encrypted = bcdUtil.a(curTimeString) + "F0D6C4CEE093903BFD05D6303A581B97E8442ABD"
	                + passwordUtil.a();
	
	Logger.debug("getP ret length=" + encrypted.length());
	return encrypted;
    }
    
    /**
     * Flag 1 request; the timestamp is local seconds plus timeOffset, and a non-empty transSkey
     * replaces the session skey, with skey_type "0" and trans_seq.
     */
    final void requestAuthToken() {
	JSONObject reqJson = new JSONObject();
	String type = "0";

	try {
	    long curTime = System.currentTimeMillis() / 1000;
	    curTime += timeOffset;
	    
	    if (TextUtils.isEmpty(transSkey)) {
		reqJson.putOpt("skey", skey);
		reqJson.putOpt("skey_type", skeyType);
	    } else {
		reqJson.putOpt("skey", transSkey);
		reqJson.putOpt("skey_type", type);
		reqJson.putOpt("trans_seq", transSeq);
	    }
	    reqJson.putOpt("timestamp", curTime);

	} catch (Exception e) {
	}

	startRequestWithMessage(1, reqJson,
	                WalletConfig.TOUCH_ID_SERVICE, getString(R.string.dk));
    }

    final void requestTouchIdBind() {
	JSONObject reqJson = new JSONObject();
	// This local shadows the inherited skeyType, so the session branch sends this.skeyType and the
	// transaction branch sends "0".
	String skeyType = "0";

	try {
	    long curTime = System.currentTimeMillis() / 1000;
	    curTime += timeOffset;
	    
	    if (TextUtils.isEmpty(transSkey)) {
		reqJson.putOpt("skey", skey);
		reqJson.putOpt("skey_type", this.skeyType);
	    } else {
		reqJson.putOpt("skey", transSkey);
		reqJson.putOpt("skey_type", skeyType);
		reqJson.putOpt("trans_seq", transSeq);
	    }
	    
	    reqJson.putOpt("touchid_info", touchIdStatus);
	    
	    String passwd = getInputPassword();
	    String pInfo = Utils.encryptPass(context, passwd, timeOffset);
	    reqJson.putOpt("p", pInfo);
	    
	    // Fields are in name order: device_id, isroot, touchid_info, uin. Example: a rooted device
	    // with touchIdStatus 7 gives "...&isroot=1&touchid_info=7&uin=" followed by uin.
	    String sign = "device_id=" + PluginLauncher.md5(DeviceInfoUtil2.getDeviceId(context))
		                    + "&isroot=" + (DeviceInfoUtil2.isRooted(this) ? 1 : 0)
		                    + "&touchid_info=" + touchIdStatus + "&uin="
		                    + uin;
	    Logger.info("src=" + sign);
	    Logger.info("md5=" + PluginLauncher.md5(sign));

	    // Uses the same adjusted timestamp that is sent as timestamp, so both carry one value.
	    String deviceSign = encryptPassword(sign, curTime);
	    reqJson.putOpt("device_sign", deviceSign);

	    reqJson.putOpt("timestamp", curTime);

	    // The CSR for uin is sent with the bind request; a certificate from the reply can then be
	    // stored through saveCertId.
	    String csrString = CertUtil.getInstance(context).createCsr(uin);
	    reqJson.putOpt("csr", csrString);
	} catch (Exception e) {
	}

	startRequestWithMessage(2, reqJson,
	                WalletConfig.TOUCH_ID_SERVICE, getString(R.string.dk));
    }

    /**
     * Flag 3 request: signs cn, hashed device id, isroot, timestamp and uin with the key stored
     * under certId, so certId must come from initFingerState or saveCertId first.
     */
    final void requestCertSign() {
	JSONObject reqJson = new JSONObject();
	String type = "0";

	try {
	    long curTime = System.currentTimeMillis() / 1000;
	    curTime += timeOffset;
	    
	    if (TextUtils.isEmpty(transSkey)) {
		reqJson.putOpt("skey", skey);
		reqJson.putOpt("skey_type", skeyType);
	    } else {
		reqJson.putOpt("skey", transSkey);
		reqJson.putOpt("skey_type", type);
		reqJson.putOpt("trans_seq", transSeq);
	    }
	    reqJson.putOpt("timestamp", curTime);
	    // A null certId is left out by putOpt, while the signed text then reads "cn=null".
	    reqJson.putOpt("cn", certId);
	    
	    String sign = "cn=" + certId + "&" + "device_id="
	                    + PluginLauncher.md5(DeviceInfoUtil2.getDeviceId(context)) + "&" + "isroot="
	                    + (DeviceInfoUtil2.isRooted(this) ? 1 : 0)
	                    + "&" + "timestamp=" + curTime + "&" + "uin=" + uin;
	    String certSign = CertUtil.getInstance(context).sign(certId, sign);

	    reqJson.putOpt("cert_sign", certSign);
	} catch (Exception e) {
	}

	startRequestWithMessage(3, reqJson,
	                WalletConfig.TOUCH_ID_SERVICE, getString(R.string.dk));
    }

    /**
     * Detaching the listener stops this change from running CheckedChangeListener as a user toggle
     * would; nothing happens while fingerSwitch is null.
     */
    private void setSwitchChecked(boolean checked) {
	if (this.fingerSwitch != null) {
	    this.fingerSwitch.setOnCheckedChangeListener(null);
	    this.fingerSwitch.setChecked(checked);
	    this.fingerSwitch.setOnCheckedChangeListener(checkedListener);
	}
    }
    
    /**
     * 手机不支持的提示
     */
    final void showPhoneError() {
	if (errorMessage == null) {
	    return;
	}

	PluginLauncher.createDialog(context, 230, null,
	                errorMessage, R.string.ch, 0,
	                null, new PhoneErrorListener(
	                                this)).show();

	// The dialog shows whenever errorMessage is set, but the report is sent only when showErrorTip
	// is true.
	if (showErrorTip) {
	    reportFingerEvent("fingerprint.phone-error.", "show");
	}
    }
    // 替换资源
    @Override
    public Resources getResources() {
	// SplitInstallHelper.loadResources runs on every call, including each getResources call made
	// while building dialogs.
	SplitInstallHelper.loadResources(this, super.getResources());
	return super.getResources();
    }
}
