/*
 * Follows the home page into the mood list through the mood count in the page's header, using the
 * helpers of QZoneUserHomeActivityTest. The test seeds three feeds of two owners, opens 20002's
 * home page as a friend, and takes the intent the click starts. It then builds the mood list from
 * that intent and polls until the list holds the owner's two feeds.
 */
package com.syteria.homepage.ui.activity;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syteria.R;

import cooperation.qzone.server.FeedServer;
import cooperation.qzone.server.UserInfoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's mood list, opened from the mood count of the owner's home page, lists that user's moods only. */
@RunWith(RobolectricTestRunner.class)
public class QzoneMoodListActivityTest {

    @Test
    public void listsTheOwnersMoods() throws Exception {
        // Feeds are published before the profile and the friendship are set, which this test
        // tolerates.
        QZoneUserHomeActivityTest.signIn();
        FeedServer.publish(QZoneUserHomeActivityTest.feed("m1", 20002L, "去旅行了"));
        FeedServer.publish(QZoneUserHomeActivityTest.feed("o1", 30003L, "别人的"));
        FeedServer.publish(QZoneUserHomeActivityTest.feed("m2", 20002L, "回来了"));
        UserInfoServer.setProfile(20002L, "小明", 1);
        UserInfoServer.addFriends(10001L, 20002L);
        QZoneUserHomeActivity home = QZoneUserHomeActivityTest.open(20002L);
        // Gives the home page 20 rounds, at least 400 ms, to fill its header before the mood count
        // is clicked.
        QZoneUserHomeActivityTest.idle(20);
        // The start is read from the application's shadow, so earlier starts recorded there are
        // cleared first.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.mHeaderPanel.getHeaderView().findViewById(R.id.summaryinfo_mood_parent_id).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QzoneMoodListActivity.class.getName(), intent.getComponent().getClassName());
        QzoneMoodListActivity screen = Robolectric.buildActivity(QzoneMoodListActivity.class, intent).setup().get();
        // Only m1 and m2 are 20002's, so the list should settle at 2 rows while o1 of 30003 stays
        // out.
        for (int i = 0; i < 100 && QZoneUserHomeActivityTest.rows(screen) != 2; i++) {
            QZoneUserHomeActivityTest.idle(1);
        }
        assertEquals(2, QZoneUserHomeActivityTest.rows(screen));
    }
}
