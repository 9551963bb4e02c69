/*
 * Keeps per-feature flags in the qm_shortcut_guidance preferences, with the feature name as key
 * and true once used.
 */
package com.tencent.qqmail.notificationshortcut;

import android.content.Context;

import com.tencent.qqmail.QMApplicationContext;

/**
 * Remembers which features the user has used, so the shortcut guide stops pointing at them.
 */
public final class ShortcutGuidance {
    private ShortcutGuidance() {
    }

    /**
     * apply writes to disk later, but the in-memory value changes at once, so isFeatureUsed sees
     * it straight away.
     */
    public static void markFeatureUsed(String feature) {
        QMApplicationContext.sharedInstance().getSharedPreferences("qm_shortcut_guidance", Context.MODE_PRIVATE)
                .edit().putBoolean(feature, true).apply();
    }

    public static boolean isFeatureUsed(String feature) {
        // A feature never marked reads as false.
        return QMApplicationContext.sharedInstance().getSharedPreferences("qm_shortcut_guidance", Context.MODE_PRIVATE)
                .getBoolean(feature, false);
    }
}
