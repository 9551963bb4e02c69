// Stand-in for the host's font size setting (com.tencent.mobileqq.app.FontSettingManager): the
// host's font level follows the system font scale (16 at scale 1).
package com.tencent.mobileqq.app;

import android.content.res.Resources;

public class FontSettingManager {
    public static float getFontLevel() {
        return 16f * Resources.getSystem().getConfiguration().fontScale;
    }
}
