/*
 * Keeps one eagerly created instance holding a load-finished flag that any thread may set.
 */
package com.tencent.qqmail.widget.calendar;

/**
 * The calendar's home-screen widget: whether the calendar data it shows has finished loading.
 */
public class CalendarWidgetManager {
    private static final CalendarWidgetManager instance = new CalendarWidgetManager();
    /**
     * Volatile, so a value set on one thread is seen by reads on others; it starts as true.
     */
    private volatile boolean loadFinished = true;

    public static CalendarWidgetManager getInstance() {
        return instance;
    }

    public void setLoadFinished(boolean loadFinished) {
        this.loadFinished = loadFinished;
    }
}
