/*
 * Reads the plug-in's own stored settings from a private shared-preferences file; at present that
 * is only the file server address that replaces the one the server names.
 */
package com.sydatra.base;

import android.content.Context;

import com.tencent.qphone.base.util.BaseApplication;

/** The plug-in's own settings: the file server address that replaces the one the server names. */
public class DingdongSetting {
    private static final String PREFS = "dingdong_setting";
    private static final String KEY_SERVER_IP = "custom_server_ip";

    /** The file server address set on this device, or null. */
    public static String getCustomServerIp() {
        // Read from preferences on every call, so a changed value takes effect at once; null when
        // none has been stored.
        return BaseApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SERVER_IP, null);
    }
}
