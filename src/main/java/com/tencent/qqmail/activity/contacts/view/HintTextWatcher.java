/*
 * Keeps a ContactCustomItemView's value hint in step with edits and reports each edit through the
 * view's callback. Both steps are skipped when the item has no value field.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * On edits the hint is shown for empty focused text, matching the focus listener's
 * empty-and-focused rule.
 */
final class HintTextWatcher implements TextWatcher {
    final ContactCustomItemView customItemView;

    HintTextWatcher(ContactCustomItemView contactCustomItemView) {
        this.customItemView = contactCustomItemView;
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable editable) {
        if (this.customItemView.valueEdit != null) {
            // Any text or lost focus hides the hint, so typing one character into a focused empty
            // field hides it.
            if (!this.customItemView.valueEdit.getText().toString().isEmpty() || !this.customItemView.valueEdit.hasFocus()) {
                this.customItemView.valueHint.setVisibility(View.GONE);
            } else {
                this.customItemView.valueHint.setVisibility(View.VISIBLE);
            }
            // The notification sits inside the null check, unlike ClearButtonTextWatcher, which
            // notifies regardless.
            if (this.customItemView.callback != null) {
                this.customItemView.callback.notifyChanged();
            }
        }
    }
}
