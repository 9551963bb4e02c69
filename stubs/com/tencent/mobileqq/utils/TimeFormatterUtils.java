// Stand-in for the host's time formatting (com.tencent.mobileqq.utils.TimeFormatterUtils): today as time, yesterday, this year as month-day, else full date.
package com.tencent.mobileqq.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatterUtils {
    public static final int KIND_TODAY = 0;
    public static final int KIND_YESTERDAY = 1;
    public static final int KIND_THIS_YEAR = 2;
    public static final int KIND_OLDER = 3;

    public static void init() {
    }

    // Which kind of day the time (ms) falls on, seen from now.
    public static int pZ(long time) {
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) == t.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return KIND_TODAY;
            }
            if (days == 1) {
                return KIND_YESTERDAY;
            }
            return KIND_THIS_YEAR;
        }
        return KIND_OLDER;
    }

    // The time (ms) as "HH:mm" today, "昨天 HH:mm", "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm".
    public static String y(Context context, long time) {
        switch (pZ(time)) {
            case KIND_TODAY:
                return format("HH:mm", time);
            case KIND_YESTERDAY:
                return "昨天 " + format("HH:mm", time);
            case KIND_THIS_YEAR:
                return format("MM-dd HH:mm", time);
            default:
                return format("yyyy-MM-dd HH:mm", time);
        }
    }

    // The time (ms); style 3 gives the day only ("HH:mm" today, "昨天", "MM-dd", "yyyy-MM-dd"), other styles the day and time.
    public static CharSequence formatTime(Context context, int style, long time, boolean alwaysShowTime) {
        if (style != 3 || alwaysShowTime) {
            return y(context, time);
        }
        switch (pZ(time)) {
            case KIND_TODAY:
                return format("HH:mm", time);
            case KIND_YESTERDAY:
                return "昨天";
            case KIND_THIS_YEAR:
                return format("MM-dd", time);
            default:
                return format("yyyy-MM-dd", time);
        }
    }

    // Writes the time (ms) into the buffer with the pattern, or only its time of day when shortForm is set; returns the text.
    public static String a(StringBuffer buffer, long time, boolean shortForm, String pattern) {
        buffer.setLength(0);
        buffer.append(format(shortForm ? "HH:mm" : pattern, time));
        return buffer.toString();
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
