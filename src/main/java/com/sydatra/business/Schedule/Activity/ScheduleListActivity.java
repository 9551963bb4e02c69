/*
 * Shows the schedules of a 30-day window starting at rangeStart, in a list and as coloured marks
 * on a month calendar. onCreate sets rangeStart to the start of today by server time, shows what
 * the local store holds, and asks the server for fresh lists. Each successful server reply reloads
 * from the store. Picking a day on the calendar moves rangeStart and reloads. loadSchedules is the
 * single path that refills the adapter, the calendar events and the empty view. The adapter calls
 * refreshCalendar and onEventsLoaded back to keep the marks in step with its rows. Returning from
 * the new-schedule or edit screen also reloads.
 */
package com.sydatra.business.Schedule.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;

import com.sydatra.R;
import com.sydatra.activity.DingdongBaseActivity;
import com.sydatra.business.Schedule.Adapter.ScheduleListAdapter;
import com.sydatra.business.Schedule.ScheduleHelper;
import com.sydatra.business.Schedule.data.EmptyScheduleView;
import com.sydatra.business.Schedule.data.ScheduleDataManager;
import com.sydatra.business.Schedule.data.ScheduleFeedsData;
import com.sydatra.business.Schedule.proto.ScheduleProtoManager;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.widget.compactcalendarview.CompactCalendarView;
import com.tencent.mobileqq.widget.compactcalendarview.Event;
import com.tencent.widget.SwipListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The schedule list: the schedules from rangeStart on (one-off ones and the occurrences of
 * repeating ones), a month calendar marking their days, and the entry to a new schedule. The list
 * is read from the local store and synced with the server when the screen opens.
 */
public class ScheduleListActivity extends DingdongBaseActivity {
    public static final String TAG = "ScheduleListActivity";
    /** How far ahead the list reaches. */
    private static final long RANGE_DAYS = 30L;
    private static final int EVENT_COLOR = 0xFF3F9BE8;

    protected SwipListView listView;
    protected CompactCalendarView calendarView;
    protected EmptyScheduleView emptyView;
    protected ScheduleListAdapter adapter;
    /** The first day the list shows. */
    protected long rangeStart;

    /**
     * Shared by all three requests in syncSchedules, so it may run up to three times. Only a reply
     * with resultCode 1000 and retCode 0 reloads from the store. Any reply, including a failed
     * one, ends the title progress.
     */
    private final ScheduleProtoManager.Callback syncCallback = new ScheduleProtoManager.Callback() {
        @Override
        public void onResult(int resultCode, int retCode, String retMsg, Object... extras) {
            if (resultCode == 1000 && retCode == 0) {
                loadSchedules();
            }
            setLoading(true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_list_layout);
        setTitle("日程");
        setRightButton(R.string.schedule_new, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewSchedule(null);
            }
        });

        listView = (SwipListView) findViewById(R.id.schedule_list);
        calendarView = (CompactCalendarView) findViewById(R.id.schedule_calendar);
        emptyView = (EmptyScheduleView) findViewById(R.id.schedule_empty_view);
        // CalendarView gives a 0-based month, which Calendar.set expects as it is. set leaves the
        // milliseconds untouched, so getStartOfDay is what truncates the value to midnight.
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar day = Calendar.getInstance();
                day.set(year, month, dayOfMonth, 0, 0, 0);
                rangeStart = ScheduleHelper.getStartOfDay(day.getTimeInMillis());
                loadSchedules();
            }
        });
        emptyView.setOnItemClickListener(new EmptyScheduleView.onItemClickListener() {
            @Override
            public void onEmptyItemClick(EmptyScheduleView.EmptyItem item, View v) {
                startNewSchedule(null);
            }
        });

        adapter = new ScheduleListAdapter(this);
        listView.setAdapter(adapter);
        // Server time rather than the device clock decides which day counts as today.
        rangeStart = ScheduleHelper.getStartOfDay(NetConnInfoCenter.getServerTimeMillis());
        // The stored list is shown before the sync starts, so the screen is filled even if the
        // server never answers.
        initAdapter();
        syncSchedules();
    }

    /** Sets up the adapter and shows the stored schedules; the share screen selects instead. */
    protected void initAdapter() {
        loadSchedules();
    }

    /** Fetches the one-off and repeating lists from the server and marks everything read. */
    protected void syncSchedules() {
        ScheduleProtoManager protoManager = getAppInterface().getDingdongManager(16);
        // false starts the title progress; syncCallback ends it.
        setLoading(false);
        protoManager.fetchOnceScheduleList(0L, 10, true, true, syncCallback);
        protoManager.fetchRepeatScheduleListNew(0L, 10, true, true, syncCallback);
        protoManager.setAllReadTime(NetConnInfoCenter.getServerTimeMillis(), syncCallback);
    }

    /** The stored schedules from rangeStart for RANGE_DAYS, with the repeating ones expanded. */
    protected List<ScheduleFeedsData> querySchedules() {
        ScheduleDataManager dataManager = getAppInterface().getDingdongManager(15);
        // 30 days × 86,400,000 ms = 2,592,000,000 ms past rangeStart, the end of the window.
        long rangeEnd = rangeStart + RANGE_DAYS * 24L * 3600L * 1000L;
        List<ScheduleFeedsData> once = dataManager.getFeedsInRange(rangeStart, rangeEnd);
        // Repeating feeds are stored once each and expanded here into their occurrences inside the
        // window. They are then merged with the one-off feeds in order.
        List<ScheduleFeedsData> repeats = ScheduleHelper.expandRepeatList(dataManager.getRepeatFeeds(), rangeStart, rangeEnd);
        List<ScheduleFeedsData> merged = ScheduleHelper.mergeSortedFeeds(once, repeats);
        // A null merge becomes an empty list, so loadSchedules can iterate without a check.
        return merged == null ? new ArrayList<ScheduleFeedsData>() : merged;
    }

    public void loadSchedules() {
        List<ScheduleFeedsData> feeds = querySchedules();
        // Clearing first keeps rows from a previous window or load from piling up.
        adapter.clearData();
        adapter.addData(feeds, false);
        ArrayList<Event> events = new ArrayList<Event>();
        for (ScheduleFeedsData feed : feeds) {
            // Each event carries its feed as data, which is how onEventsLoaded finds the marks of
            // removed feeds.
            events.add(new Event(EVENT_COLOR, feed.beginTime, feed));
        }
        addEvents(events);
        updateEmptyState();
    }

    protected void addEvents(ArrayList<Event> events) {
        calendarView.addEvents(events);
    }

    /** Called by the adapter when its data is cleared: the calendar marks go too. */
    public void refreshCalendar() {
        calendarView.removeAllEvents();
    }

    /** Called by the adapter with the schedules it removed: their calendar marks go. */
    public void onEventsLoaded(List<ScheduleFeedsData> removedFeeds) {
        if (removedFeeds == null || removedFeeds.isEmpty()) {
            return;
        }
        ArrayList<Event> kept = new ArrayList<Event>();
        for (Event event : calendarView.getEvents()) {
            // The match uses the feed's own equals through List.contains. An event whose data is
            // not in removedFeeds keeps its mark.
            if (!removedFeeds.contains(event.getData())) {
                kept.add(event);
            }
        }
        // The calendar is rebuilt from the kept events rather than changed in place.
        calendarView.removeAllEvents();
        calendarView.addEvents(kept);
    }

    /** A schedule of the device's calendar was deleted from the list: the store forgets it. */
    public void removeFeed(String feedId) {
        ((ScheduleDataManager) getAppInterface().getDingdongManager(15)).removeFeedById(feedId);
    }

    /** The empty view stands in for the list when it holds no schedule. */
    public void updateEmptyState() {
        // Runs after each load, so the empty view always reflects the adapter's current count.
        boolean empty = adapter.getCount() == 0;
        if (empty) {
            ArrayList<EmptyScheduleView.EmptyItem> items = new ArrayList<EmptyScheduleView.EmptyItem>();
            EmptyScheduleView.EmptyItem date = new EmptyScheduleView.EmptyItem();
            date.type = EmptyScheduleView.TYPE_DATE;
            date.text = ScheduleHelper.getDateLabelWithWeekday(rangeStart);
            items.add(date);
            EmptyScheduleView.EmptyItem slot = new EmptyScheduleView.EmptyItem();
            slot.type = EmptyScheduleView.TYPE_EMPTY;
            slot.text = getString(R.string.choose_schedule_empty_msg);
            // The placeholder slot is second, after the date row of rangeStart. Tapping any empty
            // item opens a new schedule.
            slot.position = 1;
            items.add(slot);
            emptyView.setDataSource(items);
        }
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** false shows the loading state, true ends it. */
    public void setLoading(boolean loaded) {
        if (loaded) {
            stopTitleProgress();
        } else {
            startTitleProgress();
        }
    }

    protected void startNewSchedule(Bundle bundle) {
        Intent intent = new Intent(this, NewScheduleActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Set after the bundle's extras, so type 0 overrides any type the bundle carried.
        intent.putExtra("schedule_activity_type", 0);
        startActivityForResult(intent, 1005);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: returning from the new or edit screen always reloads,
        // even after a cancel.
        if (requestCode == 1005 || requestCode == 1006) {
            loadSchedules();
        }
    }
}
