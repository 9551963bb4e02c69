// Stand-in for the mini-program display helpers (com.tencent.mobileqq.mini.util.DisplayUtil): dp to pixels
// and the system navigation bar.
package com.tencent.mobileqq.mini.util;

import android.app.Activity;
import android.content.Context;

public class DisplayUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether the screen shows a navigation bar. */
    public static boolean hi(Activity activity) {
        return getNavigationBarHeight(activity) > 0;
    }

    public static int getNavigationBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
