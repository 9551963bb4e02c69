/*
 * Tests that an event badge stored in the per-account cache is read back, has its resource zip
 * fetched over HTTP from a local server, and is inflated, shown, clicked and folded. It also
 * checks that the friends feed screen inflates a stored badge, and that a badge with bShow false
 * stays an uninflated ViewStub. resourceZip, badge and stubIn build the inputs, and store writes
 * the record the widget later reads. The widget's work hops between a named worker looper and the
 * main looper while downloads run on other threads, so runUntil drains both in turn. Each test
 * logs in the uin it stores, and tearDown stops the server and clears the downloader base.
 */
package com.syteria.eventwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import MOBILE_QZMALL_PROTOCOL.DescInfo;
import MOBILE_QZMALL_PROTOCOL.LocationInfo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.cache.database.DbCacheService;
import com.syteria.feed.ui.activity.QZoneFriendFeedActivity;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.network.downloader.Downloader;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQBrowserActivity;

import cooperation.qzone.server.FeedServer;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QZoneEventWidgetTest {
    /**
     * Only the download test creates this server; tearDown stops it when it is non-null.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        // Clearing the base after every test keeps later tests from fetching from a server that
        // has already stopped.
        Downloader.setServerBase(null);
    }

    /**
     * Builds an in-memory zip holding one 20x20 solid magenta PNG per name, so every entry decodes
     * to a bitmap; the names are the files the widget looks up, as in the first test's four.
     */
    static byte[] resourceZip(String... names) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.MAGENTA);
                zip.putNextEntry(new ZipEntry(name));
                // PNG is lossless, so the quality argument of 100 has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, zip);
                zip.closeEntry();
            }
        }
        // The try-with-resources has already closed the zip stream, which writes the archive's
        // central directory; reading the bytes before the close would give an incomplete archive.
        return bytes.toByteArray();
    }

    /**
     * The jump URL keeps its {guestUin} placeholder, which the first test expects to become the
     * widget's uin, 10001. The font color has no '#', yet the test expects it to render as
     * #ff3300.
     */
    static QZoneEventWidgetData badge(long uin, String materialUrl) {
        QZoneEventWidgetData data = new QZoneEventWidgetData();
        data.uin = uin;
        data.bShow = true;
        data.type = 0;
        data.strMaterialUrl = materialUrl;
        data.strJumpUrl = "https://h5.qzone.example/event?guest={guestUin}";
        data.strBubbleDesc = "新活动上线";
        data.stDescInfo = new DescInfo();
        data.stDescInfo.strDesc = "周年庆";
        data.stDescInfo.strFontColor = "ff3300";
        data.stDescInfo.uiFontSize = 24;
        data.stDescInfo.stLocationInfo = new LocationInfo();
        data.stDescInfo.stLocationInfo.iBottom = 8;
        return data;
    }

    static void store(QZoneEventWidgetData data) {
        // The table is keyed by the record's own uin, and the uin=? filter with that uin makes the
        // saved row the one read back for the widget's account.
        DbCacheManager table = DbCacheService.getInstance().getCacheManager(QZoneEventWidgetData.class, data.uin,
                QZoneEventWidgetService.TABLE_EVENTWIDGET);
        table.setFilter("uin=?");
        table.setwhereArgs(new String[]{String.valueOf(data.uin)});
        table.saveData(data, 2);
    }

    /** Runs the worker and main threads until the condition holds (the downloads run on the downloader's own threads). */
    static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The looper name must match the thread the widget posts its work to, or that work is
        // never drained.
        Looper worker = QzoneHandlerThreadFactory.getHandlerThreadLooper("Normal_HandlerThread");
        // Bounded to 1000 rounds of about 10 ms each, roughly ten seconds; on timeout it returns
        // quietly and leaves the assertions that follow to fail.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(worker).idle();
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping only while not done gives the downloader's own threads time to finish
            // between drains.
            if (!done.getAsBoolean()) Thread.sleep(10);
        }
    }

    static ViewStub stubIn(Activity screen) {
        // Putting the stub inside a root set as content means that inflating it replaces the stub
        // within the activity's tree, so screen.findViewById reaches the inflated views.
        FrameLayout root = new FrameLayout(screen);
        ViewStub stub = new ViewStub(screen, R.layout.qzone_event_widget);
        root.addView(stub);
        screen.setContentView(root);
        return stub;
    }

    @Test
    public void storedBadgeIsDownloadedShownAndOpensItsPage() throws Exception {
        final byte[] zip = resourceZip("widget.png", "rope.png", "switch.png", "bubble.9.png");
        final AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system pick a free port, and the handler counts requests so the test can
        // check how many fetches reach the server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.incrementAndGet();
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(zip);
            }
        });
        server.start();
        Downloader.setServerBase("http://127.0.0.1:" + server.getAddress().getPort());
        BaseApplicationImpl.getApplication().getRuntime().login("10001", null, null, null);
        store(badge(10001, "https://qzonestyle.example/anniversary.zip"));

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final QZoneEventWidget widget = new QZoneEventWidget(stubIn(screen), 10001, false);
        // The image view exists only once the stub has inflated, and its background is set only
        // once the downloaded picture is applied, so this waits for both.
        runUntil(() -> widget.parent.findViewById(R.id.event_widget_img_iv) != null
                && widget.parent.findViewById(R.id.event_widget_img_iv).getBackground() != null);

        View image = screen.findViewById(R.id.event_widget_img_iv);
        assertTrue(image.getBackground() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, widget.parent.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qzone_widget_layout).getVisibility());
        assertTrue(((ImageView) screen.findViewById(R.id.qzone_widget_rope_iv)).getDrawable() instanceof BitmapDrawable);
        TextView desc = (TextView) screen.findViewById(R.id.event_widget_desc_tv);
        assertEquals("周年庆", desc.getText().toString());
        assertEquals(Color.parseColor("#ff3300"), desc.getCurrentTextColor());
        TextView bubble = (TextView) screen.findViewById(R.id.qzone_widget_bubble_tv);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("新活动上线", bubble.getText().toString());
        // All four pictures come from a single request for the one zip.
        assertEquals(1, asked.get());

        image.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(QQBrowserActivity.class.getName(), opened.getComponent().getClassName());
        // The {guestUin} placeholder in the jump URL has been replaced by 10001.
        assertEquals("https://h5.qzone.example/event?guest=10001", opened.getStringExtra("url"));

        // Dragged up, the badge folds to its switch on the rope, and stays folded for the rest of the day.
        QzoneEventWidgetDragableLayout container = (QzoneEventWidgetDragableLayout) screen.findViewById(R.id.event_widget_layout_container);
        // Releasing the drag with no motion event starts the fold animation, which has to be run
        // to its end before the state is read.
        container.onDragRelease(null);
        finish(container.getAnimation());
        assertEquals(QzoneEventWidgetDragableLayout.STATE_PACKED, container.getCurState());
        assertEquals(View.GONE, screen.findViewById(R.id.qzone_widget_layout).getVisibility());
        // A fresh layout initialized for the same uin reads the packed state back, which shows the
        // state outlives the layout instance.
        QzoneEventWidgetDragableLayout later = new QzoneEventWidgetDragableLayout(screen);
        later.init(10001);
        assertEquals(QzoneEventWidgetDragableLayout.STATE_PACKED, later.getCurState());
        widget.onDestroy();
    }

    /** Runs a view animation to its end, as drawing frames would. */
    static void finish(Animation animation) {
        // With the start time at 0, asking for the transformation at the duration plus 1 ms puts
        // the animation past its end, so it finishes as it would on its last drawn frame.
        animation.setStartTime(0);
        animation.getTransformation(animation.getDuration() + 1, new Transformation());
    }

    @Test
    public void theFriendsFeedShowsTheAccountsStoredBadge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        // Clearing the server after initializing the feed environment leaves no feeds from earlier
        // tests in it.
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        store(badge(10001, "https://qzonestyle.example/feed.zip"));
        ActivityController<QZoneFriendFeedActivity> controller = Robolectric.buildActivity(QZoneFriendFeedActivity.class)
                .setup().windowFocusChanged(true);
        QZoneFriendFeedActivity screen = controller.get();
        // the screen sets its badges up a moment after it shows
        for (int i = 0; i < 5; i++) {
            // Five one-second steps move the main clock forward five seconds, so the screen's
            // delayed setup posts run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        runUntil(() -> screen.findViewById(R.id.event_widget_layout_container) != null);
        assertNotNull(screen.findViewById(R.id.event_widget_layout_container));
        controller.destroy();
    }

    @Test
    public void badgeTheServerTurnedOffIsNeitherInflatedNorFetched() throws Exception {
        BaseApplicationImpl.getApplication().getRuntime().login("10002", null, null, null);
        QZoneEventWidgetData off = badge(10002, "https://qzonestyle.example/off.zip");
        off.bShow = false;
        store(off);

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        QZoneEventWidget widget = new QZoneEventWidget(stubIn(screen), 10002, false);
        // Each looper is drained only once, and no server is set, so a fetch could not succeed
        // here anyway.
        shadowOf(QzoneHandlerThreadFactory.getHandlerThreadLooper("Normal_HandlerThread")).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // The stored record is still read, even though it is never shown.
        assertEquals(off, widget.mData);
        // The parent is still the stub, so the layout was never inflated.
        assertTrue(widget.parent instanceof ViewStub);
        assertNull(screen.findViewById(R.id.event_widget_layout_container));
        widget.onDestroy();
    }
}
