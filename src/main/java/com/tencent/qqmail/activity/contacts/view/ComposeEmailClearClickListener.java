/*
 * Clears the value field of a ContactEditComposeEmailView on click. Nothing happens when the field
 * is absent, and this listener fires no change callback.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.view.View;

final class ComposeEmailClearClickListener implements View.OnClickListener {
    final ContactEditComposeEmailView composeEmailView;

    ComposeEmailClearClickListener(ContactEditComposeEmailView contactEditComposeEmailView) {
        this.composeEmailView = contactEditComposeEmailView;
    }

    public final void onClick(View view) {
        if (this.composeEmailView.valueEdit != null) {
            this.composeEmailView.valueEdit.setText("");
        }
    }
}
