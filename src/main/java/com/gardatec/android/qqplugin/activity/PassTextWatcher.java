/*
 * Text watcher on the plain password field of the fingerprint settings. Only afterTextChanged
 * acts: it enables the activity's next button whenever the trimmed text is not empty.
 */
package com.gardatec.android.qqplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The plain pay password field: the next button is on while something is typed.
 */
public class PassTextWatcher implements TextWatcher {
    private final FingerPaySettingActivity activity;

    public PassTextWatcher(FingerPaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means input of only spaces keeps the button disabled; for example, "  " gives
        // length 0.
        activity.nextButton.setEnabled(s.toString().trim().length() > 0);
    }
}
