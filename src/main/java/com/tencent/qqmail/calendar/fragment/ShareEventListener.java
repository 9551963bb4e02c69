/*
 * Receives share-preparation events and acts only when the calendar id matches the fragment's
 * calendar. A ready event becomes a ShareImageTask carrying the preview image, title, description
 * and link. An image-verification failure becomes ShowVerifyImageError. Both run through
 * runOnMainThread.
 */
package com.tencent.qqmail.calendar.fragment;

import com.tencent.qqmail.model.share.ShareListener;

final class ShareEventListener implements ShareListener {
    final CalendarShareFragment fragment;

    ShareEventListener(CalendarShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareReady(int calendarId, String title, String previewImg, String description,
            String url) {
        if (calendarId == fragment.calendar.getId()) {
            fragment.runOnMainThread(
                    new ShareImageTask(this, previewImg, title, description, url));
        }
    }

    @Override
    public void onVerifyImageError(int calendarId) {
        if (calendarId == fragment.calendar.getId()) {
            fragment.runOnMainThread(new ShowVerifyImageError(this));
        }
    }
}
