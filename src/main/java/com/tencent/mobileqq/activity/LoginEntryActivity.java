/*
 * Runs the login entry screen, which offers account login and WeChat login and hands each result
 * on to the app runtime. Account login starts LoginActivity for a result and passes its success
 * back to the caller. WeChat login asks WXApiHelper for an auth code and sends it to
 * WtloginHelper.quickLoginByWeChat. On success, LoginResultListener calls app.loginByWx with
 * accountObserver, whose callbacks report failures. The loginMode field, set by the two start
 * methods, decides in onAccountChanged whether this screen completes the login itself, and
 * listeners registered in initData are removed in doOnDestroy.
 */
package com.tencent.mobileqq.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import android.widget.Toast;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.upgrade.AuthCodeWriter;
import com.tencent.mobileqq.app.upgrade.UpgradeDetailWrapper;
import com.tencent.mobileqq.cooperation.ApkUtils;
import com.tencent.mobileqq.msf.sdk.MsfSdkUtils;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.phonelogin.PhoneNumLoginImpl;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.LoginUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.open.appcenter.OpenWriteCodeQQBrowserActivity;
import com.tencent.open.downloadnew.DownloadApi;
import com.tencent.qphone.base.util.QLog;
import com.tencent.tim.R;
import com.tencent.tim.wxapi.WXApiHelper;
import com.tencent.widget.immersive.ImmersiveUtils;

import cooperation.qwallet.plugin.PatternLockUtils;

import mqq.observer.AccountObserver;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;

public class LoginEntryActivity extends BaseActivity implements View.OnClickListener {
    public final static String TAG = "LoginEntryActivity";

    /**
     * Request codes matched in doOnActivityResult to tell the two kinds of returned result apart.
     */
    public final static int REQUEST_QUICK_LOGIN = 111;
    public final static int REQUEST_QQ_LOGIN = 112;

    /**
     * Values stored in loginMode. The field starts at 0, which matches none of them, so an account
     * change before any button press is handled like a non-QQ, non-WeChat login: success handling
     * runs, but the WeChat-only step is skipped.
     */
    public final static int LOGIN_MODE_NONE = 1;
    public final static int LOGIN_MODE_QQ = 2;
    public final static int LOGIN_MODE_WX = 3;

    /**
     * Points at the most recently created screen; doOnCreate finishes the previous one before
     * replacing it, so an older entry screen does not stay underneath a new one.
     */
    private static LoginEntryActivity instance = null;

    /**
     * Built in initUI, which runs after initData has registered the observers, so every callback
     * checks for null before dismissing it.
     */
    private QQProgressDialog progressDialog = null;
    private int loginMode = 0;

    private WtloginHelper wtloginHelper;

    /**
     * Registered with the app in initData, also passed to loginByWx for the WeChat path, and
     * unregistered in doOnDestroy; each failure callback first dismisses the progress dialog.
     */
    private AccountObserver accountObserver = new AccountObserver() {
        public void onLoginSuccess(String uin, String alias) {
            QLog.d(TAG, QLog.USR, "onLoginSuccess");
        }
        public void onUserCancel(String uin) {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        }
        // Chooses a message in order: an empty msg gives a generic network toast; a non-empty
        // detail opens NotificationActivity; otherwise ret 2008 gives a specific string and
        // anything else toasts msg. Example: msg "A", detail "B", ret 5 sends "A B"; with ret 40
        // only "A" is sent.
        public void onLoginFailed(String uin, String msg, String detail, int ret, byte[] data) {
            QLog.d(TAG, QLog.USR, "onLoginFailed ret=" + ret);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if ((msg == null) || (msg.equals(""))) {
                QQToast.makeTextById(LoginEntryActivity.this, R.string.netFailed, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!TextUtils.isEmpty(detail)) {
                Intent intent = new Intent(LoginEntryActivity.this, NotificationActivity.class);
                intent.putExtra("type", 8);
                if (ret == 40) {
                    intent.putExtra("msg", msg);
                } else {
                    intent.putExtra("msg", msg + " " + detail);
                }
                intent.putExtra("loginalias", uin);
                intent.putExtra("loginret", ret);
                intent.putExtra("expiredSig", data);
                startActivity(intent);
            }
            else if (ret == 2008) {
                QQToast.makeTextById(LoginEntryActivity.this, R.string.gray_error, Toast.LENGTH_SHORT).show();
            }
            else {
                QQToast.makeText(LoginEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
        public void onLoginTimeout(String uin) {
            QLog.d(TAG, QLog.USR, "onLoginTimeout");
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            QQToast.makeTextById(LoginEntryActivity.this, R.string.netFailed, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Receives the WeChat SDK response to requestWxAuth and, on success, turns its auth code into
     * a quick-login request whose result arrives in LoginResultListener.onLoginByWeChat.
     */
    private WXApiHelper.WXApiListener wxApiListener = new WXApiHelper.WXApiListener() {
        @Override
        public void onWXApiResp(BaseResp resp) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, QLog.CLR, "onWXApiResp errCode = " + resp.errCode);
            }
            // A non-zero errCode ends the attempt here; the cast below is reached only for errCode
            // 0 and relies on that response being a SendAuth.Resp.
            if (resp.errCode != 0) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                QQToast.makeTextById(LoginEntryActivity.this, R.string.loginFailed, Toast.LENGTH_SHORT).show();
                return;
            }

            SendAuth.Resp wxResp = (SendAuth.Resp) resp;

            // The auth code string becomes its UTF-8 bytes, the form quickLoginByWeChat takes.
            ByteStringMicro code = ByteStringMicro.copyFromUtf8(wxResp.code);
            byte[] wxCode = code.toByteArray();

            // The account is left empty because the account number is only known once
            // onLoginByWeChat returns it; the other values are passed to the login library
            // unchanged.
            WtloginHelper.QuickLoginParam param = new WtloginHelper.QuickLoginParam();
            param.sigMap = 4160;
            param.userSigInfo = new WUserSigInfo();
            param.appid = 16L;
            param.userAccount = "";

            // The transport flag is set on the shared helper just before the request so that this
            // call uses it.
            wtloginHelper.SetMsfTransportFlag(1);
            wtloginHelper.quickLoginByWeChat("YOUR_WECHAT_APP_ID".getBytes(), wxCode, param, 0);
        }
    };

    /**
     * Sets up the window, enforces the single live instance, wires listeners and views, then
     * checks the privacy agreement.
     */
    public boolean doOnCreate(Bundle savedInstanceState) {
        // Must be set before super.doOnCreate, which reads it while preparing the window.
        mActNeedImmersive = false;
        super.doOnCreate(savedInstanceState);
        if (mNeedStatusTrans) {
            if (ImmersiveUtils.isSupporImmersive() == 1) {
                ImmersiveUtils.setStatusBarDarkMode(getWindow(), true);
            }
        }

        if (instance != null) {
            instance.finish();
        }
        instance = this;

        super.setContentView(R.layout.login_entry_activity);

        // initData registers the listeners and may show dialogs from intent extras; initUI then
        // binds the buttons and builds the progress dialog.
        initData();
        initUI();
        initAgreementSpans();

        final LoginUserPrivateHelper userPrivateHelper = new LoginUserPrivateHelper();
        // The posted task only hops back to the UI thread, so together with the direct call below,
        // the privacy check runs once immediately and again after the posted task runs.
        ThreadManager.postTask(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        userPrivateHelper.checkPrivacyAgreement(LoginEntryActivity.this);
                    }
                });
            }
        }, 10, null, true);

        userPrivateHelper.checkPrivacyAgreement(LoginEntryActivity.this);

        return true;
    }

    /**
     * Creates the login helper from the application context, registers all three listeners, and
     * shows the upgrade and auth-code dialogs when the launching intent asks for them.
     */
    private void initData() {
        wtloginHelper = new WtloginHelper(app.getApplication().getApplicationContext());
        WtloginHelper.setProductType(20);
        app.registObserver(accountObserver);
        wtloginHelper.SetListener(new LoginResultListener());
        WXApiHelper.getInstance().addListener(wxApiListener);

        // Both flags are read independently, so an intent carrying both shows both dialogs.
        if (getIntent().getBooleanExtra("reason_for_upgrade", false)) {
            showUpgradeDialog();
        }
        if (getIntent().getBooleanExtra("reason_for_checkAuth", false)) {
            showAuthCodeDialog();
        }
    }

    /**
     * Both buttons route to onClick; the progress dialog is created once here and reused by the
     * WeChat flow.
     */
    private void initUI() {
        findViewById(R.id.login_qq_btn).setOnClickListener(this);
        findViewById(R.id.login_wx_btn).setOnClickListener(this);

        progressDialog = new QQProgressDialog(this, getTitleBarHeight());
        progressDialog.setMessage("正在加载，请稍候...");
    }

    /**
     * Builds two clickable spans drawn as gray underlined text; each opens an in-app browser page
     * with the current account and the more button and operation bar hidden.
     */
    private void initAgreementSpans() {
        ClickableSpan protocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginEntryActivity.this, QQBrowserActivity.class);
                intent.putExtra("uin", app.getCurrentAccountUin());
                intent.putExtra("ba_is_login", false);
                intent.putExtra("hide_more_button", true);
                intent.putExtra("hide_operation_bar", true);
                intent.putExtra("url", "https://service.example/serverinfo.html");
                LoginEntryActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.login_text_gray));
                ds.setUnderlineText(true);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginEntryActivity.this, QQBrowserActivity.class);
                intent.putExtra("uin", app.getCurrentAccountUin());
                intent.putExtra("ba_is_login", false);
                intent.putExtra("hide_more_button", true);
                intent.putExtra("hide_operation_bar", true);
                intent.putExtra("url", "https://service.example/agreement/privacy.html");
                LoginEntryActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.login_text_gray));
                ds.setUnderlineText(true);
            }
        };
    }

    /**
     * Without network support it only shows a toast and leaves loginMode unchanged.
     */
    private void startQqLogin() {
        if (!NetworkUtil.isNetSupport(this)) {
            QQToast.makeText(LoginEntryActivity.this, getString(R.string.netFailed), Toast.LENGTH_SHORT)
                    .showWithYOffset(getTitleBarHeight());
            return;
        }

        // Set before LoginActivity starts so that the account change it causes is ignored by
        // onAccountChanged, which leaves QQ-mode completion to that activity.
        loginMode = LOGIN_MODE_QQ;
        Intent intent = new Intent(this, LoginActivity.class);
        // Copies this screen's launch extras so LoginActivity sees the same request.
        intent.putExtras(getIntent());
        startActivityForResult(intent, REQUEST_QQ_LOGIN);

        ReportUtils.reportEvent(app, "dc01052", "Account", "Login", "0X8008BFA");
    }

    /**
     * Sets loginMode to WeChat before checking for the WeChat app, so the mode stays set even when
     * the not-installed toast is shown.
     */
    private void startWxLogin() {
        if (!NetworkUtil.isNetSupport(this)) {
            QQToast.makeText(LoginEntryActivity.this, getString(R.string.netFailed), Toast.LENGTH_SHORT)
                    .showWithYOffset(getTitleBarHeight());
            return;
        }

        loginMode = LOGIN_MODE_WX;

        if (WXApiHelper.getInstance().isWXInstalled()) {
            // The dialog stays up until a failure callback or onAccountChanged dismisses it.
            progressDialog.show();
            WXApiHelper.getInstance().requestWxAuth();
        } else {
            QQToast.makeTypedText(LoginEntryActivity.this, 2, R.string.login_wx_not_installed, Toast.LENGTH_SHORT)
                    .showWithYOffset(getTitleBarHeight());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_qq_btn:
                startQqLogin();
                break;
            case R.id.login_wx_btn:
                startWxLogin();
                break;
        }
    }

    /**
     * For a quick-login result, resolves the signature info and logs in with an empty password
     * plus a bundle carrying it; unresolvable data dismisses progress and shows a failure toast. A
     * successful account-login result is relayed to this screen's caller, and this screen
     * finishes. A cancelled result of either kind leaves the screen open.
     */
    @Override
    public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.doOnActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_QUICK_LOGIN) {
            if (resultCode == RESULT_OK) {
                WUserSigInfo sigInfo = wtloginHelper.ResolveQloginIntentReserved(data);
                if (sigInfo != null) {
                    String uin = sigInfo.uin;
                    byte[] psk = new byte[0];

                    Bundle loginExt = new Bundle();
                    loginExt.putBoolean("timQuickLogin", true);
                    loginExt.putParcelable("sigInfo", sigInfo);
                    getAppRuntime().login(uin, psk, loginExt, null);
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    QQToast.makeTypedText(LoginEntryActivity.this, 2, R.string.login_qq_fail, Toast.LENGTH_SHORT)
                            .showWithYOffset(getTitleBarHeight());
                }
            }
        } else if (requestCode == REQUEST_QQ_LOGIN) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Undoes every registration made in initData and dismisses the dialog so it is not left
     * attached to a destroyed activity.
     */
    public void doOnDestroy() {
        super.doOnDestroy();

        instance = null;

        app.unRegistObserver(accountObserver);
        wtloginHelper.SetListener(null);
        WXApiHelper.getInstance().removeListener(wxApiListener);

        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Back leaves login entirely: the screen finishes, and a QQAppInterface runtime is also told
     * to exit.
     */
    @Override
    public void doOnBackPressed() {
        finish();
        if (this.getAppRuntime() instanceof QQAppInterface) {
            ((QQAppInterface)super.getAppRuntime()).exit(false);
        }
    }

    /**
     * Completes a login after the account switches, unless account login or phone login is in
     * charge of it. It refreshes app from the runtime, runs background login work on a sub thread,
     * and does success handling and the lock-state update on the calling thread.
     */
    public void onAccountChanged() {
        super.onAccountChanged();

        if (loginMode == LOGIN_MODE_QQ) {
            //QQLogin生效，不处理
            return;
        }

        if (PhoneNumLoginImpl.getInstance().isPhoneNumLoginActive()) {
            //phoneLogin下，不处理
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();

        // The runtime now holds the new account, so the cached app reference is refreshed before
        // its account is read below.
        app = (QQAppInterface)getAppRuntime();
        ThreadManager.executeOnSubThread(new Runnable() {
            @Override
            public void run() {
                LoginUtil.onLoginBackground(app, app.getAccount());
            }
        }, null, false);

        LoginUtil.handleLoginSuccess(app, this, getIntent(), app.getAccount());
        PatternLockUtils.updateLockState(this, app.getAccount(), true);

        // WeChat logins get an extra success step that the other paths skip.
        if (loginMode == LOGIN_MODE_WX) {
            WXApiHelper.getInstance().handleLoginSuccess(app, app.getAccount());
        }
    }

    /**
     * Receives results of the quick-login requests made through wtloginHelper; set in initData and
     * cleared in doOnDestroy.
     */
    class LoginResultListener extends WtloginListener  {
        /**
         * Any exception from the login library ends the attempt with a dismissed dialog and a
         * generic failure toast.
         */
        public void OnException(ErrMsg errMsg, int cmd, WUserSigInfo sigInfo) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, QLog.CLR, "OnException errMsg " + errMsg + " cmd " + cmd);
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            QQToast.makeTextById(LoginEntryActivity.this, R.string.loginFailed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoginByWeChat(long uin, byte[] sig, WtloginHelper.QuickLoginParam quickLoginParam, int userFlag, int errorCode, ErrMsg errMsg) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, QLog.CLR, "onLoginByWeChat" + " uin:" + uin + " ret:" + errorCode + " errMsg:" + errMsg + " userFlag:" + userFlag);
            }
            // On success the returned signature and user flag are saved under the account number
            // first, then MSF is updated, and only then does login start, with the outcome
            // reported to accountObserver.
            if (errorCode == 0) {
                String accountUin = String.valueOf(uin);
                WXApiHelper.getInstance().saveLoginInfo(accountUin, sig, userFlag);
                if (!TextUtils.isEmpty(accountUin)) {
                    //tell msf switch login state
                    MsfSdkUtils.updateSimpleAccount(accountUin, true, true, true);
                    //do loginByWx
                    app.loginByWx(accountUin, accountObserver);
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                QQToast.makeTextById(LoginEntryActivity.this, R.string.loginFailed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns false for this screen.
     */
    @Override
    public boolean isWrapContent() {
        return false;
    }

    //版本更新弹窗
    private void showUpgradeDialog() {
        Intent intent = getIntent();
        String StrTitle = intent.getStringExtra("StrTitle");
        String StrDesc = intent.getStringExtra("StrUpgradeDesc");

        QQCustomDialog updateCustomDialog = DialogUtil.createCustomDialog(this, 230).setTitle(StrTitle).setMessage(StrDesc);
        updateCustomDialog.setPositiveButton("\u5347\u7ea7", new DialogInterface.OnClickListener() {   // "升级"

            public void onClick(DialogInterface dialog, int which) {
                UpgradeDetailWrapper wrapper = getIntent().getParcelableExtra(
                        UpgradeDetailWrapper.class.getSimpleName());
                UpgradeDetailActivity.start(LoginEntryActivity.this, wrapper, true, false, false);
            }
        });
        updateCustomDialog.setPositiveButtonContentDescription(getString(R.string
                .upgrade_right_now_tips));
        updateCustomDialog.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {  //"取消"

            public void onClick(final DialogInterface dialog, final int which) {

                try {
                    dialog.dismiss();
                } catch (Exception e) {}
            }
        });
        updateCustomDialog.show();
    }

    /**
     * Shows a dialog built from intent extras and reports when it is shown, accepted or cancelled.
     * Accepting works on a sub thread: it tries the client URL through an installed download
     * client, and otherwise opens the H5 URL in a browser that is given a writer for the code.
     */
    private void showAuthCodeDialog() {
        //弹授权码更新窗
        Intent intent = getIntent();
        String StrTitle = intent.getStringExtra("StrTitle");
        String StrDesc = intent.getStringExtra("StrUpgradeDesc");
        String StrBtnTxt = intent.getStringExtra("StrButton");
        final String StrClientUrl = intent.getStringExtra("StrClientUrl");
        final String StrH5Url = intent.getStringExtra("StrH5Url");
        final String StrCode = intent.getStringExtra("StrCode");

        QQCustomDialog mAuthCodeDialog = null;
        mAuthCodeDialog = DialogUtil.createCustomDialog(this, 230).setTitle(StrTitle).setMessage(StrDesc);

        mAuthCodeDialog.setPositiveButton(StrBtnTxt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ReportController.report(app, "dc01331", "","","0X8006796","0X8006796",0,0,"","","","");

                ThreadManager.executeOnSubThread(new Runnable() {
                    @Override
                    public void run() {
                        // A version code above 0 is taken as installed; a missing package is not
                        // treated as installed.
                        boolean isApplicationCenterInstalled = (ApkUtils
                                .getAppVersionCode(BaseApplicationImpl.sApplication, "com.tencent.android.qqdownloader") > 0);
                        boolean useTencentOS = false;
                        if (isApplicationCenterInstalled) { // 有应用宝则用应用宝来安装
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(StrClientUrl));
                            // If starting the client URL throws, useTencentOS stays false and the
                            // browser fallback below runs instead.
                            try {
                                startActivity(intent);
                                useTencentOS = true;
                                ReportController.report(app, "dc01331", "","","0X8006798","0X8006798",0,0,"","","","");
                            } catch (Exception e) {
                            }
                        }
                        if (!useTencentOS) { // 没有应用宝或者应用宝安装失败则用浏览器下载安装授权码程序
                            ReportController.report(app, "dc01331", "","","0X8006799","0X8006799",0,0,"","","","");
                            Intent intent = new Intent(LoginEntryActivity.this, OpenWriteCodeQQBrowserActivity.class);
                            intent.putExtra("url", StrH5Url);//跳转QQ浏览器
                            // The code writer is set before the browser activity starts so it is
                            // already in place when the download runs.
                            DownloadApi.setCodeWriter(new AuthCodeWriter(StrCode, null));
                            startActivity(intent);
                        }
                    }
                }, null, false);
            }
        });

        mAuthCodeDialog.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {  //"取消"

            public void onClick(final DialogInterface dialog, final int which) {

                ReportController.report(app, "dc01331", "","","0X8006797","0X8006797",0,0,"","","","");


                try {
                    dialog.dismiss();
                } catch (Exception e) {}
            }
        });
        mAuthCodeDialog.show();

        // The shown event is reported after show() returns.
        ReportController.report(app, "dc01331", "","","0X8006795","0X8006795",0,0,"","","","");
    }
}
