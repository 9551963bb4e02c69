/*
 * Shows the name clear button of a ContactCustomItemView only while the name field has focus and
 * holds text. ClearButtonTextWatcher applies the same rule on edits.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.view.View;

final class ClearButtonFocusListener implements View.OnFocusChangeListener {
    final ContactCustomItemView customItemView;

    ClearButtonFocusListener(ContactCustomItemView contactCustomItemView) {
        this.customItemView = contactCustomItemView;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        // Views built without a name clear button are skipped.
        if (this.customItemView.nameClearButton == null) {
            return;
        }
        if (this.customItemView.nameEdit.getText().toString().isEmpty() || !hasFocus) {
            // GONE rather than INVISIBLE, so the hidden button gives up its layout space.
            this.customItemView.nameClearButton.setVisibility(View.GONE);
        } else {
            this.customItemView.nameClearButton.setVisibility(View.VISIBLE);
        }
    }
}
