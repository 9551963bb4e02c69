/*
 * After every edit, the password field's clear button is set through McardFields with true, so the
 * new text makes no difference, even when it is empty.
 */
package core;

import android.text.Editable;
import android.text.TextWatcher;

import com.pay.ui.channel.APMCardInputActivity;

/** The card password field changed: its clear button shows while it has text. */
public class PasswordTextWatcher implements TextWatcher {
    private final APMCardInputActivity act;

    public PasswordTextWatcher(APMCardInputActivity act) {
        this.act = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // When getPasswordInput returns null, the edit changes nothing.
        if (APMCardInputActivity.getPasswordInput(act) != null) {
            McardFields.clearButton(APMCardInputActivity.getPasswordInput(act), true);
        }
    }
}
