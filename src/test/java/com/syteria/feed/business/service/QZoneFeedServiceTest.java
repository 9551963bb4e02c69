/*
 * Exercises QZoneFeedService, QZoneWriteOperationService and QZoneDetailService against the
 * in-process FeedServer. Answers arrive as Messages on a main-looper handler and are unpacked into
 * results in order. List changes are posted as EVENT_FEED_LIST_CHANGED events; an observer keeps
 * only those sent by the test's own service and appends them to events. Work runs on the business
 * thread, so the helpers sleep and run the main looper until an answer or a list arrives. setUp
 * clears the server, and each list test closes its service at the end.
 */
package com.syteria.feed.business.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_userinfo;
import NS_MOBILE_FEEDS.mobile_feeds_req;
import NS_MOBILE_FEEDS.s_user;
import NS_MOBILE_FEEDS.single_feed;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.activities.base.QZoneFeedOperateLogic;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.detail.business.service.QZoneDetailService;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.adapter.TaskWrapper;
import com.syteria.proxy.feedcomponent.manager.IFeedManager;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.mobileqq.utils.QQCustomDialog;

import cooperation.qzone.server.FeedServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class QZoneFeedServiceTest {
    /**
     * Filled by handler in arrival order; awaitResult returns the entry that follows those already
     * present.
     */
    final ArrayList<QZoneResult> results = new ArrayList<QZoneResult>();
    /**
     * Each event's params are an Object[] holding the list of BusinessFeedData at index 0 and an
     * Integer at index 1. A refresh has 1 there and a get-more has 2.
     */
    final ArrayList<Event> events = new ArrayList<Event>();
    Handler handler;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The feed environment is set up before the server is cleared and the handler is built.
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(QZoneResult.unpack(msg));
            }
        };
    }

    /**
     * Serializes a JCE struct with UTF-8 string encoding into the bytes that a feed's cells hold.
     */
    static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    /** A feed as the server holds it: its comm cell with its keys, and its owner. */
    static single_feed feed(String key, long owner) {
        // The other keys are derived from the feed key: for "k1" the ugc key is "ugc_k1" and the
        // like key is "like_k1". These are the keys the like and comment calls pass. appid 311
        // matches the deleteFeed and deleteComment calls.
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
        feed.singlefeed = new HashMap<Integer, byte[]>();
        // Cell 0 holds the comm info and cell 1 holds the owner's user info.
        feed.singlefeed.put(0, encode(comm));
        feed.singlefeed.put(1, encode(user));
        return feed;
    }

    static single_feed feed(String key) {
        // The default owner is 20002, which is not the logged-in user.
        return feed(key, 20002L);
    }

    QZoneFeedService listService() {
        final QZoneFeedService service = new QZoneFeedService(0);
        // Each call registers another observer, and this code never removes it. Filtering on the
        // sender keeps events from other services out of events.
        EventCenter.getInstance().addUIObserver(new Observer() {
            public void onEventUIThread(Event event) {
                if (event.source.getSender() == service) {
                    events.add(event);
                }
            }

            public void onEventAsyncThread(Event event) {
            }
        }, "Feed", QZoneFeedService.EVENT_FEED_LIST_CHANGED);
        return service;
    }

    /** The list the screen heard last. */
    List<String> shownKeys() {
        // Throws if no event has arrived yet; idleUntilShown checks for that first.
        return keys(events.get(events.size() - 1));
    }

    void idleUntilShown(int count) throws InterruptedException {
        // Waits at most 100 × 20 ms = 2 s for the latest list to reach count entries, then asserts
        // on its size.
        for (int i = 0; i < 100 && (events.isEmpty() || shownKeys().size() != count); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, shownKeys().size());
    }

    QZoneResult awaitResult() throws InterruptedException {
        int before = results.size();
        for (int i = 0; i < 100 && results.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one new answer must arrive; two answers in the same window also fail here.
        assertEquals(before + 1, results.size());
        return results.get(before);
    }

    static List<String> keys(Event event) {
        ArrayList<String> keys = new ArrayList<String>();
        for (Object data : (List<?>) ((Object[]) event.params)[0]) {
            keys.add(((BusinessFeedData) data).getFeedCommInfo().feedskey);
        }
        return keys;
    }

    @Test
    public void friendFeedsComeFromTheServerAPageAtATime() throws Exception {
        // Publishes k1 to k12; the list shows the newest first, so k12 comes first.
        for (int i = 1; i <= 12; i++) {
            FeedServer.publish(feed("k" + i));
        }
        QZoneFeedService service = listService();

        service.refreshFeed(handler, null);
        QZoneResult refreshed = awaitResult();
        assertEquals(QZoneFeedService.WHAT_REFRESH_FEED, refreshed.what);
        assertTrue(refreshed.getSucceed());
        // The first page holds 10 of the 12 feeds, so more remain.
        assertEquals(10, refreshed.getNewCnt());
        assertTrue(refreshed.getHasMore());
        Event first = events.get(events.size() - 1);
        assertEquals(Integer.valueOf(1), ((Object[]) first.params)[1]);
        assertEquals("k12", keys(first).get(0));
        assertEquals(10, keys(first).size());
        assertTrue(service.hasCache());

        service.moreFeed(handler);
        QZoneResult more = awaitResult();
        assertEquals(QZoneFeedService.WHAT_MORE_FEED, more.what);
        assertFalse(more.getHasMore());
        assertFalse(service.hasMore());
        Event second = events.get(events.size() - 1);
        assertEquals(Integer.valueOf(2), ((Object[]) second.params)[1]);
        assertEquals(12, keys(second).size());
        // After get-more, the event carries the whole list of 12 with the oldest, k1, last.
        assertEquals("k1", keys(second).get(11));
        service.close();
    }

    @Test
    public void likeAndCommentReachTheServerAndShowOnTheNextRefresh() throws Exception {
        single_feed held = feed("k1");
        FeedServer.publish(held);
        QZoneWriteOperationService.LikeParams like = new QZoneWriteOperationService.LikeParams();
        like.ugckey = "ugc_k1";
        like.curkey = "like_k1";
        like.like = true;
        QZoneWriteOperationService.getInstance().likeFeed(handler, like);
        QZoneResult liked = awaitResult();
        assertEquals(QZoneWriteOperationService.WHAT_LIKE_FEED, liked.what);
        assertTrue(liked.getSucceed());
        assertEquals(1, FeedServer.likeOf(held).num);

        QZoneWriteOperationService.CommentParams comment = new QZoneWriteOperationService.CommentParams();
        comment.ugckey = "ugc_k1";
        comment.content = "好看";
        QZoneWriteOperationService.getInstance().commentFeed(handler, comment);
        QZoneResult commented = awaitResult();
        assertEquals(QZoneWriteOperationService.WHAT_COMMENT_FEED, commented.what);
        assertTrue(commented.getSucceed());
        assertEquals("好看", FeedServer.comments(held).get(0).content);

        // An unlike takes the like back; an empty comment and a feed the server lacks are refused.
        like.like = false;
        QZoneWriteOperationService.getInstance().likeFeed(handler, like);
        assertTrue(awaitResult().getSucceed());
        assertEquals(0, FeedServer.likeOf(held).num);
        // A comment made only of a space is refused with its own code.
        comment.content = " ";
        QZoneWriteOperationService.getInstance().commentFeed(handler, comment);
        assertEquals(FeedServer.CODE_EMPTY_COMMENT, awaitResult().getReturnCode());
        // An unknown like key is refused because the server has no such feed.
        like.curkey = "like_gone";
        QZoneWriteOperationService.getInstance().likeFeed(handler, like);
        QZoneResult refused = awaitResult();
        assertFalse(refused.getSucceed());
        assertEquals(FeedServer.CODE_NO_SUCH_FEED, refused.getReturnCode());

        like.curkey = "like_k1";
        like.like = true;
        // Liked again so the refresh below shows one like. The comment count is 1 because the
        // blank comment was refused.
        QZoneWriteOperationService.getInstance().likeFeed(handler, like);
        awaitResult();
        QZoneFeedService service = listService();
        service.refreshFeed(handler, null);
        awaitResult();
        BusinessFeedData shown = (BusinessFeedData) ((List<?>) ((Object[]) events.get(events.size() - 1).params)[0]).get(0);
        assertTrue(shown.getLikeInfo().isLiked);
        assertEquals(1, shown.getLikeInfo().likeNum);
        assertEquals(1, shown.getCommentInfo().commentNum);
        service.close();
    }

    @Test
    public void ownFeedsAreDeletedHiddenFeedsLeaveTheListAndFollowsAndForwardsReachTheServer() throws Exception {
        long self = LoginData.getInstance().getUin();
        FeedServer.publish(feed("friend"));
        FeedServer.publish(feed("mine", self));
        FeedServer.publish(feed("other"));
        QZoneFeedService service = listService();
        service.refreshFeed(handler, null);
        awaitResult();
        // Newest first: other was published last.
        assertEquals("[other, mine, friend]", shownKeys().toString());

        // Only one's own feed can be deleted; the list drops it.
        QZoneWriteOperationService.getInstance().deleteFeed(handler, "ugc_friend", "friend", null, 311, 20002L, null, null, 0, null, 0, null);
        QZoneResult refused = awaitResult();
        assertEquals(QZoneWriteOperationService.WHAT_DELETE_FEED, refused.what);
        assertEquals(FeedServer.CODE_NOT_ALLOWED, refused.getReturnCode());
        QZoneWriteOperationService.getInstance().deleteFeed(handler, "ugc_mine", "mine", null, 311, self, null, null, 0, null, 0, null);
        assertTrue(awaitResult().getSucceed());
        // The server now holds two feeds, and the list update follows on the main looper.
        assertEquals(2, FeedServer.feeds().size());
        idleUntilShown(2);
        assertEquals("[other, friend]", shownKeys().toString());

        // A feed hidden by the screen leaves the list (the server keeps it).
        EventCenter.getInstance().post("WriteOperation", QZoneFeedService.EVENT_FEED_HIDDEN, new Object[]{"other"});
        idleUntilShown(1);
        assertEquals("[friend]", shownKeys().toString());

        // A comment shows on the listed feed; deleting it takes it away.
        QZoneWriteOperationService.CommentParams comment = new QZoneWriteOperationService.CommentParams();
        comment.ugckey = "ugc_friend";
        comment.content = "沙发";
        QZoneWriteOperationService.getInstance().commentFeed(handler, comment);
        // The new comment's id comes back in the result bundle and is needed to delete the comment
        // below.
        String commentId = awaitResult().getBundle().getString("commentid");
        // Polls until the top listed feed shows a comment, stopping early if the service's cache
        // empties.
        for (int i = 0; i < 100 && service.hasCache() && shownFeed().getCommentInfo().commentNum == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("沙发", shownFeed().getCommentInfo().commments.get(0).comment);
        QZoneWriteOperationService.getInstance().deleteComment(handler, "ugc_friend", 311, 20002L, null, self, commentId, 0, null, false, 0, 0);
        assertTrue(awaitResult().getSucceed());
        assertTrue(FeedServer.comments(FeedServer.find("ugc_friend")).isEmpty());

        // A follow is kept by the server; a forward is a new feed on top.
        QZoneWriteOperationService.getInstance().followFamous(20002L, true, 1, handler, "friend", 0, false, null, false, null, false);
        QZoneResult followed = awaitResult();
        assertEquals(QZoneWriteOperationService.WHAT_FOLLOW, followed.what);
        assertTrue(followed.getBundle().getBoolean("isFollow"));
        assertTrue(FeedServer.isFollowing(self, 20002L));
        // The forward shows as a new feed at the top of the next refresh, with the forward text as
        // its summary.
        QZoneWriteOperationService.getInstance().forwardFeed(handler, "ugc_friend", 20002L, 311, null, "转发一下", null);
        assertTrue(awaitResult().getSucceed());
        service.refreshFeed(handler, null);
        awaitResult();
        assertEquals("转发一下", shownFeed().getCellSummary().summary);
        service.close();
    }

    BusinessFeedData shownFeed() {
        return (BusinessFeedData) ((List<?>) ((Object[]) events.get(events.size() - 1).params)[0]).get(0);
    }

    @Test
    public void theMoreMenuHidesAfterAConfirmReportsAndSharesOnlyToInstalledApps() throws Exception {
        // Two owners, with a1 and a2 both by 20003. The first list is [a2, b1, a1].
        FeedServer.publish(feed("a1", 20003L));
        FeedServer.publish(feed("b1", 20004L));
        FeedServer.publish(feed("a2", 20003L));
        QZoneFeedService service = listService();
        service.refreshFeed(handler, null);
        awaitResult();
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        QZoneFeedOperateLogic logic = new QZoneFeedOperateLogic(handler, screen, "feed");

        // Hiding waits for the confirm; then the feed leaves the list and the server's answers.
        logic.setFeedData(shownFeed());
        // Only the dialog opens: results still holds just the refresh answer, so nothing reaches
        // the server before the confirm.
        logic.onHideFeeds(false, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        ((QQCustomDialog) ShadowDialog.getLatestDialog()).getBtnight().performClick();
        assertEquals(QZoneWriteOperationService.WHAT_HIDE_FEED, awaitResult().what);
        idleUntilShown(2);
        // a2, the top feed, has left the list.
        assertEquals("[b1, a1]", shownKeys().toString());

        // Hiding all of an owner's feeds takes the rest of them from the next refresh.
        logic.setFeedData(shownFeed());
        logic.onInform();
        assertTrue(awaitResult().getSucceed());
        // The report on b1 is stored with the text the report sends.
        assertEquals("[举报]", FeedServer.reports("ugc_b1").toString());
        // Index 1 of the current list [b1, a1] is a1.
        BusinessFeedData a1 = (BusinessFeedData) ((List<?>) ((Object[]) events.get(events.size() - 1).params)[0]).get(1);
        logic.setFeedData(a1);
        // Hides all of owner 20003's feeds. After the next refresh only b1 remains, since a2 was
        // already hidden and a1 goes with it.
        logic.onHideFeeds(true, 1);
        ((QQCustomDialog) ShadowDialog.getLatestDialog()).getBtnight().performClick();
        awaitResult();
        service.refreshFeed(handler, null);
        awaitResult();
        assertEquals("[b1]", shownKeys().toString());

        // The target app is not installed here, so sharing only shows the expected toast.
        logic.onShareToWeixin();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        service.close();
    }

    @Test
    public void theOwnerPinsOneFeedOnTopAndUnpinsIt() throws Exception {
        long self = LoginData.getInstance().getUin();
        FeedServer.publish(feed("m1", self));
        FeedServer.publish(feed("f1"));
        FeedServer.publish(feed("m2", self));
        QZoneFeedService service = listService();

        // Pinning another user's feed is refused.
        QZoneDetailService.getDetailService().setFeedTop("f1", false, 0, handler);
        assertEquals(FeedServer.CODE_NOT_ALLOWED, awaitResult().getReturnCode());
        QZoneDetailService.getDetailService().setFeedTop("m1", false, 0, handler);
        QZoneResult pinned = awaitResult();
        assertEquals(QZoneDetailService.WHAT_SET_FEED_TOP, pinned.what);
        assertTrue(pinned.getSucceed());
        service.refreshFeed(handler, null);
        awaitResult();
        // The pinned m1 moves ahead of the newest-first order, which would otherwise be [m2, f1,
        // m1].
        assertEquals("[m1, m2, f1]", shownKeys().toString());
        assertTrue(shownFeed().getFeedCommInfo().isTopFeed());

        // true asks to unpin, and the answer comes back with the cancel code.
        QZoneDetailService.getDetailService().setFeedTop("m1", true, 0, handler);
        assertEquals(QZoneDetailService.WHAT_CANCEL_FEED_TOP, awaitResult().what);
        service.refreshFeed(handler, null);
        awaitResult();
        assertFalse(shownFeed().getFeedCommInfo().isTopFeed());
        service.close();
    }

    @Test
    public void suggestedMorePagesAreAskedWithTheFeedsBusinessParameters() {
        HashMap<Integer, String> busiParam = new HashMap<Integer, String>();
        busiParam.put(1, "after_feed");
        QZoneFeedService service = QZoneFeedService.getSuggestMoreService(20002L, busiParam);

        // Only the request is built and inspected; the business parameters must be copied into it.
        TaskWrapper page = service.sendRequest(1, new IFeedManager.RequestOption(), null, null);
        assertEquals(busiParam, ((mobile_feeds_req) page.getRealTask().mRequest.req).busi_param);
        service.close();
    }

    @Test
    public void aPageIsAskedWithItsTlvAttachInfo() {
        QZoneFeedService service = new QZoneFeedService(0);
        IFeedManager.RequestOption option = new IFeedManager.RequestOption();
        option.tlvAttachInfo = new byte[]{1, 2, 3};

        TaskWrapper page = service.sendRequest(1, option, null, null);
        // The attach bytes must reach the request's tlv_attach_info unchanged.
        assertArrayEquals(option.tlvAttachInfo, ((mobile_feeds_req) page.getRealTask().mRequest.req).tlv_attach_info);
        service.close();
    }

    @Test
    public void aRefreshAnsweredAfterAGetMoreWasSentIsShownAsARefresh() throws Exception {
        FeedServer.publish(feed("k1"));
        QZoneFeedService service = listService();
        // The business thread is busy until both requests are sent.
        final CountDownLatch sent = new CountDownLatch(1);
        // The posted task blocks the business thread until the latch opens, so the refresh and the
        // get-more are both queued before either one runs.
        QZoneBusinessLooper.getInstance().getHandler().post(new Runnable() {
            public void run() {
                try {
                    sent.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        service.refreshFeed(handler, null);
        service.moreFeed(handler);
        // Releases the business thread; both requests then run in the order they were queued.
        sent.countDown();
        // Waits at most 2 s for both list events.
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first event is tagged as a refresh (1) even though the get-more was sent before it
        // was answered.
        assertEquals(Integer.valueOf(1), ((Object[]) events.get(0).params)[1]);
        assertEquals(Integer.valueOf(2), ((Object[]) events.get(1).params)[1]);
        service.close();
    }
}
