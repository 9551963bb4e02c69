/*
 * Opens a date picker that starts on the view's stored birthday, or on today when the stored
 * string does not split into two or three parts. On API 11 and up, the dialog gets its own finish
 * and cancel buttons, handled by BirthdayPickerOkListener and BirthdayPickerCancelListener, which
 * read the picker directly. On older versions, BirthdayDateSetListener receives the chosen date.
 * Either way the result is written back as "year-month-day" with a 1-based month.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;

import com.tencent.androidqqmail.R$string;

import java.util.Calendar;

final class BirthdayClickListener implements View.OnClickListener {
    final ContactEditBirthdayItemView birthdayItemView;

    BirthdayClickListener(ContactEditBirthdayItemView contactEditBirthdayItemView) {
        this.birthdayItemView = contactEditBirthdayItemView;
    }

    public final void onClick(View view) {
        Calendar instance = Calendar.getInstance();
        String[] split = this.birthdayItemView.getBirthday().split("-");
        DatePickerDialog datePickerDialog;
        // The defaults are today's date. Calendar's month is already 0-based, as DatePickerDialog
        // expects.
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        // Stored birthday is either "year-month-day" or "month-day", month 1-based
        if (split.length == 3) {
            year = Integer.valueOf(split[0]).intValue();
            month = Integer.valueOf(split[1]).intValue() - 1;
            day = Integer.valueOf(split[2]).intValue();
        } else if (split.length == 2) {
            month = Integer.valueOf(split[0]).intValue() - 1;
            day = Integer.valueOf(split[1]).intValue();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            datePickerDialog = new DatePickerDialog(this.birthdayItemView.context, AlertDialog.THEME_HOLO_LIGHT, null, year, month, day);
            DatePicker datePicker = datePickerDialog.getDatePicker();
            datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.birthdayItemView.getResources().getString(R$string.finish), new BirthdayPickerOkListener(this, datePicker));
            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.birthdayItemView.getResources().getString(R$string.cancel), new BirthdayPickerCancelListener(this));
        } else {
            datePickerDialog = new DatePickerDialog(this.birthdayItemView.context, AlertDialog.THEME_HOLO_LIGHT, new BirthdayDateSetListener(this), year, month, day);
        }
        // Capping the picker at the current time stops a future birthday from being chosen. This
        // only happens on API 11+, where getDatePicker exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        datePickerDialog.show();
    }
}
