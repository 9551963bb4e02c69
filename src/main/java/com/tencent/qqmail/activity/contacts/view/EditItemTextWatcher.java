/*
 * After each edit of a ContactEditItemView's value field, notifies the callback, then shows the
 * clear button only when the field is focused and non-empty.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class EditItemTextWatcher implements TextWatcher {
    final ContactEditItemView editItemView;

    EditItemTextWatcher(ContactEditItemView contactEditItemView) {
        this.editItemView = contactEditItemView;
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable editable) {
        // Without a value field, neither the notification nor the button update happens.
        if (this.editItemView.valueEdit != null) {
            String text = this.editItemView.valueEdit.getText().toString();
            if (this.editItemView.callback != null) {
                this.editItemView.callback.notifyChanged();
            }
            if (text.isEmpty() || !this.editItemView.valueEdit.hasFocus()) {
                // This hides the button with GONE, while EditItemEmailFocusListener uses
                // INVISIBLE, so whether it keeps its space depends on which listener ran last.
                this.editItemView.clearButton.setVisibility(View.GONE);
            } else {
                this.editItemView.clearButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
