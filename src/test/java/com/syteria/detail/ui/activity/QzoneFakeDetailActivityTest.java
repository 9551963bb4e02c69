/*
 * Checks that deleting a video from its detail screen first waits for the user's confirm, then
 * removes only that feed from the fake FeedServer and closes the screen. The test logs in, sets up
 * the feed environment, publishes two video feeds owned by the logged-in uin, and opens the screen
 * with the first one. It then sends the screen's handler a delete message, checks that nothing is
 * removed while the dialog is open, confirms, and waits for the screen to finish.
 */
package com.syteria.detail.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import NS_MOBILE_FEEDS.cell_video;
import NS_MOBILE_FEEDS.single_feed;

import com.syteria.feed.ui.activity.QZoneFriendFeedActivityTest;
import com.syteria.feed.ui.activity.QZoneFriendFeedCardTest;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.utils.QQCustomDialog;

import cooperation.qzone.server.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A single video's detail page deletes the video after its confirm, and closes. */
@RunWith(RobolectricTestRunner.class)
public class QzoneFakeDetailActivityTest {

    /**
     * Builds a feed with the given key and owner, then adds an encoded cell_video under key 7 of
     * its singlefeed map. Each video gets its own id and a loopback URL.
     */
    public static single_feed videoFeed(String key, long owner, String vid) {
        single_feed feed = QZoneFriendFeedActivityTest.feed(key, owner);
        cell_video video = new cell_video();
        video.videoid = vid;
        video.videourl = "http://127.0.0.1/" + vid + ".mp4";
        feed.singlefeed.put(7, QZoneFriendFeedActivityTest.encode(video));
        return feed;
    }

    @Test
    public void deletesTheVideoAfterItsConfirm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Logs in as uin 10001, the same uin that owns both feeds, so the video shown counts as
        // the user's own.
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        // Clears the server so that the counts below only ever see the two feeds published here.
        FeedServer.clear();
        single_feed mine = videoFeed("v1", 10001L, "vid1");
        FeedServer.publish(mine);
        FeedServer.publish(videoFeed("v2", 10001L, "vid2"));

        // The extras name the same owner and video id as the feed in "mine", so the screen's
        // delete targets "mine" and not "v2".
        Intent start = new Intent(app, QzoneFakeDetailActivity.class).putExtra("uin", 10001L).putExtra("vid", "vid1").putExtra("albumId", "a1");
        ParcelableWrapper.putExtra(start, "feedData", BusinessFeedData.createFrom(mine, 0));
        QzoneFakeDetailActivity screen = Robolectric.buildActivity(QzoneFakeDetailActivity.class, start).setup().get();

        // The video's delete (as its detail element asks the screen) waits for the confirm.
        screen.getHandler().sendEmptyMessage(QzoneFakeDetailActivity.DELETE_FEED);
        // Runs the queued DELETE_FEED message. The count must still be 2 afterwards, because
        // deletion waits for the dialog's answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, FeedServer.feeds().size());
        ((QQCustomDialog) ShadowDialog.getLatestDialog()).getBtnight().performClick();
        QZoneFriendFeedCardTest.await(() -> screen.isFinishing());
        assertEquals(1, FeedServer.feeds().size());
        assertFalse(FeedServer.feeds().contains(mine));
    }
}
