package com.tencent.qqpim.sdk.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqpim.sdk.interfaces.IConfigDao;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

/**
 * SDK 配置，存于插件的 SharedPreferences。同步服务器地址也从这里读取：键 SERVER_URL、SYNC_SERVER_URL，
 * 未设置时指向本机回环地址。
 */
public class ConfigDao implements IConfigDao {
    private static final String PREF_NAME = "qqpim_sdk_config";
    public static final String KEY_SERVER_URL = "SERVER_URL";
    public static final String KEY_SYNC_SERVER_URL = "SYNC_SERVER_URL";
    private static final String DEFAULT_SERVER = "127.0.0.1:18080";

    private static volatile ConfigDao instance;

    public static ConfigDao getInstance() {
        if (instance == null) {
            synchronized (ConfigDao.class) {
                if (instance == null) {
                    instance = new ConfigDao();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        // BelnoNorUtils.appContext must be set before any config access; if it is null, this call
        // throws NullPointerException.
        return BelnoNorUtils.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 帐号服务器主机（host:port）
     */
    public static String getServerHost() {
        return getInstance().getString("SERVER_HOST", DEFAULT_SERVER);
    }

    /**
     * 登录服务器地址
     */
    public static String getServerUrl() {
        return getInstance().getString(KEY_SERVER_URL, "http://" + getServerHost() + "/login");
    }

    /**
     * 同步（WUP）服务器地址
     */
    public static String getSyncServerUrl() {
        return getInstance().getString(KEY_SYNC_SERVER_URL, "http://" + getServerHost() + "/wupsync");
    }

    public static boolean isSyncContactPhoto() {
        return getInstance().getBooleanValue("SYNC_CONTACT_PHOTO", true);
    }

    public String getLC() {
        return getString("LC", "");
    }

    public boolean isPackageLogEnabled() {
        return getBooleanValue("PACKAGE_LOG", false);
    }

    public boolean isTestServer() {
        return getBooleanValue("TEST_SERVER", false);
    }

    @Override
    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    @Override
    public void setString(String key, String value) {
        // apply returns before the write reaches disk, but a read right after it already sees the
        // new value from the in-memory map.
        prefs().edit().putString(key, value).apply();
    }

    @Override
    public String getStringValue(String key, String defValue) {
        // Identical to getString; both names exist because IConfigDao declares both pairs.
        return getString(key, defValue);
    }

    @Override
    public void setStringValue(String key, String value) {
        setString(key, value);
    }

    @Override
    public int getIntValue(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    @Override
    public void setIntValue(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    @Override
    public long getLongValue(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    @Override
    public void setLongValue(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    @Override
    public boolean getBooleanValue(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    @Override
    public void setBooleanValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
