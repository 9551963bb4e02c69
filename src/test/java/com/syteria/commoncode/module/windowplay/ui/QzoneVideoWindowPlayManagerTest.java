/*
 * Opens the video recommend stream from a plain screen that has two published video feeds, then
 * presses the window button. With overlay permission the stream finishes and a
 * QzoneVideoWindowPlayView carrying the watched video sits in the window manager;
 * backToRecommendFloat then starts the stream again and removes that view. Without the permission
 * the stream stays and a dialog shows. openStream resets the static state an earlier run leaves
 * behind, the static sStreams list keeps each opened controller, and leave closes them after every
 * test.
 */
package com.syteria.commoncode.module.windowplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import NS_MOBILE_FEEDS.single_feed;

import com.syteria.R;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.commoncode.module.videorecommend.control.QZoneVideoDepthController;
import com.syteria.commoncode.module.videorecommend.ui.QzoneVideoRecommendActivity;
import com.syteria.commoncode.module.videorecommend.ui.QzoneVideoRecommendActivityTest;
import com.syteria.commoncode.module.windowplay.widget.QzoneVideoWindowPlayView;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.widget.QZoneVideoRecommendPullToRefreshListView;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.qzoneplayer.video.WindowPlayVideo;

import cooperation.qzone.server.FeedServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/** The stream's video goes on in a floating window; a tap on the window brings the stream back. */
@RunWith(RobolectricTestRunner.class)
public class QzoneVideoWindowPlayManagerTest {

    /**
     * Scans the views added through the application's window manager and returns the first
     * QzoneVideoWindowPlayView, or null when none is attached; the tests read null as no floating
     * window.
     */
    static QzoneVideoWindowPlayView floatingWindow() {
        WindowManager windowManager = (WindowManager) BaseApplicationImpl.getContext().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        for (View view : views) {
            if (view instanceof QzoneVideoWindowPlayView) {
                return (QzoneVideoWindowPlayView) view;
            }
        }
        return null;
    }

    /**
     * Static so that openStream, itself static, can register controllers; leave empties it after
     * every test.
     */
    private static final List<ActivityController<QzoneVideoRecommendActivity>> sStreams = new ArrayList<>();

    /** The streams leave, their observers with them. */
    @After
    public void leave() {
        for (ActivityController<QzoneVideoRecommendActivity> stream : sStreams) {
            // Each stream goes through its full lifecycle so its registrations end before the next
            // test opens another.
            stream.pause().stop().destroy();
        }
        sStreams.clear();
    }

    /** The stream opened from the feed video c, with a's video after it. */
    static QzoneVideoRecommendActivity openStream() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        QZoneVideoDepthController.reset();
        // A screen an earlier test left resumed would still be the plug-in's top screen (a static).
        ReflectionHelpers.setStaticField(com.syteria.common.activities.base.BaseActivity.class, "topActivity", null);
        // The stream refuses a second opening within half a second of the last (the clock is the test's own).
        ReflectionHelpers.setStaticField(QzoneVideoRecommendActivity.class, "lastShowTime", 0L);
        // Only the two feeds published next are on offer, whatever an earlier test published.
        FeedServer.clear();
        FeedServer.publish(QzoneVideoRecommendActivityTest.videoFeed("a", 20002L));
        single_feed watched = QzoneVideoRecommendActivityTest.videoFeed("c", 20002L);
        FeedServer.publish(watched);

        Activity feedList = Robolectric.buildActivity(Activity.class).setup().get();
        QzoneVideoRecommendActivity.show(feedList, 1, 0, BusinessFeedData.createFrom(watched, 0));
        // The stream is built from the intent that show started, so it receives the extras show
        // put into it.
        ActivityController<QzoneVideoRecommendActivity> controller = Robolectric.buildActivity(QzoneVideoRecommendActivity.class, shadowOf(feedList).getNextStartedActivity()).setup();
        sStreams.add(controller);
        QzoneVideoRecommendActivity stream = controller.get();
        ListAdapter adapter = ((QZoneVideoRecommendPullToRefreshListView) stream.findViewById(R.id.video_list)).getRefreshableView().getAdapter();
        // A list with header views wraps its data adapter, so the ids are read from the inner one.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Polls up to 100 times, 20 ms apart (about two seconds), running the business looper and
        // then the main looper until at least two video ids are listed; it returns after the last
        // round either way.
        for (int i = 0; i < 100 && QzoneVideoRecommendActivityTest.videoIds(adapter).size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return stream;
    }

    @Test
    public void theStreamVideoGoesOnInAFloatingWindow() throws InterruptedException {
        QzoneVideoRecommendActivity stream = openStream();

        // The window button: the stream closes and its video plays on in a floating window.
        ShadowSettings.setCanDrawOverlays(true);
        stream.findViewById(R.id.widget_top_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click branches on the overlay permission set just above; the second test shows the
        // other branch.
        assertTrue(stream.isFinishing());
        QzoneVideoWindowPlayView window = floatingWindow();
        assertNotNull(window);
        // The window's private video field holds the watched feed c, not a.
        WindowPlayVideo video = ReflectionHelpers.getField(window, "video");
        assertEquals("vid_c", video.getVideoPlayInfo().videoId);

        // A tap on the window's video opens the stream again at that video, and the window goes.
        // Past the stream's double-tap guard (it reads the wall clock, which a warm run may not move 500 ms).
        ReflectionHelpers.setStaticField(QzoneVideoRecommendActivity.class, "lastShowTime", 0L);
        QzoneVideoWindowPlayManager.backToRecommendFloat();
        shadowOf(Looper.getMainLooper()).idle();
        // The restart is sent through the application, so it is read there and not from the
        // finished stream.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(back);
        assertEquals(3, back.getIntExtra("mode", 0));
        // The floating view must be gone from the window manager once the stream is back.
        assertEquals(null, floatingWindow());
    }

    @Test
    public void withoutTheOverlayPermissionTheStreamStaysAndOffersTheSettings() throws InterruptedException {
        QzoneVideoRecommendActivity stream = openStream();
        ShadowSettings.setCanDrawOverlays(false);
        stream.findViewById(R.id.widget_top_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without overlay permission the stream doesn't finish and no floating view is added; a
        // showing dialog is expected instead.
        assertFalse(stream.isFinishing());
        assertNull(floatingWindow());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }
}
