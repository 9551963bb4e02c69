// Stand-in for the host's accessibility helper (com.tencent.mobileqq.util.AccessibilityUtil): gives a view the text a screen reader says.
package com.tencent.mobileqq.util;

import android.view.View;

public class AccessibilityUtil {
    public static void a(View view, String description) {
        if (view != null) {
            view.setContentDescription(description);
        }
    }
}
