/*
 * Reacts to focus changes on a ContactEditItemView's value field. It toggles the clear button, and
 * for email items checks the trimmed address when focus leaves. A non-empty address that fails
 * validation turns red and shows a short toast; focused, empty or valid input is shown in black.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.tencent.androidqqmail.R$string;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.utilities.EmailAddressUtil;

final class EditItemEmailFocusListener implements View.OnFocusChangeListener {
    final ContactEditItemView editItemView;

    EditItemEmailFocusListener(ContactEditItemView contactEditItemView) {
        this.editItemView = contactEditItemView;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        // All updates are skipped unless the field's window has focus.
        if (view.hasWindowFocus()) {
            if (this.editItemView.clearButton != null) {
                if (this.editItemView.valueEdit.getText().toString().isEmpty() || !hasFocus) {
                    // INVISIBLE keeps the button's space in the layout, unlike the GONE used by
                    // EditItemTextWatcher.
                    this.editItemView.clearButton.setVisibility(View.INVISIBLE);
                } else {
                    this.editItemView.clearButton.setVisibility(View.VISIBLE);
                }
            }
            if (this.editItemView.itemType == ContactBaseItemView.ContactItemType.TYPE_EMAIL) {
                String email = this.editItemView.valueEdit.getText().toString().trim();
                // Validation runs only on focus loss, so a partly typed address is never flagged
                // while the user is still typing.
                if (hasFocus || email.isEmpty() || EmailAddressUtil.validator.isValidEmail(email)) {
                    this.editItemView.valueEdit.setTextColor(Color.BLACK);
                    return;
                }
                this.editItemView.valueEdit.setTextColor(Color.RED);
                Toast.makeText(QMApplicationContext.sharedInstance(), R$string.contact_invalidate_email, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
