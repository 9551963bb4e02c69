/*
 * After each edit of the name field, reapplies the focused-and-non-empty rule to the name clear
 * button and tells the custom item's callback that data changed. Only afterTextChanged does any
 * work.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearButtonTextWatcher implements TextWatcher {
    final ContactCustomItemView customItemView;

    ClearButtonTextWatcher(ContactCustomItemView contactCustomItemView) {
        this.customItemView = contactCustomItemView;
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable editable) {
        if (this.customItemView.nameEdit != null) {
            // A text watcher gets no focus flag, so focus is read from the field itself; text set
            // while the field is unfocused keeps the button hidden.
            if (this.customItemView.nameEdit.getText().toString().isEmpty() || !this.customItemView.nameEdit.hasFocus()) {
                this.customItemView.nameClearButton.setVisibility(View.GONE);
            } else {
                this.customItemView.nameClearButton.setVisibility(View.VISIBLE);
            }
        }
        // The callback runs whether or not the name field exists.
        if (this.customItemView.callback != null) {
            this.customItemView.callback.notifyChanged();
        }
    }
}
