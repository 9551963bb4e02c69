// Stand-in for the open SDK's app launcher (com.tencent.open.appcommon.AppClient): opens an app's page, or starts the app by package.
package com.tencent.open.appcommon;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class AppClient {
    // Opens the app-detail URL with whatever views it.
    public static void C(Activity activity, String url) {
        if (activity == null || url == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    // Opens an app (the source's ids go with it for the report): a url is viewed; a package is
    // started when installed, else its store page is asked for.
    public static void b(Activity activity, String target, int appId, int subId, int from) {
        if (activity == null || target == null) {
            return;
        }
        if (target.contains("://")) {
            C(activity, target);
            return;
        }
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(target);
        try {
            activity.startActivity(launch != null ? launch : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + target)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
