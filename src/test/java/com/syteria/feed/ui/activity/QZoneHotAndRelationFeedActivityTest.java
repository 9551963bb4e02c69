package com.syteria.feed.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import NS_MOBILE_FEEDS.cell_summary;
import NS_MOBILE_FEEDS.cell_title;
import NS_MOBILE_FEEDS.single_feed;

import com.syteria.R;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qzone.server.FeedServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hot feeds and the relation feeds, opened as the host opens them, list what the server answers. */
@RunWith(RobolectricTestRunner.class)
public class QZoneHotAndRelationFeedActivityTest {

    @Before
    public void serve() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        FeedServer.publish(feed("h1", 20002L));
        FeedServer.publish(feed("h2", 20003L));
        FeedServer.publish(feed("h3", 20004L));
    }

    /** A feed with the title and words a relation row shows ("... commented on your mood"). */
    static single_feed feed(String key, long owner) {
        single_feed feed = QZoneFriendFeedActivityTest.feed(key, owner);
        cell_title title = new cell_title();
        title.title = "评论了你的说说";
        cell_summary summary = new cell_summary();
        summary.summary = "好看 " + key;
        feed.singlefeed.put(3, QZoneFriendFeedActivityTest.encode(title));
        feed.singlefeed.put(4, QZoneFriendFeedActivityTest.encode(summary));
        return feed;
    }

    private static void assertLists(Activity screen, int count) throws Exception {
        ListView list = screen.findViewById(R.id.id_7f080013);
        QZoneFriendFeedCardTest.await(() -> QZoneFriendFeedActivityTest.rows(list) == count);
    }

    @Test
    public void hotFeedsListTheServersFeeds() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QZoneNewFriendFeedActivity.class)
                .putExtra("hot_feeds_mode", true).putExtra("hot_feeds_feedskey", "h1");
        QZoneNewFriendFeedActivity screen = Robolectric.buildActivity(QZoneNewFriendFeedActivity.class, start).setup().get();
        assertLists(screen, 3);
    }

    @Test
    public void relationFeedsListTheServersFeeds() throws Exception {
        QZoneRelationFeedActivity screen = Robolectric.buildActivity(QZoneRelationFeedActivity.class).setup().get();
        assertLists(screen, 3);
    }
}
