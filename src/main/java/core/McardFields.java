/*
 * Static helpers for the prepaid-card input page. attach aims the page's keyboard at a field and
 * shows it. clearButton shows an APEditText's clear button only while it is focused and has text.
 */
package core;

import android.view.View;
import android.widget.EditText;

import com.gardatec.android.qqplugin.control.MyKeyboardWindow;
import com.pay.ui.channel.APMCardInputActivity;
import com.pay.ui.common.APEditText;

/** Shared by the prepaid-card field listeners: point the pay keyboard at a field. */
final class McardFields {
    private McardFields() {
    }

    static void attach(APMCardInputActivity act, EditText field) {
        MyKeyboardWindow keyboard = APMCardInputActivity.getKeyboard(act);
        // Nothing happens if the page has no keyboard or the field is null.
        if (keyboard != null && field != null) {
            keyboard.setInputEditText(field);
            keyboard.setVisibility(View.VISIBLE);
        }
    }

    static void clearButton(APEditText input, boolean focused) {
        // A null input or a missing button is skipped, so callers need not check either.
        if (input != null && input.getImageButton() != null) {
            input.getImageButton().setVisibility(
                    focused && input.getEditText().getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
