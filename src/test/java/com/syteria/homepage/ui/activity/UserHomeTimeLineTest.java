/*
 * Checks the month timeline on a friend's home page. Feeds with set times are built by overwriting
 * the comm cell of QZoneUserHomeActivityTest.feed, then published for December 2018 and March
 * 2019. The test opens 20002's page and waits for both feeds, then checks the month list. Next it
 * opens the timeline by its toggle, takes December, and waits for the list to narrow to December's
 * feed.
 */
package com.syteria.homepage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.single_feed;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.syteria.R;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.ui.HomePageTimeLineView;
import com.tencent.widget.ListView;

import cooperation.qzone.server.FeedServer;
import cooperation.qzone.server.UserInfoServer;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A friend's home page shows the months the server has feeds of the space in, and a month taken lists that month's feeds. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTimeLineTest {

    /** A feed of the friend 20002 published on the 10th of {@code month} of {@code year}. */
    private static single_feed feedIn(String key, int year, int month) {
        // The helper's words are the key too. Its comm cell carries no time, so slot 0 is replaced
        // below.
        single_feed feed = QZoneUserHomeActivityTest.feed(key, 20002L, key);
        cell_comm comm = new cell_comm();
        comm.feedskey = key;
        comm.ugckey = "ugc_" + key;
        comm.curlikekey = "like_" + key;
        comm.appid = 311;
        Calendar day = Calendar.getInstance();
        // Calendar months start at 0, so month 12 becomes 11. Noon on the 10th keeps the day
        // inside the month in any default time zone.
        day.set(year, month - 1, 10, 12, 0, 0);
        // The comm time is in seconds, so milliseconds are divided by 1000.
        comm.time = day.getTimeInMillis() / 1000;
        // Overwrites the helper's slot 0, so the feed keeps its user and summary cells but gains
        // the time.
        feed.singlefeed.put(0, QZoneUserHomeActivityTest.encode(comm));
        return feed;
    }

    @Test
    public void theHomePageShowsTheSpacesMonthsAndAMonthTakenListsItsFeeds() throws Exception {
        QZoneUserHomeActivityTest.signIn();
        UserInfoServer.setProfile(20002L, "小明", 1);
        UserInfoServer.addFriends(10001L, 20002L);
        FeedServer.publish(feedIn("december", 2018, 12));
        FeedServer.publish(feedIn("march", 2019, 3));
        QZoneUserHomeActivity screen = QZoneUserHomeActivityTest.open(20002L);
        // The timeline container id_7f080f83 holds the HomePageTimeLineView, whose own list is
        // home_page_time_line.
        View timeLine = screen.findViewById(R.id.id_7f080f83);
        HomePageTimeLineView view = (HomePageTimeLineView) timeLine.findViewById(R.id.id_7f080f81);
        ListView months = (ListView) view.findViewById(R.id.home_page_time_line);
        // Waits until both the December and the March feed are in the page's list.
        for (int i = 0; i < 100 && QZoneUserHomeActivityTest.rows(screen) != 2; i++) {
            QZoneUserHomeActivityTest.idle(1);
        }
        // 2019: March; then the 2018 year row and December.
        assertEquals(3, months.getAdapter().getCount());
        assertEquals(2, QZoneUserHomeActivityTest.rows(screen));

        // The timeline is invisible until the view id_7f0824e3 is clicked.
        assertEquals(View.INVISIBLE, timeLine.getVisibility());
        screen.findViewById(R.id.id_7f0824e3).performClick();
        assertEquals(View.VISIBLE, timeLine.getVisibility());
        // Position 2 is December: March is at 0 and the 2018 year row at 1.
        months.performItemClick(months.getAdapter().getView(2, null, months), 2, 2);
        // Taking a month hides the timeline again, and id_7f080f82 is gone.
        assertEquals(View.INVISIBLE, timeLine.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.id_7f080f82).getVisibility());
        // The page reloads for the month taken, so it is polled until one row is left.
        for (int i = 0; i < 100 && QZoneUserHomeActivityTest.rows(screen) != 1; i++) {
            QZoneUserHomeActivityTest.idle(1);
        }
        // Unwraps the header adapter by hand, as rows does, because the item itself is read and
        // not only the count.
        ListAdapter list = ((android.widget.ListView) screen.findViewById(R.id.id_7f080013)).getAdapter();
        if (list instanceof HeaderViewListAdapter) {
            list = ((HeaderViewListAdapter) list).getWrappedAdapter();
        }
        assertEquals(1, list.getCount());
        BusinessFeedData december = (BusinessFeedData) list.getItem(0);
        assertEquals("december", december.getFeedCommInfo().feedskey);
        // It is of the month taken: no "nothing in that month" tip above it.
        assertFalse(december.needShowSearchNoResultTip);
    }
}
