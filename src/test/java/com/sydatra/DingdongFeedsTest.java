/*
 * setUp adds one feed through the proto manager and keeps its id, and every later step works on
 * that id. The tests fetch the feed, check it was also written to the local database, then add and
 * list a comment and delete the feed twice. Each request reports through a callback that copies
 * its result into a small holder, read after idle() has let the in-process server's reply through.
 */
package com.sydatra;

import com.sydatra.data.DingdongCommentEntity;
import com.sydatra.data.DingdongFeedEntity;
import com.sydatra.data.DingdongFeedsData;
import com.sydatra.manager.DingdongDataManager;
import com.sydatra.manager.DingdongProtoManager;
import com.sydatra.util.DingdongComponentFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dingdongserver.FeedsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feeds and comments through OidbSvc.0x8f8/0x8f9, stored through DingdongDbRunnable. */
@RunWith(RobolectricTestRunner.class)
public class DingdongFeedsTest extends ScheduleTestBase {
    private DingdongProtoManager proto;
    /**
     * Written only by addCallback. It is null when the add reported a nonzero errorCode, and later
     * requests would then send a null feed id.
     */
    private final String[] feedId = new String[1];
    private final DingdongProtoManager.AddOrDelFeedCallback addCallback = new DingdongProtoManager.AddOrDelFeedCallback() {
        @Override
        public void onResult(int dingdongResult, int errorCode, String errorMsg, String feedsId) {
            feedId[0] = errorCode == 0 ? feedsId : null;
        }
    };

    @Before
    public void setUp() throws Exception {
        signIn();
        proto = app.getDingdongManager(DingdongComponentFactory.PROTO_MANAGER);
        // One concern uin, 40001, is sent, so the fetched feed must list exactly one.
        proto.addFeed("123456", 1, Arrays.asList(40001L), "明早九点开会", null, addCallback);
        // The add reply must arrive within this single idle, or feedId stays unset.
        idle();
    }

    @Test
    public void fetchedFeedIsStored() throws Exception {
        final List<DingdongFeedsData> got = new ArrayList<>();
        DingdongProtoManager.GetSingleOrListFeedsCallback cb = new DingdongProtoManager.GetSingleOrListFeedsCallback() {
            @Override
            public void onResult(int dingdongResult, int errorCode, String errorMsg, boolean finished, ArrayList<DingdongFeedsData> feeds) {
                got.addAll(feeds);
            }
        };
        proto.getFeedsById("123456", 1, feedId[0], cb);
        idle();
        assertEquals(1, got.size());
        assertEquals("明早九点开会", got.get(0).feedsText);
        assertEquals(1, got.get(0).listConcernUin.size());

        DingdongDataManager data = app.getDingdongManager(DingdongComponentFactory.DATA_MANAGER);
        // The local row is looked up by feedId; a null query result is counted as zero rows.
        List<DingdongFeedEntity> stored = data.getEntityManager().query(DingdongFeedEntity.class, false, "feedId=?", new String[]{feedId[0]}, null, null, null, null);
        assertEquals(1, stored == null ? 0 : stored.size());
    }

    @Test
    public void commentsAreCountedAndDeletedFeedIsGone() throws Exception {
        final int[] count = {-1};
        proto.addComment("123456", 1, feedId[0], Arrays.asList(40001L), "收到", new DingdongProtoManager.AddOrDelCommentCallback() {
            @Override
            public void onResult(int dingdongResult, int errorCode, String errorMsg, String feedsId, int commentId, int commentNum) {
                // commentNum is the feed's comment count after this add, so 1 is expected for the
                // first comment.
                count[0] = commentNum;
            }
        });
        idle();
        assertEquals(1, count[0]);
        final List<DingdongCommentEntity> comments = new ArrayList<>();
        proto.getComments("123456", 1, feedId[0], new DingdongProtoManager.GetCommentCallback() {
            @Override
            public void onResult(int dingdongResult, int errorCode, String errorMsg, ArrayList<DingdongCommentEntity> list) {
                comments.addAll(list);
            }
        });
        idle();
        assertEquals(1, comments.size());
        assertEquals("收到", comments.get(0).content);

        final int[] deleted = {-1};
        // The first delete of the feed must report errorCode 0.
        proto.delFeed("123456", 1, feedId[0], new DingdongProtoManager.AddOrDelFeedCallback() {
            @Override
            public void onResult(int dingdongResult, int errorCode, String errorMsg, String feedsId) {
                deleted[0] = errorCode;
            }
        });
        idle();
        assertEquals(0, deleted[0]);
        final int[] missing = {-1};
        // Deleting the same id again must fail with RESULT_NOT_EXIST, which shows the first delete
        // removed the feed on the server.
        proto.delFeed("123456", 1, feedId[0], new DingdongProtoManager.AddOrDelFeedCallback() {
            @Override
            public void onResult(int dingdongResult, int errorCode, String errorMsg, String feedsId) {
                missing[0] = errorCode;
            }
        });
        idle();
        assertEquals(FeedsServer.RESULT_NOT_EXIST, missing[0]);
        // Delete callbacks never write feedId, so it still holds the id set in setUp.
        assertTrue(feedId[0] != null);
    }
}
