/*
 * Shows the comm widget on screen in two ways. Once inside QZoneFriendFeedActivity, with data
 * already saved for the signed-in account. Once on its own over a ViewStub built by widgetFor,
 * where QZoneCommWidget inflates its stub only for data of its own account, hides it when bShow is
 * off, and still shows a still picture whose caption and count have no text. The steps run the
 * main looper, and the worker looper where a picture loads, so posted work can finish.
 */
package com.syteria.commwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.syteria.feed.ui.activity.QZoneFriendFeedActivity;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.tencent.common.app.BaseApplicationImpl;

import MOBILE_QZMALL_PROTOCOL.CommWidgetInfo;

import cooperation.qzone.server.FeedServer;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QZoneCommWidgetViewTest {

    @Test
    public void theFriendsFeedShowsTheAccountsBadge() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        // The data is in the cache before the screen is built, so the screen finds it when it sets
        // its badges up.
        QZoneCommWidgetService.getInstance().updateCommWidgetCache(10001L,
                QZoneCommWidgetData.createFromResponse(10001L, QZoneCommWidgetTest.info("https://qzonestyle.example/feed.zip")));
        ActivityController<QZoneFriendFeedActivity> controller = Robolectric.buildActivity(QZoneFriendFeedActivity.class)
                .setup().windowFocusChanged(true);
        QZoneFriendFeedActivity screen = controller.get();
        // the screen sets its badges up a moment after it shows: the account's badge fills its place
        for (int i = 0; i < 5; i++) {
            // idleFor moves the looper clock one second at a time over five seconds, so the
            // screen's delayed setup runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertNotNull(screen.findViewById(R.id.background_view));
        controller.destroy();
    }

    /** The badge of that account, in its place (a stub) on a screen. */
    private static QZoneCommWidget widgetFor(long uin) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        ViewStub stub = new ViewStub(activity, R.layout.qzone_comm_widget);
        root.addView(stub);
        // A ViewStub needs a parent view group to inflate into, so the stub sits under a root set
        // as the screen's content.
        activity.setContentView(root);
        // The widget reacts to data for uin only; false is passed as it stands.
        QZoneCommWidget widget = new QZoneCommWidget(stub, uin, false);
        return widget;
    }

    @Test
    public void theAccountsBadgeInflatesItsPlaceAndAnotherAccountsIsIgnored() {
        QZoneCommWidget widget = widgetFor(30003L);

        QZoneCommWidgetService.getInstance().updateCommWidgetCache(40004L,
                QZoneCommWidgetData.createFromResponse(40004L, QZoneCommWidgetTest.info("https://qzonestyle.example/other.zip")));
        shadowOf(Looper.getMainLooper()).idle();
        // Data for 40004 leaves the 30003 widget alone: parent is still the stub that hasn't been
        // inflated.
        assertTrue(widget.parent instanceof ViewStub);

        QZoneCommWidgetService.getInstance().updateCommWidgetCache(30003L,
                QZoneCommWidgetData.createFromResponse(30003L, QZoneCommWidgetTest.info("https://qzonestyle.example/own.zip")));
        shadowOf(Looper.getMainLooper()).idle();
        // The widget's own data inflates the stub: parent becomes the inflated view and imageView
        // is set.
        assertNotNull(widget.imageView);
        assertEquals(View.VISIBLE, widget.parent.getVisibility());

        QZoneCommWidgetData off = QZoneCommWidgetData.createFromResponse(30003L, QZoneCommWidgetTest.info("https://qzonestyle.example/own.zip"));
        off.bShow = false;
        // Called directly, with no looper turn, so the hide takes effect at once.
        widget.onDataChanged(30003L, off);
        assertEquals(View.GONE, widget.parent.getVisibility());
        widget.onDestroy();
    }

    @Test
    public void aBadgeWhoseCaptionAndCountHaveNoTextStillShows() throws Exception {
        QZoneCommWidget widget = widgetFor(50005L);
        File picture = File.createTempFile("badge", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // a still badge whose caption and count are placed but carry no text
        CommWidgetInfo info = QZoneCommWidgetTest.info("file://" + picture.getPath());
        info.type = 2;
        // The arrow uses the same local file, so every picture loads without a network.
        info.stArrowInfo.strUrl = "file://" + picture.getPath();
        info.stDescInfo.strDesc = null;
        info.stNumberInfo.strNumber = null;

        QZoneCommWidgetService.getInstance().updateCommWidgetCache(50005L, QZoneCommWidgetData.createFromResponse(50005L, info));
        // Polls up to 100 times, 20 ms apart, running the worker looper and then the main looper,
        // and stops early once the picture's drawable is set.
        for (int i = 0; i < 100 && (widget.imageView == null || widget.imageView.getDrawable() == null); i++) {
            Thread.sleep(20);
            shadowOf(QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(widget.imageView.getDrawable());
        assertEquals(View.VISIBLE, widget.parent.getVisibility());
        widget.onDestroy();
    }
}
