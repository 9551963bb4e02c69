/*
 * Mirrors stored schedule pieces into the phone's system calendar through CalendarContract.
 * calendarId finds or creates a local calendar under this app's fixed account name. syncToProvider
 * then deletes that calendar's events that have not yet ended and inserts one event for each piece
 * starting within the next 31 days, while clearExpiredEvents deletes the events that have ended.
 * Every write goes through asSyncAdapter. Both public methods log runtime errors and return, so an
 * error ends a pass at the point where it happened.
 */
package com.tencent.qqmail.calendar.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.calendar.data.QMSchedule;
import com.tencent.qqmail.calendar.model.QMCalendarManager;
import com.tencent.qqmail.calendar.sqlite.QMCalendarSQLiteHelper;
import com.tencent.qqmail.utilities.log.QMLog;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Copies the calendar's coming schedules (the next month) into a calendar of the phone's own
 * (a local calendar "QQ邮箱"), and clears the ones that have ended from it.
 */
public final class CalendarProviderConversionManager {
    private static final String TAG = "CalendarProviderConversion";
    private static final String ACCOUNT_NAME = "QQ邮箱";
    /**
     * 31 days in milliseconds is 2,678,400,000. The L keeps the product in long arithmetic,
     * because it exceeds the int maximum of 2,147,483,647.
     */
    private static final long WINDOW = 31L * 24 * 60 * 60 * 1000;
    /**
     * Eager singleton; the instance holds no state of its own.
     */
    private static final CalendarProviderConversionManager instance = new CalendarProviderConversionManager();

    private CalendarProviderConversionManager() {
    }

    public static CalendarProviderConversionManager getInstance() {
        return instance;
    }

    /**
     * Writing to the Calendars table needs CALLER_IS_SYNCADAPTER, together with a matching account
     * name and type, in the URI. The same local account is passed on every URI, so rows are
     * written as that account.
     */
    private static Uri asSyncAdapter(Uri uri) {
        return uri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
    }

    /** Midnight UTC of the local day the given instant falls on, days days later. */
    private static long utcDay(long time, int days) {
        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(time);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes the hour, minute and millisecond fields, so the result is exactly
        // midnight rather than carrying the current clock time.
        utc.clear();
        // Calendar is lenient by default, so an overflowing day rolls forward. For example, local
        // day 31 of a 31-day month with days 1 becomes day 1 of the next month at 00:00 UTC.
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DATE) + days);
        return utc.getTimeInMillis();
    }

    /** The phone calendar's id of the mail calendar, made when missing; -1 when it can't be. */
    private long calendarId(ContentResolver resolver) {
        // If several calendars match, only the first one returned is used.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{ACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        // Reached when the cursor is null or has no rows. The calendar is created with owner
        // access so that events can be written into it.
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        Uri uri = resolver.insert(asSyncAdapter(CalendarContract.Calendars.CONTENT_URI), values);
        // The insert returns the new row's URI, whose last segment is the numeric id. When the
        // provider returns no URI the result is -1.
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Writes the schedules of the next month over the mail calendar's coming events.
     */
    public void syncToProvider() {
        Context context = QMApplicationContext.sharedInstance();
        ContentResolver resolver = context.getContentResolver();
        try {
            long calendarId = calendarId(resolver);
            // Without a calendar nothing can be written, so the pass stops here.
            if (calendarId < 0) {
                return;
            }
            long now = System.currentTimeMillis();
            // Only events that have not ended (DTEND >= now) are deleted before the rewrite;
            // events that have already ended stay until clearExpiredEvents removes them.
            resolver.delete(asSyncAdapter(CalendarContract.Events.CONTENT_URI), CalendarContract.Events.CALENDAR_ID + " = ? AND "
                    + CalendarContract.Events.DTEND + " >= ?", new String[]{String.valueOf(calendarId), String.valueOf(now)});
            QMCalendarSQLiteHelper helper = QMCalendarManager.getInstance().getDbHelper();
            // Pieces with a startTime in (now, now + WINDOW], using the bounds that
            // queryDaysCursor applies.
            Cursor cursor = helper.queryDaysCursor(helper.getReadableDatabase(), now, now + WINDOW);
            try {
                while (cursor.moveToNext()) {
                    QMSchedule schedule = helper.readSchedule(cursor);
                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                    values.put(CalendarContract.Events.TITLE, schedule.getSubject());
                    values.put(CalendarContract.Events.EVENT_LOCATION, schedule.getLocation());
                    // An all-day piece ends in its own day; the phone's calendar wants the next midnight.
                    values.put(CalendarContract.Events.DTSTART, schedule.isAllDay() ? utcDay(schedule.getStartTime(), 0) : schedule.getStartTime());
                    values.put(CalendarContract.Events.DTEND, schedule.isAllDay() ? utcDay(schedule.getEndTime(), 1) : schedule.getEndTime());
                    values.put(CalendarContract.Events.ALL_DAY, schedule.isAllDay() ? 1 : 0);
                    // All-day events are stored in UTC with midnight bounds, which is why utcDay
                    // builds UTC dates; timed events keep their milliseconds and the phone's own
                    // zone.
                    values.put(CalendarContract.Events.EVENT_TIMEZONE, schedule.isAllDay() ? "UTC" : TimeZone.getDefault().getID());
                    resolver.insert(asSyncAdapter(CalendarContract.Events.CONTENT_URI), values);
                }
            } finally {
                cursor.close();
            }
        } catch (RuntimeException e) {
            // RuntimeException also covers the SecurityException that the provider throws when
            // calendar permission is missing. The error is only logged.
            QMLog.log(Log.ERROR, TAG, "syncToProvider: " + e);
        }
    }

    /**
     * Removes the mail calendar's events that have ended.
     */
    public void clearExpiredEvents() {
        ContentResolver resolver = QMApplicationContext.sharedInstance().getContentResolver();
        try {
            long calendarId = calendarId(resolver);
            // The comparison is strictly less than now, so an event ending exactly now stays;
            // syncToProvider's delete of DTEND >= now is the one that covers it.
            if (calendarId >= 0) {
                resolver.delete(asSyncAdapter(CalendarContract.Events.CONTENT_URI), CalendarContract.Events.CALENDAR_ID + " = ? AND "
                        + CalendarContract.Events.DTEND + " < ?", new String[]{String.valueOf(calendarId), String.valueOf(System.currentTimeMillis())});
            }
        } catch (RuntimeException e) {
            QMLog.log(Log.ERROR, TAG, "clearExpiredEvents: " + e);
        }
    }
}
