/*
 * Publishes feeds to FeedServer and checks the unread count that QZoneFeedAlertService reports.
 * publish writes a cell_comm and a cell_userinfo as Jce bytes into a single_feed. alert asks the
 * service and polls until its answer arrives through a main-looper Handler, which unpacks it into
 * results. The count leaves out one's own feed and drops to zero once the friend-feed count is
 * cleared.
 */
package com.syteria.unread;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_userinfo;
import NS_MOBILE_FEEDS.single_feed;
import NS_MOBILE_FEEDS.s_user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.result.QZoneResult;

import cooperation.qzone.server.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QZoneFeedAlertServiceTest {
    private final List<QZoneResult> results = new ArrayList<QZoneResult>();
    /**
     * Bound to the main looper, so answers arrive only when the test idles that looper, as alert
     * does.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            results.add(QZoneResult.unpack(msg));
        }
    };

    private static byte[] bytes(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        // Strings in the cells are written as UTF-8.
        out.setServerEncoding("utf8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    private static void publish(long owner, String key, long time) {
        cell_comm comm = new cell_comm();
        comm.ugckey = key;
        comm.time = time;
        cell_userinfo userinfo = new cell_userinfo();
        userinfo.user = new s_user();
        userinfo.user.uin = owner;
        single_feed feed = new single_feed();
        feed.singlefeed = new HashMap<Integer, byte[]>();
        // Key 0 holds the comm cell (key and time), and key 1 holds the user cell (owner).
        feed.singlefeed.put(0, bytes(comm));
        feed.singlefeed.put(1, bytes(userinfo));
        FeedServer.publish(feed);
    }

    private QZoneResult alert() throws InterruptedException {
        int before = results.size();
        QZoneFeedAlertService.getInstance().getFeedAlert(handler);
        // Up to 100 rounds of 50 ms, about five seconds. Exactly one new result must arrive, and
        // it is the one returned.
        for (int i = 0; i < 100 && results.size() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, results.size());
        return results.get(before);
    }

    @Test
    public void friendsFeedsSinceTheLastLookAreCountedUntilTheFeedRefreshes() throws Exception {
        // Removes feeds published by other tests, so the counts below depend only on these four.
        FeedServer.clear();
        long self = LoginData.getInstance().getUin();
        long now = System.currentTimeMillis() / 1000;
        // Four feeds, all within ten seconds: two from 60006, one of one's own, and one from
        // 70007.
        publish(60006L, "a", now - 10);
        publish(60006L, "b", now - 5);
        publish(self, "mine", now - 3);
        publish(70007L, "c", now - 1);

        QZoneResult first = alert();
        assertEquals(QZoneFeedAlertService.WHAT_GET_FEED_ALERT, first.what);
        assertTrue(first.getSucceed());
        // Three friend feeds out of four, with the own feed left out. The data holds two entries,
        // matching the two distinct friends 60006 and 70007.
        assertEquals(3, first.getNewCnt());
        assertEquals(2, ((List<?>) first.getData()).size());
        assertEquals(3, QZoneFeedAlertService.getInstance().getSingleUnreadCount(QZoneFeedAlertService.TYPE_FRIEND_FEED));

        // After the friend-feed count is cleared, the same feeds are no longer counted and the
        // next alert reports 0.
        QZoneFeedAlertService.getInstance().clearSingleUnreadCount(QZoneFeedAlertService.TYPE_FRIEND_FEED);
        assertEquals(0, alert().getNewCnt());
    }
}
