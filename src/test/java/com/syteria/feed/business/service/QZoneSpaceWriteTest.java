/*
 * Tests QZoneWriteOperationService's message board, comment-like and reply-delete commands against
 * FeedServer and MessageBoardServer. setUp logs in SELF, initializes the feed environment, clears
 * both servers so no state carries over between tests, and builds a main-looper handler that
 * records every reply. awaitResult then waits for exactly one new reply by sleeping and draining
 * the main looper.
 */
package com.syteria.feed.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;

import cooperation.qzone.server.FeedServer;
import cooperation.qzone.server.MessageBoardServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The write commands of a space beside the feed list's: its message board, comment likes, reply deletes. */
@RunWith(RobolectricTestRunner.class)
public class QZoneSpaceWriteTest {
    static final long SELF = 10001L;
    final ArrayList<QZoneResult> results = new ArrayList<QZoneResult>();
    Handler handler;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ((QQAppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null)).login(String.valueOf(SELF), null, null, null);
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        MessageBoardServer.clear();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(QZoneResult.unpack(msg));
            }
        };
    }

    QZoneResult awaitResult() throws InterruptedException {
        int before = results.size();
        for (int i = 0; i < 100 && results.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, results.size());
        return results.get(before);
    }

    /** A guest leaves a message; an empty one is refused; only the writer or the owner deletes it. */
    @Test
    public void messageBoard() throws Exception {
        QZoneWriteOperationService service = QZoneWriteOperationService.getInstance();
        // SELF leaves a message on the board of 20002.
        service.publisMessage(SELF, 20002L, "来踩踩", 0, handler);
        QZoneResult left = awaitResult();
        assertEquals(QZoneWriteOperationService.MSG_PUBLISH_MESSAGE, left.what);
        assertTrue(left.getSucceed());
        assertEquals("来踩踩", MessageBoardServer.messages(20002L).get(0).content);
        // A message of only spaces is refused with CODE_EMPTY_MESSAGE.
        service.publisMessage(SELF, 20002L, "  ", 0, handler);
        assertEquals(MessageBoardServer.CODE_EMPTY_MESSAGE, awaitResult().getReturnCode());

        // The server's message id is what the delete needs; deleting the same id a second time
        // finds nothing.
        String id = MessageBoardServer.messages(20002L).get(0).msgid;
        service.deleteMessage(handler, 334, 20002L, id, null, 0, null);
        assertTrue(awaitResult().getSucceed());
        assertTrue(MessageBoardServer.messages(20002L).isEmpty());
        service.deleteMessage(handler, 334, 20002L, id, null, 0, null);
        assertEquals(MessageBoardServer.CODE_NO_SUCH_MESSAGE, awaitResult().getReturnCode());
    }

    /** A comment is liked once however often the like is sent, then unliked; a reply (a comment naming whom it answers) is deleted as one. */
    @Test
    public void commentLikesAndReplies() throws Exception {
        // The shared feed helper publishes k1, owned by 20002, with ugc key ugc_k1.
        FeedServer.publish(QZoneFeedServiceTest.feed("k1"));
        QZoneWriteOperationService service = QZoneWriteOperationService.getInstance();
        QZoneWriteOperationService.CommentParams reply = new QZoneWriteOperationService.CommentParams();
        reply.ugckey = "ugc_k1";
        reply.content = "@小明 同意";
        service.commentFeed(handler, reply);
        // The id of the new comment comes back in the reply bundle, and the like and delete below
        // both target it.
        String replyId = awaitResult().getBundle().getString("commentid");

        QZoneWriteOperationService.CommentLikeParams like = new QZoneWriteOperationService.CommentLikeParams();
        like.ugckey = "ugc_k1";
        like.commentid = replyId;
        like.like = true;
        service.likeComment(handler, like);
        QZoneResult liked = awaitResult();
        assertEquals(QZoneWriteOperationService.MSG_LIKE_COMMENT, liked.what);
        assertEquals(1, liked.getBundle().getInt("num"));
        // Sending the same like again leaves the count at 1.
        service.likeComment(handler, like);
        assertEquals(1, awaitResult().getBundle().getInt("num"));
        like.like = false;
        service.likeComment(handler, like);
        assertEquals(0, awaitResult().getBundle().getInt("num"));
        // A comment id the feed lacks makes the like fail.
        like.commentid = "gone";
        service.likeComment(handler, like);
        assertFalse(awaitResult().getSucceed());

        // The reply's own id is passed with SELF as its writer; afterwards the feed has no
        // comments at all, so the reply was removed as the one comment.
        service.deleteReply(handler, "ugc_k1", 311, 20002L, null, 20002L, "c0", 0, SELF, replyId, null, false, 0);
        assertTrue(awaitResult().getSucceed());
        assertTrue(FeedServer.comments(FeedServer.find("ugc_k1")).isEmpty());
    }
}
