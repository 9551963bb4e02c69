/*
 * Checks that a search within one user's feeds returns only that owner's feeds whose summary holds
 * the keyword. Helpers build raw feed structs, each with its cells encoded under integer keys, and
 * publish them to the static FeedServer. The service reports the found list through a global
 * EventCenter event and completion through a callback. The test waits for the callback, then
 * checks the last list the observer saw.
 */
package com.syteria.homepage.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_summary;
import NS_MOBILE_FEEDS.cell_userinfo;
import NS_MOBILE_FEEDS.s_user;
import NS_MOBILE_FEEDS.single_feed;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.requestengine.callbacks.QZoneServiceCallback;

import cooperation.qzone.server.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A search of a user's feeds answers that user's feeds holding the words, from the first page on. */
@RunWith(RobolectricTestRunner.class)
public class SearchUGCFeedServiceTest {

    /**
     * The server encoding is set to UTF-8 so the Chinese summaries round-trip; the struct then
     * writes itself into the stream.
     */
    static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    /**
     * Fills the single_feed map with encoded cells under keys 0 (comm with feed key and ugc key),
     * 1 (owner) and 4 (summary text).
     */
    static single_feed feed(String key, long owner, String words) {
        cell_comm comm = new cell_comm();
        comm.feedskey = key;
        comm.ugckey = "ugc_" + key;
        cell_userinfo user = new cell_userinfo();
        user.user = new s_user();
        user.user.uin = owner;
        cell_summary summary = new cell_summary();
        summary.summary = words;
        single_feed feed = new single_feed();
        feed.singlefeed = new HashMap<Integer, byte[]>();
        feed.singlefeed.put(0, encode(comm));
        feed.singlefeed.put(1, encode(user));
        feed.singlefeed.put(4, encode(summary));
        return feed;
    }

    @Test
    public void searchAnswersTheOwnersFeedsWithTheWords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        // Feeds a and d belong to 30003 and hold the keyword; b belongs to 30003 without it; c
        // holds it but belongs to 40004.
        FeedServer.publish(feed("a", 30003L, "去旅行了"));
        FeedServer.publish(feed("b", 30003L, "今天加班"));
        FeedServer.publish(feed("c", 40004L, "也去旅行"));
        FeedServer.publish(feed("d", 30003L, "旅行照片"));

        final SearchUGCFeedService service = new SearchUGCFeedService();
        final List<List<?>> lists = new ArrayList<List<?>>();
        // EventCenter is process-wide, so events are kept only when this service sent them. The
        // list arrives as the first entry of the params array.
        EventCenter.getInstance().addUIObserver(new Observer() {
            public void onEventUIThread(Event event) {
                if (event.source.getSender() == service) {
                    lists.add((List<?>) ((Object[]) event.params)[0]);
                }
            }

            public void onEventAsyncThread(Event event) {
            }
        }, "searchUGCFeed", 1);
        // The callback only signals that the refresh finished; the feeds themselves come through
        // the event.
        final List<QZoneResult> results = new ArrayList<QZoneResult>();
        QZoneServiceCallback callback = new QZoneServiceCallback() {
            public void onResult(QZoneResult result) {
                results.add(result);
            }
        };
        // Limits the service to owner 30003 before refresh runs.
        service.init(30003L, true);
        service.refresh(callback, true, "旅行");
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 999902 is the what code the service sets on its search result.
        assertEquals(999902, results.get(0).what);
        assertTrue(results.get(0).getSucceed());
        // More than one event may arrive, so the last list is taken as the final state.
        List<?> found = lists.get(lists.size() - 1);
        assertEquals(2, found.size());
        // The expected order, d before a, is the reverse of the order they were published.
        assertEquals("d", ((BusinessFeedData) found.get(0)).getFeedCommInfo().feedskey);
        assertEquals("a", ((BusinessFeedData) found.get(1)).getFeedCommInfo().feedskey);
        // Closes the service so it does nothing further after this test.
        service.close();
    }
}
