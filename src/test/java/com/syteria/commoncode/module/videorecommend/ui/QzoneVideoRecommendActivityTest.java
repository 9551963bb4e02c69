/*
 * Builds video feeds with comm, user, video and operation cells, then opens the recommended stream
 * from a host activity. It polls until the list shows the watched video followed by the others.
 * videoFeed and videoIds are public static because the full-screen test uses them too. The second
 * test opens MAX_DEPTH screens and checks that the next one finishes at once with a toast, and
 * that a new screen opens normally after one closes. QZoneVideoDepthController.reset clears the
 * open-screen count first.
 */
package com.syteria.commoncode.module.videorecommend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_operation;
import NS_MOBILE_FEEDS.cell_userinfo;
import NS_MOBILE_FEEDS.cell_video;
import NS_MOBILE_FEEDS.s_user;
import NS_MOBILE_FEEDS.single_feed;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.commoncode.module.videorecommend.control.QZoneVideoDepthController;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendListAdapter;
import com.syteria.R;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.widget.QZoneVideoRecommendPullToRefreshListView;
import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qzone.server.FeedServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/** A feed's video opens the recommended-video stream, which goes on with the other videos the server holds. */
@RunWith(RobolectricTestRunner.class)
public class QzoneVideoRecommendActivityTest {

    static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    /**
     * Cell 0 holds comm with appid 311, cell 1 the owner's uin, cell 7 video "vid_" + key, and
     * cell 18 an empty operation cell. Feeds a and c share owner 20002.
     */
    public static single_feed videoFeed(String key, long owner) {
        cell_comm comm = new cell_comm();
        comm.feedskey = key;
        comm.ugckey = "ugc_" + key;
        comm.appid = 311;
        cell_userinfo user = new cell_userinfo();
        user.user = new s_user();
        user.user.uin = owner;
        cell_video video = new cell_video();
        video.videoid = "vid_" + key;
        video.videourl = "http://127.0.0.1/v/" + key + ".mp4";
        single_feed feed = new single_feed();
        feed.feedskey = key;
        feed.singlefeed = new HashMap<Integer, byte[]>();
        feed.singlefeed.put(0, encode(comm));
        feed.singlefeed.put(1, encode(user));
        feed.singlefeed.put(7, encode(video));
        feed.singlefeed.put(18, encode(new cell_operation()));
        return feed;
    }

    /** The videos the stream lists, in order (the head and foot rows hold none). */
    public static List<String> videoIds(ListAdapter adapter) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every adapter item is cast to VideoItemData. Head and foot rows have a null
            // videoRecommendInfo and are skipped.
            QzoneVideoRecommendListAdapter.VideoItemData item = (QzoneVideoRecommendListAdapter.VideoItemData) adapter.getItem(i);
            if (item.videoRecommendInfo != null) {
                ids.add(item.videoRecommendInfo.mCellVideoInfo.videoId);
            }
        }
        return ids;
    }

    @Test
    public void aFeedVideoOpensTheStreamOfTheOtherVideos() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        // The depth count outlives a single test, so screens left open by another test would
        // otherwise count against this one.
        QZoneVideoDepthController.reset();
        FeedServer.clear();
        FeedServer.publish(videoFeed("a", 20002L));
        FeedServer.publish(videoFeed("b", 20003L));
        single_feed watched = videoFeed("c", 20002L);
        FeedServer.publish(watched);

        Activity feedList = Robolectric.buildActivity(Activity.class).setup().get();
        // each test's clock starts at the same time: an earlier test's show is no double tap
        ReflectionHelpers.setStaticField(QzoneVideoRecommendActivity.class, "lastShowTime", 0L);
        QzoneVideoRecommendActivity.show(feedList, 1, 0, BusinessFeedData.createFrom(watched, 0));
        Intent intent = shadowOf(feedList).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<QzoneVideoRecommendActivity> controller = Robolectric.buildActivity(QzoneVideoRecommendActivity.class, intent).setup();
        QzoneVideoRecommendActivity screen = controller.get();
        // The list view can wrap its adapter in a HeaderViewListAdapter, so it is unwrapped to
        // reach the VideoItemData items.
        ListAdapter adapter = ((QZoneVideoRecommendPullToRefreshListView) screen.findViewById(R.id.video_list)).getRefreshableView().getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Polls for at most about two seconds, running the business looper and then the main
        // looper each time, until three videos are listed.
        for (int i = 0; i < 100 && videoIds(adapter).size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The watched video c comes first, then b and a.
        assertEquals(Arrays.asList("vid_c", "vid_b", "vid_a"), videoIds(adapter));
        controller.pause().stop().destroy();
    }

    @Test
    public void aSixthStackedStreamIsRefusedUntilOneCloses() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        QZoneVideoDepthController.reset();
        List<ActivityController<QzoneVideoRecommendActivity>> open = new ArrayList<ActivityController<QzoneVideoRecommendActivity>>();
        // Opens exactly MAX_DEPTH screens, and each of them is accepted.
        for (int i = 0; i < QZoneVideoDepthController.MAX_DEPTH; i++) {
            open.add(Robolectric.buildActivity(QzoneVideoRecommendActivity.class).setup());
            assertFalse(open.get(i).get().isFinishing());
        }
        ActivityController<QzoneVideoRecommendActivity> sixth = Robolectric.buildActivity(QzoneVideoRecommendActivity.class).setup();
        // The screen one over MAX_DEPTH is already finishing right after setup.
        assertTrue(sixth.get().isFinishing());
        assertEquals("打开的视频页面太多了，请返回后再看", ShadowToast.getTextOfLatestToast());

        // the refused screen goes, as a finished screen does; then one of the five closes
        sixth.pause().stop().destroy();
        // Closing one of the open screens lowers the count by one, which makes room for another.
        open.get(0).pause().stop().destroy();
        ActivityController<QzoneVideoRecommendActivity> another = Robolectric.buildActivity(QzoneVideoRecommendActivity.class).setup();
        assertFalse(another.get().isFinishing());
        another.pause().stop().destroy();
        // Closes the rest so that no screen from this test stays open.
        for (ActivityController<QzoneVideoRecommendActivity> screen : open.subList(1, open.size())) {
            screen.pause().stop().destroy();
        }
    }
}
