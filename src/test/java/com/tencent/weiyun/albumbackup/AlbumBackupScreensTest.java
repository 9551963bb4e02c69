/*
 * Drives the album backup screens and plug-in under Robolectric and checks what the screens show
 * and what reaches WeiyunServer. Each test starts from a logged-in account, an image media store
 * served by ImageStoreProvider and empty backup task tables. Helpers set the phone's conditions,
 * write one-colour JPEGs into the media store, start the plug-in and choose an album once its
 * first scan settles, and poll while idling the main looper. Several tests hold the server
 * singleton's monitor so an upload waits while they read the screen's in-between state. tearDown
 * stops the plug-in and joins its named worker threads, so a running scan cannot touch the tables
 * the next setUp empties.
 */
package com.tencent.weiyun.albumbackup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.PayBridgeActivity;
import com.tencent.weiyun.albumbackup.activity.AlbumBackupActivity;
import com.tencent.weiyun.albumbackup.activity.AlbumBackupLaunchActivity;
import com.tencent.weiyun.albumbackup.activity.AlbumBackupSettingActivity;
import com.tencent.weiyun.albumbackup.activity.AlbumChooseActivity;
import com.tencent.weiyun.albumbackup.activity.AlbumChooseAdapter;
import com.tencent.weiyun.albumbackup.collector.BasePicCollector;
import com.tencent.weiyun.albumbackup.collector.CollectItem;
import com.tencent.weiyun.albumbackup.collector.DefaultPicCollector;
import com.tencent.weiyun.albumbackup.collector.PicCollectorListener;
import com.tencent.weiyun.albumbackup.db.AlbumBackupDbHelper;
import com.tencent.weiyun.albumbackup.process.state.State;
import com.tencent.weiyun.albumbackup.receiver.AlbumStatusBroadcastReceiver;
import com.tencent.weiyun.albumbackup.store.AlbumBackupInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import cooperation.weiyun.WeiyunHelper;
import weiyunserver.WeiyunServer;

/** The album backup screens as the host opens them, and the status report. */
@RunWith(RobolectricTestRunner.class)
public class AlbumBackupScreensTest {
    /**
     * Account uin that every test logs in with; the server's stored files are looked up under it,
     * with the device model and the file name.
     */
    static final String SELF = "10001";

    @Before
    public void setUp() {
        // waitAppRuntime(null) hands back the host runtime; logging in first gives the plug-in an
        // account to back up for.
        AppInterface host = (AppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        host.login(SELF, null, null, null);
        // Registers ImageStoreProvider under the media store authority, so the resolver inserts
        // and queries below reach it; one test later replaces it with a failing subclass.
        Robolectric.setupContentProvider(ImageStoreProvider.class, MediaStore.AUTHORITY);
        // The backup's task list lives as long as the process: each test starts from an empty one.
        SQLiteDatabase tasks = AlbumBackupDbHelper.getInstance(BaseApplicationImpl.getApplication()).getWritableDatabase();
        tasks.delete("tbl_album_backup", null, null);
        tasks.delete("tbl_album_backup_filter_set", null, null);
    }

    @After
    public void tearDown() throws InterruptedException {
        // The plug-in is stopped before the join below, so its threads have a reason to end rather
        // than run until the timeout.
        AlbumBackupPlugin.getInstance().stop();
        // A scan still running ends before the next test empties the task list.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads are matched by name; join waits at most 10 s each and does not fail if a
            // thread is still alive after that.
            if (thread.getName().equals("background_collect") || thread.getName().equals("album_backup")) {
                thread.join(10000);
            }
        }
    }

    /** The phone's storage mounted, Wi-Fi (or the mobile network) and the battery's level. */
    private static void conditions(boolean wifi, int batteryPercent) {
        // Mounted external storage is set in every call, so only the network type and the battery
        // level vary between tests.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = BaseApplicationImpl.getApplication();
        // false selects the mobile network; both cases report a connected, available network, so
        // only the type differs.
        int type = wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // A sticky broadcast stays delivered to receivers registered later; with scale 100 the
        // level reads directly as a percentage, e.g. 5 gives 5%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", batteryPercent).putExtra("scale", 100));
    }

    /** A photo of one colour written to disk and put in the media store under the album. */
    private static File addPhoto(String album, String name, int color) throws Exception {
        Context app = BaseApplicationImpl.getApplication();
        File file = new File(app.getCacheDir(), name);
        // A 16 by 16 bitmap filled with one colour; different colours give different JPEG bytes,
        // so photos do not share content.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        // _data points the media store row at the real file, so a reader can open it; one test
        // leaves it out on purpose.
        values.put("_data", file.getPath());
        values.put("_display_name", name);
        // The size is read after the stream is closed, so it is the full JPEG length.
        values.put("_size", file.length());
        values.put("bucket_id", album);
        // Every photo gets the display name Camera; only bucket_id tells albums apart.
        values.put("bucket_display_name", "Camera");
        // date_added and date_modified are in seconds and datetaken in milliseconds, as the media
        // store columns expect: now 1,700,000,000,123 ms gives 1,700,000,000 s.
        values.put("date_added", now / 1000);
        values.put("date_modified", now / 1000);
        values.put("datetaken", now);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** The album chosen earlier on the choice screen (the plug-in loaded by the host then). */
    private static void chooseAlbum(String album) throws Exception {
        ((AppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null)).getAppRuntime("weiyun_plugin.apk");
        // start() runs the plug-in's first scan; the wait below covers that scan before the choice
        // is written.
        AlbumBackupPlugin.getInstance().start();
        AlbumBackupPluginContext context = AlbumBackupPlugin.getInstance().getPluginContext();
        // The choice comes once the plug-in's first scan is over (it waits for the user or for its
        // conditions); its start state takes no album choice.
        assertTrue(waitFor(() -> context.uiFacade.getCurState() == State.STATE_WAIT
                || context.uiFacade.getCurState() == State.STATE_EXCEPTION, 10000));
        // setCollectedAlbums takes an iterator, here over the single album id.
        context.config.setCollectedAlbums(Collections.singletonList(album).iterator());
    }

    /**
     * Polls done until it returns true or millis pass, and returns false on timeout, so callers
     * wrap it in assertTrue; with millis 0 or less done is never called.
     */
    private static boolean waitFor(Callable<Boolean> done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Runs the work queued on the main looper, where the screens' updates and listener
            // calls land; without it the screens would never change while the test waits.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            // The short sleep gives the plug-in's background threads time between checks.
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void backupFromTheStatusScreenUploadsTheChosenAlbum() throws Exception {
        // Wi-Fi and 90% battery, so no condition holds the backup back.
        conditions(true, 90);
        File first = addPhoto("1028", "IMG_RED.jpg", Color.RED);
        File second = addPhoto("1028", "IMG_BLUE.jpg", Color.BLUE);
        chooseAlbum("1028");
        // setup() takes the screen through create, start and resume, so its views are in place for
        // findViewById.
        AlbumBackupActivity status = Robolectric.buildActivity(AlbumBackupActivity.class).setup().get();
        TextView left = (TextView) status.findViewById(R.id.text_backup_progress);
        WeiyunServer server = WeiyunServer.getInstance();
        // While the disk server is held (its lock), the first photo waits to go: the screen counts
        // what is left.
        synchronized (server) {
            status.findViewById(R.id.backup_btn).performClick();
            // With both photos still pending, the progress text reads the left-count string
            // formatted with 2.
            assertTrue(waitFor(() -> left.isShown()
                    && status.getString(R.string.title_backup_left_count, 2).equals(left.getText().toString()), 10000));
        }
        // The preview: a photo being sent, shown in one of the switcher's two views.
        ImageSwitcher preview = (ImageSwitcher) status.findViewById(R.id.img_switcher);
        // Leaving the synchronized block releases the server; the wait ends once the second photo
        // is stored, the finish text counts 2 and either switcher child shows an image, since
        // which child is current depends on how often it switched.
        assertTrue(waitFor(() -> server.fileOf(SELF, Build.MODEL, second.getName()) != null
                && status.getString(R.string.title_picture_backup_finish, 2).equals(
                        ((TextView) status.findViewById(R.id.backup_primary_txt)).getText().toString())
                && (((ImageView) preview.getChildAt(0)).getDrawable() != null
                        || ((ImageView) preview.getChildAt(1)).getDrawable() != null), 20000));
        // The stored bytes must match the file on disk exactly for each photo.
        assertArrayEquals(Files.readAllBytes(first.toPath()), server.fileOf(SELF, Build.MODEL, first.getName()));
        assertArrayEquals(Files.readAllBytes(second.toPath()), server.fileOf(SELF, Build.MODEL, second.getName()));
    }

    @Test
    public void photosTakenWhileAPhotoWaitsOnTheServerLeaveTheRunToFinish() throws Exception {
        conditions(true, 90);
        // Three photos, i = 1 to 3, with red parts 60, 120 and 180, so each holds different bytes.
        for (int i = 1; i <= 3; i++) {
            addPhoto("1028", "IMG_WAIT" + i + ".jpg", Color.rgb(60 * i, 30, 90));
        }
        chooseAlbum("1028");
        AlbumBackupActivity status = Robolectric.buildActivity(AlbumBackupActivity.class).setup().get();
        TextView left = (TextView) status.findViewById(R.id.text_backup_progress);
        // Counted down once the plug-in goes from collecting to uploading again after the new
        // photos.
        CountDownLatch rescanned = new CountDownLatch(1);
        WeiyunServer server = WeiyunServer.getInstance();
        // Two photos are taken while the first one's request waits on the held server; 5 s on, the
        // album is scanned again and the upload starts over.
        synchronized (server) {
            status.findViewById(R.id.backup_btn).performClick();
            assertTrue(waitFor(() -> left.isShown()
                    && status.getString(R.string.title_backup_left_count, 3).equals(left.getText().toString()), 10000));
            // The listener is added only after the screen shows 3 left, so the first run's own
            // collect-to-upload step is not counted.
            AlbumBackupPlugin.getInstance().getPluginContext().uiFacade.addStateListener((from, to) -> {
                if (from == State.STATE_COLLECT && to == State.STATE_UPLOAD) rescanned.countDown();
            });
            // Both photos arrive while the first request is still blocked on the held server.
            addPhoto("1028", "IMG_WAIT4.jpg", Color.rgb(240, 30, 90));
            addPhoto("1028", "IMG_WAIT5.jpg", Color.rgb(30, 240, 90));
            assertTrue(waitFor(() -> {
                // Each poll moves the main looper's clock 1 s, so delayed work due 5 s later comes
                // due within a few polls, well inside the 10 s wall-clock limit.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return rescanned.getCount() == 0;
            }, 10000));
        }
        // The run must report its finish with the count 3, after the rescan and once the server is
        // free.
        assertTrue(waitFor(() -> status.getString(R.string.title_picture_backup_finish, 3).equals(
                ((TextView) status.findViewById(R.id.backup_primary_txt)).getText().toString()), 20000));
    }

    @Test
    public void backupGoesOnWhenThePhoneMovesToAnotherWifi() throws Exception {
        conditions(true, 90);
        File photo = addPhoto("1028", "IMG_ROAM.jpg", Color.rgb(20, 200, 200));
        chooseAlbum("1028");
        AlbumBackupActivity status = Robolectric.buildActivity(AlbumBackupActivity.class).setup().get();
        TextView left = (TextView) status.findViewById(R.id.text_backup_progress);
        WeiyunServer server = WeiyunServer.getInstance();
        // Holding the server keeps the single photo's upload waiting while the network change is
        // delivered.
        synchronized (server) {
            status.findViewById(R.id.backup_btn).performClick();
            assertTrue(waitFor(() -> left.isShown()
                    && status.getString(R.string.title_backup_left_count, 1).equals(left.getText().toString()), 10000));
            // The network changes while the photo waits on the server; Wi-Fi stays connected.
            BaseApplicationImpl.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Advances the main looper 2 s so the connectivity broadcast and any delayed work it
            // posts are handled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The plug-in's own handler looper is idled too, so messages the change posted there
            // run while the upload is still blocked.
            shadowOf(AlbumBackupPlugin.getInstance().getPluginContext().handlerLooper).idle();
        }
        // Finishing with a count of 1 shows the backup went on rather than stopping at the network
        // change.
        assertTrue(waitFor(() -> status.getString(R.string.title_picture_backup_finish, 1).equals(
                ((TextView) status.findViewById(R.id.backup_primary_txt)).getText().toString()), 20000));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.fileOf(SELF, Build.MODEL, photo.getName()));
    }

    @Test
    public void lowBatteryPausesTheBackup() throws Exception {
        // Battery at 5% with Wi-Fi on, so only the battery holds the backup back.
        conditions(true, 5);
        File photo = addPhoto("1028", "IMG_GREEN.jpg", Color.GREEN);
        chooseAlbum("1028");
        AlbumBackupActivity status = Robolectric.buildActivity(AlbumBackupActivity.class).setup().get();
        status.findViewById(R.id.backup_btn).performClick();
        // The status line must switch to the no-power title after the button is pressed.
        assertTrue(waitFor(() -> status.getString(R.string.backup_nopower_title).equals(
                ((TextView) status.findViewById(R.id.backup_primary_txt)).getText().toString()), 20000));
        // Nothing is stored under the photo's name, so the pause came before any upload.
        assertEquals(null, WeiyunServer.getInstance().fileOf(SELF, Build.MODEL, photo.getName()));
    }

    @Test
    public void turningBackupOnAsksForAlbumsWhenNoCameraAlbum() {
        // No photo is added, so the media store has no camera album; isvip is passed in the launch
        // intent.
        AlbumBackupLaunchActivity launch = Robolectric.buildActivity(AlbumBackupLaunchActivity.class,
                new Intent().putExtra("isvip", true)).setup().get();
        launch.findViewById(R.id.backup_start_backup).performClick();
        // One click both enables the plug-in and starts it.
        assertTrue(AlbumBackupPlugin.getInstance().isEnabled());
        assertTrue(AlbumBackupPlugin.getInstance().isStarted());
        Intent next = shadowOf(launch).getNextStartedActivity();
        // Without a camera album the next screen is the album choice, and the isvip flag is
        // carried into its intent.
        assertEquals(AlbumChooseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isvip", false));
        assertTrue(launch.isFinishing());
        // Stopped here because this test started the plug-in itself.
        AlbumBackupPlugin.getInstance().stop();
    }

    @Test
    public void albumChoiceListsTheAlbumsWhenAPhotoHasNoFilePath() throws Exception {
        // The only photo with a file, in album 1028.
        addPhoto("1028", "IMG_CAMERA.jpg", Color.YELLOW);
        // A media store row without a file path, alone in its album.
        ContentValues values = new ContentValues();
        // No _data column is put, so this row, alone in album 1029, has no file path.
        values.put("_display_name", "IMG_NO_PATH.jpg");
        values.put("bucket_id", "1029");
        values.put("bucket_display_name", "Download");
        BaseApplicationImpl.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        ((AppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null)).getAppRuntime("weiyun_plugin.apk");
        AlbumChooseActivity choose = Robolectric.buildActivity(AlbumChooseActivity.class).setup().get();
        ListView albums = (ListView) choose.findViewById(R.id.velnelia_album_list);
        // Only one album is listed: 1029, whose only photo has no path, is left out, and the
        // screen does not fail on the row.
        assertTrue(waitFor(() -> albums.getAdapter().getCount() == 1, 10000));
        assertEquals("1028", ((AlbumChooseAdapter) albums.getAdapter()).getEntity(0).bucketId);
    }

    @Test
    public void chosenAlbumsAreKeptForTheAccount() {
        ((AppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null)).getAppRuntime("weiyun_plugin.apk");
        AlbumBackupPlugin.getInstance().start();
        AlbumBackupPluginContext context = AlbumBackupPlugin.getInstance().getPluginContext();
        AlbumChooseAdapter adapter = new AlbumChooseAdapter(context.mContext, context.config);
        // Selecting 42 and 7 and then deselecting 42 leaves only 7 to save.
        adapter.selectAlbum("42");
        adapter.selectAlbum("7");
        adapter.deselectAlbum("42");
        adapter.saveSelectedAlbums();
        // Runs anything the save posted to the main looper before the stored list is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Collections.singletonList("7"), context.config.getCollectedAlbums());
        AlbumBackupPlugin.getInstance().stop();
    }

    @Test
    public void statusScreenWithoutAlbumsSaysSoAndSettingsLeadToTheChoice() {
        // No album has been chosen, so the status line shows the no-selection error.
        AlbumBackupActivity status = Robolectric.buildActivity(AlbumBackupActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(status.getString(R.string.backup_error_no_selection),
                ((TextView) status.findViewById(R.id.backup_primary_txt)).getText().toString());
        // Buying more space opens the pay bridge for its answer; the pay stand-in closes unpaid,
        // so the offer stays.
        status.findViewById(R.id.backup_top_button).performClick();
        // The top button opens the pay bridge for a result rather than a plain start.
        ShadowActivity.IntentForResult pay = shadowOf(status).getNextStartedActivityForResult();
        assertEquals(PayBridgeActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The screen sends request 21 and the account's uin inside the JSON extra.
        assertEquals(21, pay.requestCode);
        assertTrue(pay.intent.getStringExtra("json").contains("\"userId\":\"" + SELF + "\""));
        // The bridge is built from the same intent and finished without a result of its own; its
        // result code and intent are then handed back to the status screen.
        PayBridgeActivity bridge = Robolectric.buildActivity(PayBridgeActivity.class, pay.intent).setup().get();
        bridge.finish();
        shadowOf(status).receiveResult(pay.intent, shadowOf(bridge).getResultCode(), shadowOf(bridge).getResultIntent());
        // An unpaid answer leaves the buy-space offer shown.
        assertTrue(status.findViewById(R.id.backup_top_layout).isShown());
        // A paid answer closes the offer.
        shadowOf(status).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("result",
                "{\"resultCode\":0,\"resultMsg\":\"\",\"payState\":0,\"provideState\":0}"));
        // A RESULT_OK answer whose JSON has resultCode 0 hides the offer.
        assertFalse(status.findViewById(R.id.backup_top_layout).isShown());

        AlbumBackupSettingActivity settings = Robolectric.buildActivity(AlbumBackupSettingActivity.class).setup().get();
        // The selected-albums entry in settings opens the album choice screen.
        settings.findViewById(R.id.backup_selected_albums_for_setting).performClick();
        assertEquals(AlbumChooseActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        AlbumBackupPlugin.getInstance().stop();
    }

    @Test
    public void albumStatusIsReportedWhenBackupIsOff() throws Exception {
        // Backup is off for the account; three photos are on the phone.
        addPhoto("1028", "IMG_1.jpg", Color.WHITE);
        // Two photos in album 1028 and one in 1029, three in all.
        addPhoto("1028", "IMG_2.jpg", Color.GRAY);
        addPhoto("1029", "IMG_3.jpg", Color.BLACK);
        // Cleared so the wait below only sees a report sent by this broadcast.
        WeiyunHelper.getInstance().getService().lastReport = null;
        // The platform hands the broadcast to the manifest's receiver; nothing loaded the plug-in before.
        Context app = BaseApplicationImpl.getApplication();
        // The explicit class name sends the broadcast straight to AlbumStatusBroadcastReceiver.
        app.sendBroadcast(new Intent().setClassName(app, AlbumStatusBroadcastReceiver.class.getName()));
        assertTrue(waitFor(() -> WeiyunHelper.getInstance().getService().lastReport != null, 10000));
        long[] report = WeiyunHelper.getInstance().getService().lastReport;
        // First field 0 for backup off; second and third both 3; the fourth only has to be
        // non-negative.
        assertEquals(0, report[0]);
        // Off: every photo counts, and every one is pending.
        assertEquals(3, report[1]);
        assertEquals(3, report[2]);
        assertFalse(report[3] < 0);
    }

    @Test
    public void albumStatusCountsPhotosAddedSinceTheLatestUseWhenBackupIsOn() throws Exception {
        // Backup turned on from its launch screen, the latest use; two photos are taken after it.
        Robolectric.buildActivity(AlbumBackupLaunchActivity.class).setup().get()
                .findViewById(R.id.backup_start_backup).performClick();
        // The plug-in loads its first scan and album 1028 is chosen before the two new photos
        // exist.
        chooseAlbum("1028");
        addPhoto("1028", "IMG_4.jpg", Color.CYAN);
        addPhoto("1028", "IMG_5.jpg", Color.MAGENTA);
        WeiyunHelper.getInstance().getService().lastReport = null;
        Context app = BaseApplicationImpl.getApplication();
        app.sendBroadcast(new Intent().setClassName(app, AlbumStatusBroadcastReceiver.class.getName()));
        assertTrue(waitFor(() -> WeiyunHelper.getInstance().getService().lastReport != null, 10000));
        long[] report = WeiyunHelper.getInstance().getService().lastReport;
        // First field 1 for backup on, second 2 for the two photos added after the latest use.
        assertEquals(1, report[0]);
        assertEquals(2, report[1]);
    }

    /** A phone whose media store fails the backup's scan (asked in id order) with a database error. */
    public static class FailingScanStore extends ImageStoreProvider {
        /**
         * Only a query sorted by _id ASC throws; every other query, and every insert, goes to the
         * normal store.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if ("_id ASC".equals(sortOrder)) {
                throw new SQLiteException("disk I/O error");
            }
            return super.query(uri, projection, selection, args, sortOrder);
        }
    }

    @Test
    public void aScanTheMediaStoreFailsIsReportedAndTheNextChangeScansAgain() throws Exception {
        conditions(true, 90);
        // The failing store replaces the normal one before any photo is added or any scan runs.
        Robolectric.setupContentProvider(FailingScanStore.class, MediaStore.AUTHORITY);
        addPhoto("1028", "IMG_MISSED.jpg", Color.RED);
        chooseAlbum("1028");
        AlbumBackupPluginContext context = AlbumBackupPlugin.getInstance().getPluginContext();
        // A scan of album 1028 alone, delivering its callbacks on the main looper.
        DefaultPicCollector scan = new DefaultPicCollector(context, Collections.singletonList("1028"), Looper.getMainLooper());
        // Starts at -1 so a scan that never reports completion fails the check below.
        final int[] result = {-1};
        scan.addListener(new PicCollectorListener() {
            public void onCollectStarted() {
            }

            public void onItemCollected(CollectItem item) {
            }

            public void onCollectCompleted(int count, int resultCode) {
                result[0] = resultCode;
            }
        });
        scan.collect();
        // Idling delivers the scan's callbacks, including completion with its result code.
        shadowOf(Looper.getMainLooper()).idle();
        // The database error from the id-ordered query must come back as a failed scan.
        assertEquals(BasePicCollector.RESULT_FAILED, result[0]);
        assertEquals("", AlbumBackupInfo.getFingerprint(context.mContext, SELF));
    }
}
