/*
 * Closes a page visit on pause. After flushing pending stats to the database, it takes the page's
 * recorded start time from StatServiceImpl.pageStartTimes and computes the visit length in
 * seconds. It then dispatches a PageEvent that names the previous page as referrer and stores this
 * page in lastPageId for the next event. Any failure is logged and swallowed, so the runnable
 * never throws.
 */
package com.tencent.stat;

import android.content.Context;

import com.tencent.stat.event.PageEvent;

final class PageOnPauseTask implements Runnable {
    final Context mContext;
    final String mPageId;
    final StatSpecifyReportedInfo mInfo;

    PageOnPauseTask(Context context, String pageId, StatSpecifyReportedInfo statSpecifyReportedInfo ) {
        this.mContext = context;
        this.mPageId = pageId;
        this.mInfo = statSpecifyReportedInfo;
    }

    public void run() {
        try {
            StatServiceImpl.flushDataToDB(this.mContext);
            Long startTime;
            synchronized (StatServiceImpl.pageStartTimes) {
                // The start time is removed rather than read, so a second pause without a new
                // resume finds nothing and logs a lost onResume.
                startTime = (Long) StatServiceImpl.pageStartTimes.remove(mPageId);
            }
            if (startTime == null) {
                StatServiceImpl.logger.e("Starttime for PageID:" + this.mPageId + " not found, lost onResume()?");
                return;
            }
            // Integer division truncates: 1999 ms gives 1 s, and 400 ms gives 0, which the next
            // check raises to 1.
            Long duration = Long.valueOf((System.currentTimeMillis() - startTime) / 1000);
            if (duration <= 0) {
                duration = 1L;
            }
            String referrer = StatServiceImpl.lastPageId;
            String shownReferrer = referrer;
            // A page reported as its own referrer is shown as "-".
            if ((referrer != null) && (referrer.equals(mPageId))) {
                shownReferrer = "-";
            }
            PageEvent pageEvent = new PageEvent(this.mContext, shownReferrer, this.mPageId, StatServiceImpl.getSessionId(mContext, false, mInfo), duration, mInfo);
            // A mismatch with currentPageId only logs a warning, and the event is still
            // dispatched.
            if (!this.mPageId.equals(StatServiceImpl.currentPageId)) {
                StatServiceImpl.logger.warn("Invalid invocation since previous onResume on diff page.");
            }
            new EventDispatcher(pageEvent).dispatch();
            StatServiceImpl.lastPageId = this.mPageId;
            return;
        } catch (Throwable t) {
            StatServiceImpl.logger.e(t);
        }
    }
}
