// Stand-in for the host's mini-program launcher (com.tencent.mobileqq.mini.sdk.MiniAppLauncher): no
// mini-program runtime here; the last launch asked for is kept.
package com.tencent.mobileqq.mini.sdk;

import android.content.Context;

public class MiniAppLauncher {
    public static String lastAppId;
    public static String lastEntryPath;
    public static String lastEnvVersion;

    public static boolean launchMiniApp(Context context, String appId, String entryPath, String extraData,
            String envVersion, Object callback, int scene) {
        lastAppId = appId;
        lastEntryPath = entryPath;
        lastEnvVersion = envVersion;
        return true;
    }
}
