/*
 * Builds server feeds by JCE-encoding comm, video and like cells into a single_feed map keyed by
 * cell id. It then checks each VideoRecommendInfo conversion: from those feeds, back to
 * BusinessFeedData, into VideoPlayInfo, through an intent via ParcelableWrapper, with a paster ad,
 * and from TopicFeedData. setUp initialises the feed environment before every test, ahead of any
 * conversion.
 */
package com.syteria.commoncode.module.videorecommend.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_like;
import NS_MOBILE_FEEDS.cell_video;
import NS_MOBILE_FEEDS.single_feed;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** The video float's items: made from the server's feeds, back to feeds, into intents and the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecommendInfoTest {
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        FeedInitialize.initFeedEnv(app, app);
    }

    /**
     * Serialises one struct with the UTF-8 server encoding into the bytes a single_feed cell
     * holds.
     */
    static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    /**
     * Cell 0 holds comm, with feedskey key and ugckey "ugc_" + key. Cell 7 holds the video and is
     * added only for a non-null videoId. Cell 11 holds the like, with count likes and isliked 1.
     */
    static single_feed feed(String key, String videoId, int likes) {
        cell_comm comm = new cell_comm();
        comm.feedskey = key;
        comm.ugckey = "ugc_" + key;
        single_feed feed = new single_feed();
        feed.feedskey = key;
        feed.singlefeed = new HashMap<Integer, byte[]>();
        feed.singlefeed.put(0, encode(comm));
        if (videoId != null) {
            cell_video video = new cell_video();
            video.videoid = videoId;
            video.videourl = "http://127.0.0.1/v/" + videoId + ".mp4";
            // The paster test reads this 15000 back as a duration of 15.
            video.videotime = 15000;
            feed.singlefeed.put(7, encode(video));
        }
        cell_like like = new cell_like();
        like.num = likes;
        like.isliked = 1;
        feed.singlefeed.put(11, encode(like));
        return feed;
    }

    @Test
    public void videoFeedsBecomeItemsAndBackWithTheirCells() {
        ArrayList<VideoRecommendInfo> list = VideoRecommendInfo.convertFromJceDataList(
                new ArrayList<single_feed>(Arrays.asList(feed("a", "v1", 3), feed("b", null, 0), feed("c", "v3", 0))));
        // Feed "b" has no video cell and is dropped, so three feeds give two items, with "a"
        // first.
        assertEquals(2, list.size());
        VideoRecommendInfo info = list.get(0);
        assertEquals("v1", info.mCellVideoInfo.videoId);
        assertEquals("ugc_a", info.mFeedCommInfo.ugckey);
        assertEquals(3, info.mCellLikeInfo.likeNum);
        // isliked 1 comes out as true.
        assertTrue(info.mCellLikeInfo.isLiked);
        assertTrue(info.mIsOriginal);

        BusinessFeedData back = BusinessFeedData.createBusinessFeedData(info);
        // assertSame shows that the BusinessFeedData holds the item's own like and video cell
        // objects, not equal copies.
        assertSame(info.mCellLikeInfo, back.getLikeInfo());
        assertSame(info.mCellVideoInfo, back.getVideoInfo());
        assertEquals("a", back.getFeedCommInfo().feedskey);

        VideoPlayInfo play = VideoRecommendInfo.convertToVideoPlayInfo(info);
        assertEquals("v1", play.videoId);
        assertEquals("http://127.0.0.1/v/v1.mp4", play.videoUrl.url);
        assertEquals("a", play.feedKey);
    }

    @Test
    public void anItemCrossesAnIntent() {
        VideoRecommendInfo info = VideoRecommendInfo.convertFromJceDataList(
                new ArrayList<single_feed>(Arrays.asList(feed("a", "v1", 7)))).get(0);
        Intent intent = new Intent();
        // The item is written into the intent's extras and read back. Fields are then compared by
        // value, not by identity.
        ParcelableWrapper.putExtra(intent, "video", info);
        VideoRecommendInfo read = ParcelableWrapper.getDataFromIntent(intent, "video");
        assertEquals("v1", read.mCellVideoInfo.videoId);
        assertEquals(7, read.mCellLikeInfo.likeNum);
        assertEquals("ugc_a", read.mFeedCommInfo.ugckey);
    }

    @Test
    public void aPreRollAdPlaysOnlyWhereTheVideoAllowsIt() {
        VideoRecommendInfo info = VideoRecommendInfo.convertFromJceDataList(
                new ArrayList<single_feed>(Arrays.asList(feed("a", "v1", 0)))).get(0);
        // A freshly converted item does not allow a paster ad. With no paster set,
        // initPasterVideoPlayInfo returns null.
        assertFalse(info.allowShowPaster());
        assertNull(info.initPasterVideoPlayInfo());

        info.mCellVideoInfo.allowShowPasterVideoAdv = true;
        assertTrue(info.allowShowPaster());
        PasterVideoInfo paster = PasterVideoInfo.convertFromJceDataList(
                new ArrayList<single_feed>(Arrays.asList(feed("ad", "adv", 0)))).get(0);
        assertEquals("http://127.0.0.1/v/adv.mp4", paster.videourl);
        // videotime 15000 becomes duration 15.
        assertEquals(15, paster.duration);
        // Only after the paster info is attached does initPasterVideoPlayInfo return the ad's play
        // info.
        info.setPasterVideoInfo(paster);
        assertEquals("adv", info.initPasterVideoPlayInfo().videoId);
    }

    @Test
    public void theTopicVideoOpensTheList() {
        TopicFeedData topic = new TopicFeedData();
        topic.ownuin = 10001L;
        topic.ugckey = "ugc_t";
        topic.videoId = "vt";
        topic.videoUrl = "http://127.0.0.1/v/vt.mp4";
        topic.likeNum = 4;
        // likeType 1 comes out as isLiked true.
        topic.likeType = 1;
        topic.commentNum = 2;
        VideoRecommendInfo info = VideoRecommendInfo.convertFromTopicFeedData(topic);
        assertTrue(info.mIsTopicData);
        assertEquals(10001L, info.mCellUserInfo.getUser().uin);
        assertEquals("vt", info.mCellVideoInfo.videoId);
        assertTrue(info.mCellLikeInfo.isLiked);
        assertEquals(2, info.mCellCommentInfo.commentNum);
    }
}
