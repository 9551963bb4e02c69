/*
 * Builds a server feed the way the network delivers it, as a map of numbered cells each
 * JCE-encoded into bytes, with the whole single_feed encoded and decoded again. It then checks
 * that BusinessFeedData.createFrom maps every cell onto its getters. The same checks run again on
 * a copy passed through a Bundle and a Parcel, which is how the detail screen receives a feed.
 * FeedEnv must be set up before decodeWup is called. A feed with no cells yields null, and a bare
 * BusinessFeedData offers safe empty fallbacks.
 */
package com.syteria.proxy.feedcomponent.model;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_comment;
import NS_MOBILE_FEEDS.cell_like;
import NS_MOBILE_FEEDS.cell_summary;
import NS_MOBILE_FEEDS.cell_userinfo;
import NS_MOBILE_FEEDS.s_commment;
import NS_MOBILE_FEEDS.s_user;
import NS_MOBILE_FEEDS.single_feed;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.proxy.feedcomponent.FeedEnvImpl;

import android.os.Bundle;
import android.os.Parcel;

import com.tencent.component.app.common.ParcelableWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BusinessFeedDataTest {

    /**
     * Serializes one JCE struct to bytes, as it would sit inside a cell map entry.
     */
    private static byte[] bytes(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        // The encoding is fixed as UTF-8 so that the nickname, summary and comment strings come
        // back intact after decoding.
        out.setServerEncoding("utf8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    private static s_user user(long uin, String nick) {
        s_user user = new s_user();
        user.uin = uin;
        user.nickname = nick;
        return user;
    }

    @Test
    public void feedFromTheServersCellMapKeepsItsCells() {
        BusinessFeedData data = serverFeed();
        checkCells(data);

        // The detail screen is handed the feed in a Bundle, through a Parcel.
        Bundle bundle = new Bundle();
        // The feed is stored under BusinessFeedData's own key, the same key the receiving side
        // reads with getDataFromBundle.
        ParcelableWrapper.putDataToBundle(bundle, BusinessFeedData.STORE_KEY, data);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at the end, so it is rewound to 0 before reading;
        // without this, readBundle would read nothing.
        parcel.setDataPosition(0);
        // The test's class loader lets the bundle find the wrapped classes when it unparcels them.
        Bundle received = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        BusinessFeedData copy = ParcelableWrapper.getDataFromBundle(received, BusinessFeedData.STORE_KEY);
        // A different instance proves the cells were rebuilt from the parcel rather than handed
        // back by reference.
        assertNotSame(data, copy);
        checkCells(copy);
    }

    private static BusinessFeedData serverFeed() {
        // decodeWup and createFrom go through FeedEnv.g(), so the environment is installed first.
        FeedEnv.init(new FeedEnvImpl());
        cell_comm comm = new cell_comm();
        comm.appid = 311;
        comm.feedskey = "k1";
        comm.time = 1700000000L;
        cell_userinfo userinfo = new cell_userinfo();
        userinfo.user = user(10001L, "小明");
        cell_summary summary = new cell_summary();
        summary.summary = "今天天气不错";
        cell_like like = new cell_like();
        like.isliked = 1;
        like.num = 3;
        cell_comment comment = new cell_comment();
        comment.num = 1;
        comment.comments = new ArrayList<s_commment>();
        s_commment first = new s_commment();
        first.commentid = "c1";
        first.content = "好";
        first.user = user(10002L, "小红");
        comment.comments.add(first);

        single_feed feed = new single_feed();
        // Keys are cell numbers: 0 holds the common info, 1 the user, 4 the summary, 10 the
        // comments and 11 the like info. Numbers left out, such as the picture and video cells,
        // stay absent.
        feed.singlefeed = new HashMap<Integer, byte[]>();
        feed.singlefeed.put(0, bytes(comm));
        feed.singlefeed.put(1, bytes(userinfo));
        feed.singlefeed.put(4, bytes(summary));
        feed.singlefeed.put(10, bytes(comment));
        feed.singlefeed.put(11, bytes(like));
        // The whole feed is encoded and then decoded again, so createFrom sees exactly what a
        // server response would carry.
        single_feed received = FeedEnv.g().decodeWup(single_feed.class, bytes(feed));

        // The second argument becomes feedType, checked as 2 below.
        return BusinessFeedData.createFrom(received, 2);
    }

    private static void checkCells(BusinessFeedData data) {
        assertEquals(2, data.feedType);
        assertEquals(311, data.getFeedCommInfo().appid);
        assertEquals("k1", data.getFeedCommInfoV2().feedskey);
        assertEquals(1700000000L, data.getFeedCommInfo().time);
        assertEquals(10001L, data.getUser().uin);
        assertEquals("小明", data.getUser().nickName);
        assertEquals("今天天气不错", data.getCellSummaryV2().summary);
        assertTrue(data.getLikeInfo().isLiked);
        assertEquals(3, data.getLikeInfo().likeNum);
        assertEquals(1, data.getCommentInfo().commentNum);
        Comment c = data.getCommentInfoV2().commments.get(0);
        assertEquals("好", c.comment);
        assertEquals("小红", c.user.nickName);
        // A comment's unique key joins the feed key and the comment ID with an underscore: "k1"
        // and "c1" give "k1_c1".
        assertEquals("k1_c1", c.uniKey);
        assertNull(data.getPictureInfo());
        assertNull(data.getVideoInfo());
        // A feed built from server cells counts as real rather than as a local placeholder.
        assertTrue(data.getLocalInfo().isReal());
    }

    @Test
    public void feedWithoutCellsIsNotMadeAndMissingOriginalIsEmpty() {
        // A single_feed whose cell map was never filled yields no feed at all rather than an empty
        // one.
        assertNull(BusinessFeedData.createFrom(new single_feed(), 0));
        BusinessFeedData data = new BusinessFeedData();
        assertNull(data.getOriginalInfo());
        // The safe getter stands in an empty original, whose user number is 0, where the plain
        // getter gives null.
        assertEquals(0L, data.getOriginalInfoSafe().getUser().uin);
        assertFalse(data.hasCustomDropList());
    }
}
