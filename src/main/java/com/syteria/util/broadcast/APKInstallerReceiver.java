package com.syteria.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.syteria.common.business.service.DeepLinkService;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers the ad feeds whose app the user went to install; when the system tells that such an
 * app was added, the feed's app is opened.
 */
public class APKInstallerReceiver extends BroadcastReceiver {
    private static final APKInstallerReceiver sInstance = new APKInstallerReceiver();

    private final Map<String, BusinessFeedData> mWaiting = new HashMap<String, BusinessFeedData>();
    private boolean mRegistered;

    public static APKInstallerReceiver getInstance() {
        return sInstance;
    }

    /** The feed's app is being installed. */
    public synchronized void startInstall(BusinessFeedData data) {
        if (data != null && data.getOperationInfo() != null && data.getOperationInfo().appid != null) {
            mWaiting.put(data.getOperationInfo().appid, data);
            if (!mRegistered) {
                IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                filter.addDataScheme("package");
                BaseApplication.getContext().registerReceiver(this, filter);
                mRegistered = true;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            return;
        }
        Uri uri = intent.getData();
        String packageName = uri == null ? null : uri.getSchemeSpecificPart();
        BusinessFeedData data;
        synchronized (this) {
            data = packageName == null ? null : mWaiting.remove(packageName);
        }
        if (data != null) {
            DeepLinkService.launchAPP(context, data);
        }
    }
}
