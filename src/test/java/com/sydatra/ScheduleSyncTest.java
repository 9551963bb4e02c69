/*
 * Tests that schedules added, recalled or deleted through ScheduleProtoManager reach the test
 * server, and that repeating feeds written through ScheduleDataManager read back from the local
 * store. Each test calls a manager, runs queued work with idle(), and only then reads what the
 * callbacks left behind. The proto callback appends one entry per answer to results, so entry 0 is
 * the first call's answer and entry 1 the second's. The store callbacks keep only the latest feed
 * or list they received, in loaded and listed. setUp signs in and then fetches both managers from
 * app.
 */
package com.sydatra;

import com.sydatra.business.Schedule.data.ScheduleDataManager;
import com.sydatra.business.Schedule.data.ScheduleFeedsData;
import com.sydatra.business.Schedule.proto.ScheduleProtoManager;
import com.sydatra.util.DingdongComponentFactory;

import dingdongserver.ScheduleServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Schedules go to the server through OidbSvc.0x592 and come back into the local store. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSyncTest extends ScheduleTestBase {
    /**
     * Each entry is {resultCode, retCode, extras}, with retMsg dropped. The extras array sits at
     * index 2, and the add tests read its first element as the id the server gave the new
     * schedule.
     */
    private final List<Object[]> results = new ArrayList<>();
    private final ScheduleProtoManager.Callback callback = new ScheduleProtoManager.Callback() {
        @Override
        public void onResult(int resultCode, int retCode, String retMsg, Object... extras) {
            results.add(new Object[]{resultCode, retCode, extras});
        }
    };
    private ScheduleFeedsData loaded;
    /**
     * The error code is ignored. loaded stays null until the store answers, so the assertions that
     * follow need idle() to have run first.
     */
    private final ScheduleDataManager.GetDBSingleFeedCallback loader = (errCode, feed) -> loaded = feed;
    private List<ScheduleFeedsData> listed;
    /**
     * As with loader, only the latest list is kept and the error code is not looked at.
     */
    private final ScheduleDataManager.GetDbScheduleListCallBack lister = (errCode, feeds) -> listed = feeds;
    private ScheduleProtoManager proto;
    private ScheduleDataManager data;

    @Before
    public void setUp() {
        signIn();
        proto = app.getDingdongManager(DingdongComponentFactory.SCHEDULE_PROTO_MANAGER);
        data = app.getDingdongManager(DingdongComponentFactory.SCHEDULE_DATA_MANAGER);
    }

    /**
     * Builds a one-hour feed owned by UIN: for begin 1,000,000 the end is 4,600,000, since
     * 3,600,000 ms is one hour. repeatType is set to 1 here, and tests that need another value
     * overwrite it.
     */
    private ScheduleFeedsData feed(String title, long begin) {
        ScheduleFeedsData feed = new ScheduleFeedsData();
        feed.title = title;
        feed.beginTime = begin;
        feed.endTime = begin + 3600000L;
        feed.repeatType = 1;
        feed.fromUin = UIN;
        return feed;
    }

    @Test
    public void addedScheduleIsFetchedIntoTheStore() throws Exception {
        // One day ahead (86,400,000 ms), so the schedule lies in the future.
        long begin = System.currentTimeMillis() + 86400000L;
        proto.addSchedule(feed("周会", begin), callback);
        idle();
        assertEquals(1000, results.get(0)[0]);
        assertEquals(0, results.get(0)[1]);
        // The extras of the add's answer, cast back to Object[]; their first element is the new
        // schedule's id.
        String id = (String) ((Object[]) results.get(0)[2])[0];
        assertNotNull(id);

        // The fetch writes the server's list into the local store. Its own answer is appended at
        // index 1 but is not checked; the test only reads the stored feed back by id.
        proto.fetchOnceScheduleList(0L, 10, true, true, callback);
        idle();
        ScheduleFeedsData stored = data.findFeed(id, false);
        assertNotNull(stored);
        assertEquals("周会", stored.title);
        assertEquals(begin, stored.beginTime);
    }

    @Test
    public void repeatingScheduleKeepsItsEndAndRangesInTheStore() throws Exception {
        ScheduleFeedsData feed = feed("晨会", System.currentTimeMillis());
        feed.feedId = "daily-1";
        feed.repeatType = 2;
        // Seven days after the start: begin plus 604,800,000 ms.
        feed.repeatEndTime = feed.beginTime + 7 * 86400000L;
        // The range holds two values, the start and the repeat end, and the whole list must come
        // back equal.
        feed.repeatRange.addAll(Arrays.asList(feed.beginTime, feed.repeatEndTime));
        // The list passed in is a copy, so the store never receives the fixed-size list from
        // Arrays.asList.
        data.addRepeatList(new ArrayList<>(Arrays.asList(feed)), null);
        idle();
        data.getRepeatScheduleDetail(null, 0, "daily-1", loader);
        idle();
        assertEquals(feed.repeatEndTime, loaded.repeatEndTime);
        assertEquals(feed.repeatRange, loaded.repeatRange);
    }

    @Test
    public void dailyScheduleIsListedOnEachDayOfThisWeek() throws Exception {
        // Midnight today in local time. day keeps this value so it can later step forward one day
        // at a time to build the expected list.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long weekBegin = day.getTimeInMillis();
        // Starts yesterday at 9:30. The offset is (9*60+30) * 60,000 = 34,200,000 ms after
        // midnight, minus 86,400,000 ms, which gives weekBegin - 52,200,000. The first occurrence
        // therefore falls before the week that is queried.
        ScheduleFeedsData feed = feed("早读", weekBegin - 86400000L + (9 * 60 + 30) * 60000L);
        feed.feedId = "daily-week";
        feed.repeatType = 2;
        // The repeat runs 30 days past weekBegin, so all seven queried days fall inside it.
        feed.repeatEndTime = weekBegin + 30 * 86400000L;
        data.addRepeatList(new ArrayList<>(Arrays.asList(feed)), null);
        idle();
        data.getRepeatScheduleListByWeekRegion(weekBegin, lister);
        idle();
        List<Long> begins = new ArrayList<>();
        // Only this feed's occurrences are kept, because the store may also hold feeds written by
        // other tests.
        for (ScheduleFeedsData f : listed) {
            if ("daily-week".equals(f.feedId)) begins.add(f.beginTime);
        }
        List<Long> expected = new ArrayList<>();
        // Calendar.add on DAY_OF_MONTH keeps the 9:30 wall-clock time across a daylight-saving
        // change, where adding 86,400,000 ms would not.
        for (int i = 0; i < 7; i++) {
            expected.add(day.getTimeInMillis() + (9 * 60 + 30) * 60000L);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // List equality also checks the order: the occurrences must be listed from the first day
        // to the seventh.
        assertEquals(expected, begins);
    }

    @Test
    public void deletingAnUnknownScheduleIsRefused() throws Exception {
        // The unknown id is answered with the same result code as a successful add; the refusal
        // shows only in retCode.
        proto.deleteSchedule("no-such-id", -1L, false, callback);
        idle();
        assertEquals(1000, results.get(0)[0]);
        assertEquals(ScheduleServer.RESULT_NOT_EXIST, results.get(0)[1]);
    }

    @Test
    public void recalledScheduleLeavesTheServer() throws Exception {
        // Two hours ahead (7,200,000 ms).
        proto.addSchedule(feed("评审", System.currentTimeMillis() + 7200000L), callback);
        idle();
        String id = (String) ((Object[]) results.get(0)[2])[0];
        // The recall's answer lands at index 1, after the add's answer at index 0.
        proto.recallSchedule(id, null, callback);
        idle();
        assertEquals(0, results.get(1)[1]);
        // Every workflow the server still holds for UIN has its id read as UTF-8, and none may
        // equal the recalled id.
        for (com.trunk.Qworkflow.Qworkflow.Workflow w : server.schedulesOf(UIN)) {
            assertTrue(!w.bytes_workflow_id.get().toStringUtf8().equals(id));
        }
    }
}
