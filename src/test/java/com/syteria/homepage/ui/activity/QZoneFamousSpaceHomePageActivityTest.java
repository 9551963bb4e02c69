package com.syteria.homepage.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cooperation.qzone.server.FeedServer;
import cooperation.qzone.server.UserInfoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 17 of issue 7: a famous space, opened as the host opens it, is titled with its owner and lists the owner's feeds. */
@RunWith(RobolectricTestRunner.class)
public class QZoneFamousSpaceHomePageActivityTest {

    @Test
    public void famousSpaceListsItsFeeds() throws Exception {
        QZoneUserHomeActivityTest.signIn();
        UserInfoServer.setProfile(70007L, "名人", 1);
        FeedServer.publish(QZoneUserHomeActivityTest.feed("f1", 70007L, "新歌上线"));
        FeedServer.publish(QZoneUserHomeActivityTest.feed("o1", 30003L, "别人的"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneFamousSpaceHomePageActivity.class);
        intent.putExtra("qqid", 70007L);
        QZoneFamousSpaceHomePageActivity screen = Robolectric.buildActivity(QZoneFamousSpaceHomePageActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && QZoneUserHomeActivityTest.rows(screen) != 1; i++) {
            QZoneUserHomeActivityTest.idle(1);
        }
        assertEquals("名人", screen.getTitle().toString());
        assertEquals(1, QZoneUserHomeActivityTest.rows(screen));
    }
}
