/*
 * Formats a note's timestamp in the device's time zone. The pattern shortens as the time comes
 * closer to now: the year is checked first, then the day of the year.
 */
package com.tencent.qqmail.utilities.dateextension;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts.
 */
public final class DateExtension {
    private DateExtension() {
    }

    /** A note's time: "HH:mm" today, else "M月d日 HH:mm" this year, else "yyyy年M月d日 HH:mm". */
    public static String formatNoteTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        String pattern;
        // Because the year is compared first, the same date in another year gets the full pattern.
        // Any other day of this year, past or future, gets month and day.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            pattern = "yyyy年M月d日 HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != time.get(Calendar.DAY_OF_YEAR)) {
            pattern = "M月d日 HH:mm";
        } else {
            pattern = "HH:mm";
        }
        // A new formatter is made for each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
