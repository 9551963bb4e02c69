/*
 * Tests QZoneVisitNotifyService's visitor reports against VisitorServer: new visits to a space are
 * reported once while the running count stays, and reading another account's profile feed records
 * a visit to that space. setUp logs in SELF, clears FeedServer and VisitorServer, and builds a
 * main-looper handler that records replies, which awaitResult waits for one at a time. The s_user
 * here is the main-page type, not the feed one.
 */
package com.syteria.feed.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import NS_MOBILE_MAIN_PAGE.s_user;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteria.common.business.result.QZoneResult;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;

import cooperation.qzone.server.FeedServer;
import cooperation.qzone.server.VisitorServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QZoneVisitNotifyServiceTest {
    static final long SELF = 10001L;
    final ArrayList<QZoneResult> results = new ArrayList<QZoneResult>();
    Handler handler;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ((QQAppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null)).login(String.valueOf(SELF), null, null, null);
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        VisitorServer.clear();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(QZoneResult.unpack(msg));
            }
        };
    }

    QZoneResult awaitResult() throws InterruptedException {
        int before = results.size();
        for (int i = 0; i < 100 && results.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, results.size());
        return results.get(before);
    }

    /** A friend looking at one's space shows as a new visitor once; the visit count stays. */
    @Test
    public void visitsOfOnesSpaceAreToldOnce() throws Exception {
        // Two visits land on SELF's space; the third is to 20002's space and must not be counted
        // for SELF.
        VisitorServer.recordVisit(SELF, 20002L, "小明");
        VisitorServer.recordVisit(SELF, 30003L, "小红");
        VisitorServer.recordVisit(20002L, 30003L, "小红");

        QZoneVisitNotifyService.getInstance().getVisitors(SELF, handler);
        QZoneResult first = awaitResult();
        assertEquals(QZoneVisitNotifyService.WHAT_GET_VISITORS, first.what);
        assertTrue(first.getSucceed());
        List<?> visitors = (List<?>) first.getData();
        assertEquals(2, visitors.size());
        // The latest visitor comes first: 30003 was recorded after 20002.
        assertEquals(30003L, ((s_user) visitors.get(0)).uin);
        assertEquals(2, QZoneVisitNotifyService.getInstance().getVisitNum());
        assertEquals(VisitorServer.NEXT_TIME_INTERVAL, QZoneVisitNotifyService.getInstance().getNextTimeInterval());

        // Asking again lists no new visitors, yet the visit count stays at 2.
        QZoneVisitNotifyService.getInstance().getVisitors(SELF, handler);
        assertEquals(0, ((List<?>) awaitResult().getData()).size());
        assertEquals(2, QZoneVisitNotifyService.getInstance().getVisitNum());
    }

    /** Reading another's space feeds is a visit of that space; reading one's own is none. */
    @Test
    public void readingASpaceIsAVisit() throws Exception {
        // Refreshing 20002's profile feed records SELF as a visitor there; refreshing SELF's own
        // records nothing.
        QZoneFeedService other = QZoneFeedService.getProfileFeedService(20002L);
        other.refreshFeed(handler, null);
        awaitResult();
        QZoneFeedService own = QZoneFeedService.getProfileFeedService(SELF);
        own.refreshFeed(handler, null);
        awaitResult();
        other.close();
        own.close();

        // Even a direct visit by SELF to its own space is not listed.
        VisitorServer.recordVisit(SELF, SELF, null);
        QZoneVisitNotifyService.getInstance().getVisitors(20002L, handler);
        List<?> visitors = (List<?>) awaitResult().getData();
        assertEquals(1, visitors.size());
        assertEquals(SELF, ((s_user) visitors.get(0)).uin);
        QZoneVisitNotifyService.getInstance().getVisitors(SELF, handler);
        assertEquals(0, ((List<?>) awaitResult().getData()).size());
    }
}
