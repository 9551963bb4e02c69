/*
 * Formats epoch milliseconds as a date-time string to the minute, and yields an empty string if
 * formatting throws.
 */
package com.tencent.weiyun.utils;

import com.tencent.qphone.base.util.QLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormater {

    private static final String TAG = "DateUtils";

    // 拿到格式化后的日期 ---------------------------------------------------------------------------------------------------------------

    public static String formatDateTime(long dateTime) {
        try {
            // Builds a fresh formatter on each call; it uses the default time zone and locale.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(dateTime));
        }
        catch (Exception e) {
            QLog.w(TAG, 1, e.getMessage(), e);
        }
        return "";
    }
}
