/*
 * Used on devices before API 11: stores the picked date on the owning listener's birthday view and
 * notifies that view's callback.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final BirthdayClickListener owner;

    BirthdayDateSetListener(BirthdayClickListener birthdayClickListener) {
        this.owner = birthdayClickListener;
    }

    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The picker's month is 0-based, so July 4, 1990 arrives as month 6 and is stored as
        // "1990-7-4".
        this.owner.birthdayItemView.setBirthday(year + "-" + (month + 1) + "-" + dayOfMonth);
        if (this.owner.birthdayItemView.callback != null) {
            this.owner.birthdayItemView.callback.notifyChanged();
        }
    }
}
