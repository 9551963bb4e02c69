package com.tencent.qqmail.activity.contacts.view;

import android.app.DatePickerDialog;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;

import com.tencent.androidqqmail.R$string;

import java.util.Calendar;

/**
 * Opens a date picker seeded from the stored birthday, falling back to today's date.
 */
final class BirthdayClickListener implements View.OnClickListener {
    final ContactEditBirthdayItemView birthdayItemView;

    BirthdayClickListener(ContactEditBirthdayItemView contactEditBirthdayItemView) {
        this.birthdayItemView = contactEditBirthdayItemView;
    }

    public final void onClick(View view) {
        Calendar instance = Calendar.getInstance();
        // An empty birthday splits into one part and keeps today's date; a non-numeric part throws
        // NumberFormatException.
        String[] split = this.birthdayItemView.getBirthday().split("-");
        DatePickerDialog datePickerDialog;
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (0-based) and DAY_OF_MONTH.
        int i = instance.get(1);
        int i2 = instance.get(2);
        int i3 = instance.get(5);
        // Stored birthday is either "year-month-day" or "month-day", month 1-based
        if (split.length == 3) {
            i = Integer.valueOf(split[0]).intValue();
            i2 = Integer.valueOf(split[1]).intValue() - 1;
            i3 = Integer.valueOf(split[2]).intValue();
        } else if (split.length == 2) {
            i2 = Integer.valueOf(split[0]).intValue() - 1;
            i3 = Integer.valueOf(split[1]).intValue();
        }
        // From API 11 custom buttons read the picker directly, so no OnDateSetListener is passed.
        if (Build.VERSION.SDK_INT >= 11) {
            datePickerDialog = new DatePickerDialog(this.birthdayItemView.context, 3, null, i, i2, i3);
            DatePicker datePicker = datePickerDialog.getDatePicker();
            datePickerDialog.setButton(-1, this.birthdayItemView.getResources().getString(R$string.finish), new BirthdayPickerOkListener(this, datePicker));
            datePickerDialog.setButton(-2, this.birthdayItemView.getResources().getString(R$string.cancel), new BirthdayPickerCancelListener(this));
        } else {
            datePickerDialog = new DatePickerDialog(this.birthdayItemView.context, 3, new BirthdayDateSetListener(this), i, i2, i3);
        }
        if (Build.VERSION.SDK_INT >= 11) {
            // Birthdays in the future cannot be picked.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        datePickerDialog.show();
    }
}
