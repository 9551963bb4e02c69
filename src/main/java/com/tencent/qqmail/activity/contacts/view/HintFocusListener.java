/*
 * Shows a custom item's value hint only while its value field is focused and empty, and hides it
 * otherwise. HintTextWatcher keeps the same rule during edits.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.view.View;

final class HintFocusListener implements View.OnFocusChangeListener {
    final ContactCustomItemView customItemView;

    HintFocusListener(ContactCustomItemView contactCustomItemView) {
        this.customItemView = contactCustomItemView;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        // Items without a hint view are skipped.
        if (this.customItemView.valueHint == null) {
            return;
        }
        if (this.customItemView.valueEdit.getText().toString().isEmpty() && hasFocus) {
            this.customItemView.valueHint.setVisibility(View.VISIBLE);
        } else {
            this.customItemView.valueHint.setVisibility(View.GONE);
        }
    }
}
