/*
 * Logs in, publishes three video feeds, and opens the full-screen screen from a plain host
 * activity, then builds the screen from the intent the host recorded. The list fills
 * asynchronously, so the test polls up to 100 times, sleeping 20 ms and running both loopers each
 * time, until three videos show. Swipes go through the controller listener read by reflection, and
 * the private position field shows which video is current. The second test opens the screen from a
 * given feed list at a chosen index.
 */
package com.syteria.commoncode.module.videorecommend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import NS_MOBILE_FEEDS.single_feed;

import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.qzoneplayer.ui.VideoControllerView;

import cooperation.qzone.server.FeedServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A video opens full screen with the other videos after it; a swipe up plays the next one. */
@RunWith(RobolectricTestRunner.class)
public class QzoneVideoFullscreenRecommendActivityTest {

    /**
     * Assumes every item from getItem has an mCellVideoInfo.
     */
    static List<String> videoIds(QzoneVideoFullscreenRecommendActivity screen) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < screen.getCount(); i++) {
            ids.add(screen.getItem(i).mCellVideoInfo.videoId);
        }
        return ids;
    }

    @Test
    public void opensFullScreenAndSwipesToTheNextVideo() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        FeedServer.publish(QzoneVideoRecommendActivityTest.videoFeed("a", 20002L));
        FeedServer.publish(QzoneVideoRecommendActivityTest.videoFeed("b", 20003L));
        single_feed watched = QzoneVideoRecommendActivityTest.videoFeed("c", 20002L);
        FeedServer.publish(watched);

        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        // each test's clock starts at the same time: an earlier test's show is no double tap
        ReflectionHelpers.setStaticField(QzoneVideoFullscreenRecommendActivity.class, "lastShowTime", 0L);
        QzoneVideoFullscreenRecommendActivity.showFromTranslucentActivity(player, 1, BusinessFeedData.createFrom(watched, 0), 0L, null);
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<QzoneVideoFullscreenRecommendActivity> page = Robolectric.buildActivity(QzoneVideoFullscreenRecommendActivity.class, intent).setup();
        QzoneVideoFullscreenRecommendActivity screen = page.get();
        // The wait is bounded at about two seconds. The sleep lets background threads progress,
        // and the idles run whatever they posted.
        for (int i = 0; i < 100 && screen.getCount() < 3; i++) {
            Thread.sleep(20);
            shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The watched video c comes first, then the others newest first: b, then a.
        assertEquals(Arrays.asList("vid_c", "vid_b", "vid_a"), videoIds(screen));

        VideoControllerView.OnControllerEventListener controller = ReflectionHelpers.getField(screen, "onControllerEventListener");
        // at the first video a swipe down stays; a swipe up goes to the next
        controller.onGestureMoveDown();
        shadowOf(Looper.getMainLooper()).idle();
        // At index 0 a swipe down has nowhere to go, so position stays 0.
        assertEquals(0, (int) ReflectionHelpers.getField(screen, "position"));
        controller.onGestureMoveUp();
        shadowOf(Looper.getMainLooper()).idle();
        // A swipe up advances position to the next video, index 1.
        assertEquals(1, (int) ReflectionHelpers.getField(screen, "position"));
        // Takes the screen through its full teardown so its lifecycle ends inside this test.
        page.pause().stop().destroy();
    }

    @Test
    public void opensFullScreenAtTheTappedVideoOfAList() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        List<BusinessFeedData> feeds = Arrays.asList(BusinessFeedData.createFrom(QzoneVideoRecommendActivityTest.videoFeed("a", 20002L), 0),
                BusinessFeedData.createFrom(QzoneVideoRecommendActivityTest.videoFeed("b", 20003L), 0));
        Activity feedList = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 selects "b". The list keeps the given order a, b, and position starts at 1.
        QzoneVideoFullscreenRecommendActivity.show(feedList, feeds, 1);
        ActivityController<QzoneVideoFullscreenRecommendActivity> page = Robolectric.buildActivity(QzoneVideoFullscreenRecommendActivity.class, shadowOf(feedList).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("vid_a", "vid_b"), videoIds(page.get()));
        assertEquals(1, (int) ReflectionHelpers.getField(page.get(), "position"));
        page.pause().stop().destroy();
    }
}
