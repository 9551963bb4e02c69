/*
 * Checks the famous-space home page and its active page when opened with the extra the host
 * passes. Sign-in, feed building, row counting and looper idling come from
 * QZoneUserHomeActivityTest, so these tests rely on its setup. The tests cover feed listing,
 * answering the owner's question on the guest panel, the active page's wider list and a follow
 * made from the web page.
 */
package com.syteria.homepage.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.syteria.R;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.friend.business.service.QzoneFriendService;

import cooperation.qzone.server.FeedServer;
import cooperation.qzone.server.UserInfoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A famous space, opened as the host opens it, is titled with its owner and lists the owner's feeds. */
@RunWith(RobolectricTestRunner.class)
public class QZoneFamousSpaceHomePageActivityTest {

    @Test
    public void famousSpaceListsItsFeeds() throws Exception {
        // The shared helper signs in before profiles and feeds are seeded, as in the home page
        // tests.
        QZoneUserHomeActivityTest.signIn();
        UserInfoServer.setProfile(70007L, "名人", 1);
        FeedServer.publish(QZoneUserHomeActivityTest.feed("f1", 70007L, "新歌上线"));
        // A feed from another owner, which the space's own list must leave out.
        FeedServer.publish(QZoneUserHomeActivityTest.feed("o1", 30003L, "别人的"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneFamousSpaceHomePageActivity.class);
        intent.putExtra("qqid", 70007L);
        QZoneFamousSpaceHomePageActivity screen = Robolectric.buildActivity(QZoneFamousSpaceHomePageActivity.class, intent).setup().get();
        // Loading is asynchronous, so the row count is polled through the helper's idle up to 100
        // times.
        for (int i = 0; i < 100 && QZoneUserHomeActivityTest.rows(screen) != 1; i++) {
            QZoneUserHomeActivityTest.idle(1);
        }
        // The title comes from the owner's profile nickname, not from the uin in the intent.
        assertEquals("名人", screen.getTitle().toString());
        assertEquals(1, QZoneUserHomeActivityTest.rows(screen));
    }

    /** A guest of a famous space kept by a question answers it on the guest panel, and the space opens. */
    @Test
    public void guestAnswersOnTheFamousSpacesPanel() throws Exception {
        QZoneUserHomeActivityTest.signIn();
        UserInfoServer.setProfile(80008L, "名人", 2);
        // The last argument is the answer the server accepts.
        UserInfoServer.setAccess(80008L, UserInfoServer.ACCESS_QUESTION, "口令？", "芝麻");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneFamousSpaceHomePageActivity.class);
        intent.putExtra("qqid", 80008L);
        QZoneFamousSpaceHomePageActivity screen = Robolectric.buildActivity(QZoneFamousSpaceHomePageActivity.class, intent).setup().get();
        // Lets the profile lookup finish so the guest panel exists before it is used.
        QZoneUserHomeActivityTest.idle(50);
        View panel = screen.mGuestInfoPanel.getPanel();
        ((EditText) panel.findViewById(R.id.id_7f08002b)).setText("芝麻");
        // Submitting the typed answer from the panel sends it to the friend service.
        panel.findViewById(R.id.id_7f0820fc).performClick();
        QZoneUserHomeActivityTest.idle(50);
        // relationShip 2 in the service's cache shows the right answer opened the space.
        assertEquals(2, QzoneFriendService.getInstance().getUserInfo(80008L).relationShip);
    }

    /** The famous space's active page (page type 1) lists the friends' feeds, not only the space's own. */
    @Test
    public void activePageListsTheFriendsFeeds() throws Exception {
        QZoneUserHomeActivityTest.signIn();
        UserInfoServer.setProfile(70007L, "名人", 1);
        FeedServer.publish(QZoneUserHomeActivityTest.feed("f1", 70007L, "新歌上线"));
        FeedServer.publish(QZoneUserHomeActivityTest.feed("o1", 30003L, "别人的"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneFamousActivePageActivity.class);
        intent.putExtra("qqid", 70007L);
        // The active page is a separate activity started with the same qqid extra.
        QZoneFamousActivePageActivity screen = Robolectric.buildActivity(QZoneFamousActivePageActivity.class, intent).setup().get();
        // Two rows means the other owner's feed is listed as well as the space's own.
        for (int i = 0; i < 100 && QZoneUserHomeActivityTest.rows(screen) != 2; i++) {
            QZoneUserHomeActivityTest.idle(1);
        }
        assertEquals(2, QZoneUserHomeActivityTest.rows(screen));
    }

    /** A follow made on the space's web page before the owner's profile has come is told to the feeds. */
    @Test
    public void followFromTheWebPageBeforeTheProfileComesIsTold() throws Exception {
        QZoneUserHomeActivityTest.signIn();
        final List<Object[]> follows = new ArrayList<Object[]>();
        Observer feeds = new Observer() {
            public void onEventUIThread(Event event) {
                follows.add((Object[]) event.params);
            }

            public void onEventAsyncThread(Event event) {
            }
        };
        // The observer is registered before the activity starts so it cannot miss the event.
        EventCenter.getInstance().addUIObserver(feeds, "WriteOperation", 37);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneFamousSpaceHomePageActivity.class);
        // No profile is set for 90009, so the broadcast arrives before any profile has loaded.
        intent.putExtra("qqid", 90009L);
        QZoneFamousSpaceHomePageActivity screen = Robolectric.buildActivity(QZoneFamousSpaceHomePageActivity.class, intent).setup().get();
        // setPackage limits the broadcast to this app; isconcern 1 marks it as a follow.
        screen.sendBroadcast(new Intent("com.tencent.tim.JsCallNativeAction").putExtra("isconcern", 1)
                .setPackage(screen.getPackageName()));
        QZoneUserHomeActivityTest.idle(5);
        // EventCenter is global, so the observer is removed to keep it from seeing later tests'
        // events.
        EventCenter.getInstance().removeObserver(feeds);
        assertEquals(1, follows.size());
        // params[1] is TRUE for a follow and params[2] is the space owner's uin.
        assertEquals(Boolean.TRUE, follows.get(0)[1]);
        assertEquals(90009L, follows.get(0)[2]);
    }
}
