/*
 * Reads string settings by key for the file preview and file upload features through one shared
 * instance. getConfig checks an in-memory map, then asks another process with a synchronous
 * command, then falls back to FileManagerUtil's default. Only non-empty remote answers are stored,
 * so a key that gets an empty answer or none is requested remotely again on every call. The static
 * helpers only build keys, some of them from a file name's extension.
 */
package com.belbebex.file;

import android.os.Bundle;
import android.text.TextUtils;

import com.belbebex.QfavAppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;

import java.util.HashMap;

public class QfavFileConfigMgr {
    /**
     * Holds only the non-empty values returned by the remote command; nothing here removes
     * entries, so a cached value stays for the life of the instance.
     */
    private HashMap<String, String> configCache = new HashMap<String, String> ();
    private static QfavFileConfigMgr sInstance;
    public static final String LOG_TAG = "QfavFileConfigMgr";

    private QfavFileConfigMgr() {
    }

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * threads that both passed the first check from each creating an instance.
     */
    public static QfavFileConfigMgr getInstance() {
        if (sInstance == null) {
            synchronized (QfavFileConfigMgr.class) {
                if (sInstance == null)
                    sInstance = new QfavFileConfigMgr();
            }
        }
        return sInstance;
    }

    // Cached value first, then the remote process, then the built-in default.
    public String getConfig(String key) {
        if (this.configCache.containsKey(key))
            return (String)this.configCache.get(key);
        if (fetchRemoteConfig(key)) {
            return (String)this.configCache.get(key);
        }
        return FileManagerUtil.getDefaultConfig(key);
    }

    private boolean fetchRemoteConfig(String key) {
        boolean success = false;
        // The same Bundle carries the key out and the answer back: after a successful synchronous
        // send, its "configInfo" entry is read from it.
        Bundle params = new Bundle();
        params.putString("configKey", key);
        if (QfavAppInterface.getPluginRuntime().getRemoteProxy().sendCommandSync(4, params)) {
            String valueString = params.getString("configInfo");
            // A null or empty answer counts as a failure, so getConfig returns the default rather
            // than an empty string.
            if (!TextUtils.isEmpty(valueString)) {
                this.configCache.put(key, valueString);
                success = true;
            }
        }
        return success;
    }

    public static String getAutoPreviewSwitch() {
        return getInstance().getConfig("OnlinePreViewAutoPreviewFunctionSwitch");
    }

    public static String getRotateScreenSwitch() {
        return getInstance().getConfig("OnlinePreViewRotateScreenFunctionalSwitch");
    }

    public static String getFileMaxSize(String fileName) {
        // Every dot is removed from the extension before it goes into the key; if the extension
        // comes back as ".pdf", the key becomes "OnlinePreViewpdfFileMaxSize", with the case of
        // the letters kept as given.
        String extension = FileUtil.getExtension(fileName).replace(".", "");
        String key = "OnlinePreView" + extension + "FileMaxSize";
        return getInstance().getConfig(key);
    }

    public static String getAutoPreview3GMaxSize() {
        return getInstance().getConfig("OnlinePreViewAutoPreview3GMaxSize");
    }

    public static String getAutoPreviewWiFiMaxSize() {
        return getInstance().getConfig("OnlinePreViewAutoPreviewWiFiMaxSize");
    }

    public static String getPreviewMode(String fileName) {
        String extension = FileUtil.getExtension(fileName).replace(".", "");
        String key = "OnlinePreView" + extension + "PreviewMode";
        return getInstance().getConfig(key);
    }

    public static String getInterfacePage(String fileName) {
        String extension = FileUtil.getExtension(fileName).replace(".", "");
        String key = "OnlinePreView" + extension + "InterfacePage";
        return getInstance().getConfig(key);
    }

    public static String getFileType(String fileName) {
        String extension = FileUtil.getExtension(fileName).replace(".", "");
        String key = "OnlinePreView" + extension + "FileType";
        return getInstance().getConfig(key);
    }

    public static String getUploadSwitch() {
        return getInstance().getConfig("FavUploadFileFunctionSwitch");
    }

    public static String getFeatureSwitch() {
        return getInstance().getConfig("FavFileFunctionSwitch");
    }

    public static String getWifiMaxFileSize() {
        return getInstance().getConfig("FavUploadFileWiFiMaxSize");
    }

    public static String getMobileMaxFileSize() {
        return getInstance().getConfig("FavUploadFile3GMaxSize");
    }
}
