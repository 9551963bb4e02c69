/*
 * Reads screen size and density fresh from the host application's display metrics on every call,
 * and reports whether a touch-exploring accessibility service is on.
 */
package com.syteria.config;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.accessibility.AccessibilityManager;

import com.tencent.common.app.BaseApplicationImpl;

/**
 * The device's screen figures, read from the host's application.
 */
public class BaseConfig {
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Each getter call also refreshes screenWidth and screenHeight, which stay 0 until some getter
     * has run.
     */
    private static DisplayMetrics metrics() {
        DisplayMetrics metrics = BaseApplicationImpl.getContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        return metrics;
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static boolean isAccessibilityEnable() {
        AccessibilityManager manager = (AccessibilityManager) BaseApplicationImpl.getContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Requires touch exploration as well as accessibility being on; a missing service reports
        // false.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
