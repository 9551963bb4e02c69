/*
 * Keeps one shared instance that turns second-based timestamps into display strings and stores
 * each result in one of two maps, so a repeated timestamp is computed only once per map. The date
 * pattern is read once, at construction, from the system date-format setting. It falls back to
 * yyyy-MM-dd when that setting is missing, empty or unreadable, so the existing instance never
 * sees a later change of the setting. The two static helpers skip the caches and use a pattern of
 * their own.
 */
package com.sydatra.base;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.utils.TimeFormatterUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class DingdongTime {
    /**
     * Scratch buffer passed to the utility only while the fullTimeCache lock is held, so two
     * threads never use it at the same time; shortTimeBuffer is paired with shortTimeCache the
     * same way.
     */
    private final StringBuffer fullTimeBuffer;
    private String dateFormatPattern;
    private final HashMap<Long, String> fullTimeCache;
    private static DingdongTime instance;
    private final HashMap<Long, String> shortTimeCache;
    private final StringBuffer shortTimeBuffer;

    private DingdongTime() {
        shortTimeCache = new HashMap<>();
        fullTimeCache = new HashMap<>();
        shortTimeBuffer = new StringBuffer();
        fullTimeBuffer = new StringBuffer();
        Context context = BaseApplicationImpl.sApplication;
        String systemDateFormat = null;
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            try {
                // Any exception here leaves systemDateFormat null, and the empty check below then
                // picks the default pattern.
                systemDateFormat = Settings.System.getString(contentResolver, Settings.System.DATE_FORMAT);
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(systemDateFormat)) {
            dateFormatPattern = systemDateFormat;
        } else {
            dateFormatPattern = "yyyy-MM-dd";
        }
    }

    public static DingdongTime getInstance() {
        if (instance == null) {
            synchronized (DingdongTime.class) {
                if (instance == null) {
                    instance = new DingdongTime();
                }
            }
        }
        return instance;
    }

    public String getShortTime(long timestampSeconds) {
        String result = null;
        // The cache lock also serializes use of shortTimeBuffer; a timestamp already seen returns
        // its stored string without calling the utility again.
        synchronized (shortTimeCache) {
            result = shortTimeCache.get(timestampSeconds);
            if (result == null) {
                // Seconds become milliseconds here, e.g. 1500 becomes 1500000; only the boolean
                // flag differs from getFullTime, so the two caches may hold different strings for
                // the same key.
                result = TimeFormatterUtils.a(shortTimeBuffer, timestampSeconds * 1000, true, dateFormatPattern);
                shortTimeCache.put(timestampSeconds, result);
            }
        }
        return result;
    }

    public String getFullTime(long timestampSeconds) {
        String result = null;
        synchronized (fullTimeCache) {
            result = fullTimeCache.get(timestampSeconds);
            if (result == null) {
                result = TimeFormatterUtils.a(fullTimeBuffer, timestampSeconds * 1000, false, dateFormatPattern);
                fullTimeCache.put(timestampSeconds, result);
            }
        }
        return result;
    }

    /**
     * The 1000L literal makes the multiply run in long, so 2000000000 seconds gives 2000000000000
     * instead of wrapping as an int; a new SimpleDateFormat per call means no formatter instance
     * is shared between callers, since SimpleDateFormat is not thread-safe.
     */
    public static String formatSecondsAsMonthDayTime(int timestampSeconds) {
        return formatDate(timestampSeconds * 1000L, new SimpleDateFormat("MM-dd HH:mm"));
    }

    public static String formatDate(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }
}
