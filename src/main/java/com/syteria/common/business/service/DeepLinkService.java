/*
 * Both public methods rest on one lookup: the package manager's launch intent for the package
 * named by the feed's operation appid. That lookup yields null when the package is not installed
 * or has no launch entry. isDLURISupported only tests for the intent, and launchAPP starts it.
 */
package com.syteria.common.business.service;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

/**
 * Opens the app an ad feed links to (its operation's app id is the app's package) when the device
 * has it.
 */
public class DeepLinkService {

    private static Intent launchIntent(Context context, BusinessFeedData data) {
        // A missing context, feed, operation info or appid counts as not supported instead of
        // throwing.
        if (context == null || data == null || data.getOperationInfo() == null
                || data.getOperationInfo().appid == null) {
            return null;
        }
        return context.getPackageManager().getLaunchIntentForPackage(data.getOperationInfo().appid);
    }

    /** Whether the feed's app can be opened on this device. */
    public static boolean isDLURISupported(Context context, BusinessFeedData data) {
        return launchIntent(context, data) != null;
    }

    /** Opens the feed's app; false when it can't be opened. */
    public static boolean launchAPP(Context context, BusinessFeedData data) {
        Intent intent = launchIntent(context, data);
        if (intent == null) {
            return false;
        }
        // NEW_TASK lets the launch work from a context that is not an activity and opens the other
        // app in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
