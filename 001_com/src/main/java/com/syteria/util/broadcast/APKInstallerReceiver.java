package com.syteria.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.syteria.common.business.service.DeepLinkService;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.common.app.BaseApplicationImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Waits for the app of a deep-link ad to be installed: once its package is added, the ad's app opens
 * (through {@link DeepLinkService}).
 */
public class APKInstallerReceiver extends BroadcastReceiver {
    private static APKInstallerReceiver sInstance;

    /** package -> the ad feed waiting for it */
    private final Map<String, BusinessFeedData> mWaiting = new ConcurrentHashMap<String, BusinessFeedData>();
    private boolean mRegistered;

    public static synchronized APKInstallerReceiver getInstance() {
        if (sInstance == null) {
            sInstance = new APKInstallerReceiver();
        }
        return sInstance;
    }

    /** The ad's app is being installed: it opens when the install is done. */
    public synchronized void startInstall(BusinessFeedData data) {
        if (data == null || data.getOperationInfo() == null || TextUtils.isEmpty(data.getOperationInfo().appid)) {
            return;
        }
        mWaiting.put(data.getOperationInfo().appid, data);
        if (!mRegistered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            BaseApplicationImpl.getContext().registerReceiver(this, filter);
            mRegistered = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        String packageName = uri == null ? null : uri.getSchemeSpecificPart();
        BusinessFeedData data = packageName == null ? null : mWaiting.remove(packageName);
        if (data != null) {
            DeepLinkService.launchAPP(context, data);
        }
    }
}
