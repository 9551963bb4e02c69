/*
 * Finish-button handler for the API 11+ birthday picker. It reads year, month and day straight
 * from the DatePicker, because that dialog was built without a date-set listener.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.content.DialogInterface;
import android.widget.DatePicker;

final class BirthdayPickerOkListener implements DialogInterface.OnClickListener {
    final DatePicker datePicker;
    final BirthdayClickListener owner;

    BirthdayPickerOkListener(BirthdayClickListener birthdayClickListener, DatePicker datePicker) {
        this.owner = birthdayClickListener;
        this.datePicker = datePicker;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // getMonth is 0-based, and adding 1 gives the format BirthdayClickListener parses, e.g.
        // "2001-12-31".
        this.owner.birthdayItemView.setBirthday(this.datePicker.getYear() + "-" + (this.datePicker.getMonth() + 1) + "-" + this.datePicker.getDayOfMonth());
        if (this.owner.birthdayItemView.callback != null) {
            this.owner.birthdayItemView.callback.notifyChanged();
        }
        dialogInterface.dismiss();
    }
}
