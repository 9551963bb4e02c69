/*
 * Tests RedBonusUtil's tip red packets on feeds, from the tap to the wallet's answer. A tap on a
 * feed that takes tips opens SendHbActivity once, with extra_data naming the receiver and pay key,
 * and the pay key reaches RedPocketServer. The wallet's empty answer yields no pay value and no
 * like. A paid answer likes the server's copy of the feed. A feed that takes no tips shows a toast
 * instead. Helpers build the client feed by reflection (set, feed) and its server copy (publish).
 * runPosted drains the real-time thread and then the main looper, since taps post their work
 * there.
 */
package com.syteria.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.single_feed;

import com.qq.taf.jce.JceOutputStream;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellFeedCommInfo;
import com.syteria.proxy.feedcomponent.model.CellPermissionInfo;
import com.syteria.proxy.feedcomponent.model.CellRedBonus;
import com.syteria.proxy.feedcomponent.model.CellUserInfo;
import com.syteria.proxy.feedcomponent.model.User;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.qwallet.SendHbActivity;

import cooperation.qzone.server.FeedServer;
import cooperation.qzone.server.RedPocketServer;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A tip red packet for a feed goes to the wallet's screen, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RedBonusUtilTest {
    /**
     * Uin of the feed's owner, expected back as the tip's receiver and in the server's pay key
     * lookup.
     */
    private static final long OWNER = 20002L;

    public static class FeedScreen extends BaseActivity {
    }

    /**
     * getDeclaredField looks only at the object's own class, so the field must be declared there
     * and not inherited; otherwise NoSuchFieldException is thrown.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** A feed of OWNER that takes tips (or not), its pay key "pay_" + key. */
    private static BusinessFeedData feed(String key, boolean takesTips) throws Exception {
        // Keys tie the feed to its server copy. ugckey and interestkey are the key itself,
        // curlikekey is "like_" + key and paykey is "pay_" + key, with appid 311 as in publish.
        BusinessFeedData feed = new BusinessFeedData();
        CellFeedCommInfo comm = new CellFeedCommInfo();
        comm.appid = 311;
        comm.ugckey = key;
        comm.interestkey = key;
        comm.curlikekey = "like_" + key;
        comm.paykey = "pay_" + key;
        User user = new User();
        user.uin = OWNER;
        user.nickName = "甲";
        CellUserInfo userInfo = new CellUserInfo();
        userInfo.user = user;
        set(feed, "feedCommInfo", comm);
        set(feed, "cellUserInfo", userInfo);
        set(feed, "isFeedCommentRedPocketEnable", takesTips);
        return feed;
    }

    /** The feed as the server holds it, for its likes. */
    private static single_feed publish(String key) {
        cell_comm comm = new cell_comm();
        // Uses the same key, like key and appid as feed builds. These are the values that the
        // later payKey and likeOf lookups go by.
        comm.feedskey = key;
        comm.ugckey = key;
        comm.curlikekey = "like_" + key;
        comm.appid = 311;
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf8");
        comm.writeTo(out);
        single_feed feed = new single_feed();
        feed.feedskey = key;
        feed.singlefeed = new HashMap<Integer, byte[]>();
        // Only the comm cell is stored, under key 0.
        feed.singlefeed.put(0, out.toByteArray());
        FeedServer.publish(feed);
        return feed;
    }

    private static FeedScreen open() {
        // Logs in as uin 10001 before the screen is built.
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        return Robolectric.buildActivity(FeedScreen.class).setup().get();
    }

    private static void runPosted() {
        // Real-time thread first, then the main looper, so the main thread handles what the
        // real-time work posted.
        shadowOf(QzoneHandlerThreadFactory.getHandlerThreadLooper("RealTime_HandlerThread")).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTipOpensTheWalletOnceWhichAnswersUnpaid() throws Exception {
        FeedScreen screen = open();
        BusinessFeedData feed = feed("tip1", true);
        single_feed held = publish("tip1");
        // No tap before this one (the last tap's time is kept for the process; the test clock starts near zero).
        Field lastTap = RedBonusUtil.class.getDeclaredField("startActivityTime");
        lastTap.setAccessible(true);
        lastTap.set(null, 0L);
        // Moves the main looper's clock two seconds past the reset time of zero, so the first tap
        // falls outside the one-second window that blocks the second.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // Pay key data is set on the feed before the tap that uses it.
        RedBonusUtil.setRedKeyData(feed);
        RedBonusUtil.showRedPocket(screen, feed, 20121210, "1");
        // A second tap at once, within the same second as the first.
        RedBonusUtil.showRedPocket(screen, feed, 20121210, "1");
        runPosted();
        ShadowActivity.IntentForResult tip = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SendHbActivity.class.getName(), tip.intent.getComponent().getClassName());
        assertEquals(20121210, tip.requestCode);
        // extra_data carries the owner's uin as recv_uin, the nickname as recv_name and the pay
        // key as feedsid.
        JSONObject request = new JSONObject(tip.intent.getStringExtra("extra_data"));
        assertEquals(OWNER, request.getLong("recv_uin"));
        assertEquals("甲", request.getString("recv_name"));
        assertEquals("pay_tip1", request.getString("feedsid"));
        // The second tap within the second opened nothing.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        // The pay key reaches the server off the test thread; the test polls for up to about two
        // seconds.
        for (int i = 0; i < 100 && RedPocketServer.payKey(OWNER, 311, "like_tip1") == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("pay_tip1", RedPocketServer.payKey(OWNER, 311, "like_tip1"));

        // The wallet's screen pays nothing: no amount, so nothing is told to the feed.
        Activity wallet = Robolectric.buildActivity(SendHbActivity.class, tip.intent).setup().get();
        // The wallet may set no result intent, so an empty Intent stands in for the answer.
        Intent answer = shadowOf(wallet).getResultIntent() == null ? new Intent() : shadowOf(wallet).getResultIntent();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wallet).getResultCode());
        // Without a "retmsg" extra there is no pay value.
        assertNull(RedBonusUtil.getPayRetValue(answer));
        // Passes the empty answer and its pay money on; with nothing paid, the feed gets no like.
        RedBonusUtil.onRedPocketResult(answer, feed, RedBonusUtil.getPayMoney(answer), new Handler(Looper.getMainLooper()),
                QZoneWriteOperationService.getInstance(), 1);
        // The server's copy of the feed has no like.
        assertNull(FeedServer.likeOf(held));
    }

    @Test
    public void aPaidTipLikesTheFeedAndAFailedPayHasNoAmount() throws Exception {
        open();
        BusinessFeedData feed = feed("tip2", true);
        CellRedBonus bonus = new CellRedBonus();
        // The feed's own bonus cell says 1200, while the like below is driven by the answer's
        // amount of 500.
        bonus.payMoney = 1200;
        set(feed, "cellRedBonus", bonus);
        single_feed held = publish("tip2");

        // "retmsg" holds a JSON string. Its retcode "0" and amount "500" parse to the ints 0 and
        // 500.
        Intent paid = new Intent().putExtra("retmsg",
                "{\"retmsg\":\"ok\",\"send_listid\":\"l1\",\"retcode\":\"0\",\"amount\":\"500\"}");
        RedBonusUtil.RedBonusRetValue value = RedBonusUtil.getPayRetValue(paid);
        assertEquals(0, value.retCode);
        assertEquals(500, value.amount);
        assertEquals("l1", value.send_listid);
        RedBonusUtil.onRedPocketResult(paid, feed, value.amount, new Handler(Looper.getMainLooper()),
                QZoneWriteOperationService.getInstance(), 1);
        // The like reaches the server off the test thread, so the test polls for up to about two
        // seconds.
        for (int i = 0; i < 100 && FeedServer.likeOf(held) == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, FeedServer.likeOf(held).num);

        Intent refused = new Intent().putExtra("retmsg",
                "{\"retmsg\":\"余额不足\",\"send_listid\":\"\",\"retcode\":\"66\",\"amount\":\"500\"}");
        // A non-zero retcode of 66 gives amount 0, although the JSON says 500; getPayMoney gives 0
        // as well.
        assertEquals(66, RedBonusUtil.getPayRetValue(refused).retCode);
        assertEquals(0, RedBonusUtil.getPayRetValue(refused).amount);
        assertEquals(0, RedBonusUtil.getPayMoney(refused));
    }

    @Test
    public void aFeedThatTakesNoTipsSaysSoAndOpensNothing() throws Exception {
        FeedScreen screen = open();
        BusinessFeedData feed = feed("tip3", false);
        // The permission message under key 1 is the text that the toast shows.
        CellPermissionInfo permission = new CellPermissionInfo();
        permission.map_permission_msg = new HashMap<Integer, String>();
        permission.map_permission_msg.put(1, "主人关闭了打赏");
        set(feed, "permissionInfo", permission);

        RedBonusUtil.showRedPocket(screen, feed, 20121210, "1");
        runPosted();
        assertEquals("主人关闭了打赏", ShadowToast.getTextOfLatestToast());
        set(feed, "permissionInfo", null);
        // With no permission info the toast falls back to a fixed text.
        RedBonusUtil.showRedPocket(screen, feed, 20121210, "1");
        runPosted();
        assertEquals("该动态不支持被打赏", ShadowToast.getTextOfLatestToast());
        // Neither tap on this feed started any activity.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }
}
