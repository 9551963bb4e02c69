/*
 * Holds one jump target with an optional backup page and opens it through QZoneSchemeManager,
 * trying the backup only when the first attempt did not start an activity.
 */
package com.syteria.util.scheme;

import android.content.Context;

/**
 * A scheme jump: the scheme, the page to open when no app takes it, and whether the standalone
 * app is not needed.
 */
public class SchemeInfo {
    public String scheme;
    public String backupUrl;
    public boolean notNeedNewQzoneApp;

    public SchemeInfo() {
    }

    public SchemeInfo(String scheme) {
        this.scheme = scheme;
    }

    /** Opens the scheme (else its backup page) from {@code context}. */
    public int navigate(Context context) {
        return jumpQzoneScheme(context);
    }

    public int jumpQzoneScheme(Context context) {
        int result = QZoneSchemeManager.handleScheme(scheme, context, null, null);
        // Both RESULT_EMPTY and RESULT_NO_HANDLER trigger the backup; an unclaimed custom scheme
        // with an http backupUrl opens the browser and returns RESULT_HANDLED.
        if (result != QZoneSchemeManager.RESULT_HANDLED && backupUrl != null && backupUrl.length() > 0) {
            result = QZoneSchemeManager.handleScheme(backupUrl, context, null, null);
        }
        return result;
    }
}
