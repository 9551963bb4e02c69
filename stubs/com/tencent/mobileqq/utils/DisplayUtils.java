// Stand-in for the host's dp conversions (com.tencent.mobileqq.utils.DisplayUtils).
package com.tencent.mobileqq.utils;

import android.content.Context;

public class DisplayUtils {
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    // Side of a file icon thumbnail: 50dp.
    public static int getIconSize(Context context) {
        return (int) dp2px(context, 50);
    }
}
