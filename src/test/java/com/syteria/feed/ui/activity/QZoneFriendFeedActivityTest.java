/*
 * Tests the friends' feed screen against the local FeedServer and supplies helpers that the other
 * tests in this package reuse. encode writes a JCE struct to bytes. feed builds a single_feed
 * whose map holds an encoded cell_comm under 0 and a cell_userinfo under 1. adapter and rows read
 * the list's own adapter past its header wrapper. Each test signs in, clears the server, publishes
 * feeds, opens the screen and polls until the list shows the expected count. The later tests check
 * what a reopened screen keeps, refresh by a tap on the title, and hidden feeds after switching
 * accounts.
 */
package com.syteria.feed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_userinfo;
import NS_MOBILE_FEEDS.s_user;
import NS_MOBILE_FEEDS.single_feed;
import NS_MOBILE_OPERATION.operation_hidefeed_req;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.syteria.R;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qzone.server.FeedServer;
import cooperation.qzone.server.QZoneServer;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The friends' feed, opened as the host opens it, lists the feeds the server holds for the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class QZoneFriendFeedActivityTest {

    public static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        // Sets utf8 as the server encoding before writing, so string fields are written in that
        // charset; the returned bytes are what a single_feed stores in its map.
        out.setServerEncoding("utf8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    /**
     * The derived keys follow fixed prefixes: for key "f1" ugckey is "ugc_f1" and curlikekey
     * "like_f1". Like and comment requests elsewhere address feeds by exactly these strings. appid
     * is 311.
     */
    public static single_feed feed(String key, long owner) {
        cell_comm comm = new cell_comm();
        comm.feedskey = key;
        comm.ugckey = "ugc_" + key;
        comm.curlikekey = "like_" + key;
        comm.appid = 311;
        cell_userinfo user = new cell_userinfo();
        user.user = new s_user();
        user.user.uin = owner;
        single_feed feed = new single_feed();
        feed.feedskey = key;
        // Key 0 holds the common cell and key 1 the owner's user cell;
        // QZoneFriendFeedCardTest.feed reads and rewrites key 0, so the layout must stay as is.
        feed.singlefeed = new HashMap<Integer, byte[]>();
        feed.singlefeed.put(0, encode(comm));
        feed.singlefeed.put(1, encode(user));
        return feed;
    }

    /** The list's own adapter, without its header and footer rows. */
    public static ListAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with headers or footers returns a HeaderViewListAdapter; unwrapping it makes
        // counts and positions refer to feeds only.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    public static int rows(ListView list) {
        ListAdapter adapter = adapter(list);
        // Before the screen sets an adapter, the list counts as 0 rows rather than failing.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Test
    public void showsTheFeedsTheServerHolds() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        FeedServer.publish(feed("f1", 20002L));
        FeedServer.publish(feed("f2", 20003L));
        QZoneFriendFeedActivity screen = Robolectric.buildActivity(QZoneFriendFeedActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.id_7f080013);
        // Polls up to 100 times, 20 ms apart, idling only the main looper, then asserts.
        for (int i = 0; i < 100 && rows(list) != 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, rows(list));
    }

    private static void signIn(String uin) {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login(uin, new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
    }

    /** Opens the screen and waits until it lists {@code count} feeds. */
    private static ActivityController<QZoneFriendFeedActivity> openListing(int count) throws Exception {
        ActivityController<QZoneFriendFeedActivity> screen = Robolectric.buildActivity(QZoneFriendFeedActivity.class).setup();
        // await idles the main looper for up to about 10 seconds and fails the test if the count
        // never arrives.
        QZoneFriendFeedCardTest.await(() -> rows(list(screen)) == count);
        return screen;
    }

    private static ListView list(ActivityController<QZoneFriendFeedActivity> screen) {
        return screen.get().findViewById(R.id.id_7f080013);
    }

    /** Closes the screen with back. */
    private static void back(ActivityController<QZoneFriendFeedActivity> screen) {
        // onBackPressed lets the screen react to back; the controller then drives it to destroyed,
        // which Robolectric does not do on its own.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
    }

    @Test
    public void openedAgainItShowsTheKeptFeedsAndATapOnTheTitleRefreshesThem() throws Exception {
        signIn("10001");
        FeedServer.clear();
        FeedServer.publish(feed("f1", 20002L));
        FeedServer.publish(feed("f2", 20003L));
        // The first opening loads f1 and f2, which the screen keeps after closing.
        back(openListing(2));
        // a friend posts meanwhile: the screen opened again lists the feeds it kept, asking nothing
        FeedServer.publish(feed("f3", 20004L));
        ActivityController<QZoneFriendFeedActivity> screen = openListing(2);
        ListView list = list(screen);
        // The sleep and a second of main-looper time give any background refresh the chance to
        // land, so still counting 2 shows that the reopened screen did not ask the server.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, rows(list));
        // A tap on the title bar's centre view refreshes the list; the poll then advances the main
        // looper 100 ms per round until f3 makes 3 rows.
        screen.get().centerView.performClick();
        for (int i = 0; i < 100 && rows(list) != 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(3, rows(list));
        back(screen);
    }

    @Test
    public void aNewlySignedInAccountGetsItsOwnFeeds() throws Exception {
        signIn("10001");
        FeedServer.clear();
        FeedServer.publish(feed("f1", 20002L));
        FeedServer.publish(feed("f2", 20003L));
        // 10002 hides every feed of 20002
        operation_hidefeed_req hide = new operation_hidefeed_req();
        hide.owneruin = 20002L;
        // Sent on behalf of 10002, the hide changes only what 10002 is served.
        hide.action = 2;
        QZoneServer.send("hideFeed", 10002L, hide);
        // While 10001 is signed in, both feeds still list, which shows the hide applies to 10002
        // alone.
        back(openListing(2));
        signIn("10002");
        // After the switch, the fresh screen must list only 20003's f2, not feeds kept from
        // 10001's session.
        ActivityController<QZoneFriendFeedActivity> screen = openListing(1);
        assertEquals("f2", ((BusinessFeedData) adapter(list(screen)).getItem(0)).getFeedCommInfo().feedskey);
        back(screen);
    }
}
