/*
 * Backs a media album up to a local RouterPhotoServer through the plug-in's
 * RouterWifiPhotoHttpClient. setUp writes two photos into a temporary camera folder, lists them in
 * FakeMediaProvider under bucket "cam", and registers that provider for the media store. It then
 * reloads the shared WifiPhotoDataCenter, starts the router with KEY, and takes the client from
 * the logged-in host's router handler. backUp configures the client, starts an upload with a
 * progress callback and waits for the finished report; the tests then compare the router's stored
 * files, its bytesReceived count and the client's status per task id. The last test drives the
 * screens instead, with the router's answer delivered through QQRouterHandler.
 */
package com.dranonia.wifiphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonia.R;
import com.dranonia.activity.RouterWifiPhotoAlbumBackupActivity;
import com.dranonia.activity.RouterWifiPhotoAlbumChooseActivity;
import com.dranonia.app.QQRouterHandler;

import com.dranonia.app.DatalineAppInterface;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import routerphoto.RouterPhotoServer;

/** The chosen album backed up to the router, in parts, each photo checked by its MD5. */
@RunWith(RobolectricTestRunner.class)
public class RouterWifiPhotoBackupTest {
    /**
     * The key the router is started with; a client configured with any other key gets nothing
     * stored, as the key test shows.
     */
    static final String KEY = "0123456789abcdef";
    /** 127.0.0.1 as the router tells its address: a number, lowest byte first. */
    static final long LOOPBACK = 0x0100007fL;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    RouterPhotoServer router;
    RouterWifiPhotoHttpClient client;
    /**
     * Two photo bodies, 5000 patterned bytes and the four bytes of "tiny", so a full backup sends
     * 5004 bytes.
     */
    byte[] big = new byte[5000];
    byte[] small = "tiny".getBytes();

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < big.length; i++) big[i] = (byte) (i * 31);
        File camera = temp.newFolder("DCIM", "Camera");
        Files.write(new File(camera, "big.jpg").toPath(), big);
        Files.write(new File(camera, "small.jpg").toPath(), small);
        // IMAGES is static and outlives each test, so it is cleared before the rows are added. big
        // goes first, with the larger date_modified.
        FakeMediaProvider.IMAGES.clear();
        FakeMediaProvider.IMAGES.add(new Object[] {2L, new File(camera, "big.jpg").getPath(), "big.jpg", (long) big.length, 1700000200L, "cam", "Camera"});
        FakeMediaProvider.IMAGES.add(new Object[] {1L, new File(camera, "small.jpg").getPath(), "small.jpg", (long) small.length, 1700000100L, "cam", "Camera"});
        // Registering under MediaStore.AUTHORITY sends the app's media queries to
        // FakeMediaProvider.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // The album the app keeps for its life, made anew for each test's application.
        RouterWifiPhotoAlbumBackupConfig.dataCenter = new WifiPhotoDataCenter(BaseApplicationImpl.getContext());
        // The data center reads its albums from the provider just registered, so this must come
        // after the rows are added.
        RouterWifiPhotoAlbumBackupConfig.dataCenter.loadData(true, false);
        router = new RouterPhotoServer(temp.newFolder("router"), KEY);
        AppInterface host = (AppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        host.login("10001", null, null, null);
        client = ((DatalineAppInterface) host.getAppRuntime("qqdataline.apk")).getQQRouterHandler().getHttpClient();
    }

    @After
    public void tearDown() {
        router.stop();
    }

    /** Backs the camera album up as task id, deleting the given photos once it started; returns {done, total} as the last progress told. */
    int[] backUp(long id, String key, File... deleted) throws InterruptedException {
        // Stays {-1, -1} until a finished report arrives, and only then are progress and count
        // copied. The loop below therefore ends on the first finished report or after 15 s.
        final int[] last = {-1, -1};
        // Address and port go in as strings, the address as LOOPBACK's decimal form. "phone" is
        // the place the router files photos under, as router.photo("phone", ...) later reads them.
        client.configure(String.valueOf(LOOPBACK), String.valueOf(router.getPort()), key, "phone");
        client.startUpload(new RouterWifiPhotoHttpClient.OnWifiPhotoUploadPorgressNotify() {
            @Override
            public void onProgress(int progress, int count, boolean finished, boolean unreachable) {
                if (finished) {
                    last[0] = progress;
                    last[1] = count;
                }
            }
        }, Collections.singletonList("cam"), id);
        // The task id goes in as a string; statuses are later read under that same string key.
        client.start(String.valueOf(id));
        // Deletion comes right after start, while uploads are already running, so a photo still
        // waiting its turn is gone when its turn comes.
        for (File photo : deleted) photo.delete();
        long end = System.currentTimeMillis() + 15000;
        while (last[1] < 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return last;
    }

    @Test
    public void backsTheAlbumUpOnceAndKnowsWhatTheRouterHolds() throws Exception {
        int[] first = backUp(5, KEY);
        assertArrayEquals(new int[] {2, 2}, first);
        assertEquals(Long.valueOf(RouterWifiPhotoHttpClient.STATUS_SUCCESS), client.statuses.get("5"));
        assertArrayEquals(big, Files.readAllBytes(router.photo("phone", "Camera", "big.jpg").toPath()));
        assertArrayEquals(small, Files.readAllBytes(router.photo("phone", "Camera", "small.jpg").toPath()));
        // bytesReceived counts photo bytes only: 5000 + 4 = 5004 after the first backup.
        long sent = router.bytesReceived.get();
        assertEquals(big.length + small.length, sent);

        // Backed up again: the router holds both, nothing is sent twice.
        assertArrayEquals(new int[] {2, 2}, backUp(6, KEY));
        assertEquals(sent, router.bytesReceived.get());
    }

    @Test
    public void aRouterThatCantReadTheKeyTakesNothing() throws Exception {
        // The router cannot read what a client sends under another key, so fewer photos than the
        // total count as done.
        int[] result = backUp(7, "fedcba9876543210");
        assertTrue(result[0] < result[1]);
        assertEquals(Long.valueOf(RouterWifiPhotoHttpClient.STATUS_PARTIAL_FAILURE), client.statuses.get("7"));
        assertEquals(0, router.bytesReceived.get());
    }

    @Test
    public void aPhotoDeletedWhileWaitingItsTurnLeavesTheBackupPartial() throws Exception {
        File camera = new File(temp.getRoot(), "DCIM/Camera");
        // Adds 3.jpg and 4.jpg, each holding the four small bytes, with a date_modified below the
        // first two so that they follow them in the list: four photos in all.
        for (long id = 3; id <= 4; id++) {
            File photo = new File(camera, id + ".jpg");
            Files.write(photo.toPath(), small);
            FakeMediaProvider.IMAGES.add(new Object[] {id, photo.getPath(), photo.getName(), (long) small.length, 1700000000L - id, "cam", "Camera"});
        }
        // Reloading makes the data center see all four photos.
        RouterWifiPhotoAlbumBackupConfig.dataCenter.loadData(true, false);
        // Three photos go up at once; the fourth waits for a free upload and is deleted meanwhile.
        assertArrayEquals(new int[] {3, 4}, backUp(8, KEY, new File(camera, "4.jpg")));
        assertEquals(Long.valueOf(RouterWifiPhotoHttpClient.STATUS_PARTIAL_FAILURE), client.statuses.get("8"));
    }

    @Test
    public void theScreensChooseTheAlbumAndBackItUpWhenTheRouterAnswers() throws Exception {
        // din goes in as device_din, and as the string "99" it keys the stored album choice that
        // loadCollectAlbums reads.
        long din = 99;
        ActivityController<RouterWifiPhotoAlbumBackupActivity> controller = Robolectric.buildActivity(RouterWifiPhotoAlbumBackupActivity.class,
                new Intent().putExtra("device_din", din)).setup();
        RouterWifiPhotoAlbumBackupActivity backup = controller.get();
        // No album chosen for this router yet: the choice opens first.
        Intent chooseIntent = shadowOf(backup).getNextStartedActivityForResult().intent;
        assertEquals(RouterWifiPhotoAlbumChooseActivity.class.getName(), chooseIntent.getComponent().getClassName());
        RouterWifiPhotoAlbumChooseActivity choose = Robolectric.buildActivity(RouterWifiPhotoAlbumChooseActivity.class, chooseIntent).setup().get();
        ListView albums = choose.findViewById(R.id.router_wifi_choose_album_list);
        long end = System.currentTimeMillis() + 10000;
        while (albums.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // getView builds the first row directly. Checking its switch stores "cam" as the chosen
        // album at once, without the choose screen finishing.
        View row = albums.getAdapter().getView(0, null, albums);
        ((CompoundButton) row.findViewById(R.id.router_wifi_choose_album_item_switch)).setChecked(true);
        assertEquals(Collections.singletonList("cam"), RouterWifiPhotoAlbumBackupConfig.loadCollectAlbums(choose, String.valueOf(din)));
        choose.finish();

        // The choose screen's OK result is handed to the backup screen by hand. After a pause and
        // resume, the status line shows the string formatted with 1 and 2.
        shadowOf(backup).receiveResult(chooseIntent, Activity.RESULT_OK, null);
        controller.pause().resume();
        TextView status = backup.findViewById(2131231398);
        Button action = backup.findViewById(2131231387);
        assertEquals(backup.getString(2131626003, 1, 2), status.getText().toString());

        // Clicking action sends the backup command, and the button's text changes at once, before
        // any answer.
        action.performClick();
        assertEquals(backup.getString(2131626008), action.getText().toString());
        // The router answers the backup command (the host's push): where to send, the key, the place.
        QQRouterHandler routerHandler = backup.appInterface.getQQRouterHandler();
        // The answer carries the same address, port, key and place that backUp passes to
        // configure, so the upload goes to the local router.
        routerHandler.onBackupCommandAnswer(din, String.valueOf(LOOPBACK), String.valueOf(router.getPort()), KEY, "phone");
        end = System.currentTimeMillis() + 15000;
        // Waits up to 15 s for the status line to read the string formatted with 2, the moment the
        // backup's end shows on screen.
        while (!backup.getString(2131626009, 2).equals(status.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(backup.getString(2131626009, 2), status.getText().toString());
        assertEquals(backup.getString(2131626000), action.getText().toString());
        assertArrayEquals(big, Files.readAllBytes(router.photo("phone", "Camera", "big.jpg").toPath()));
    }
}
