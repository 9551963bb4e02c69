/*
 * Checks that QZoneEventTagFeedCacheService keeps an event tag's last feeds and cover, keyed by
 * the tag's string, so a new service for the same tag reads them back. It also checks that a
 * different tag sees nothing. Feeds are built with known ugckeys, so the order they are read back
 * in can be checked. The load helper asks for both caches on one handler and drains the main
 * looper before returning.
 */
package com.syteria.event.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.single_feed;

import com.qq.taf.jce.JceOutputStream;
import com.syteria.event.ui.model.EventTagFeedCoverData;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.common.app.BaseApplicationImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An event tag's page keeps its last feeds and cover, per tag, for its next opening. */
@RunWith(RobolectricTestRunner.class)
public class QZoneEventTagFeedCacheServiceTest {

    /**
     * Encodes a cell_comm with the given feedskey and ugckey "ugc_" + key as UTF-8 JCE bytes,
     * stores them under key 0 of singlefeed, and wraps the result as BusinessFeedData.
     */
    private static BusinessFeedData feed(String key) {
        cell_comm comm = new cell_comm();
        comm.feedskey = key;
        comm.ugckey = "ugc_" + key;
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf8");
        comm.writeTo(out);
        single_feed feed = new single_feed();
        feed.feedskey = key;
        feed.singlefeed = new HashMap<Integer, byte[]>();
        feed.singlefeed.put(0, out.toByteArray());
        return BusinessFeedData.createFrom(feed, 9);
    }

    /** What the service hands the page: message 1000183 the feeds, 1000184 the cover. */
    private static Object[] load(QZoneEventTagFeedCacheService service) {
        // Slot 0 gets the feeds and slot 1 the cover. Any message other than 1000183 lands in slot
        // 1.
        final Object[] got = new Object[2];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[msg.what == 1000183 ? 0 : 1] = msg.obj;
            }
        };
        service.loadEventTagFeedCache(handler);
        service.loadEventTagFeedCoverCache(handler);
        shadowOf(Looper.getMainLooper()).idle();
        return got;
    }

    /**
     * Identifies each loaded feed by its ugckey.
     */
    private static List<String> keys(Object feeds) {
        List<String> keys = new ArrayList<String>();
        for (Object feed : (List<?>) feeds) {
            keys.add(((BusinessFeedData) feed).getFeedCommInfo().ugckey);
        }
        return keys;
    }

    @Test
    public void keepsEachTagsLastFeedsAndCover() {
        // Logs in and sets up the feed environment before any feed is saved.
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        QZoneEventTagFeedCacheService sea = new QZoneEventTagFeedCacheService("20002_500_看海");
        sea.saveEventTagFeedCache(Arrays.asList(feed("a"), feed("b")));
        EventTagFeedCoverData cover = new EventTagFeedCoverData();
        cover.eventTagTitle = "看海";
        cover.eventTagDescTruncateNum = 5;
        sea.saveEventTagFeedCoverCache(cover);

        // A fresh service with the same key sees what the first one saved, so the cache outlives
        // the instance.
        Object[] again = load(new QZoneEventTagFeedCacheService("20002_500_看海"));
        assertEquals(Arrays.asList("ugc_a", "ugc_b"), keys(again[0]));
        assertEquals("看海", ((EventTagFeedCoverData) again[1]).eventTagTitle);
        assertEquals(5, ((EventTagFeedCoverData) again[1]).eventTagDescTruncateNum);

        sea.saveEventTagFeedCache(new ArrayList<BusinessFeedData>());
        assertEquals("an empty answer keeps the last feeds", 2, keys(load(sea)[0]).size());
        // A non-empty save replaces the stored feeds rather than adding to them, which leaves only
        // "ugc_c".
        sea.saveEventTagFeedCache(Arrays.asList(feed("c")));
        assertEquals(Arrays.asList("ugc_c"), keys(load(sea)[0]));

        Object[] other = load(new QZoneEventTagFeedCacheService("30003_600_爬山"));
        // An unknown tag gets an empty feed list and a null cover.
        assertEquals(0, ((List<?>) other[0]).size());
        assertNull(other[1]);
    }
}
