/*
 * Cancel-button handler for the API 11+ birthday picker: leaves the birthday unchanged, still
 * signals the view's callback, and closes the dialog.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.content.DialogInterface;

final class BirthdayPickerCancelListener implements DialogInterface.OnClickListener {
    final BirthdayClickListener owner;

    BirthdayPickerCancelListener(BirthdayClickListener birthdayClickListener) {
        this.owner = birthdayClickListener;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.owner.birthdayItemView.callback != null) {
            this.owner.birthdayItemView.callback.notifyChanged();
        }
        dialogInterface.dismiss();
    }
}
