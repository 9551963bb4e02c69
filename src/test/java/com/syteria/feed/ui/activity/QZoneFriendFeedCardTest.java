/*
 * Tests one card of the friends' feed through its buttons and its drop-down menu. open() signs in
 * as 10001 and publishes the signed-in account's own feed and a friend's feed, each with a server
 * operation mask. It then opens the screen and waits for two rows; close() destroys it after each
 * test. card builds a row's view from the list's adapter, button finds a TextView by its label,
 * and menu opens a card's drop-down popup and taps an item. The tests confirm each action by
 * reading back what FeedServer recorded. await is the polling helper that the other tests here
 * also use.
 */
package com.syteria.feed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.single_feed;
import NS_MOBILE_OPERATION.operation_like_req;

import com.qq.taf.jce.JceInputStream;

import android.widget.PopupWindow;

import com.syteria.R;
import com.syteria.proxy.feedcomponent.model.ClickedPoint;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.syteria.common.activities.FeedActionPanelActivity;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qzone.server.FeedServer;
import cooperation.qzone.server.QZoneServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A card of the friends' feed likes and unlikes, comments, forwards and is managed from its menu. */
@RunWith(RobolectricTestRunner.class)
public class QZoneFriendFeedCardTest {
    /**
     * Set by open() before each test and shared by card, menu and the tests.
     */
    private ActivityController<QZoneFriendFeedActivity> controller;
    private QZoneFriendFeedActivity screen;
    private ListView list;
    /**
     * The published feed objects; FeedServer.likeOf and comments are asked about them directly.
     */
    private single_feed friends;
    private single_feed mine;

    @Before
    public void open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        // The server's operation masks: one's own feed may be deleted (bit 10), a friend's hidden (bit 24).
        mine = feed("mine", 10001L, 1 << 10);
        friends = feed("friends", 20002L, 1 << 24);
        FeedServer.publish(mine);
        FeedServer.publish(friends);
        // Row 0 is the friend's feed and row 1 one's own, which the menu test relies on when it
        // deletes row 1 and hides row 0.
        controller = Robolectric.buildActivity(QZoneFriendFeedActivity.class).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.id_7f080013);
        await(() -> QZoneFriendFeedActivityTest.rows(list) == 2);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    static single_feed feed(String key, long owner, int operatemask) {
        // Decodes the common cell stored under key 0, sets only its operatemask and writes it
        // back, leaving the user cell under key 1 untouched.
        single_feed feed = QZoneFriendFeedActivityTest.feed(key, owner);
        cell_comm comm = new cell_comm();
        comm.readFrom(new JceInputStream(feed.singlefeed.get(0)));
        comm.operatemask = operatemask;
        feed.singlefeed.put(0, QZoneFriendFeedActivityTest.encode(comm));
        return feed;
    }

    public static void await(Callable<Boolean> done) throws Exception {
        // At most 500 rounds, 20 ms apart with the main looper idled, about ten seconds; the final
        // assertion fails the test if done never turned true, and an exception from done
        // propagates.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** The card of the list's row {@code row} (0 the newest feed), as the list shows it. */
    private View card(int row) {
        // getAdapter includes the header wrapper, so the header count is added. A null convertView
        // makes a new view on every call, so a card is fetched again after each change.
        int position = list.getHeaderViewsCount() + row;
        return list.getAdapter().getView(position, null, list);
    }

    static TextView button(View view, String text) {
        // contentEquals compares the label's characters without converting it with toString; the
        // first match in depth-first order is returned, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aCardLikesCommentsAndForwards() throws Exception {
        // Another account likes the friend's feed too; the card's like is the signed-in account's own.
        operation_like_req other = new operation_like_req();
        other.curkey = "like_friends";
        QZoneServer.send("like", 30003L, other);
        // Worked numbers: 30003's like makes 1, the card's like makes 2, and unliking returns it
        // to 1. The label changes at once, while the server's count is polled.
        TextView like = button(card(0), "赞");
        assertNotNull(like);
        like.performClick();
        assertEquals("已赞", like.getText().toString());
        await(() -> FeedServer.likeOf(friends).num == 2);
        like.performClick();
        assertEquals("赞", like.getText().toString());
        await(() -> FeedServer.likeOf(friends).num == 1);

        button(card(0), "评论").performClick();
        Intent panel = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FeedActionPanelActivity.class.getName(), panel.getComponent().getClassName());
        // The result copies the panel intent's extras and adds the words under KEY_CONTENT, as the
        // panel returns them after the user confirms.
        Intent words = new Intent().putExtras(panel).putExtra(FeedActionPanelActivity.KEY_CONTENT, "好看");
        shadowOf(screen).receiveResult(panel, Activity.RESULT_OK, words);
        await(() -> FeedServer.comments(friends).size() == 1);
        assertEquals("好看", FeedServer.comments(friends).get(0).content);

        // A forward goes through the same panel and puts the friend's feed on top of one's space.
        button(card(0), "转发").performClick();
        Intent forward = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FeedActionPanelActivity.class.getName(), forward.getComponent().getClassName());
        shadowOf(screen).receiveResult(forward, Activity.RESULT_OK, new Intent().putExtras(forward).putExtra(FeedActionPanelActivity.KEY_CONTENT, "转一下"));
        // Three feeds: one's own, the friend's, and the forward of the friend's feed.
        await(() -> FeedServer.feeds().size() == 3);
    }

    /** Opens the "more" menu of row {@code row}'s card (its title's drop-down) and taps {@code item}. */
    private void menu(int row, String item) {
        View card = card(row);
        // Calls the presenter as a tap on the drop-down button at the row's adapter position, with
        // a ClickedPoint describing a 40 by 40 area.
        screen.getBaseFeedPresenter().onClick(card, FeedElement.DROPDOWN_BUTTON, list.getHeaderViewsCount() + row, new ClickedPoint(0, 0, 0, 0, 40, 40));
        // The menu springs open, and after a tap springs shut before it closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The newest popup window is the menu; its list id_7f0809e0 holds one row per item.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView rows = (ListView) popup.getContentView().findViewById(R.id.id_7f0809e0);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Each item view is built fresh from the menu's adapter, and the first one that
            // contains the label is clicked.
            View menuRow = rows.getAdapter().getView(i, null, rows);
            if (button(menuRow, item) != null) {
                menuRow.performClick();
                // A second of main-looper time lets the closing animation finish, so the popup is
                // shut by the time it is checked.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertFalse(popup.isShowing());
                return;
            }
        }
        // Reached only when no menu row carries the label.
        throw new AssertionError("no " + item);
    }

    @Test
    public void theMoreMenuDeletesOnesOwnFeedAndHidesAFriends() throws Exception {
        // Deletes one's own feed at row 1, confirming with getBtnight; both the list and the
        // server drop to one feed.
        menu(1, "删除");
        ((QQCustomDialog) ShadowDialog.getLatestDialog()).getBtnight().performClick();
        await(() -> QZoneFriendFeedActivityTest.rows(list) == 1 && FeedServer.feeds().size() == 1);

        // Hides the friend's feed at row 0; only the list is checked to empty, because hiding is
        // not a deletion on the server.
        menu(0, "隐藏此条动态");
        ((QQCustomDialog) ShadowDialog.getLatestDialog()).getBtnight().performClick();
        await(() -> QZoneFriendFeedActivityTest.rows(list) == 0);
    }
}
