package com.tencent.qqmail.utilities.ui;

import com.tencent.qqmail.QMApplicationContext;

/**
 * Screen measures.
 */
public final class QMUIKit {
    private QMUIKit() {
    }

    public static int dpToPx(int dp) {
        return (int) (dp * QMApplicationContext.sharedInstance().getResources().getDisplayMetrics().density + 0.5f);
    }
}
