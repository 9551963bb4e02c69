/*
 * Expands stored calendar events into per-day schedule rows, saves them through the SQLite helper,
 * and keeps an in-memory schedule cache and a persisted loaded window (start and end millis) in
 * step. The event-saving methods pick a window from that range. Recurring events are expanded
 * occurrence by occurrence in expandRecurring, and addSchedules splits each occurrence into rows
 * of at most one day, which are then written in one transaction. updateLoadedRange and
 * loadMonthRange grow the window year by year, fetching only the part not yet covered and then
 * refreshing cache entries for the requested span. A 0 in loadedRange marks that bound unset, and
 * onTimeZoneChanged wipes all rows and the window before rebuilding around the current date.
 */
package com.tencent.qqmail.calendar.model;

import android.database.Cursor;
import android.util.Log;

import com.tencent.moai.database.sqlite.SQLiteDatabase;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.calendar.data.QMCalendarEvent;
import com.tencent.qqmail.calendar.data.QMCalendarFolder;
import com.tencent.qqmail.calendar.data.QMHolidayCalendar;
import com.tencent.qqmail.calendar.data.QMSchedule;
import com.tencent.qqmail.calendar.data.RecurrenceInctor;
import com.tencent.qqmail.calendar.data.RecurringException;
import com.tencent.qqmail.calendar.data.ScheduleCache;
import com.tencent.qqmail.calendar.sqlite.QMCalendarSQLiteHelper;
import com.tencent.qqmail.calendar.util.CalendarUtils;
import com.tencent.qqmail.calendar.util.QMCalendarUtil;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.ui.QMUIHelper;
import com.tencent.qqmail.widget.model.CalendarWidgetItemInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

public class QMScheduleManager {
    private static final String TAG = QMScheduleManager.class.getSimpleName();

    private static final long MILLIS_PER_DAY = 86400000L;
    /**
     * A fixed 365-day span; where a year-long window is built, a leap day is added separately.
     */
    private static final long MILLIS_PER_YEAR = 365 * 86400000L;

    private QMCalendarSQLiteHelper dbHelper;
    private ScheduleCache scheduleCache;

    /**
     * Start and end, in millis, of the window whose schedules are already expanded and stored; a 0
     * in either slot means unset. The constructor replaces this array with the persisted one.
     */
    private long[] loadedRange = new long[2];
    /**
     * Year the loaded window is anchored on; updateLoadedRange sets it on the first load and when
     * the requested month equals startMonth.
     */
    private int currentYear = 0;
    /**
     * Zero-based month index, in the form GregorianCalendar takes it, on which every yearly
     * boundary starts; set by setStartMonth.
     */
    private int startMonth = 1;
    /**
     * Millis of day 1 of startMonth in the year before currentYear, truncated to whole seconds;
     * used as the fallback window start while loadedRange is unset.
     */
    private long rangeStartMillis = 0;

    public QMScheduleManager(QMCalendarSQLiteHelper dbHelper) {
        this.dbHelper = dbHelper;
        scheduleCache = new ScheduleCache();
        // Restores the window last written by persistRange or resetDatabase.
        loadedRange = dbHelper.readLoadedRange(dbHelper.getReadableDatabase());
    }

    /**
     * Concatenates each event's in-window rows in event order; an event with no rows adds nothing.
     */
    private ArrayList<QMSchedule> expandEvents(ArrayList<QMCalendarEvent> events, long windowStart, long windowEnd) {
        ArrayList<QMSchedule> result = new ArrayList();
        for(int i = 0; i < events.size(); ++i) {
            ArrayList<QMSchedule> schedules = this.expandEventInRange(events.get(i), windowStart, windowEnd);
            if (schedules != null && schedules.size() > 0) {
                result.addAll(schedules);
            }
        }
        return result;
    }

    private ArrayList<Integer> queryScheduleIds(long startMillis, long endMillis) {
        return dbHelper.queryScheduleIds(startMillis, endMillis);
    }

    /**
     * Expands one event over the loaded window, or over a one-year fallback window when either
     * bound is unset, and stores the rows; it returns the rows, possibly empty.
     */
    public ArrayList<QMSchedule> expandEvent(QMCalendarEvent event) {
        long start = 0L;
        long end = 0L;
        long[] range = loadedRange;
        start = range[0];
        end = range[1];
        if (start == 0L || end == 0L) {
            start = rangeStartMillis;
            end = rangeStartMillis + MILLIS_PER_YEAR;
            // Adds one day when currentYear is a leap year and the window starts before March, or
            // otherwise when currentYear + 1 is a leap year.
            if (startMonth < 2 && QMCalendarManager.isLeapYear(currentYear)) {
                end += MILLIS_PER_DAY;
            } else if (QMCalendarManager.isLeapYear(currentYear + 1)) {
                end += MILLIS_PER_DAY;
            }
        }
        ArrayList<QMSchedule> schedules = expandEventInRange(event, start, end);
        if (schedules != null && schedules.size() > 0) {
            saveSchedules(schedules);
        }
        return schedules;
    }

    /**
     * Chooses the window the same way as expandEvent, except that an event starting at or after
     * the window end gets its own one-month window, so it still produces rows.
     */
    private long[] getEventRange(QMCalendarEvent event) {
        long start = 0L;
        long end = 0L;
        long[] range = loadedRange;
        start = range[0];
        end = range[1];
        if (start == 0L || end == 0L) {
            start = rangeStartMillis;
            end = rangeStartMillis + MILLIS_PER_YEAR;
            if (startMonth < 2 && QMCalendarManager.isLeapYear(currentYear)) {
                end += MILLIS_PER_DAY;
            } else if (QMCalendarManager.isLeapYear(currentYear + 1)) {
                end += MILLIS_PER_DAY;
            }
        }
        long eventStart = event.getStartTime();
        // Events beyond the loaded range get a one-month window starting at their own start
        if (eventStart >= end) {
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTimeInMillis(eventStart);
            cal.set(GregorianCalendar.HOUR, 0);
            cal.set(GregorianCalendar.MINUTE, 0);
            cal.set(GregorianCalendar.SECOND, 0);
            start = cal.getTimeInMillis();
            cal.add(GregorianCalendar.MONTH, 1);
            end = cal.getTimeInMillis();
        }
        return new long[]{start, end};
    }

    /**
     * Expands and stores one event over the window from getEventRange; nothing is written when no
     * rows fall inside it.
     */
    public void saveEventSchedules(QMCalendarEvent event) {
        long[] range = getEventRange(event);
        ArrayList<QMSchedule> schedules = expandEventInRange(event, range[0], range[1]);
        if (schedules != null && schedules.size() > 0) {
            saveSchedules(schedules);
        }
    }

    /**
     * Gathers the rows of all events first, so they are written in a single saveSchedules
     * transaction rather than one per event.
     */
    public void saveEvents(ArrayList<QMCalendarEvent> events) {
        ArrayList<QMSchedule> result = new ArrayList();
        for (QMCalendarEvent event : events) {
            long[] range = getEventRange(event);
            ArrayList<QMSchedule> schedules = expandEventInRange(event, range[0], range[1]);
            result.addAll(schedules);
        }
        if (result.size() > 0) {
            saveSchedules(result);
        }
    }

    /**
     * Stores the rows of a single recurring-event exception: the event is cloned with the
     * exception applied, split into day rows tagged with the exception id, and coloured by its
     * folder.
     */
    public void saveExceptionSchedules(QMCalendarEvent e, RecurringException ex) {
        long[] range = loadedRange;
        long start = range[0];
        long end = range[1];
        if (start == 0L || end == 0L) {
            start = rangeStartMillis;
            if (startMonth >= 2 || !QMCalendarManager.isLeapYear(currentYear)) {
                QMCalendarManager.isLeapYear(currentYear + 1);
            }
        }
        QMCalendarEvent ee = QMCalendarManager.cloneWithException(e, ex);
        ArrayList<QMSchedule> schedules = new ArrayList();
        int color = QMUIHelper.getFolderColor(QMApplicationContext.sharedInstance(), QMCalendarManager.getInstance().getFolder(ee.getAccountId(), ee.getCalderFolderId()));
        addSchedules(schedules, ee, ex.getId(), color);
        if (schedules.size() > 0) {
            saveSchedules(schedules);
        }
    }

    /**
     * A recurring event is expanded only when it starts no later than windowEnd. A one-off event
     * is kept when it starts before windowStart and is still running at it, or when it starts
     * inside the window; both bounds are inclusive.
     */
    private ArrayList<QMSchedule> expandEventInRange(QMCalendarEvent event, long windowStart, long windowEnd) {
        ArrayList<QMSchedule> result = new ArrayList();
        if (event.isRecurring()) {
            if (event.getStartTime() <= windowEnd) {
                this.expandRecurring(result, event, windowStart, windowEnd);
            }
        } else if ((event.getStartTime() <= windowStart && event.getEndTime() >= windowStart) || (event.getStartTime() >= windowStart && event.getStartTime() <= windowEnd)) {
            int color = QMUIHelper.getFolderColor(QMApplicationContext.sharedInstance(), QMCalendarManager.getInstance().getFolder(event.getAccountId(), event.getCalderFolderId()));
            this.addSchedules(result, event, null, color);
        }
        return result;
    }

    /**
     * Writes all rows inside one non-exclusive transaction. An exception is logged and swallowed,
     * and the transaction is then ended without being marked successful. Null or empty input does
     * nothing.
     */
    private void saveSchedules(ArrayList<QMSchedule> schedules) {
        if (schedules != null && schedules.size() > 0) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.beginTransactionNonExclusive();
            try {
                for (int i = 0; i < schedules.size(); ++i) {
                    dbHelper.saveSchedule(db, schedules.get(i));
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                QMLog.log(Log.ERROR, TAG, "saveSchedules exception: " + Log.getStackTraceString(e));
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Widens loadedRange to the union of itself and [startTime, endTime], treating 0 as unset,
     * persists it, then stores the rows. Example: window [A, B] with a request [S, B] where S < A
     * becomes [S, B].
     */
    private void saveSchedulesAndRange(ArrayList<QMSchedule> schedules, long startTime, long endTime) {
        if (loadedRange[0] == 0L || loadedRange[0] > startTime) {
            loadedRange[0] = startTime;
        }
        if (loadedRange[1] == 0L || loadedRange[1] < endTime) {
            loadedRange[1] = endTime;
        }
        persistRange();
        saveSchedules(schedules);
    }

    private void persistRange() {
        dbHelper.saveRange(dbHelper.getWritableDatabase(), loadedRange[0], loadedRange[1]);
    }

    /**
     * Rebuilds the cache. With a stored window it drops cache entries for the ids found in that
     * window and reloads date-to-id entries from the database; with no window it loads around the
     * current date instead.
     */
    public void ensureLoaded() {
        scheduleCache.clear();
        long start = loadedRange[0];
        long end = loadedRange[1];
        if (start > 0L && end > 0L) {
            ArrayList<Integer> ids = this.queryScheduleIds(start, end);
            this.evictIds(ids);
            this.loadCacheIds(loadedRange[0], loadedRange[1]);
        } else {
            updateLoadedRange(Calendar.getInstance());
        }
    }

    private void clearCache() {
        scheduleCache.clear();
    }

    /**
     * Records the new default zone first, because addSchedules re-zones the thread-local calendars
     * from mTimeZone; then all stored rows are discarded and re-expanded around today, with
     * listeners notified.
     */
    public void onTimeZoneChanged() {
        mTimeZone = TimeZone.getDefault();
        this.resetDatabase();
        QMCalendarManager.getInstance().notifyScheduleUpdate(null, 0L);
        updateLoadedRange(Calendar.getInstance());
        QMCalendarManager.getInstance().notifyScheduleUpdate(null, 0L);
    }

    /**
     * The table reset and the zeroing of the persisted range share one transaction; the in-memory
     * cache is cleared only after the transaction ends.
     */
    private void resetDatabase() {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransactionNonExclusive();
        try {
            dbHelper.resetTables(db);
            // Both bounds become 0, which marks the window unset for every later range check.
            loadedRange[1] = loadedRange[0] = 0L;
            dbHelper.saveRange(db, loadedRange[0], loadedRange[1]);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        this.clearCache();
    }

    /**
     * The first call, while the cache is not initialised, anchors on the given year Y and loads
     * Y-1 to Y+2 starting at startMonth. Later calls extend the window: a later month loads from
     * currentYear+1 up to year+1 (or currentYear+2 within the same year), and an earlier one loads
     * from year-1 (or currentYear-1) up to currentYear. Example: with currentYear Y, a request in
     * year Y+3 loads Y+1 to Y+4.
     */
    public void updateLoadedRange(java.util.Calendar cal) {
        int year = cal.get(GregorianCalendar.YEAR);
        int month = cal.get(GregorianCalendar.MONTH);
        if (!scheduleCache.isInited()) {
            this.currentYear = year;
            long startTime = new GregorianCalendar(this.currentYear - 1, startMonth, 1, 0, 0, 0).getTimeInMillis();
            rangeStartMillis = this.truncateToSecond(startTime);
            this.loadMonthRange(this.currentYear - 1, this.currentYear + 2);
        } else if (month != startMonth) {
            // Extend forward or backward depending on where the requested month lies
            if (year > this.currentYear || (year == this.currentYear && month > startMonth)) {
                this.loadMonthRange(this.currentYear + 1, year == this.currentYear ? this.currentYear + 2 : year + 1);
            } else if (year < this.currentYear || (year == this.currentYear && month < startMonth)) {
                int startYear = this.currentYear == year ? this.currentYear - 1 : year - 1;
                this.loadMonthRange(startYear, this.currentYear);
            }
        } else {
            // The requested month equals startMonth, so only the anchor year moves and nothing is
            // loaded.
            this.currentYear = year;
        }
    }

    /**
     * Checks each year from startYear to endYear inclusive. If any of them is not marked loaded in
     * the cache, the span from startMonth of startYear to startMonth of endYear is brought in.
     */
    private void loadMonthRange(int startYear, int endYear) {
        boolean isLoaded = true;
        for (int i = startYear; i <= endYear; ++i) {
            isLoaded = scheduleCache.isMonthLoaded(i) && isLoaded;
        }
        if (!isLoaded) {
            long start = new GregorianCalendar(startYear, startMonth, 1, 0, 0, 0).getTimeInMillis();
            long end = new GregorianCalendar(endYear, startMonth, 1, 0, 0, 0).getTimeInMillis();
            // Only expand the parts of the requested range that are not stored yet
            if (loadedRange[0] == 0L || loadedRange[1] == 0L || loadedRange[0] > start || loadedRange[1] < end) {
                // A request disjoint from the window is expanded whole. Otherwise only the parts
                // outside are fetched: window [A, B] and request [S, E] with S < A ≤ E ≤ B fetch
                // just [S, A], and a request covering both sides fetches [S, A] and [B, E].
                if (start > loadedRange[1] || end < loadedRange[0]) {
                    this.fetchAndCacheRange(start, end);
                } else if (start < loadedRange[0] && end >= loadedRange[0] && end <= loadedRange[1]) {
                    this.fetchAndCacheRange(start, loadedRange[0]);
                } else if (end > loadedRange[1] && start >= loadedRange[0] && start <= loadedRange[1]) {
                    this.fetchAndCacheRange(loadedRange[1], end);
                } else if (start < loadedRange[0] && end > loadedRange[1]) {
                    this.fetchAndCacheRange(start, loadedRange[0]);
                    this.fetchAndCacheRange(loadedRange[1], end);
                }
            }
            // Whether or not anything was fetched, cache entries for ids in the span are dropped
            // and date-to-id entries are reloaded, so the cache follows the stored rows.
            this.evictIds(this.queryScheduleIds(start, end));
            this.loadCacheIds(start, end);
        }
    }

    /**
     * Each key is a millis time, converted to the cache's date integer before the paired value is
     * put under it.
     */
    private void loadCacheIds(long startTime, long endTime) {
        for (Map.Entry<Long, Integer> entry : dbHelper.queryCacheIds(startTime, endTime).entrySet()) {
            scheduleCache.put(CalendarUtils.toDateIntFromMillis(entry.getKey().longValue()), entry.getValue().intValue());
        }
    }

    /**
     * Expands the events stored for the span, saves the rows and widens loadedRange in one step;
     * the rows are also returned.
     */
    private ArrayList<QMSchedule> fetchAndCacheRange(long start, long end) {
        ArrayList<QMCalendarEvent> events = this.queryEvents(start, end);
        ArrayList<QMSchedule> schedules = this.expandEvents(events, start, end);
        this.saveSchedulesAndRange(schedules, start, end);
        return schedules;
    }

    private ArrayList<QMCalendarEvent> queryEvents(long startTime, long endTime) {
        return dbHelper.queryEventList(dbHelper.getReadableDatabase(), startTime, endTime);
    }

    private void evictIds(ArrayList<Integer> ids) {
        for (int id : ids) {
            this.evictId(id);
        }
    }

    /**
     * Drops the cache entry keyed by the given value, but only when the folder exists and is
     * shown; addSchedules passes the date integer of each row it builds.
     */
    private void evictIfFolderShown(int accountId, int folderId, int id) {
        QMCalendarFolder folder = QMCalendarManager.getInstance().getFolder(accountId, folderId);
        if (folder != null && folder.isShow()) {
            this.evictId(id);
        }
    }

    private void evictId(int id) {
        scheduleCache.remove(id);
    }

    /**
     * Turns one event into rows of at most one day each and appends them to results. Each row gets
     * its id from QMSchedule.generateId after its fields are set, and its date's cache entry is
     * dropped when the folder is shown.
     */
    private void addSchedules(ArrayList<QMSchedule> results, QMCalendarEvent event, String exceptionId, int color) {
        // The four calendars come from separate thread-locals so they do not overwrite each other.
        // None of them is the recurCalendar cursor that expandRecurring holds while calling in.
        Calendar startCal = startCalendar.getForZone(mTimeZone);
        Calendar endCal = endCalendar.getForZone(mTimeZone);
        Calendar tmpCal = cursorCalendar.getForZone(mTimeZone);
        Calendar tmpCal2 = dayEndCalendar.getForZone(mTimeZone);
        long eventStartTime = event.getStartTime();
        long eventEndTime = event.getEndTime();
        startCal.setTimeInMillis(eventStartTime);
        endCal.setTimeInMillis(eventEndTime);
        // For an all-day event, the start moves back to local midnight and the end moves by the
        // same amount. An end that then lands exactly on midnight backs off one second so it stays
        // on the previous day. Example: midnight to the next midnight ends at 23:59:59 on the same
        // day and yields one row.
        if (event.isAllDay()) {
            long diff = startCal.getTimeInMillis();
            startCal.set(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DATE), 0, 0, 0);
            diff = startCal.getTimeInMillis() - diff;
            endCal.add(Calendar.MILLISECOND, (int) diff);
            if (eventStartTime != eventEndTime && endCal.get(Calendar.HOUR_OF_DAY) == 0 && endCal.get(Calendar.MINUTE) == 0 && endCal.get(Calendar.SECOND) == 0) {
                endCal.add(Calendar.SECOND, -1);
            }
        }
        boolean isSameDay = QMCalendarUtil.isSameDay(startCal, endCal);
        if (!isSameDay) {
            // Split a multi-day event into one schedule per day
            tmpCal.setTimeInMillis(startCal.getTimeInMillis());
            // The day end starts at 23:59:59 of the start date, truncated to whole seconds; the
            // cursor starts at the event start.
            tmpCal2.set(Calendar.YEAR, startCal.get(Calendar.YEAR));
            tmpCal2.set(Calendar.MONTH, startCal.get(Calendar.MONTH));
            tmpCal2.set(Calendar.DATE, startCal.get(Calendar.DATE));
            tmpCal2.set(Calendar.HOUR_OF_DAY, 23);
            tmpCal2.set(Calendar.MINUTE, 59);
            tmpCal2.set(Calendar.SECOND, 59);
            tmpCal2.setTimeInMillis(truncateToSecond(tmpCal2.getTimeInMillis()));
            // Each pass emits [cursor, day end], then moves the cursor to the next midnight and
            // the day end one day on, capped at the event end. Example: 10:00 on day 1 to 15:00 on
            // day 3 gives 10:00–23:59:59, 00:00–23:59:59 and 00:00–15:00.
            while (true) {
                QMSchedule schedule = new QMSchedule();
                results.add(schedule);
                schedule.setEventId(event.getId());
                schedule.setExceptionId(exceptionId);
                schedule.setStartTime(tmpCal.getTimeInMillis());
                schedule.setEndTime(tmpCal2.getTimeInMillis());
                schedule.setOriginalStart(startCal.getTimeInMillis());
                schedule.setOriginalEnd(endCal.getTimeInMillis());
                schedule.setSubject(event.getSubject());
                schedule.setLocation(event.getLocation());
                schedule.setRelateType(event.getRelateType());
                schedule.setCategory(event.getCategory());
                schedule.setColor(color);
                schedule.setId(QMSchedule.generateId(schedule));
                int dateInt = CalendarUtils.toDateInt(tmpCal);
                schedule.setDateInt(dateInt);
                this.evictIfFolderShown(event.getAccountId(), event.getCalderFolderId(), dateInt);
                // A day that neither begins at the event start nor ends at the event end is a full
                // middle day and is marked all-day; the first and last days keep the event's own
                // flag.
                if (startCal.getTimeInMillis() != tmpCal.getTimeInMillis() && endCal.getTimeInMillis() != tmpCal2.getTimeInMillis()) {
                    schedule.setIsAllDay(true);
                } else {
                    schedule.setIsAllDay(event.isAllDay());
                }
                tmpCal.setTimeInMillis(tmpCal2.getTimeInMillis());
                tmpCal.add(Calendar.SECOND, 1);
                tmpCal2.add(Calendar.DATE, 1);
                if (tmpCal2.getTimeInMillis() > endCal.getTimeInMillis()) {
                    tmpCal2.setTimeInMillis(endCal.getTimeInMillis());
                }
                // Stops once the cursor reaches the event end, which the last pass ended at.
                if (tmpCal.getTimeInMillis() >= endCal.getTimeInMillis()) {
                    break;
                }
            }
        } else {
            // A same-day event gives one row whose shown and original times both equal the event
            // times.
            QMSchedule schedule = new QMSchedule();
            results.add(schedule);
            schedule.setEventId(event.getId());
            schedule.setExceptionId(exceptionId);
            schedule.setStartTime(startCal.getTimeInMillis());
            schedule.setEndTime(endCal.getTimeInMillis());
            schedule.setOriginalStart(startCal.getTimeInMillis());
            schedule.setOriginalEnd(endCal.getTimeInMillis());
            schedule.setCategory(event.getCategory());
            int dateInt = CalendarUtils.toDateInt(startCal);
            schedule.setDateInt(dateInt);
            this.evictIfFolderShown(event.getAccountId(), event.getCalderFolderId(), dateInt);
            schedule.setIsAllDay(event.isAllDay());
            schedule.setRelateType(event.getRelateType());
            schedule.setColor(color);
            schedule.setSubject(event.getSubject());
            schedule.setLocation(event.getLocation());
            schedule.setId(QMSchedule.generateId(schedule));
        }
    }

    /**
     * Zone applied to every thread-local calendar; onTimeZoneChanged replaces it.
     */
    private TimeZone mTimeZone = TimeZone.getDefault();

    /**
     * Static ThreadLocal calendars shared by all instances, so each thread reuses its own calendar
     * objects instead of creating them for every row.
     */
    private static TLCalendar startCalendar = new TLCalendar();
    private static TLCalendar endCalendar = new TLCalendar();
    private static TLCalendar cursorCalendar = new TLCalendar();
    private static TLCalendar dayEndCalendar = new TLCalendar();
    private static TLCalendar recurCalendar = new TLCalendar();

    /**
     * Gives each thread one GregorianCalendar; getForZone resets its zone only when the rules
     * differ from the requested zone.
     */
    public static class TLCalendar extends ThreadLocal<Calendar> {
        @Override
        protected Calendar initialValue() {
            return new GregorianCalendar();
        }
        public Calendar getForZone(TimeZone tz) {
            Calendar c = super.get();
            if (!c.getTimeZone().hasSameRules(tz)) {
                c.setTimeZone(tz);
            }
            return c;
        }
    }

    /**
     * Walks occurrences with a thread-local cursor from the event start until the cursor passes
     * endBound, the earlier of until (0 meaning none) and windowEnd. An occurrence is kept when it
     * starts at or after startBound minus the event duration, so one that starts before the window
     * but still runs inside it is included; e.g. with a 2-hour duration and window start W, an
     * occurrence at W-1h is kept.
     */
    private void expandRecurring(ArrayList<QMSchedule> results, QMCalendarEvent event, long windowStart, long windowEnd) {
        Calendar cur = recurCalendar.getForZone(mTimeZone);
        long originalStart = event.getStartTime();
        long originalEnd = event.getEndTime();
        long until = event.getUntil();
        long duration = originalEnd - originalStart;
        long startBound = originalStart > windowStart ? originalStart : windowStart;
        long endBound = until == 0L || until > windowEnd ? windowEnd : until;
        cur.setTimeInMillis(originalStart);
        // One scratch event is reused for every occurrence, and its start and end are reset on
        // each pass before addSchedules copies them into new rows.
        QMCalendarEvent tempEvent = new QMCalendarEvent();
        tempEvent.setId(event.getId());
        tempEvent.setAccountId(event.getAccountId());
        tempEvent.setCalderFolderId(event.getCalderFolderId());
        tempEvent.setCategory(event.getCategory());
        tempEvent.setCreateTime(event.getCreateTime());
        tempEvent.setLocation(event.getLocation());
        RecurrenceInctor inctor = RecurrenceInctor.forEvent(event);
        boolean isLunar = event.isLunarCalendar();
        if (isLunar) {
            RecurrenceInctor.initLunarCalendar(cur, event);
        }
        int color = QMUIHelper.getFolderColor(QMApplicationContext.sharedInstance(), QMCalendarManager.getInstance().getFolder(event.getAccountId(), event.getCalderFolderId()));
        while (true) {
            if (cur.getTimeInMillis() <= endBound) {
                if (cur.getTimeInMillis() >= startBound - duration) {
                    long occurrenceStart = 0L;
                    long occurrenceEnd = 0L;
                    // Each kept occurrence is the original start and end shifted by the cursor's
                    // offset from the original start.
                    long diff = cur.getTimeInMillis() - originalStart;
                    if (diff > 0L) {
                        occurrenceStart = originalStart + diff;
                        occurrenceEnd = originalEnd + diff;
                    } else {
                        occurrenceStart = originalStart;
                        occurrenceEnd = originalEnd;
                    }
                    tempEvent.setStartTime(occurrenceStart);
                    tempEvent.setEndTime(occurrenceEnd);
                    // A matching exception replaces the occurrence, unless it is marked deleted,
                    // in which case the occurrence is skipped; plain occurrences get recurrence
                    // type -1.
                    RecurringException ex = QMCalendarManager.getExceptionForCalendar(event, cur);
                    if (ex == null) {
                        tempEvent.setIsAllDay(event.isAllDay());
                        tempEvent.setRecurrenceType(-1);
                        tempEvent.setSubject(event.getSubject());
                        this.addSchedules(results, tempEvent, null, color);
                    } else if (ex != null && !ex.isDelete()) {
                        QMCalendarEvent e2 = QMCalendarManager.cloneWithException(tempEvent, ex);
                        this.addSchedules(results, e2, ex.getId(), color);
                    }
                }
                // Lunar events advance by the lunar rule and end only when the cursor passes
                // endBound; the others also stop when the incrementor reports no further
                // occurrence.
                if (isLunar) {
                    RecurrenceInctor.advanceLunar(cur, event);
                    continue;
                } else if (!inctor.advance(cur)) {
                    break;
                }
            } else {
                break;
            }
        }
    }

    public boolean isHoliday(int year, int month, int day) {
        return this.scheduleCache.isHoliday(year, month, day);
    }

    /**
     * Type -1 from the cache means no holiday and gives null; type 1 sets the holiday object's
     * flag, and any other type clears it.
     */
    public QMHolidayCalendar getHolidayCalendar(int year, int month, int day) {
        int type = scheduleCache.getHolidayType(year, month, day);
        if (type == -1) {
            return null;
        }
        return new QMHolidayCalendar(year, month, day, type == 1);
    }

    public void setStartMonth(int weekType) {
        // Maps the argument to a zero-based month index modulo 12: 6 gives 0, 7 gives 1 and 5
        // gives 11.
        startMonth = (weekType - 6 + 12) % 12;
    }

    public Cursor queryDay(Calendar cal) {
        return queryDays(cal, 1);
    }

    /**
     * The window runs from 23:59:59 on the day before the given date to 23:59:59 on its last day,
     * so days = 1 covers just that date; GregorianCalendar normalises day overflow.
     */
    public Cursor queryDays(Calendar cal, int days) {
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DAY_OF_MONTH);
        GregorianCalendar cache = new GregorianCalendar();
        cache.set(y, m, d - 1, 23, 59, 59);
        long start = cache.getTimeInMillis();
        cache.set(y, m, d + days - 1, 23, 59, 59);
        long end = cache.getTimeInMillis();
        return dbHelper.queryDaysCursor(dbHelper.getReadableDatabase(), start, end);
    }

    public void replaceRecords(long eventId, long startTime, long endTime) {
        dbHelper.replaceRecords(dbHelper.getWritableDatabase(), eventId, startTime, endTime);
    }

    public void deleteRange(long eventId, long originalStart) {
        dbHelper.deleteRange(dbHelper.getWritableDatabase(), eventId, originalStart);
    }

    public void deleteById(long id) {
        dbHelper.deleteById(dbHelper.getWritableDatabase(), id);
    }

    public void purgeRange(long eventId, long startTime) {
        dbHelper.purgeRange(dbHelper.getWritableDatabase(), eventId, startTime);
    }

    /**
     * Drops the millisecond part, e.g. 1500 becomes 1000.
     */
    private long truncateToSecond(long timestampMillis) {
        return timestampMillis / 1000L * 1000L;
    }

    /**
     * Reads widget items from 23:59:59 on the day before the given date up to the midnight that
     * opens the next calendar year.
     */
    public ArrayList<CalendarWidgetItemInfo> queryWidgetItems(java.util.Calendar calendar) {
        int y = calendar.get(GregorianCalendar.YEAR);
        int m = calendar.get(GregorianCalendar.MONTH);
        int d = calendar.get(GregorianCalendar.DAY_OF_MONTH);
        GregorianCalendar gc = new GregorianCalendar();
        gc.set(y, m, d - 1, 23, 59, 59);
        long startTime = gc.getTimeInMillis();
        gc.set(y + 1, 0, 1, 0, 0, 0);
        long endTime = gc.getTimeInMillis();
        return dbHelper.queryWidgetItems(dbHelper.getReadableDatabase(), startTime, endTime);
    }

}
