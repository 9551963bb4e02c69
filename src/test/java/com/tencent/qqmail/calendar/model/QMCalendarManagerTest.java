/*
 * Tests calendar sign-in over CalDAV and event creation against a local CalDAV server, watching
 * the app through two watchers bound in setUp. The watchers turn callbacks into strings on a
 * shared queue: load completion, load error, a schedule cache update, or a sent event with its
 * path. await takes from that queue until the wanted prefix appears, discarding earlier entries.
 * putOnServer stands in for another device by calling the protocol router directly, so the server
 * holds an event before the app signs in. Order matters: sign in, wait for "loaded", then create
 * events and wait for "sent".
 */
package com.tencent.qqmail.calendar.model;

import android.content.Context;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.account.AccountManager;
import com.tencent.qqmail.account.model.Account;
import com.tencent.qqmail.calendar.data.QMCalendarEvent;
import com.tencent.qqmail.calendar.data.QMCalendarFolder;
import com.tencent.qqmail.calendar.watcher.ScheduleUpdateWatcher;
import com.tencent.qqmail.model.mail.watcher.QMCalendarLoadEventListWatcher;
import com.tencent.qqmail.protocol.calendar.CalendarCallback;
import com.tencent.qqmail.protocol.calendar.CalendarServiceRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import mailserver.CalDavServer;
import moai.core.watcher.Watchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QMCalendarManagerTest {
    private static final int ACCOUNT_ID = 7;
    private CalDavServer server;
    /**
     * Capacity 16; add on a full ArrayBlockingQueue throws IllegalStateException, so the watchers
     * can run at most 16 entries ahead of await.
     */
    private final BlockingQueue<String> events = new ArrayBlockingQueue<>(16);

    private final QMCalendarLoadEventListWatcher loadWatcher = new QMCalendarLoadEventListWatcher() {
        @Override
        public void onStart(int acctId) {
        }

        @Override
        public void onProcess(int acctId, int count) {
        }

        @Override
        public void onSuccess(int acctId, int dayCount) {
        }

        @Override
        public void onError(int acctId, int errCode) {
            // Recorded, but await skips it unless asked for "error", so a failed load shows up as
            // a poll timing out.
            events.add("error");
        }

        @Override
        public void onComplete(int acctId) {
            events.add("loaded");
        }
    };

    private final ScheduleUpdateWatcher scheduleWatcher = new ScheduleUpdateWatcher() {
        @Override
        public void onUpdateCache(QMCalendarEvent event, long id) {
            // A null event is logged as a schedule cache update; otherwise the entry carries the
            // event's path so tests can check where it was written.
            events.add(event == null ? "schedules" : "sent " + event.getPath());
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new CalDavServer("me@example.com", "secret");
        // One calendar under the path segment "work", where putOnServer and the checks place
        // events.
        server.addCalendar("work", "工作");
        QMApplicationContext.sharedInstance().getSharedPreferences("qm_accounts", Context.MODE_PRIVATE).edit()
                .putString("ids", String.valueOf(ACCOUNT_ID)).putString("email_" + ACCOUNT_ID, "me@example.com")
                .putString("password_" + ACCOUNT_ID, "secret").commit();
        // the account starts signed out of its calendar, whatever another screen's test left
        QMCalendarManager.getInstance().logoutCalendar(AccountManager.shareInstance().getAccountList().getAccountById(ACCOUNT_ID));
        // Bound after the logout, so callbacks from that logout are not added to the queue by
        // these watchers.
        Watchers.bind(loadWatcher, true);
        Watchers.bind(scheduleWatcher, true);
    }

    @After
    public void tearDown() throws Exception {
        // Unbound so the watchers stop adding to this instance's queue after the test.
        Watchers.bind(loadWatcher, false);
        Watchers.bind(scheduleWatcher, false);
        server.stop();
    }

    /** Waits for the event (and takes the ones before it). */
    private String await(String prefix) throws InterruptedException {
        while (true) {
            // Each poll waits up to 20 seconds; null means nothing arrived and the assertion fails
            // with the prefix as its message.
            String event = events.poll(20, TimeUnit.SECONDS);
            assertNotNull(prefix, event);
            if (event.startsWith(prefix)) {
                return event;
            }
        }
    }

    /** Another device puts an event on the server. */
    private void putOnServer(String uid, String subject, long startSeconds) throws InterruptedException {
        // Capacity one: the callback adds a single result, which the poll below takes.
        final BlockingQueue<CalendarResult> results = new ArrayBlockingQueue<>(1);
        CalendarInfo info = new CalendarInfo();
        info.accountId = ACCOUNT_ID;
        info.email = "me@example.com";
        info.password = "secret";
        info.host = server.getHost();
        info.calDavInfo = new CalDavInfo();
        CCalendar event = new CCalendar();
        event.uid = uid;
        event.subject = subject;
        event.start_time = startSeconds;
        event.end_time = startSeconds + 3600;
        // The event path is the home path plus the calendar folder, the uid and .ics.
        event.path_ = server.getHomePath() + "work/" + uid + ".ics";
        info.calDavInfo.calendar = event;
        CalendarServiceRouter.addCalendarEvent(info, new CalendarCallback() {
            @Override
            public void onResult(CalendarResult result) {
                results.add(result);
            }
        });
        // Waits up to 10 seconds for the callback and requires result code 0.
        assertEquals(0, results.poll(10, TimeUnit.SECONDS).code);
    }

    @Test
    public void signsInToCalDavStoresTheCalendarAndSendsNewEvents() throws Exception {
        // Seconds rounded down to a whole minute, then one day ahead: with 125 seconds, 125 / 60 *
        // 60 = 120, plus 86400 gives 86520.
        long start = System.currentTimeMillis() / 1000 / 60 * 60 + 86400;
        putOnServer("e1", "周会", start);

        QMCalendarProtocolManager.LoginType.CalDAV.setHost(server.getHost());
        // Static switch set before sign-in, along with pointing the CalDAV login type at the local
        // host.
        QMCalendarManager.calendarEnabled = true;
        QMCalendarManager manager = QMCalendarManager.getInstance();
        Account account = AccountManager.shareInstance().getAccountList().getAccountById(ACCOUNT_ID);
        manager.loginCalendar(account, QMCalendarProtocolManager.LoginType.CalDAV, null);
        await("loaded");
        // Because await discards entries before its match, this order assumes the schedule update
        // arrives after the load completion.
        await("schedules");

        ArrayList<QMCalendarFolder> folders = manager.getSortedFolders(ACCOUNT_ID);
        assertEquals(1, folders.size());
        assertEquals("工作", folders.get(0).getName());
        QMCalendarEvent stored = manager.getEventByUid("e1", ACCOUNT_ID);
        assertNotNull(stored);
        assertEquals("周会", stored.getSubject());
        // The event was put on the server in seconds and is read back in milliseconds, hence the
        // factor of 1000.
        assertEquals(start * 1000, stored.getStartTime());

        // 7200000 ms puts the new event two hours after the synced one.
        QMCalendarEvent event = manager.buildEvent(start * 1000 + 7200000, 0, "", 0, "评审");
        event.setAccountId(ACCOUNT_ID);
        event.setCalderFolderId(folders.get(0).getId());
        manager.createEvent(event);
        String sent = await("sent");
        assertTrue(sent, sent.startsWith("sent " + server.getHomePath() + "work/"));
        // The created event lands in the same folder, making two with the synced one.
        assertEquals(2, server.getEvents(server.getHomePath() + "work/").size());
    }

    @Test
    public void aSeriesEveryOtherDayReachesTheServerWithItsInterval() throws Exception {
        QMCalendarProtocolManager.LoginType.CalDAV.setHost(server.getHost());
        QMCalendarManager.calendarEnabled = true;
        QMCalendarManager manager = QMCalendarManager.getInstance();
        manager.loginCalendar(AccountManager.shareInstance().getAccountList().getAccountById(ACCOUNT_ID),
                QMCalendarProtocolManager.LoginType.CalDAV, null);
        await("loaded");

        long start = System.currentTimeMillis() / 1000 / 60 * 60 + 86400;
        QMCalendarEvent event = manager.buildEvent(start * 1000, 0, "", 0, "晨跑");
        event.setAccountId(ACCOUNT_ID);
        event.setCalderFolderId(manager.getSortedFolders(ACCOUNT_ID).get(0).getId());
        event.setRecurrenceType(0);
        // The interval of 2 must reach the server as INTERVAL=2 in the event's RRULE line.
        event.setInterval(2);
        manager.createEvent(event);
        await("sent");
        // The folder holds only the created event here, so the first value is its iCalendar text.
        String ics = server.getEvents(server.getHomePath() + "work/").values().iterator().next();
        assertTrue(ics, ics.contains("RRULE:FREQ=DAILY;INTERVAL=2"));
    }
}
