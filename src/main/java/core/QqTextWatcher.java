/*
 * Watches the account field: after every edit the typed text becomes the target account in
 * ConfigStore, and the activity's clear button shows or hides to match.
 */
package core;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pay.ui.payCenter.APBuyInputNumActivity;

/**
 * The account to pay for: kept as the target, with its clear button while something is typed.
 */
public class QqTextWatcher implements TextWatcher {
    private final APBuyInputNumActivity activity;

    public QqTextWatcher(APBuyInputNumActivity activity) {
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
        // Stored on every change, including an empty string once the field is cleared, so the
        // stored target follows the field as it stands.
        ConfigStore.setTargetUin(s.toString());
        activity.qqDeleteBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
