/*
 * Drives the Wi-Fi photo feature through its Java entry points, with no native engine behind it.
 * The first test pushes show-type values into the handler of the logged-in plug-in runtime, then
 * checks what LiteWifiphotoActivity shows and whether it closes. The other two send album and
 * image requests through WifiPhotoImageDataHelper and read the replies that an AnsweringEngine
 * queues. Those two follow one set-up order: fill FakeMediaProvider.IMAGES, register it under the
 * media-store authority, then build the helper, so its queries read only the rows given.
 */
package com.dranonia.wifiphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.dranonia.R;
import com.dranonia.activity.LiteWifiphotoActivity;
import com.dranonia.app.DataLineHandler_MpFile;
import com.dranonia.app.DataLineHandler_WifiPhoto;
import com.dranonia.app.DatalineAppInterface;
import com.dranonia.litetransfersdk.LiteTransferWrapper;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.statistics.StatisticAssist;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Wi-Fi photo: the screen as the engine's state drives it, and the album the PC is shown. */
@RunWith(RobolectricTestRunner.class)
public class WifiPhotoTest {
    /**
     * The plug-in runtime found after login in setUp; only the first test uses it, because the
     * others build their own runtime around an AnsweringEngine.
     */
    DatalineAppInterface app;

    @Before
    public void setUp() {
        AppInterface host = (AppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        // The account logs in on the host runtime before the plug-in runtime is looked up from it
        // by name.
        host.login("10001", null, null, null);
        app = (DatalineAppInterface) host.getAppRuntime("qqdataline.apk");
    }

    @Test
    public void theScreenFollowsTheLinkAndDisconnects() {
        DataLineHandler_WifiPhoto handler = app.getDranoNiaHandler();
        // The engine tells the PC is looking at the album.
        handler.OnShowTypeChanged(2);
        // The state is set before the activity exists and no looper idle comes between, so the
        // screen takes the current show type when it is built.
        LiteWifiphotoActivity screen = Robolectric.buildActivity(LiteWifiphotoActivity.class).setup().get();
        TextView status = screen.findViewById(R.id.textView1);
        assertEquals(screen.getString(R.string.wp_connected), status.getText().toString());
        // No engine here to tell the PC crosses networks: the tip says the PC must be on the same Wi-Fi.
        assertEquals(screen.getString(R.string.wp_peer_need_update), ((TextView) screen.findViewById(R.id.tips_text)).getText().toString());
        // Setting the engine up asked the host's gateway for the phone's address.
        assertEquals("127.0.0.1", DataLineHandler_WifiPhoto.getClientWanIp());

        handler.OnShowTypeChanged(4);
        // Once the screen is up, a show-type change reaches it through the main looper, so the
        // looper is idled before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.wp_peer_should_update), status.getText().toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.button1).getVisibility());

        handler.OnShowTypeChanged(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The counter may already hold earlier clicks, so it is read first and the check is for
        // exactly one more.
        int clicks = StatisticAssist.count("Clk_disconnect_wp");
        screen.findViewById(R.id.button1).performClick();
        assertEquals(clicks + 1, StatisticAssist.count("Clk_disconnect_wp"));
        assertTrue(screen.isFinishing());

        // The link closed: the screen opened again closes at once.
        handler.OnShowTypeChanged(0);
        // After show type 0 a freshly built screen is already finishing by the end of setup, so
        // the closed state is read at creation just as the connected state was.
        assertTrue(Robolectric.buildActivity(LiteWifiphotoActivity.class).setup().get().isFinishing());
    }

    /** The engine's side of the answers, which the native engine would take. */
    static class AnsweringEngine extends LiteTransferWrapper {
        /**
         * Each callback adds one "requestId:payload" string; add throws once 10 are waiting, but
         * each test polls every answer right after its request.
         */
        final BlockingQueue<String> answers = new ArrayBlockingQueue<>(10);

        @Override
        public void OnGetAlbumInfoJson(long requestId, String bucketId, byte[] data) {
            // The bytes are decoded with the platform charset; the "9:" answer for an unknown
            // album shows the helper passes an empty array there, since a null array would throw
            // here.
            answers.add(requestId + ":" + new String(data));
        }

        @Override
        public void OnGetWifiPhotoImage(long requestId, String imageId, boolean flag, int value, String path) {
            // The path follows the value, so value 1 with an empty path reads "5:1:", while a null
            // path would show as "null".
            answers.add(requestId + ":" + value + ":" + path);
        }

        @Override
        public boolean isPeerSupportCrossNet() {
            return false;
        }
    }

    /**
     * Returns a started helper whose replies reach the given engine instead of a native one, so a
     * test reads them from engine.answers.
     */
    static WifiPhotoImageDataHelper helperAnsweringThrough(final AnsweringEngine engine) throws InterruptedException {
        // The handler chain ends in the engine: getDranoNiaHandler gives a DataLineHandler_MpFile,
        // and its getWifiPhotoHandler gives the engine.
        DatalineAppInterface runtime = new DatalineAppInterface(BaseApplicationImpl.getApplication(), "dataline") {
            final DataLineHandler_MpFile handler = new DataLineHandler_MpFile(this) {
                @Override
                public synchronized LiteTransferWrapper getWifiPhotoHandler() {
                    return engine;
                }
            };

            @Override
            public synchronized DataLineHandler_MpFile getDranoNiaHandler() {
                return handler;
            }
        };
        WifiPhotoImageDataHelper helper = new WifiPhotoImageDataHelper(runtime);
        // start runs the helper on its own thread; the loop below checks every 5 ms, with no time
        // limit, until that thread has set mHandler, so requests are sent only after it exists.
        helper.start();
        while (helper.mHandler == null) {
            Thread.sleep(5);
        }
        return helper;
    }

    @Test
    public void thePcAskingForADeletedPhotoIsToldItFailed() throws Exception {
        // IMAGES is static and shared by all tests, so each test clears it before adding its rows.
        FakeMediaProvider.IMAGES.clear();
        // The first column, 40, is the id the request below names; nothing is written at the path,
        // so the media store lists a photo that is not on disk.
        FakeMediaProvider.IMAGES.add(new Object[] {40L, "/sdcard/DCIM/Camera/gone.jpg", "gone.jpg", 1000L, 1700000000L, "cam", "Camera"});
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        AnsweringEngine engine = new AnsweringEngine();
        WifiPhotoImageDataHelper helper = helperAnsweringThrough(engine);
        helper.AsyncGetWifiPhotoImage(5, "40", false);
        // poll waits up to 10 seconds and returns null if no reply came.
        assertEquals("5:1:", engine.answers.poll(10, TimeUnit.SECONDS));
        helper.quitLooper();
    }

    @Test
    public void theAlbumJsonListsBucketsAndTheirPhotos() throws Exception {
        FakeMediaProvider.IMAGES.clear();
        // Two rows share album id "cam" and name "Camera", and the third is alone in "shots"; the
        // assertions tie the first column to the image id, the fourth to the size, the sixth to
        // the album id and the seventh to the album name.
        FakeMediaProvider.IMAGES.add(new Object[] {31L, "/sdcard/DCIM/Camera/b.jpg", "b.jpg", 2000L, 1700000200L, "cam", "Camera"});
        FakeMediaProvider.IMAGES.add(new Object[] {30L, "/sdcard/DCIM/Camera/a.jpg", "a.jpg", 1000L, 1700000100L, "cam", "Camera"});
        FakeMediaProvider.IMAGES.add(new Object[] {12L, "/sdcard/Pictures/s.png", "s.png", 500L, 1600000000L, "shots", "Screenshots"});
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        AnsweringEngine engine = new AnsweringEngine();
        WifiPhotoImageDataHelper helper = helperAnsweringThrough(engine);

        // An empty bucket id asks for the album list rather than one album's photos.
        helper.AsyncGetAlbumInfoJson(7, "", null, null);
        // Splitting at the first colon only keeps any colons inside the JSON in the second part.
        String[] list = engine.answers.poll(10, TimeUnit.SECONDS).split(":", 2);
        assertEquals("7", list[0]);
        JSONArray albums = new JSONArray(list[1]);
        // Three rows in two album ids give two entries; Camera counts its 2 rows and its thumb URL
        // names its album id.
        assertEquals(2, albums.length());
        assertEquals("Camera", albums.getJSONObject(0).getString("name"));
        assertEquals(2, albums.getJSONObject(0).getInt("count"));
        assertEquals("?action=groupthumb&gid=cam", albums.getJSONObject(0).getString("thumb"));
        assertEquals(1, albums.getJSONObject(1).getInt("index"));

        helper.AsyncGetAlbumInfoJson(8, "cam", null, null);
        JSONArray photos = new JSONArray(engine.answers.poll(10, TimeUnit.SECONDS).split(":", 2)[1]);
        assertEquals(2, photos.length());
        // Newest first, as the album's cover.
        assertEquals("b.jpg", photos.getJSONObject(0).getString("name"));
        // The origin URL names the second row's image id, 30, and the size comes from that row's
        // size column.
        assertEquals("?action=imageorigin&iid=30", photos.getJSONObject(1).getString("origin"));
        assertEquals(1000L, photos.getJSONObject(1).getLong("size"));

        // An album the phone doesn't have is answered empty.
        helper.AsyncGetAlbumInfoJson(9, "gone", null, null);
        assertEquals("9:", engine.answers.poll(10, TimeUnit.SECONDS));
        helper.quitLooper();
    }
}
