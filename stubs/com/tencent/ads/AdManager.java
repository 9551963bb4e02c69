// Stand-in for the video ad SDK's entry (com.tencent.ads.AdManager): started once with the app's context; no ad server is reached.
package com.tencent.ads;

import android.content.Context;

public class AdManager {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
