/*
 * Keeps the sync account's name, type, login key and encrypted password as entries in the SDK
 * configuration, and reads them back on every call instead of caching them. Logged in means both
 * the account and the login key are non-empty, while registered needs only the account. logout
 * drops just the login key, and clear resets all four entries. getAccInfo packs the current
 * account, type and key into the AccInfo struct.
 */
package com.tencent.qqpim.sdk.apps.account;

import WUPSYNC.AccInfo;

import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.libs.CryptoUtil;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

/**
 * 同步帐号的信息：帐号、类型与登录key，保存在 SDK 配置中，密码加密保存
 */
public class AccountInfoProvider implements IAccountInfo {
    private static final String KEY_ACCOUNT = "ACCOUNT";
    private static final String KEY_ACCOUNT_TYPE = "ACCOUNT_TYPE";
    private static final String KEY_LOGIN_KEY = "LOGIN_KEY";
    private static final String KEY_PASSWORD = "ACCOUNT_PWD";

    private static volatile AccountInfoProvider instance;

    public static AccountInfoProvider getInstance() {
        if (instance == null) {
            synchronized (AccountInfoProvider.class) {
                if (instance == null) {
                    instance = new AccountInfoProvider();
                }
            }
        }
        return instance;
    }

    private ConfigDao config() {
        return ConfigDao.getInstance();
    }

    @Override
    public String getAccount() {
        return config().getString(KEY_ACCOUNT, "");
    }

    @Override
    public String getAccountId() {
        // The account name doubles as the account id.
        return getAccount();
    }

    @Override
    public int getAccountType() {
        return config().getIntValue(KEY_ACCOUNT_TYPE, 0);
    }

    @Override
    public String getLoginKey() {
        return config().getString(KEY_LOGIN_KEY, "");
    }

    @Override
    public boolean isLogined() {
        // Both strings come from getters that default to "" and from setters that never store
        // null, so the length calls here always have a string to work on.
        return getAccount().length() > 0 && getLoginKey().length() > 0;
    }

    @Override
    public boolean isRegistered() {
        return getAccount().length() > 0;
    }

    @Override
    public void setAccount(String account) {
        // Null is stored as an empty string, which keeps the length checks in isLogined and
        // isRegistered working.
        config().setString(KEY_ACCOUNT, account == null ? "" : account);
    }

    @Override
    public void setAccountType(int accountType) {
        config().setIntValue(KEY_ACCOUNT_TYPE, accountType);
    }

    @Override
    public void setLoginKey(String key) {
        config().setString(KEY_LOGIN_KEY, key == null ? "" : key);
    }

    @Override
    public void logout() {
        setLoginKey("");
    }

    @Override
    public void clear() {
        setAccount("");
        setAccountType(0);
        setLoginKey("");
        // The password has no setter path for clearing, so the entry is written directly.
        config().setString(KEY_PASSWORD, "");
    }

    @Override
    public void setPassword(String password) {
        // The password is encrypted with the key from CryptoUtil and stored as the hex string of
        // the cipher bytes.
        config().setString(KEY_PASSWORD,
                BelnoNorUtils.bytesToHex(CryptoUtil.encryptString(password, CryptoUtil.getKey())));
    }

    @Override
    public AccInfo getAccInfo() {
        AccInfo info = new AccInfo();
        info.accType = getAccountType();
        info.acc = getAccount();
        info.loginKey = getLoginKey();
        return info;
    }
}
