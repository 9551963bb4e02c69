// Stand-in for the host's screen helper (com.tencent.mobileqq.shortvideo.util.ScreenUtil): dp to pixels on this screen.
package com.tencent.mobileqq.shortvideo.util;

import android.content.res.Resources;

public class ScreenUtil {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
