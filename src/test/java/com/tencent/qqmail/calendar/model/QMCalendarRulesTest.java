/*
 * Checks calendar expansion and storage rules directly on the SQLite helper and the schedule and
 * reminder managers, with no server involved. Events are built at fixed local times through at and
 * event. The schedule tests save an event's schedules, then read back the days covered by a 14-day
 * query as date ints. The reminder test computes reminder times over a window, and the last test
 * links a split series to its parent and checks how later updates reach it.
 */
package com.tencent.qqmail.calendar.model;

import android.database.Cursor;

import com.tencent.moai.database.sqlite.SQLiteDatabase;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.calendar.data.Attendee;
import com.tencent.qqmail.calendar.data.QMCalendarEvent;
import com.tencent.qqmail.calendar.data.QMCalendarReminder;
import com.tencent.qqmail.calendar.data.RecurringException;
import com.tencent.qqmail.calendar.sqlite.QMCalendarSQLiteHelper;
import com.tencent.qqmail.calendar.util.CalendarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QMCalendarRulesTest {
    private static long at(int year, int month, int day, int hour) {
        // GregorianCalendar months count from 0, so month - 1 lets callers pass ordinary month
        // numbers; the time is local, with zero minutes and seconds.
        return new GregorianCalendar(year, month - 1, day, hour, 0, 0).getTimeInMillis();
    }

    private static QMCalendarEvent event(long start, long end) {
        QMCalendarEvent event = new QMCalendarEvent(start, end);
        // Every event gets id 42 unless a test changes it, as the split series does with 43.
        event.setId(42);
        event.setSubject("站会");
        return event;
    }

    @Test
    public void aWorkingDaySeriesSkipsTheWeekendAndADeletedDay() {
        QMCalendarSQLiteHelper helper = new QMCalendarSQLiteHelper(QMApplicationContext.sharedInstance(), false);
        QMScheduleManager schedules = new QMScheduleManager(helper);
        // Set before saving, from the same day the query later starts on.
        schedules.updateLoadedRange(new GregorianCalendar(2026, Calendar.DECEMBER, 14));
        // Monday 14 December, working days until Friday 25 December; Wednesday 16 is deleted.
        QMCalendarEvent event = event(at(2026, 12, 14, 10), at(2026, 12, 14, 11));
        event.setRecurrenceType(7);
        event.setUntil(at(2026, 12, 25, 23));
        RecurringException deleted = new RecurringException();
        deleted.setEventId(event.getId());
        deleted.setOriginalStartTime(at(2026, 12, 16, 10));
        deleted.setIsDelete(true);
        HashMap<Integer, RecurringException> exceptions = new HashMap<>();
        // The map key is the deleted occurrence's day as a date int, the same form
        // toDateIntFromMillis gives for the results.
        exceptions.put(20261216, deleted);
        event.setExceptionHashMap(exceptions);
        schedules.saveEventSchedules(event);

        List<Integer> days = new ArrayList<>();
        // Reads 14 days from the start day; each row's start time is turned into a date int for
        // comparison.
        Cursor cursor = schedules.queryDays(new GregorianCalendar(2026, Calendar.DECEMBER, 14), 14);
        while (cursor.moveToNext()) {
            days.add(CalendarUtils.toDateIntFromMillis(helper.readSchedule(cursor).getStartTime()));
        }
        cursor.close();
        // No sort here, so the assertion also requires the rows to come back in day order, with
        // the deleted day and both weekend pairs absent.
        assertEquals(Arrays.asList(20261214, 20261215, 20261217, 20261218, 20261221, 20261222, 20261223,
                20261224, 20261225), days);
    }

    @Test
    public void anEventOverThreeDaysShowsOnEachOfThem() {
        QMCalendarSQLiteHelper helper = new QMCalendarSQLiteHelper(QMApplicationContext.sharedInstance(), false);
        QMScheduleManager schedules = new QMScheduleManager(helper);
        schedules.updateLoadedRange(new GregorianCalendar(2026, Calendar.DECEMBER, 14));
        // From 10:00 on the first day to 11:00 on the third gives one schedule row for each day
        // touched.
        schedules.saveEventSchedules(event(at(2026, 12, 14, 10), at(2026, 12, 16, 11)));

        List<Integer> days = new ArrayList<>();
        Cursor cursor = schedules.queryDays(new GregorianCalendar(2026, Calendar.DECEMBER, 14), 14);
        while (cursor.moveToNext()) {
            days.add(CalendarUtils.toDateIntFromMillis(helper.readSchedule(cursor).getStartTime()));
        }
        cursor.close();
        // Sorted because only which days appear matters here, not the row order.
        days.sort(null);
        assertEquals(Arrays.asList(20261214, 20261215, 20261216), days);
    }

    @Test
    public void remindersFollowTheEventsReminderAndMeetingState() {
        QMCalendarReminderManger reminders = new QMCalendarReminderManger(
                new QMCalendarSQLiteHelper(QMApplicationContext.sharedInstance(), false));
        QMCalendarEvent timed = event(at(2026, 12, 20, 14), at(2026, 12, 20, 15));
        timed.setReminder(15);
        ArrayList<QMCalendarReminder> found = reminders.remindersForEvent(timed, at(2026, 12, 14, 0), at(2026, 12, 31, 0));
        assertEquals(1, found.size());
        // A reminder of 15 is 15 minutes before the start: 15 * 60000 = 900000 ms earlier, and
        // exactly one reminder falls in the window.
        assertEquals(at(2026, 12, 20, 14) - 15 * 60000, found.get(0).getRemindTime());

        QMCalendarEvent allDay = event(at(2026, 12, 21, 0), at(2026, 12, 22, 0));
        allDay.setIsAllDay(true);
        found = reminders.remindersForEvent(allDay, at(2026, 12, 14, 0), at(2026, 12, 31, 0));
        // With no reminder set on the all-day event, its reminder still comes at 09:00 on its day.
        assertEquals(at(2026, 12, 21, 9), found.get(0).getRemindTime());

        // a cancelled meeting and an event without reminder are not reminded of
        timed.setMeetingStatus(5);
        // The same timed event now yields nothing over the same window.
        assertTrue(reminders.remindersForEvent(timed, at(2026, 12, 14, 0), at(2026, 12, 31, 0)).isEmpty());
        allDay.setReminder(-1);
        assertTrue(reminders.remindersForEvent(allDay, at(2026, 12, 14, 0), at(2026, 12, 31, 0)).isEmpty());
    }

    @Test
    public void aServerChangeToASplitSeriesDropsItsOldAttendeeAndKeepsItEndingWithTheFirst() {
        QMCalendarSQLiteHelper helper = new QMCalendarSQLiteHelper(QMApplicationContext.sharedInstance(), false);
        // One writable database shared by every helper call in this test.
        SQLiteDatabase db = helper.getWritableDatabase();
        // a daily series from 14 December, split on 17 December into series 43 with an attendee
        QMCalendarEvent series = event(at(2026, 12, 14, 10), at(2026, 12, 14, 11));
        series.setRecurrenceType(0);
        helper.insertEvent(db, series);
        QMCalendarEvent split = event(at(2026, 12, 17, 10), at(2026, 12, 17, 11));
        split.setId(43);
        split.setUid("split");
        split.setRecurrenceType(0);
        Attendee attendee = new Attendee();
        attendee.setEmail("li@example.com");
        split.setAttendees(new ArrayList<>(Arrays.asList(attendee)));
        helper.insertEvent(db, split);
        // Links the split series to its parent at the split's start time; this link is what lets
        // updateEventsUntil on the parent reach the split one.
        helper.linkSplitEvent(db, series.getId(), split.getId(), split.getStartTime());

        // the server sends series 43 back without the attendee
        split.setAttendees(null);
        helper.updateEventByUid(db, split);
        // Updating by uid replaces the stored attendee list, so the attendee saved earlier is
        // gone.
        assertNull(helper.getEvent(db, 43).getAttendees());

        // ending the first series on 20 December ends the split one too
        helper.updateEventsUntil(db, series.getId(), at(2026, 12, 20, 0));
        // The split series takes the parent's new end exactly.
        assertEquals(at(2026, 12, 20, 0), helper.getEvent(db, 43).getUntil());
    }
}
