/*
 * Adapts the login-manager interface onto a single vkey login model that is created lazily.
 * Account login goes to verifyAccountWithPassword, and bindEmail is reused to check the
 * independent password, with the email and verify code passed as account and password. Phone and
 * email registration and phone binding return RESULT_UNSUPPORTED. stop reaches the model only if
 * one has been created.
 */
package com.tencent.qqpim.sdk.apps.account;

import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.interfaces.ILoginMgr;
import com.tencent.qqpim.sdk.apps.account.qq.QQLoginModelVkey;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;

/**
 * 登录管理：聊天应用的帐号用宿主给的 vkey 登录同步服务，独立密码（PIM 密码）用同一模型校验
 */
public class LoginMgrImpl implements ILoginMgr {
    /** 不支持的操作 */
    public static final int RESULT_UNSUPPORTED = -1;

    private final Context context;
    private final int cachedScene;
    private ILoginModel model;

    public LoginMgrImpl(Context context, int cachedScene) {
        this.context = context;
        this.cachedScene = cachedScene;
    }

    private ILoginModel model() {
        if (model == null) {
            // Built on first use, so a manager that is only stopped never creates a model.
            model = QQLoginModelVkey.create(context);
        }
        return model;
    }

    @Override
    public int loginByType(String account, String password, int type) {
        // The type argument is ignored, so every login goes through the same model call.
        return model().verifyAccountWithPassword(account, password);
    }

    @Override
    public int registerByPhone(String phone, String password) {
        return RESULT_UNSUPPORTED;
    }

    @Override
    public String getLoginToken() {
        return model().getLoginKey();
    }

    @Override
    public int bindPhone(String phone, String verifyCode) {
        return RESULT_UNSUPPORTED;
    }

    @Override
    public int registerByEmail(String email, String password) {
        return RESULT_UNSUPPORTED;
    }

    /**
     * 校验帐号的独立密码
     */
    @Override
    public int bindEmail(String email, String verifyCode) {
        return model().checkPimPassword(email, verifyCode);
    }

    @Override
    public void stop() {
        // Guarded so that stop never creates a model just to stop it.
        if (model != null) {
            model.stop();
        }
    }
}
