package com.syteria.common.business.service;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

/**
 * Opens the app of a deep-link ad feed: the feed's operation names the app by its package (appid);
 * the app opens when it is installed.
 */
public class DeepLinkService {

    /** The ad is a deep link and its app is installed to take it. */
    public static boolean isDLURISupported(Context context, BusinessFeedData data) {
        return getLaunchIntent(context, data) != null;
    }

    /** Opens the ad's app; false when the ad is no deep link or its app is not installed. */
    public static boolean launchAPP(Context context, BusinessFeedData data) {
        Intent intent = getLaunchIntent(context, data);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static Intent getLaunchIntent(Context context, BusinessFeedData data) {
        if (context == null || data == null || data.getOperationInfo() == null
                || TextUtils.isEmpty(data.getOperationInfo().appid)) {
            return null;
        }
        return context.getPackageManager().getLaunchIntentForPackage(data.getOperationInfo().appid);
    }
}
