// Stand-in for the host's month calendar (com.tencent.mobileqq.widget.compactcalendarview.CompactCalendarView):
// android's CalendarView with a lowest pickable day and the days that hold events.
package com.tencent.mobileqq.widget.compactcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import java.util.ArrayList;
import java.util.List;

public class CompactCalendarView extends CalendarView {
    private final List<Event> events = new ArrayList<>();

    public CompactCalendarView(Context context) {
        super(context);
    }

    public CompactCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinDateTime(long timeInMillis) {
        setMinDate(timeInMillis);
    }

    public void addEvents(List<Event> newEvents) {
        events.addAll(newEvents);
    }

    public void removeAllEvents() {
        events.clear();
    }

    public List<Event> getEvents() {
        return events;
    }
}
