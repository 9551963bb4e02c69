/*
 * Turns share-status events into UI tasks run through runOnMainThread. Processing shows a progress
 * tip, success shows a success tip and closes the screen, and an error goes to ShowShareError with
 * its CalendarError. Events whose calendar id differs from the fragment's calendar id are ignored.
 */
package com.tencent.qqmail.calendar.fragment;

import com.tencent.qqmail.calendar.entity.CalendarError;
import com.tencent.qqmail.calendar.watcher.CalendarShareWatcher;

final class ShareStatusWatcher implements CalendarShareWatcher {
    final CalendarShareFragment fragment;

    ShareStatusWatcher(CalendarShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProcess(int calendarId, String[] recipients) {
        if (calendarId == fragment.calendar.getId()) {
            fragment.runOnMainThread(new ShowShareProcessing(this));
        }
    }

    @Override
    public void onSuccess(int calendarId, String[] recipients) {
        if (calendarId == fragment.calendar.getId()) {
            fragment.runOnMainThread(new ShowShareSuccess(this));
        }
    }

    @Override
    public void onError(int calendarId, String[] recipients, CalendarError error) {
        if (calendarId == fragment.calendar.getId()) {
            fragment.runOnMainThread(new ShowShareError(this, error));
        }
    }
}
