/*
 * Static screen helpers that read the application's display metrics, plus a short alpha fade-in.
 */
package com.tencent.qqmail.utilities.ui;

import android.view.View;

import com.tencent.qqmail.QMApplicationContext;

/**
 * Screen measures and small view effects.
 */
public final class QMUIKit {
    private QMUIKit() {
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 3 dp gives 4.5
        // + 0.5 = 5 px and 1 dp gives 2 px.
        return (int) (dp * QMApplicationContext.sharedInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return QMApplicationContext.sharedInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /** Shows the view with a short fade. */
    public static void fadeIn(View view) {
        // Alpha is reset to 0 first so the fade always starts from transparent; visibility is not
        // changed.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(200).start();
    }
}
