/*
 * Runs the calendar service router against a local CalDAV server and checks the results it hands
 * to a callback. The callback puts every result into a queue and next() waits for one, so every
 * router call in these tests is followed by a next() before the test goes on. Tests cover sign-in,
 * listing calendars, writing, reading, multi-fetching and deleting events, sync-token changes and
 * error codes. They also cover the iCalendar text parser and the conversion of recurrence rules.
 */
package com.tencent.qqmail.protocol.calendar;

import com.tencent.qqmail.calendar.model.CCalendar;
import com.tencent.qqmail.calendar.model.CRecurrence;
import com.tencent.qqmail.calendar.model.CalDavCalendar;
import com.tencent.qqmail.calendar.model.CalDavInfo;
import com.tencent.qqmail.calendar.model.CalendarInfo;
import com.tencent.qqmail.calendar.model.CalendarResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import mailserver.CalDavServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CaldavServiceTest {
    private CalDavServer server;
    /**
     * Capacity 4: add throws once four results are waiting, so tests take results as they arrive.
     */
    private final BlockingQueue<CalendarResult> results = new ArrayBlockingQueue<>(4);
    private final CalendarCallback callback = new CalendarCallback() {
        @Override
        public void onResult(CalendarResult result) {
            results.add(result);
        }
    };

    @Before
    public void setUp() throws Exception {
        // The server accepts only this email and password, and gets one calendar with path segment
        // work and display name 工作.
        server = new CalDavServer("me@example.com", "secret");
        server.addCalendar("work", "工作");
    }

    @After
    public void tearDown() throws Exception {
        // Stopped after each test so the next test gets a fresh server.
        server.stop();
    }

    private CalendarInfo account(String password) {
        CalendarInfo info = new CalendarInfo();
        info.accountId = 7;
        info.email = "me@example.com";
        info.password = password;
        info.host = server.getHost();
        info.calDavInfo = new CalDavInfo();
        info.calDavInfo.principalPath = "";
        // Every test starts from this account and fills in the CalDAV fields that each request
        // needs.
        return info;
    }

    private CalendarResult next() throws InterruptedException {
        // Waits up to 10 seconds; a missing result fails the test instead of hanging it.
        CalendarResult result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull(result);
        return result;
    }

    @Test
    public void signsInSyncsAndWritesEvents() throws Exception {
        CalendarInfo info = account("secret");
        CalendarServiceRouter.login(info, callback);
        CalendarResult login = next();
        assertEquals(0, login.code);
        // A successful sign-in reports the server's home path.
        assertEquals(server.getHomePath(), login.calDavResult.homePath);

        CalendarServiceRouter.loadFolderList(info, callback);
        LinkedList<CalDavCalendar> calendars = next().calDavResult.calendars;
        assertEquals(1, calendars.size());
        assertEquals("工作", calendars.get(0).name);
        assertTrue(calendars.get(0).canWrite);
        String calendarPath = calendars.get(0).path;
        // The calendar's sync token from before the event is added, used below to ask for the
        // changes since then.
        String syncToken = calendars.get(0).syncToken;

        CCalendar event = new CCalendar();
        event.uid = "e1";
        event.subject = "周会, 三楼";
        event.start_time = 1700000000L;
        event.end_time = 1700003600L;
        // The event path is the calendar path plus the uid and .ics.
        event.path_ = calendarPath + "e1.ics";
        info.calDavInfo.calendar = event;
        CalendarServiceRouter.addCalendarEvent(info, callback);
        CalendarResult added = next();
        assertEquals(0, added.code);
        // A written event comes back carrying the etag the server gave it.
        assertNotNull(added.calDavResult.calendar.etag_);

        info.calDavInfo.calendarPath = calendarPath;
        // With withCalendarData set, the list carries the event text, so subject and start time
        // can be checked.
        info.calDavInfo.withCalendarData = true;
        CalendarServiceRouter.loadCalendarEventList(info, callback);
        CCalendar fetched = next().calDavResult.updatedList.get(0);
        assertEquals("周会, 三楼", fetched.subject);
        assertEquals(1700000000L, fetched.start_time);

        // Called while event e1 is still set in calDavInfo.calendar; afterwards the server holds
        // no events in that calendar.
        CalendarServiceRouter.deleteCalendar(info, callback);
        assertEquals(0, next().code);
        // Syncing from the old token reports e1's path as removed.
        info.calDavInfo.syncToken = syncToken;
        CalendarServiceRouter.loadCalendarEventList(info, callback);
        CalendarResult sync = next();
        assertEquals(calendarPath + "e1.ics", sync.calDavResult.removedList.get(0));
        assertTrue(server.getEvents(calendarPath).isEmpty());
    }

    @Test
    public void signingInWithAKnownHomePathAnswersWithThatPath() throws Exception {
        CalendarInfo info = account("secret");
        // With the home path already known, sign-in still answers with the server's home path.
        info.calDavInfo.homePath = server.getHomePath();
        CalendarServiceRouter.login(info, callback);
        CalendarResult login = next();
        assertEquals(0, login.code);
        assertEquals(server.getHomePath(), login.calDavResult.homePath);
    }

    @Test
    public void aWrongPasswordOrStaleTokenIsReported() throws Exception {
        CalendarServiceRouter.login(account("wrong"), callback);
        // A wrong password gives code 2.
        assertEquals(2, next().code);
        CalendarInfo activeSync = account("secret");
        // Without CalDAV details, sign-in reports code 5.
        activeSync.calDavInfo = null;
        CalendarServiceRouter.login(activeSync, callback);
        assertEquals(5, next().code);

        CalendarInfo info = account("secret");
        info.calDavInfo.calendarPath = server.getHomePath() + "work/";
        // A token the server doesn't know gives code 3, with the server's 507 in errorCode.
        info.calDavInfo.syncToken = "old";
        CalendarServiceRouter.loadCalendarEventList(info, callback);
        CalendarResult sync = next();
        assertEquals(3, sync.code);
        assertEquals(507, sync.calDavResult.errorCode);
    }

    @Test
    public void multigetAsksForEachPageOfEvents() throws Exception {
        CalendarInfo info = account("secret");
        String calendarPath = server.getHomePath() + "work/";
        info.calDavInfo.calendarPath = calendarPath;
        for (int i = 1; i <= 3; i++) {
            CCalendar event = new CCalendar();
            event.uid = "u" + i;
            event.subject = "第" + i + "个";
            event.path_ = calendarPath + "u" + i + ".ics";
            info.calDavInfo.calendar = event;
            CalendarServiceRouter.addCalendarEvent(info, callback);
            assertEquals(0, next().code);
            // Each added event's path is queued for the multiget below.
            info.calDavInfo.eventPaths.add(event.path_);
        }
        // Page size 2 splits the three paths into two requests, of 2 and 1, and each request gets
        // its own result.
        info.calDavInfo.pageSize = 2;
        CalendarServiceRouter.loadMultiCalendarEvent(info, callback);
        LinkedList<CCalendar> fetched = next().calDavResult.updatedList;
        LinkedList<CCalendar> rest = next().calDavResult.updatedList;
        // The two results may arrive in either order, so the larger one is taken as the first
        // page.
        if (fetched.size() < rest.size()) {
            LinkedList<CCalendar> page = fetched;
            fetched = rest;
            rest = page;
        }
        assertEquals(2, fetched.size());
        assertEquals("第1个", fetched.get(0).subject);
        assertEquals(1, rest.size());
        assertEquals("第3个", rest.get(0).subject);
    }

    @Test
    public void iCalendarTextKeepsEscapedAndFoldedValues() {
        // The input holds an escaped comma, semicolon and newline in SUMMARY, a LOCATION line
        // folded onto a line starting with a space, and a date-only DTSTART.
        CCalendar event = ICalendarResolver.parseICS("BEGIN:VCALENDAR\r\nBEGIN:VEVENT\r\nUID:x\r\n"
                + "SUMMARY:a\\, b\\; c\\nd\r\nLOCATION:long\r\n  room\r\nDTSTART;VALUE=DATE:20240102\r\n"
                + "END:VEVENT\r\nEND:VCALENDAR\r\n");
        assertEquals("a, b; c\nd", event.subject);
        // Unfolding drops the line break and the first space of the continuation, leaving one
        // space: "long room".
        assertEquals("long room", event.location);
        // The date-only start is read as midnight UTC of that day, in seconds since the epoch.
        assertEquals(1704153600L, event.start_time);
        // Writing the event back to text and parsing it again keeps its subject and start.
        CCalendar again = ICalendarResolver.parseICS(ICalendarResolver.parseCCalendar(event));
        assertEquals(event.subject, again.subject);
        assertEquals(event.start_time, again.start_time);
        // A calendar with no event parses to null.
        assertEquals(null, ICalendarResolver.parseICS("BEGIN:VCALENDAR\r\nEND:VCALENDAR"));

        // a working-day series until a day, and the last Friday of each month
        event.recurrence = ICalendarResolver.parseRule("FREQ=WEEKLY;BYDAY=MO,TU,WE,TH,FR;UNTIL=20240131T000000Z");
        assertEquals(1, event.recurrence.type);
        // Monday to Friday map to bits 1 to 5, so 0x3E = 0b111110; the weekly rule gets type 1.
        assertEquals(0x3E, event.recurrence.day_of_week);
        // UNTIL is kept as seconds since the epoch for that UTC time.
        assertEquals(1706659200L, event.recurrence.until);
        again = ICalendarResolver.parseICS(ICalendarResolver.parseCCalendar(event));
        assertEquals(0x3E, again.recurrence.day_of_week);
        assertEquals(1706659200L, again.recurrence.until);
        CRecurrence lastFriday = ICalendarResolver.parseRule("FREQ=MONTHLY;BYDAY=-1FR;INTERVAL=2");
        assertEquals(3, lastFriday.type);
        // BYDAY=-1FR, the last Friday, is stored as week_of_month 5 and written back by rule() as
        // -1FR; the monthly rule gets type 3.
        assertEquals(5, lastFriday.week_of_month);
        assertEquals(2, lastFriday.interval);
        assertEquals("FREQ=MONTHLY;BYDAY=-1FR;INTERVAL=2", ICalendarResolver.rule(lastFriday));
    }
}
