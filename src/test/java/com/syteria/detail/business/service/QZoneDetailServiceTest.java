/*
 * Publishes one feed to the fake FeedServer as JCE-encoded cells, then drives QZoneDetailService's
 * detail and more-comment requests. Results arrive as messages to a main-looper handler, which
 * unpacks each into a QZoneResult and collects it in a list. awaitResult polls the looper until
 * exactly one more result has arrived. The service keeps paging state (hasMore, attachInfo,
 * isLoadingMoreComment) between calls, so the more-comment request must follow a detail request.
 */
package com.syteria.detail.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_comment;
import NS_MOBILE_FEEDS.cell_id;
import NS_MOBILE_FEEDS.s_commment;
import NS_MOBILE_FEEDS.single_feed;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.component.app.common.ParcelableWrapper;

import cooperation.qzone.server.FeedServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class QZoneDetailServiceTest {
    /**
     * Filled by the handler and read by awaitResult, in delivery order.
     */
    final ArrayList<QZoneResult> results = new ArrayList<QZoneResult>();
    Handler handler;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        // The handler is bound to the main looper, which Robolectric only runs when idled;
        // awaitResult does that idling.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(QZoneResult.unpack(msg));
            }
        };
    }

    /**
     * Writes the struct with the server encoding set to utf8, so string fields such as the comment
     * text are written as UTF-8.
     */
    static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    QZoneResult awaitResult() throws InterruptedException {
        int before = results.size();
        // Polls up to 100 rounds of 20 ms, then requires exactly one new result, so a missing or a
        // duplicate delivery fails.
        for (int i = 0; i < 100 && results.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, results.size());
        return results.get(before);
    }

    static BusinessFeedData shown(QZoneResult result) {
        // The result's data is a Bundle holding the feed under BusinessFeedData.STORE_KEY.
        return ParcelableWrapper.getDataFromBundle((Bundle) result.getData(), BusinessFeedData.STORE_KEY);
    }

    /** A feed with 25 comments opens with 20 of them and more to come; the next page brings all 25; a feed gone is told deleted. */
    @Test
    public void detailPagesItsComments() throws Exception {
        cell_comm comm = new cell_comm();
        comm.feedskey = "k1";
        comm.ugckey = "ugc_k1";
        comm.appid = 311;
        cell_id id = new cell_id();
        id.cellid = "cell1";
        cell_comment comments = new cell_comment();
        comments.comments = new ArrayList<s_commment>();
        for (int i = 0; i < 25; i++) {
            s_commment comment = new s_commment();
            comment.commentid = "c" + i;
            comment.content = "评论" + i;
            comments.comments.add(comment);
        }
        // num matches the 25 comments in the list. The first page shows only 20 of them, so
        // hasMore becomes 1.
        comments.num = 25;
        single_feed feed = new single_feed();
        feed.feedskey = "k1";
        feed.singlefeed = new HashMap<Integer, byte[]>();
        // Each map key holds one encoded cell: 0 the comm cell, 2 the id cell and 10 the comment
        // cell.
        feed.singlefeed.put(0, encode(comm));
        feed.singlefeed.put(2, encode(id));
        feed.singlefeed.put(10, encode(comments));
        FeedServer.publish(feed);

        QZoneDetailService service = new QZoneDetailService();
        // Asks for owner 20002, appid 311 and cell id cell1, which match the published comm and id
        // cells.
        service.getFeedDetailData(20002L, 311, "cell1", null, null, handler);
        QZoneResult first = awaitResult();
        assertEquals(QZoneDetailService.WHAT_GET_DETAIL, first.what);
        assertEquals(20, shown(first).getCommentInfo().commments.size());
        assertEquals(1, service.hasMore);
        assertEquals("ugc_k1", service.getCurrentDetailData().getFeedCommInfo().ugckey);

        // Continues from the attachInfo stored by the first response. The result then holds all 25
        // comments, the last one being comment 24, and hasMore falls to 0.
        service.getMoreComment(20002L, 311, "cell1", null, service.attachInfo, 29, null, 0, false, true, handler);
        QZoneResult more = awaitResult();
        assertEquals(QZoneDetailService.WHAT_GET_MORE_COMMENT, more.what);
        assertEquals(25, shown(more).getCommentInfo().commments.size());
        assertEquals("评论24", shown(more).getCommentInfo().commments.get(24).comment);
        assertEquals(0, service.hasMore);
        assertFalse(service.isLoadingMoreComment);

        // No published feed has the cell id "gone", so the fake server answers with its deleted
        // code and the result is not a success.
        service.getFeedDetailData(20002L, 311, "gone", null, null, handler);
        QZoneResult gone = awaitResult();
        assertFalse(gone.getSucceed());
        assertEquals(FeedServer.CODE_DELETED, gone.getReturnCode());
    }
}
