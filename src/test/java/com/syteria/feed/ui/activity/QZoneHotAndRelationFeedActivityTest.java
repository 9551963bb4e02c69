/*
 * Tests two listings built from the same seeded data. serve() publishes four feeds, adds likes and
 * comments through QZoneServer and records a visit to 10001's space. QZoneNewFriendFeedActivity in
 * hot mode ranks feeds by that activity. QZoneRelationFeedActivity lists one row per thing that
 * others did with 10001's feeds and space. awaitRows waits for a row count and returns the list,
 * and the tests then read items from the unwrapped adapter.
 */
package com.syteria.feed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import NS_MOBILE_OPERATION.operation_addcomment_req;
import NS_MOBILE_OPERATION.operation_like_req;

import com.syteria.R;
import com.syteria.common.activities.base.QZoneBaseFeedAdapter;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qzone.server.FeedServer;
import cooperation.qzone.server.QZoneServer;
import cooperation.qzone.server.VisitorServer;

import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hot feeds and the relation feeds, opened as the host opens them, list what the server holds for each. */
@RunWith(RobolectricTestRunner.class)
public class QZoneHotAndRelationFeedActivityTest {

    /** Feeds of four accounts; others like and comment on them and visit the signed-in account's space. */
    @Before
    public void serve() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        VisitorServer.clear();
        // feed() gives each feed the keys "like_"+key and "ugc_"+key, which like() and comment()
        // below address.
        FeedServer.publish(QZoneFriendFeedActivityTest.feed("mine", 10001L));
        FeedServer.publish(QZoneFriendFeedActivityTest.feed("h1", 20002L));
        FeedServer.publish(QZoneFriendFeedActivityTest.feed("h2", 20003L));
        FeedServer.publish(QZoneFriendFeedActivityTest.feed("h3", 20004L));
        // Totals: h1 has 2 likes, mine 1 like and 1 comment, h2 1 comment, h3 nothing. For 10001
        // that makes a like from 20002, a comment from 20003 and a visit from 20004, three
        // relation rows.
        like(20003L, "h1");
        like(20004L, "h1");
        comment(20002L, "h2", "好看");
        like(20002L, "mine");
        comment(20003L, "mine", "不错");
        VisitorServer.recordVisit(10001L, 20004L, "小四");
    }

    private static void like(long uin, String key) throws Exception {
        operation_like_req req = new operation_like_req();
        req.curkey = "like_" + key;
        QZoneServer.send("like", uin, req);
    }

    private static void comment(long uin, String key, String words) throws Exception {
        operation_addcomment_req req = new operation_addcomment_req();
        req.ugckey = "ugc_" + key;
        req.content = words;
        QZoneServer.send("addComment", uin, req);
    }

    private static ListView awaitRows(Activity screen, int count) throws Exception {
        ListView list = screen.findViewById(R.id.id_7f080013);
        // await fails the test if the count is not reached within about ten seconds.
        QZoneFriendFeedCardTest.await(() -> QZoneFriendFeedActivityTest.rows(list) == count);
        return list;
    }

    @Test
    public void hotFeedsListTheLikedAndCommentedMostFirst() throws Exception {
        // The intent asks for hot mode and names h1 as the hot feed key.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QZoneNewFriendFeedActivity.class)
                .putExtra("hot_feeds_mode", true).putExtra("hot_feeds_feedskey", "h1");
        QZoneNewFriendFeedActivity screen = Robolectric.buildActivity(QZoneNewFriendFeedActivity.class, start).setup().get();
        // Expected order: h1 with two likes, mine with a like and a comment, h2 with one comment;
        // h3 has nothing and is absent, so there are 3 rows.
        QZoneBaseFeedAdapter adapter = (QZoneBaseFeedAdapter) QZoneFriendFeedActivityTest.adapter(awaitRows(screen, 3));
        assertEquals("h1", adapter.getItem(0).getFeedCommInfo().feedskey);
        assertEquals("mine", adapter.getItem(1).getFeedCommInfo().feedskey);
        assertEquals("h2", adapter.getItem(2).getFeedCommInfo().feedskey);
    }

    @Test
    public void relationFeedsListWhatOthersDidWithTheAccountsFeedsAndSpace() throws Exception {
        QZoneRelationFeedActivity screen = Robolectric.buildActivity(QZoneRelationFeedActivity.class).setup().get();
        ListView list = awaitRows(screen, 3);
        QZoneBaseFeedAdapter adapter = (QZoneBaseFeedAdapter) QZoneFriendFeedActivityTest.adapter(list);
        // The TreeSet sorts the rows so the check does not depend on their order. Each entry joins
        // uin, title and summary, and the summary is empty for the like and the visit.
        TreeSet<String> rows = new TreeSet<String>();
        for (int i = 0; i < 3; i++) {
            // The view is built so the comment row's rendered text can be checked; on the card,
            // title and summary are joined with a space.
            View row = adapter.getView(i, null, list);
            BusinessFeedData feed = adapter.getItem(i);
            rows.add(feed.getUser().uin + feed.getTitleInfo().title + feed.getCellSummary().summary);
            if (feed.getUser().uin == 20003L) {
                assertNotNull(QZoneFriendFeedCardTest.button(row, "评论了你的动态 不错"));
            }
        }
        assertEquals("[20002赞了你的动态, 20003评论了你的动态不错, 20004访问了你的空间]", rows.toString());
    }

    @Test
    public void aTapOnARelationRowOpensThatRowsFeed() throws Exception {
        QZoneRelationFeedActivity screen = Robolectric.buildActivity(QZoneRelationFeedActivity.class).setup().get();
        ListView list = awaitRows(screen, 3);
        QZoneBaseFeedAdapter adapter = (QZoneBaseFeedAdapter) QZoneFriendFeedActivityTest.adapter(list);
        // Clicks the second feed row among the list's child views, past the headers; the started
        // intent must carry that item's feedskey.
        list.getChildAt(list.getHeaderViewsCount() + 1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(adapter.getItem(1).getFeedCommInfo().feedskey, detail.getStringExtra("feedskey"));
    }
}
