/*
 * Tests the event tag page against the local servers. setUp signs in as 10001, clears the feed,
 * event tag and user info servers, and makes 20002 a friend of 10001. It then posts three moods:
 * two tagged with keys ending in "_看海", one untagged. open() starts the page with the tag key and
 * uses settle to pump the handler thread, the business looper and the main looper until the list
 * shows the expected rows. The first test checks the header, the write button's hand-off and the
 * friends-only switch. The second shares the page through the share menu and the forward panel,
 * then follows the shared link back to the page.
 */
package com.syteria.feed.ui.activity;

import static org.junit.Assert.assertEquals;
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

import NS_MOBILE_OPERATION.operation_publishmood_req;
import NS_MOBILE_OPERATION.operation_share_req;

import com.syteria.R;
import com.syteria.common.activities.FeedActionPanelActivity;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.detail.ui.component.EightGridView;
import com.syteria.event.ui.model.PublishEventTag;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.app.common.ParcelableWrapper;

import cooperation.qzone.server.EventTagServer;
import cooperation.qzone.server.FeedServer;
import cooperation.qzone.server.QZoneServer;
import cooperation.qzone.server.UserInfoServer;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** An event tag's page, opened as a tag link opens it, lists the feeds that joined the tag. */
@RunWith(RobolectricTestRunner.class)
public class QZoneEventTagFeedActivityTest {
    /**
     * The key and the second post's key end in the same title but start with different accounts;
     * only 20002, the first key's account, is made a friend of 10001, which the friends-only
     * switch relies on.
     */
    private static final String TAG_KEY = "20002_500_看海";

    /**
     * Sends the mood as account uin through the server's "publishmood" operation; a null tag posts
     * it untagged, and a failed send surfaces as QZoneServer.Failure from setUp.
     */
    private static void post(long uin, String text, String tag) throws QZoneServer.Failure {
        operation_publishmood_req req = new operation_publishmood_req();
        req.content = text;
        req.event_tag = tag;
        req.event_tag_pic = "file:///nowhere/sea.png";
        QZoneServer.send("publishmood", uin, req);
    }

    @Before
    public void setUp() throws QZoneServer.Failure {
        Application app = RuntimeEnvironment.getApplication();
        // Signs in before initialising the feed environment, the same order every test in these
        // files uses.
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        // The servers are static, so they are cleared here or posts, friends and shares from an
        // earlier test would change the counts below.
        FeedServer.clear();
        EventTagServer.clear();
        UserInfoServer.clear();
        UserInfoServer.addFriends(10001L, 20002L);
        // Two tagged posts and one untagged give the page 2 rows and the header "2人参与"; the
        // untagged post must never appear.
        post(20002L, "海边的风", TAG_KEY);
        post(30003L, "又去看海", "30003_600_看海");
        post(10001L, "今天加班", null);
    }

    /** Lets the screen's threads (its worker, the request and feed threads, the main thread) run until {@code rows} feeds show. */
    private static void settle(ListView list, int rows) throws InterruptedException {
        // At most 100 rounds with a 20 ms sleep, about two seconds; it returns quietly when time
        // runs out, leaving the caller's assertion to report the wrong count.
        for (int i = 0; i < 100; i++) {
            // One round drains the three loopers in this order, so a request posted on the worker
            // and answered on the main thread can finish within a single round.
            shadowOf(QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").getLooper()).idle();
            shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            // rows reads the unwrapped adapter, so header rows never count toward the expected
            // number.
            if (QZoneFriendFeedActivityTest.rows(list) == rows) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text exactly; returns null
     * when no view matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Set by open(); the first test destroys the screen through it, the second leaves it open.
     */
    private static ActivityController<QZoneEventTagFeedActivity> controller;

    private static QZoneEventTagFeedActivity open() throws InterruptedException {
        // The intent carries the tag key plus page-from 0 and source 1. setup() runs the screen up
        // to resumed, and open() waits for the two tagged feeds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneEventTagFeedActivity.class)
                .putExtra(QZoneEventTagFeedActivity.EVENT_TAG_INTENT_KEY, TAG_KEY)
                .putExtra(QZoneEventTagFeedActivity.PAGE_FROM_INTENT_KEY, 0)
                .putExtra(QZoneEventTagFeedActivity.SOURCE_INTENT_KEY, 1);
        controller = Robolectric.buildActivity(QZoneEventTagFeedActivity.class, intent).setup();
        QZoneEventTagFeedActivity screen = controller.get();
        settle((ListView) screen.findViewById(R.id.id_7f080013), 2);
        return screen;
    }

    @Test
    public void listsTheTagsFeedsWithItsCoverAndFriendsOnlyOnTheSwitch() throws InterruptedException {
        QZoneEventTagFeedActivity screen = open();
        ListView list = screen.findViewById(R.id.id_7f080013);
        assertEquals(2, QZoneFriendFeedActivityTest.rows(list));
        TextView title = screen.findViewById(R.id.event_tag_listpage_header_title);
        assertEquals("看海", title.getText().toString());
        assertEquals("2人参与", ((TextView) screen.findViewById(R.id.event_tag_listpage_header_user_list)).getText().toString());
        // The title's grandparent is the header block, which must be shown once the tag's data has
        // arrived.
        assertEquals(View.VISIBLE, ((View) title.getParent().getParent()).getVisibility());

        // The write button starts the publish screen with a PublishEventTag wrapped under
        // "publish_event_tag_intent_key"; its protocol is checked only by its account prefix and
        // title suffix.
        screen.findViewById(R.id.navi_btn_write_feed).performClick();
        Intent write = shadowOf(screen).getNextStartedActivity();
        PublishEventTag tag = ParcelableWrapper.getDataFromIntent(write, "publish_event_tag_intent_key");
        assertEquals("看海", tag.title);
        assertTrue(tag.protocol, tag.protocol.startsWith("20002_") && tag.protocol.endsWith("_看海"));

        // The relation-type switch limits the list to friends, so only 20002's post stays: 2 rows
        // become 1.
        screen.findViewById(R.id.event_tag_listpage_header_relation_type).performClick();
        settle(list, 1);
        assertEquals(1, QZoneFriendFeedActivityTest.rows(list));
        controller.pause().stop().destroy();
    }

    @Test
    public void sharesThePageIntoOnesSpaceWithTheWordsTyped() throws InterruptedException {
        QZoneEventTagFeedActivity screen = open();
        screen.findViewById(R.id.navi_btn_share_feed).performClick();
        // The share button shows an EightGridView as the newest dialog; the matched label's parent
        // is the cell that takes the click.
        EightGridView menu = (EightGridView) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ((View) withText(menu.getWindow().getDecorView(), "转发到空间").getParent()).performClick();

        // Forwarding to one's space opens FeedActionPanelActivity for result with REQUEST_FORWARD.
        // Returning RESULT_OK with KEY_CONTENT acts as the user typing "一起去" and confirming.
        ShadowActivity.IntentForResult panel = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FeedActionPanelActivity.class.getName(), panel.intent.getComponent().getClassName());
        assertEquals(QZoneFeedUtil.REQUEST_FORWARD, panel.requestCode);
        Intent words = new Intent().putExtra(FeedActionPanelActivity.KEY_CONTENT, "一起去");
        shadowOf(screen).receiveResult(panel.intent, Activity.RESULT_OK, words);
        // The share is sent on the business looper, so that looper is drained before the server's
        // shares are read.
        shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();

        List<operation_share_req> shares = EventTagServer.shares();
        assertEquals(1, shares.size());
        assertEquals("一起去", shares.get(0).content);
        assertEquals("看海", shares.get(0).title);
        // The shared link is the app's own scheme, carrying the same tag key that opened the page.
        assertEquals("mqzone://arouse/eventtagpage?event_tag=" + TAG_KEY, shares.get(0).url);
        assertTrue(FeedServer.feeds().get(0).feedskey.startsWith("share_10001_"));

        // Handling the shared link starts the event tag page again with that key, which shows that
        // a shared page can be reopened from its link.
        QZoneSchemeManager.handleScheme(shares.get(0).url, screen, null);
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(QZoneEventTagFeedActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(TAG_KEY, link.getStringExtra(QZoneEventTagFeedActivity.EVENT_TAG_INTENT_KEY));
    }
}
