/*
 * Checks that the special-care feed screen lists only feeds from friends the signed-in account
 * cares for specially. The test signs in, seeds the in-process feed server with three feeds from
 * two owners and marks one owner as special care. It then builds the activity, waits until its
 * list shows two rows and checks both rows and the header's click. The feed and user-info servers
 * are static, so the test clears the feed server before publishing.
 */
package com.syteria.feed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.syteria.R;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qzone.server.FeedServer;
import cooperation.qzone.server.UserInfoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The special-care feeds list only the feeds of the friends the account cares for specially. */
@RunWith(RobolectricTestRunner.class)
public class QZoneSpecialActiveFeedsActivityTest {

    @Test
    public void listsTheFeedsOfSpeciallyCaredFriends() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Login comes before FeedInitialize so the feed environment starts under account 10001,
        // the same uin that the special-care flag and the header's manage link are keyed on.
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        // FeedServer keeps feeds statically across tests, so clearing it makes the three feeds
        // below the only ones.
        FeedServer.clear();
        FeedServer.publish(QZoneFriendFeedActivityTest.feed("f1", 20002L));
        FeedServer.publish(QZoneFriendFeedActivityTest.feed("f2", 20003L));
        FeedServer.publish(QZoneFriendFeedActivityTest.feed("f3", 20002L));
        // Only 20002 is marked, so f1 and f3 should be listed and f2 (owner 20003) dropped.
        UserInfoServer.specialCare(10001L, 20002L, true);
        QZoneSpecialActiveFeedsActivity screen = Robolectric.buildActivity(QZoneSpecialActiveFeedsActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.id_7f080013);
        // Loading runs off the main thread, so the test sleeps 20 ms and drains the main looper up
        // to 100 times (about two seconds) until the row count reaches 2; the asserts below report
        // a timeout.
        for (int i = 0; i < 100 && QZoneFriendFeedActivityTest.rows(list) != 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The list carries a header view, so its adapter is a HeaderViewListAdapter and only the
        // wrapped adapter counts feeds.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        assertEquals(2, adapter.getWrappedAdapter().getCount());
        assertEquals(20002L, ((BusinessFeedData) adapter.getWrappedAdapter().getItem(0)).getUser().uin);
        assertEquals(20002L, ((BusinessFeedData) adapter.getWrappedAdapter().getItem(1)).getUser().uin);

        // The header row opens the page that manages whom the account cares for.
        screen.feedHeader.performClick();
        // The header starts the next activity through the shadow, so the intent is read back
        // rather than a screen being opened.
        Intent next = shadowOf(screen).getNextStartedActivity();
        // String.valueOf(next) puts the intent, or "null", in the failure message.
        assertTrue(String.valueOf(next), next != null && next.getStringExtra("url").contains("specialcare/manage?uin=10001"));
    }
}
