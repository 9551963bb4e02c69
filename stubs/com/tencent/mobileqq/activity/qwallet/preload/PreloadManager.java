// Stand-in for the host's wallet preload store (com.tencent.mobileqq.activity.qwallet.preload.PreloadManager):
// files fetched ahead of time live under the app's files dir, named by their url.
package com.tencent.mobileqq.activity.qwallet.preload;

import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qwallet.plugin.PropertyUtils;

import java.io.File;

import mqq.app.AppRuntime;

public class PreloadManager {

    public PreloadManager(AppRuntime runtime) {
    }

    /** Where the file of url is kept, whether it is there yet or not. */
    public String getFilePath(String url) {
        File dir = new File(BaseApplicationImpl.getApplication().getFilesDir(), "qwallet_preload");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(url == null ? 0 : url.hashCode())).getAbsolutePath();
    }

    /** The kept file of url, or null when it was not fetched. */
    public String getDownloadedPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = getFilePath(url);
        return new File(path).exists() ? path : null;
    }

    /** Whether the current network is one of networkType ("wifi|mobile"); empty allows any. */
    public boolean isNetworkTypeMatch(String networkType) {
        if (TextUtils.isEmpty(networkType)) {
            return true;
        }
        String current = PropertyUtils.getNetworkType(BaseApplicationImpl.getApplication());
        return !TextUtils.isEmpty(current) && networkType.contains(current);
    }
}
