/*
 * Publishes feeds to the in-process FeedServer and calls QzoneVideoRecommendService with a
 * main-looper Handler that copies every message into a list. Each call is followed by running the
 * business looper and then the main looper, and exactly one answer must arrive. One test pages
 * through twelve recommended videos, ten at a time, passing back the attach info it receives. The
 * other asks whether video ids are still held and checks that ids already judged trigger no
 * further request.
 */
package com.syteria.commoncode.module.videorecommend.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_video;
import NS_MOBILE_FEEDS.single_feed;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.manager.QZoneVideoLoader;
import com.syteria.proxy.feedcomponent.model.VideoIllegalInfo;
import com.tencent.component.app.common.ParcelableWrapper;

import cooperation.qzone.server.FeedServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The recommended-video stream: the videos come page by page from the server, and gone videos are told. */
@RunWith(RobolectricTestRunner.class)
public class QzoneVideoRecommendServiceTest {
    /**
     * Messages are copied with Message.obtain because the looper recycles the original once
     * handleMessage returns.
     */
    final ArrayList<Message> messages = new ArrayList<Message>();
    Handler handler;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        FeedInitialize.initFeedEnv(app, app);
        // FeedServer state is static, so it is cleared to keep earlier tests' feeds out of the
        // recommendations.
        FeedServer.clear();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
    }

    static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    /** A feed, with a video when {@code videoId} is given. */
    static single_feed feed(String key, String videoId) {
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
            feed.singlefeed.put(7, encode(video));
        }
        return feed;
    }

    /**
     * Runs the business looper, then the main looper, and requires exactly one new message. Zero
     * or two new messages fail, and the single new one is returned.
     */
    Message await() {
        int before = messages.size();
        shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, messages.size());
        return messages.get(before);
    }

    /**
     * The bundle list must hold VideoRecommendInfo items, or the cast fails.
     */
    static List<String> videoIds(Bundle bundle) {
        ArrayList<String> ids = new ArrayList<String>();
        for (Object info : ParcelableWrapper.getArrayListFromBundle(bundle, QzoneVideoRecommendService.KEY_VIDEO_RECOMMEND_INFO_LIST)) {
            ids.add(((VideoRecommendInfo) info).mCellVideoInfo.videoId);
        }
        return ids;
    }

    @Test
    public void recommendsTheOtherVideosPageByPage() {
        // Publishes thirteen video feeds, k0 to k12, then one feed with no video.
        for (int i = 0; i < 13; i++) {
            FeedServer.publish(feed("k" + i, "vid" + i));
        }
        FeedServer.publish(feed("words", null));
        QzoneVideoRecommendService service = QzoneVideoRecommendService.getInstance();

        // watching k12's video: the other 12 videos, newest first, no feed without a video
        service.getRecommendVideoList(10001L, 311, "ugc_k12", "", "", handler, null);
        QZoneResult first = QZoneResult.unpack(await());
        assertEquals(1000124, first.what);
        assertTrue(first.getSucceed());
        assertEquals(Arrays.asList("vid11", "vid10", "vid9", "vid8", "vid7", "vid6", "vid5", "vid4", "vid3", "vid2"), videoIds(first.getBundle()));
        assertEquals(1, first.getBundle().getInt(QzoneVideoRecommendService.KEY_VIDEO_RECOMMEND_HASMORE));

        // The attach info acts as a cursor. Passing it back returns the remaining vid1 and vid0
        // with hasmore 0.
        String attach = first.getBundle().getString(QzoneVideoRecommendService.KEY_VIDEO_RECOMMEND_ATTACH_INFO);
        service.getRecommendVideoList(10001L, 311, "ugc_k12", "", attach, handler, null);
        QZoneResult next = QZoneResult.unpack(await());
        assertEquals(Arrays.asList("vid1", "vid0"), videoIds(next.getBundle()));
        assertEquals(0, next.getBundle().getInt(QzoneVideoRecommendService.KEY_VIDEO_RECOMMEND_HASMORE));

        // each listed video was checked once with the server as the list came
        assertTrue(QZoneVideoLoader.getInstance().isNeedCheckIllegal(new ArrayList<String>(Arrays.asList("vid0", "vid11"))).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aVideoNoLongerHeldIsToldAsGone() {
        FeedServer.publish(feed("kept", "vidKept"));
        // vidKept is published and vidGone is not, so the answer must hold one verdict for each.
        QzoneVideoRecommendService.getInstance().getVideoIllegal(new ArrayList<String>(Arrays.asList("vidKept", "vidGone")), handler);
        Message answer = await();
        assertEquals(1000125, answer.what);
        HashMap<String, VideoIllegalInfo> verdicts = new HashMap<String, VideoIllegalInfo>();
        // answer.obj holds a List of VideoIllegalInfo, one per asked id, hence the unchecked cast.
        for (VideoIllegalInfo info : (List<VideoIllegalInfo>) answer.obj) {
            verdicts.put(info.videoId, info);
        }
        assertEquals(0, verdicts.get("vidKept").code);
        assertFalse(verdicts.get("vidGone").code == 0);
        assertEquals("该视频已被删除", verdicts.get("vidGone").message);

        // judged videos are not asked again
        QzoneVideoRecommendService.getInstance().getVideoIllegal(new ArrayList<String>(Arrays.asList("vidKept")), handler);
        // Both loopers run, yet the count stays at 1: vidKept's earlier verdict means no new
        // request or answer.
        shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
    }
}
