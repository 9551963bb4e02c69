// Stand-in for the host's UI helper (com.tencent.biz.qqstory.utils.UIUtils): dp to pixels.
package com.tencent.biz.qqstory.utils;

import android.content.Context;

public class UIUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
