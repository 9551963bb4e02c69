/*
 * Asks the input method service to show the soft keyboard for the activity's plainPassEdit field;
 * being a Runnable, it can be posted to run later on the main thread.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the system keyboard for the plain pay password field.
 */
public class ShowInputRunnable implements Runnable {
    private final FingerPaySettingActivity activity;

    public ShowInputRunnable(FingerPaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the service is unavailable, the request is skipped without error.
        if (imm != null) {
            imm.showSoftInput(activity.plainPassEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
