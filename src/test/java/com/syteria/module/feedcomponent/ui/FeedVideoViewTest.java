/*
 * Covers the video a feed plays by itself inside its card. One test opens the detail page with a
 * video feed carried in the intent extras on a connected Wi-Fi network. It finds the FeedVideoView
 * in the page, lets the page's delayed start run and checks that playback, the player kind and
 * pause all work. The other test drives a bare view: a feed with an empty stream URL ends in the
 * error state, and after recycling, play does nothing. videoFeed builds the feed from encoded
 * server cells so both tests share it.
 */
package com.syteria.module.feedcomponent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_userinfo;
import NS_MOBILE_FEEDS.cell_video;
import NS_MOBILE_FEEDS.s_user;
import NS_MOBILE_FEEDS.single_feed;

import com.syteria.detail.ui.activity.QzoneFakeDetailActivity;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A feed's video plays in its card (the single-video detail page's self-playing video). */
@RunWith(RobolectricTestRunner.class)
public class FeedVideoViewTest {

    /** A friend's video feed as the server sends it; {@code url} null: a video without a stream. */
    public static BusinessFeedData videoFeed(String url) {
        cell_comm comm = new cell_comm();
        comm.appid = 4;
        comm.feedskey = "v1";
        cell_userinfo user = new cell_userinfo();
        user.user = new s_user();
        user.user.uin = 20002L;
        cell_video video = new cell_video();
        video.videoid = "vid1";
        video.videourl = url;
        // Ten seconds of 640×360 video.
        video.videotime = 10000;
        video.width = 640;
        video.height = 360;
        single_feed feed = new single_feed();
        feed.feedskey = "v1";
        feed.singlefeed = new HashMap<Integer, byte[]>();
        feed.singlefeed.put(0, FeedViewTest.bytes(comm));
        feed.singlefeed.put(1, FeedViewTest.bytes(user));
        feed.singlefeed.put(7, FeedViewTest.bytes(video));
        // Builds the model straight from the server structure, without the encode and decode round
        // trip of FeedViewTest.feed.
        BusinessFeedData data = BusinessFeedData.createFrom(feed, 0);
        // a video the feed plays itself, in the page
        data.getVideoInfo().actionType = 3;
        data.getVideoInfo().isAutoPlay = true;
        return data;
    }

    /**
     * Depth-first search returning the first FeedVideoView under the view, or null when there is
     * none.
     */
    static FeedVideoView find(View view) {
        if (view instanceof FeedVideoView) {
            return (FeedVideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FeedVideoView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aVideoFeedPlaysByItselfOnTheSystemPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        // The active network is set to connected Wi-Fi, the case in which the page starts the
        // video by itself.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Bundle extras = new Bundle();
        extras.putLong("uin", 20002L);
        // The feed goes into the extras through ParcelableWrapper under the key feedData, next to
        // the owner's uin.
        ParcelableWrapper.putDataToBundle(extras, "feedData", videoFeed("http://video.example/v1.mp4"));
        ActivityController<QzoneFakeDetailActivity> controller = Robolectric.buildActivity(
                QzoneFakeDetailActivity.class, new Intent(app, QzoneFakeDetailActivity.class).putExtras(extras)).setup();

        FeedVideoView video = find(controller.get().getWindow().getDecorView());
        assertNotNull(video);
        assertEquals("http://video.example/v1.mp4", video.getPlayVideoUrl());
        // Right after setup nothing plays yet; the start is delayed.
        assertFalse(video.isPlaying());
        // it starts by itself once the page rests (Wi-Fi)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // A second idle runs whatever the delayed tasks posted in turn.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isPlaying());
        // the native decoder's libraries load only in the feed process, once downloaded: the system player plays
        assertTrue(video.isSystemPlayer());
        video.pause();
        // Pausing keeps the view in the paused state.
        assertEquals(BaseVideo.STATE_PAUSED, video.getState());
    }

    @Test
    public void aVideoWithoutStreamEndsInTheErrorStateAndARecycledViewPlaysNothing() {
        // No login and no network setup are made here; the view is built and played directly.
        Application app = RuntimeEnvironment.getApplication();
        FeedInitialize.initFeedEnv(app, app);
        FeedVideoView video = new FeedVideoView(app);
        video.setFeedData(videoFeed(""));
        video.play();
        // The empty URL makes play end in the error state rather than stay idle.
        assertEquals(BaseVideo.STATE_ERROR, video.getState());
        assertFalse(video.isPlaying());

        // a recycled view holds no video: nothing plays
        video.onRecycled();
        video.play();
        // After recycling, the view holds no video, so play leaves it idle instead of reaching the
        // error state again.
        assertEquals(BaseVideo.STATE_IDLE, video.getState());
    }
}
