/*
 * Delivers the outcome of one calendar call to its caller.
 */
package com.tencent.qqmail.protocol.calendar;

import com.tencent.qqmail.calendar.model.CalendarResult;

/**
 * Hears the end of a calendar call (on a worker thread).
 */
public interface CalendarCallback {
    void onResult(CalendarResult result);
}
