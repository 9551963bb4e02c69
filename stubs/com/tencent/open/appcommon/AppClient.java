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
}
