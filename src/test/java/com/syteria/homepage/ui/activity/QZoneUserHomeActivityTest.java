/*
 * Drives the user home page through Robolectric against in-process fake servers, with helpers the
 * other home-page tests reuse. Each test first calls signIn to log in as 10001 and empty the fake
 * servers, then seeds profiles, feeds, access rules or packets, and opens the page for one uin.
 * Background loads finish only while idle sleeps and drains the main looper, so assertions follow
 * a bounded polling loop or a fixed number of idle rounds. Activities the page starts are read
 * back from the shadow and checked by their component class and extras.
 */
package com.syteria.homepage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_summary;
import NS_MOBILE_FEEDS.cell_userinfo;
import NS_MOBILE_FEEDS.s_user;
import NS_MOBILE_FEEDS.single_feed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.syteria.R;
import com.syteria.friend.business.service.QzoneFriendService;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.PayBridgeActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;

import cooperation.qzone.server.FeedServer;
import cooperation.qzone.server.RedPocketServer;
import cooperation.qzone.server.UserInfoServer;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A user's home page as the host opens it (extra "qqid"). */
@RunWith(RobolectricTestRunner.class)
public class QZoneUserHomeActivityTest {

    /**
     * Logs in before the feed environment is set up, so 10001 is the signed-in account for the
     * whole test. It then empties the three fake servers, so feeds, profiles, access rules and
     * packets left in static state by an earlier test cannot leak into the next one.
     */
    public static void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The login passes an empty byte array and an empty Bundle, not nulls.
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        UserInfoServer.clear();
        RedPocketServer.clear();
    }

    /**
     * Each round sleeps 20 ms so background threads can post their results, then runs everything
     * queued on the main looper. For example, idle(50) waits at least one second, and one round is
     * the unit the polling loops use.
     */
    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Sets the server encoding to "utf8" so the Chinese text in the cells goes out as UTF-8. The
     * bytes are what single_feed's map stores for each cell.
     */
    static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    /** A feed of {@code owner} with its words; appid 311 is a mood. */
    public static single_feed feed(String key, long owner, String words) {
        // The ugc and like keys are derived from the feed key, so each feed built here gets keys
        // of its own.
        cell_comm comm = new cell_comm();
        comm.feedskey = key;
        comm.ugckey = "ugc_" + key;
        comm.curlikekey = "like_" + key;
        comm.appid = 311;
        cell_userinfo user = new cell_userinfo();
        user.user = new s_user();
        user.user.uin = owner;
        cell_summary summary = new cell_summary();
        summary.summary = words;
        single_feed feed = new single_feed();
        feed.feedskey = key;
        feed.singlefeed = new HashMap<Integer, byte[]>();
        // Each cell is stored encoded under its integer slot in singlefeed: comm in slot 0, user
        // in 1, summary in 4. UserHomeTimeLineTest.feedIn later replaces slot 0 to add a time.
        feed.singlefeed.put(0, encode(comm));
        feed.singlefeed.put(1, encode(user));
        feed.singlefeed.put(4, encode(summary));
        return feed;
    }

    public static int rows(Activity screen) {
        // The list's adapter is wrapped in a HeaderViewListAdapter once header views are added.
        // Unwrapping counts only feed rows, never the header panel, and a missing adapter counts
        // as 0.
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.id_7f080013)).getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    public static QZoneUserHomeActivity open(long uin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneUserHomeActivity.class);
        intent.putExtra("qqid", uin);
        // setup() takes the activity through create, start and resume, so the page has begun its
        // loads by the time it is returned.
        return Robolectric.buildActivity(QZoneUserHomeActivity.class, intent).setup().get();
    }

    /** A friend's home page is titled with the friend's name and lists the friend's own feeds; its message count opens the space's message board. */
    @Test
    public void friendsHomePageListsTheOwnersFeeds() throws Exception {
        // Of the three feeds, only m1 and m2 belong to 20002, so the owner's list should settle at
        // 2 rows while o1 of 30003 stays out.
        signIn();
        UserInfoServer.setProfile(20002L, "小明", 1);
        UserInfoServer.addFriends(10001L, 20002L);
        FeedServer.publish(feed("m1", 20002L, "去旅行了"));
        FeedServer.publish(feed("o1", 30003L, "别人的"));
        FeedServer.publish(feed("m2", 20002L, "回来了"));
        QZoneUserHomeActivity screen = open(20002L);
        // Polls up to 100 rounds, at least 2 seconds, and stops as soon as both feeds are shown.
        for (int i = 0; i < 100 && rows(screen) != 2; i++) {
            idle(1);
        }
        assertEquals("小明", screen.getTitle().toString());
        assertEquals(2, rows(screen));

        // Clears the activities the page started while loading, so the next one read is the one
        // the message count's click starts.
        shadowOf(screen).clearNextStartedActivities();
        screen.mHeaderPanel.getHeaderView().findViewById(R.id.summaryinfo_msg_parent_id).performClick();
        Intent board = shadowOf(screen).getNextStartedActivity();
        assertEquals(QQBrowserActivity.class.getName(), board.getComponent().getClassName());
        // The board's URL carries the owner's uin, here 20002.
        assertTrue(board.getStringExtra("url").contains("/message/20002"));
    }

    /** A guest of a space kept by a question answers it on the guest panel; a wrong answer keeps the space shut, a right one opens it. */
    @Test
    public void guestAnswersTheQuestionOnThePanel() throws Exception {
        // No addFriends call, so the signed-in 10001 opens 50005's space as a guest, and the
        // answer "0101" is stored as the right one.
        signIn();
        UserInfoServer.setProfile(50005L, "小红", 2);
        UserInfoServer.setAccess(50005L, UserInfoServer.ACCESS_QUESTION, "我的生日？", "0101");
        QZoneUserHomeActivity screen = open(50005L);
        idle(50);
        View panel = screen.mGuestInfoPanel.getPanel();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("我的生日？", ((TextView) panel.findViewById(R.id.id_7f08002d)).getText().toString());
        EditText answer = panel.findViewById(R.id.id_7f08002b);
        TextView send = panel.findViewById(R.id.id_7f0820fc);
        // The send button stays disabled while the answer field is empty.
        assertTrue(!send.isEnabled());

        answer.setText("1231");
        // performClick returns true only when a click listener is set, so this checks the button
        // now handles clicks.
        assertTrue(send.performClick());
        idle(50);
        // The wrong answer "1231" leaves the relationShip the friend service holds for 50005 at 6.
        assertEquals(6, QzoneFriendService.getInstance().getUserInfo(50005L).relationShip);

        answer.setText("0101");
        // Uses the same EditText, so the right answer replaces the wrong one before the second
        // send.
        send.performClick();
        idle(50);
        // Once the answer matches, the relationShip becomes 2 and the guest panel is hidden.
        assertEquals(2, QzoneFriendService.getInstance().getUserInfo(50005L).relationShip);
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** A guest of a friends-only space may add the owner or ask for access (no question); the words of the request reach the owner. */
    @Test
    public void guestOfAFriendsOnlySpaceAsksForAccess() throws Exception {
        signIn();
        UserInfoServer.setProfile(60006L, "小刚", 1);
        // Friends-only access has no question, so both question and answer are null.
        UserInfoServer.setAccess(60006L, UserInfoServer.ACCESS_FRIENDS, null, null);
        QZoneUserHomeActivity screen = open(60006L);
        idle(50);
        View panel = screen.mGuestInfoPanel.getPanel();
        // Without a question, id_7f081c2c is gone while id_7f0800f3 stays visible.
        assertEquals(View.GONE, panel.findViewById(R.id.id_7f081c2c).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.id_7f0800f3).getVisibility());
        View apply = panel.findViewById(R.id.id_7f08002c);
        assertEquals(View.VISIBLE, apply.getVisibility());

        apply.performClick();
        // The request form is started for a result, so it is read as an IntentForResult, which
        // keeps the intent to pass back later.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ApplyAccessActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The form is built from the very intent the home page sent, so it sees the same extras.
        ApplyAccessActivity form = Robolectric.buildActivity(ApplyAccessActivity.class, asked.intent).setup().get();
        // The form's root is a LinearLayout, with the text field as child 1 and the send button as
        // child 2.
        LinearLayout layout = (LinearLayout) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(1)).setText("让我看看");
        layout.getChildAt(2).performClick();
        // Robolectric does not hand results between activities on its own, so the form's result
        // code and intent are delivered to the home page by hand.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle(50);
        // The owner's request list holds the signed-in uin and the words, joined by a colon.
        assertEquals("10001:让我看看", UserInfoServer.applies(60006L).get(0));
    }

    /** Deleting one's visit is for VIPs: a guest who is not one gets the VIP page (unpaid here), and no delete is sent. */
    @Test
    public void deletingOnesVisitAsksANonVipToOpenVip() throws Exception {
        // Sets up the same friends-only guest space as the access test, so the delete row is on
        // the guest panel.
        signIn();
        UserInfoServer.setProfile(60006L, "小刚", 1);
        UserInfoServer.setAccess(60006L, UserInfoServer.ACCESS_FRIENDS, null, null);
        QZoneUserHomeActivity screen = open(60006L);
        idle(50);
        shadowOf(screen).clearNextStartedActivities();
        // Clicking id_7f0804e9 as a non-VIP starts the browser page instead of sending a delete.
        screen.mGuestInfoPanel.getPanel().findViewById(R.id.id_7f0804e9).performClick();
        Intent vip = shadowOf(screen).getNextStartedActivity();
        assertEquals(QQBrowserActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("jhan_beidangshanchu", vip.getStringExtra("aid"));
        // After the click, the row still reads "删除访问记录".
        assertEquals("删除访问记录", ((TextView) screen.mGuestInfoPanel.getPanel().findViewById(R.id.id_7f08189a)).getText().toString());
    }

    /** A space opened for its red packet (extra "redpocket") shows the packet's command in its popup; sending it grabs the packet through the wallet. */
    @Test
    public void openedForACommandRedPacketShowsItsPopupAndGrabs() throws Exception {
        signIn();
        UserInfoServer.setProfile(70007L, "小李", 1);
        // The packet is stored under owner 70007, with "hb7" as its list id and "key_hb7" as its
        // auth key. Both come back later in the pay request.
        RedPocketServer.putPacket(70007L, "hb7", "pay_hb7", (short) 1, "恭喜发财", "恭喜发财", "key_hb7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneUserHomeActivity.class);
        // The "redpocket" extra makes the page look for the owner's packet once it opens.
        intent.putExtra("qqid", 70007L).putExtra("redpocket", 1);
        QZoneUserHomeActivity screen = Robolectric.buildActivity(QZoneUserHomeActivity.class, intent).setup().get();
        PopupWindow popup = null;
        // The popup is shown once the packet has loaded, so the latest popup window the
        // application shadow recorded is polled for up to 100 rounds.
        for (int i = 0; i < 100 && popup == null; i++) {
            idle(1);
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        assertTrue(popup.isShowing());
        assertEquals("恭喜发财", ((TextView) popup.getContentView().findViewById(R.id.feed_koulin_rp_koulin)).getText().toString());

        popup.getContentView().findViewById(R.id.feed_koulin_rp_button).performClick();
        // Grabbing starts the pay bridge for a result.
        ShadowActivity.IntentForResult grab = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PayBridgeActivity.class.getName(), grab.intent.getComponent().getClassName());
        // The pay request is a JSON string in the "json" extra, and its "extra_data" object names
        // the packet.
        JSONObject packet = new JSONObject(grab.intent.getStringExtra("json")).getJSONObject("extra_data");
        assertEquals("hb7", packet.getString("listid"));
        assertEquals("key_hb7", packet.getString("authkey"));
    }

    /** A guest of a space whose owner's yellow VIP ends within the week sees the renewal banner; its tap opens the VIP page to give the owner VIP. */
    @Test
    public void aGuestSeesTheRenewalBannerOfAVipThatEndsSoon() throws Exception {
        signIn();
        UserInfoServer.setProfile(80008L, "小王", 1);
        // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, so the VIP ends three days from now, inside
        // the week the banner looks at.
        UserInfoServer.setVipEnd(80008L, System.currentTimeMillis() + 3L * 24 * 60 * 60 * 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneUserHomeActivity.class).putExtra("qqid", 80008L);
        // the window gains focus once shown: the page then sets up its banners; the guest pulls the page
        QZoneUserHomeActivity screen = Robolectric.buildActivity(QZoneUserHomeActivity.class, intent).setup().windowFocusChanged(true).get();
        idle(50);
        // Calls the page's refresh directly, as the guest's pull would, after the first load has
        // had 50 rounds.
        screen.onRefresh();
        TextView words = screen.findViewById(R.id.remind_fee_text);
        // isShown is true only when the text view and all its parents are visible, so this polls
        // until the whole banner is up.
        for (int i = 0; i < 100 && !words.isShown(); i++) {
            idle(1);
        }
        assertEquals("小王的黄钻即将到期", words.getText().toString());

        ((View) screen.findViewById(R.id.remind_fee_bt).getParent()).performClick();
        // The click goes to the button's parent view and starts the VIP page for a result.
        ShadowActivity.IntentForResult vip = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(QQBrowserActivity.class.getName(), vip.intent.getComponent().getClassName());
        assertEquals("an_zengsongzhuyecuifei", vip.intent.getStringExtra("aid"));
        // The "uin" extra names the owner, 80008, as the one given VIP.
        assertEquals(80008L, vip.intent.getLongExtra("uin", 0));
    }
}
