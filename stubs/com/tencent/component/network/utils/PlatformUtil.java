// Stand-in for the host's platform check (com.tencent.component.network.utils.PlatformUtil): the SDK level.
package com.tencent.component.network.utils;

import android.os.Build;

public class PlatformUtil {
    public static int version() {
        return Build.VERSION.SDK_INT;
    }
}
