/*
 * Covers the comm widget's data and its animation file. The first test feeds CommWidgetInfo built
 * by info through QZoneCommWidgetService and listens on EventCenter. The signed-in account's data
 * stays in memory, a friend's data goes to a table and comes back on the worker looper, and null
 * removes it. The second test serves a zip of frames from a local HttpServer and points Downloader
 * at it. It then checks that QZoneCommWidgetFileLoader builds a back-and-forth AnimationDrawable,
 * caches it in memory and on disk, and never caches a failure.
 */
package com.syteria.commwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import MOBILE_QZMALL_PROTOCOL.ArrowInfo;
import MOBILE_QZMALL_PROTOCOL.CommWidgetInfo;
import MOBILE_QZMALL_PROTOCOL.DescInfo;
import MOBILE_QZMALL_PROTOCOL.LocationInfo;
import MOBILE_QZMALL_PROTOCOL.NumberInfo;
import MOBILE_QZMALL_PROTOCOL.WidgetMargin;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.component.cache.file.FileLoader;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.network.downloader.Downloader;
import com.tencent.mobileqq.webview.webso.WebSoService;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QZoneCommWidgetTest {
    private HttpServer server;

    @After
    public void tearDown() {
        // server stays null in the test that never starts one.
        if (server != null) server.stop(0);
        // Downloader's base is static, so leaving it set would send later downloads to a stopped
        // port.
        Downloader.setServerBase(null);
    }

    /**
     * Fully filled widget info, also used by QZoneCommWidgetViewTest. {guestUin} in the jump URL
     * is expected to be replaced with the account, as the first test checks, and the two font
     * colours come without and with a leading '#'.
     */
    static CommWidgetInfo info(String widgetUrl) {
        CommWidgetInfo info = new CommWidgetInfo();
        info.bShow = true;
        info.type = 1;
        info.strWidgetUrl = widgetUrl;
        info.strJumpUrl = "https://h5.qzone.example/mall?guest={guestUin}";
        info.stArrowInfo = new ArrowInfo();
        info.stArrowInfo.stLocationInfo = new LocationInfo();
        info.stArrowInfo.stLocationInfo.iTop = 10;
        info.stArrowInfo.strUrl = "https://qzonestyle.example/arrow.png";
        info.stWidgetMargin = new WidgetMargin();
        info.stWidgetMargin.iToRightBorderMargin = 24;
        info.stDescInfo = new DescInfo();
        info.stDescInfo.stLocationInfo = new LocationInfo();
        info.stDescInfo.strFontColor = "ff3300";
        info.stDescInfo.strDesc = "新品上架";
        info.stNumberInfo = new NumberInfo();
        info.stNumberInfo.stLocationInfo = new LocationInfo();
        info.stNumberInfo.strFontColor = "#ffffff";
        info.stNumberInfo.strNumber = "3";
        return info;
    }

    @Test
    public void widgetDataIsKeptPerAccountAndHeardByTheWidgetsObservers() {
        BaseApplicationImpl.getApplication().getRuntime().login("10001", null, null, null);
        final List<Object[]> heard = new ArrayList<Object[]>();
        Observer widget = new Observer() {
            // params arrives as an Object[]: index 0 holds the account and index 1 the data, as
            // read below.
            public void onEventUIThread(Event event) {
                heard.add((Object[]) event.params);
            }

            public void onEventAsyncThread(Event event) {
            }
        };
        EventCenter.getInstance().addUIObserver(widget, "CommWidget", 1);
        QZoneCommWidgetService service = QZoneCommWidgetService.getInstance();
        // refreshLocalCache does its reading on this looper, so each refresh idles it before the
        // main looper that delivers the event.
        Looper worker = QzoneHandlerThreadFactory.getHandlerThreadLooper("Normal_HandlerThread");

        // The signed-in account's badge: kept in memory, its page fetched ahead with the account put in.
        QZoneCommWidgetData own = QZoneCommWidgetData.createFromResponse(10001, info("https://qzonestyle.example/own.zip"));
        service.updateCommWidgetCache(10001, own);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(own, service.getLoginCommWidgetData());
        // The jump URL, with 10001 in place of {guestUin}, is given to WebSoService.eSz().aDe and
        // must come back true.
        assertTrue(WebSoService.eSz().aDe("https://h5.qzone.example/mall?guest=10001"));
        assertEquals(1, heard.size());
        // The account arrives boxed as a Long, hence 10001L.
        assertEquals(10001L, heard.get(0)[0]);

        // A friend's badge comes back from the table, decoded from its stored row.
        service.updateCommWidgetCache(20002, QZoneCommWidgetData.createFromResponse(20002, info("https://qzonestyle.example/friend.zip")));
        shadowOf(Looper.getMainLooper()).idle();
        // Drops whatever the friend's update sent, so the next count belongs to the refresh alone.
        heard.clear();
        service.refreshLocalCache(20002);
        shadowOf(worker).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        QZoneCommWidgetData stored = (QZoneCommWidgetData) heard.get(0)[1];
        // The stored copy is a new object decoded from the row, so it is compared with isEqualsTo
        // rather than by identity.
        assertTrue(QZoneCommWidgetData.createFromResponse(20002, info("https://qzonestyle.example/friend.zip")).isEqualsTo(stored));
        // Another account's update leaves the signed-in account's data in place.
        assertEquals(10001L, service.getLoginCommWidgetData().uin);

        // No badge for the friend any more: the row goes, and a refresh tells nothing.
        service.updateCommWidgetCache(20002, null);
        shadowOf(Looper.getMainLooper()).idle();
        heard.clear();
        service.refreshLocalCache(20002);
        shadowOf(worker).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());
        // EventCenter is shared, so the observer is removed before later tests post CommWidget
        // events.
        EventCenter.getInstance().removeObserver(widget);
    }

    /**
     * Builds, in memory, a zip with one 40 by 20 PNG per colour named badge/frameN.png, plus a
     * text entry that isn't an image; the frame counts below show the text entry is left out.
     */
    static byte[] framesZip(int... colors) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ZipOutputStream writes the zip's central directory, so the bytes are read
        // only after the try block.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < colors.length; i++) {
                Bitmap frame = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
                frame.eraseColor(colors[i]);
                zip.putNextEntry(new ZipEntry("badge/frame" + i + ".png"));
                frame.compress(Bitmap.CompressFormat.PNG, 100, zip);
                zip.closeEntry();
            }
            zip.putNextEntry(new ZipEntry("badge/readme.txt"));
            zip.write("not a frame".getBytes("UTF-8"));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    static class Heard implements FileLoader.FileLoadListener {
        /**
         * Counted down by either outcome, so awaiting it returns on success and failure alike;
         * drawable stays null on failure.
         */
        final CountDownLatch done = new CountDownLatch(1);
        AnimationDrawable drawable;
        boolean failed;

        public void onFileLoaded(AnimationDrawable drawable, String url, String path) {
            this.drawable = drawable;
            done.countDown();
        }

        public void onFileProgress(String url, float progress, long totalSize) {
        }

        public void onFileFailed(String url) {
            failed = true;
            done.countDown();
        }

        public void onFileCanceled(String url) {
        }
    }

    @Test
    public void badgeAnimationIsDownloadedOnceUnzippedAndPlaysForthAndBack() throws Exception {
        final byte[] zip = framesZip(Color.RED, Color.GREEN, Color.BLUE);
        final AtomicInteger asked = new AtomicInteger();
        // Port 0 binds any free loopback port; the chosen port is read back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Counts every request, known or not, so the final total shows how many downloads went
            // out.
            asked.incrementAndGet();
            boolean known = exchange.getRequestURI().getPath().equals("/badge.zip");
            // -1 tells HttpServer there is no body, since the 404 sends none.
            exchange.sendResponseHeaders(known ? 200 : 404, known ? zip.length : -1);
            try (OutputStream os = exchange.getResponseBody()) {
                if (known) os.write(zip);
            }
        });
        server.start();
        // With this base set, the loader's request for the example host's badge.zip reaches path
        // /badge.zip here, as the single counted request shows.
        Downloader.setServerBase("http://127.0.0.1:" + server.getAddress().getPort());
        QZoneCommWidgetFileLoader loader = QZoneCommWidgetFileLoader.getInstance();
        // Static timing fields: 100 ms for each frame and 700 ms for the pause at the end of a
        // loop.
        QZoneCommWidgetFileLoader.drawbleDuration = 100;
        QZoneCommWidgetFileLoader.cycleInterval = 700;
        String url = "https://qzonestyle.example/badge.zip";

        Heard first = new Heard();
        // The first load is asynchronous: it returns null now and delivers the drawable through
        // the listener.
        assertNull(loader.loadFile(url, first));
        assertTrue(first.done.await(10, TimeUnit.SECONDS));
        AnimationDrawable animation = first.drawable;
        assertNotNull(animation);
        // Three frames, then back through the middle one to the first, which holds for the loop pause.
        assertEquals(5, animation.getNumberOfFrames());
        assertEquals(100, animation.getDuration(3));
        assertEquals(700, animation.getDuration(4));
        assertSame(animation.getFrame(0), animation.getFrame(4));

        // From memory, then from the kept zip: no second download.
        assertSame(animation, loader.loadFile(url, null));
        // Dropping the memory entry makes the next load rebuild from the zip kept on disk, still
        // with only one request.
        loader.mDrawableCache.remove(url);
        AnimationDrawable fromDisk = loader.loadFile(url, null);
        assertEquals(5, fromDisk.getNumberOfFrames());
        assertEquals(1, asked.get());

        // A badge the server doesn't have fails, and may be asked for again.
        Heard missing = new Heard();
        assertNull(loader.loadFile("https://qzonestyle.example/gone.zip", missing));
        assertTrue(missing.done.await(10, TimeUnit.SECONDS));
        assertTrue(missing.failed);
        Heard again = new Heard();
        assertNull(loader.loadFile("https://qzonestyle.example/gone.zip", again));
        assertTrue(again.done.await(10, TimeUnit.SECONDS));
        assertTrue(again.failed);
        // 1 request for badge.zip plus 2 for gone.zip: the failure isn't remembered, so the second
        // call asks again.
        assertEquals(3, asked.get());
    }
}
