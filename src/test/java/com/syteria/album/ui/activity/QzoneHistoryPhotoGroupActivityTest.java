/*
 * Tests the screen listing recommended photo sets built from the phone's photos. A fake media
 * store registered under the "media" authority serves four real files shot a minute apart from
 * yesterday noon, and it filters them by the date window that the scan writes into its selection.
 * The scan, the server requests and the events all run on worker loopers, which idleAll drains
 * together with the main thread. The first test follows a card to the upload, both directly and
 * through the set's detail screen, and ends with the photos on the server and both screens
 * finishing. The second shows that a closed set stays closed on a new screen. Each test's screens
 * are destroyed and the photo server is cleared afterwards, so tests share no state.
 */
package com.syteria.album.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.publish.ui.activity.QZoneUploadPhotoActivity;
import com.syteria.util.LocalPhotoGuideManager;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.tim.R;

import cooperation.qzone.server.EventCardServer;
import cooperation.qzone.server.PhotoServer;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The phone's photos make a recommended set, whose card opens the set or the upload. */
@RunWith(RobolectricTestRunner.class)
public class QzoneHistoryPhotoGroupActivityTest {
    /** Yesterday noon (seconds): the photos are shot a minute apart from then. */
    private static final long SHOT;
    static {
        // Uses local time, so the four shots fall between 12:00 and 12:03 of a single day.
        Calendar noon = Calendar.getInstance();
        noon.add(Calendar.DAY_OF_MONTH, -1);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        // Stored in seconds, the same unit as the date_modified bounds in the provider's
        // selection.
        SHOT = noon.getTimeInMillis() / 1000;
    }
    /**
     * Static because Robolectric creates the provider itself, and the provider must see the list
     * that openList fills.
     */
    private static final ArrayList<String> sPhotos = new ArrayList<>();

    /** The phone's media store: the photos in {@link #sPhotos}, a minute apart, in the asked time window; no videos. */
    public static class MediaProvider extends ContentProvider {
        /**
         * The insert, update and delete methods below do nothing; the scan only queries.
         */
        @Override public boolean onCreate() { return true; }
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Needs both bounds written with exactly this spacing, or find fails and the cursor
            // stays empty. For example, with SHOT = 150 and the window ">=100" and "<200", i = 0
            // at 150 is included and i = 1 at 210 is not.
            Matcher window = Pattern.compile("date_modified >=(\\d+) and date_modified<(\\d+)").matcher(selection);
            // Only image URIs get rows; a video query returns an empty cursor with the requested
            // columns.
            if (uri.getPath().contains("images") && window.find()) {
                for (int i = 0; i < sPhotos.size(); i++) {
                    long time = SHOT + i * 60;
                    if (time >= Long.parseLong(window.group(1)) && time < Long.parseLong(window.group(2))) {
                        // Cells are id i + 1, path, time in seconds, two zero floats and the MIME
                        // type. MatrixCursor throws if the projection does not have exactly six
                        // columns, so the scan must ask for six.
                        cursor.addRow(new Object[] { i + 1, sPhotos.get(i), time, 0f, 0f, "image/jpeg" });
                    }
                }
            }
            // Always returns a cursor, empty rather than null when nothing matches.
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Runs what the worker threads (the scan, the requests, the events) and the screen have queued. */
    private static void idleAll() {
        // Touches the background thread and the business looper first, so their loopers exist when
        // every looper is listed below.
        QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread");
        QZoneBusinessLooper.getInstance();
        // Five passes let work hop between threads, for example scan results posted to the main
        // thread, which then posts a request that posts its reply back.
        for (int i = 0; i < 5; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // a thread that another screen's test left dead has nothing to run
                if (looper.getThread().isAlive()) {
                    // Idling a live looper runs everything it has queued so far.
                    shadowOf(looper).idle();
                }
            }
        }
    }

    private static QzoneHistoryPhotoGroupActivity openList() throws IOException {
        // Clears the server and the photo list first, so only this test's four photos can form a
        // set.
        PhotoServer.clear();
        sPhotos.clear();
        // Each photo is a real three-byte file in the cache directory, so its path exists.
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg", "d.jpg"}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            FileOutputStream out = new FileOutputStream(file);
            out.write(new byte[] {1, 2, 3});
            out.close();
            sPhotos.add(file.getPath());
        }
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        // Drops group data kept from earlier scans, so the list is built only from this test's
        // photos.
        LocalPhotoGuideManager.getInstance().resetPhotoDBGroupData();
        return open();
    }

    /**
     * Every screen a test opens is kept here, so leave can destroy it even when an assertion fails
     * midway.
     */
    private static final ArrayList<ActivityController<?>> sScreens = new ArrayList<>();

    /** The screens leave (their observers with them) and the photo store forgets the uploads. */
    @After
    public void leave() {
        for (ActivityController<?> screen : sScreens) {
            // Goes through pause, stop and destroy in order, as a real screen leaves.
            screen.pause().stop().destroy();
        }
        sScreens.clear();
        PhotoServer.clear();
    }

    private static QzoneHistoryPhotoGroupActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QzoneHistoryPhotoGroupActivity.class)
                .putExtra("refer", "mqqSetting");
        ActivityController<QzoneHistoryPhotoGroupActivity> controller = Robolectric.buildActivity(QzoneHistoryPhotoGroupActivity.class, intent).setup();
        sScreens.add(controller);
        // Runs the scan and its replies before returning, so the list is already filled.
        idleAll();
        return controller.get();
    }

    private static ListAdapter sets(QzoneHistoryPhotoGroupActivity screen) {
        QZonePullToRefreshListView list = screen.findViewById(R.id.listCard);
        // The list view wraps its adapter in a HeaderViewListAdapter; unwrapping it gives counts
        // without the header rows.
        return ((HeaderViewListAdapter) ((ListView) list.getRefreshableView()).getAdapter()).getWrappedAdapter();
    }

    @Test
    public void thePhonesSetIsListedAndGoesThroughItsScreenToTheUpload() throws IOException {
        QzoneHistoryPhotoGroupActivity screen = openList();
        ListAdapter adapter = sets(screen);
        // Four photos from one day make exactly one set.
        assertEquals(1, adapter.getCount());
        // A throwaway parent is only needed to inflate the card.
        ViewGroup parent = new android.widget.FrameLayout(screen);
        View card = adapter.getView(0, null, parent);
        // The card shows the count of all four photos.
        assertEquals("4", ((TextView) card.findViewById(R.id.pop_image_count)).getText().toString());
        // the server names the set by its day
        assertEquals(EventCardServer.nameOf(SHOT), ((TextView) card.findViewById(R.id.pop_title)).getText().toString());

        // the card's "上传" hands on all the set's photos
        card.findViewById(R.id.pop_upload_button).performClick();
        Intent direct = shadowOf(screen).getNextStartedActivity();
        assertEquals(QZoneUploadPhotoActivity.class.getName(), direct.getComponent().getClassName());
        // The extra key is given as its literal string, the same key read back from the detail
        // screen's intent.
        ArrayList<String> all = direct.getStringArrayListExtra("QZoneUploadPhotoActivity.key_selected_image_path");
        assertEquals(4, all.size());
        // The order is not checked, only that all four paths are there.
        assertTrue(all.containsAll(sPhotos));
        assertEquals("qzone_album_list_guide", direct.getStringExtra("qzone_album_beacon_source"));

        // the card opens the set's screen, whose "上传" opens the upload with the picked photos
        card.performClick();
        // Each getNextStartedActivity call removes the intent it returns, so this is the card's
        // own launch, not the upload intent before it.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(QzonePhotoGroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Robolectric does not start activities, so the detail screen is built from the captured
        // intent.
        ActivityController<QzonePhotoGroupDetailActivity> detailController = Robolectric.buildActivity(QzonePhotoGroupDetailActivity.class, detail).setup();
        sScreens.add(detailController);
        detailController.get().findViewById(R.id.qzone_photo_group_detail_upload_text).performClick();
        // The detail screen posts the upload launch, so it only shows up after the loopers run.
        idleAll();
        Intent upload = shadowOf(detailController.get()).getNextStartedActivity();
        assertEquals(QZoneUploadPhotoActivity.class.getName(), upload.getComponent().getClassName());
        // All four photos start out picked, so all four are passed on.
        assertEquals(4, upload.getStringArrayListExtra("QZoneUploadPhotoActivity.key_selected_image_path").size());

        // the upload screen sends the set's photos; the uploaded set leaves the list, which closes
        ActivityController<QZoneUploadPhotoActivity> uploadController = Robolectric.buildActivity(QZoneUploadPhotoActivity.class, upload).setup();
        sScreens.add(uploadController);
        QZoneUploadPhotoActivity uploadScreen = uploadController.get();
        // rightView sends the photos, with no album id given.
        uploadScreen.rightView.performClick();
        idleAll();
        // With no album chosen, the four photos land in the default album under the logged-in uin.
        assertEquals(4, PhotoServer.photos(LoginData.getInstance().getUin(), PhotoServer.DEFAULT_ALBUM).size());
        assertTrue(uploadScreen.isFinishing());
        // adapter is the same object read at the start; once the set is uploaded, it holds no
        // rows.
        assertEquals(0, adapter.getCount());
        // The list screen finishes once its last set is gone.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aClosedSetIsNotListedAgain() throws IOException {
        QzoneHistoryPhotoGroupActivity screen = openList();
        ListAdapter adapter = sets(screen);
        View card = adapter.getView(0, null, new android.widget.FrameLayout(screen));
        // The close button on the card, not the card itself.
        card.findViewById(R.id.pop_close_btn).performClick();
        idleAll();
        assertEquals(0, adapter.getCount());
        // Closing a set starts no screen.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // A fresh screen rescans the same four photos yet lists nothing, so the close outlasts the
        // screen it was made on; open registers it with sScreens for cleanup.
        assertEquals(0, sets(open()).getCount());
    }
}
