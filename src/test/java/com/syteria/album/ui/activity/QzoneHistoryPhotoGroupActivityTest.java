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

import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.publish.ui.activity.QZoneUploadPhotoActivity;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.tim.R;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2 from its start: the phone's photos make a recommended set, its card opens the set or the upload. */
@RunWith(RobolectricTestRunner.class)
public class QzoneHistoryPhotoGroupActivityTest {
    private static final long NOW = System.currentTimeMillis() / 1000;
    private static final ArrayList<String> sPhotos = new ArrayList<>();

    /** The phone's media store: the photos in {@link #sPhotos}, a minute apart, no videos. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the dates asked for, as the phone's store answers: the screen's load-more asks
            // for photos older than its first scan, and must not find these four again.
            Matcher range = Pattern.compile("date_modified >=(\\d+) and date_modified<(\\d+)").matcher(String.valueOf(selection));
            boolean any = !range.find();
            if (uri.getPath().contains("images")) {
                for (int i = 0; i < sPhotos.size(); i++) {
                    long date = NOW - 600 + i * 60;
                    if (any || date >= Long.parseLong(range.group(1)) && date < Long.parseLong(range.group(2))) {
                        cursor.addRow(new Object[] { i + 1, sPhotos.get(i), date, 0f, 0f, "image/jpeg" });
                    }
                }
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void idleAll() {
        for (int i = 0; i < 4; i++) {
            shadowOf(QzoneHandlerThreadFactory.getHandlerThreadLooper("BackGround_HandlerThread")).idle();
            shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static QzoneHistoryPhotoGroupActivity openList() throws IOException {
        sPhotos.clear();
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg", "d.jpg"}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            FileOutputStream out = new FileOutputStream(file);
            out.write(new byte[] {1, 2, 3});
            out.close();
            sPhotos.add(file.getPath());
        }
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QzoneHistoryPhotoGroupActivity.class)
                .putExtra("refer", "mqqSetting");
        QzoneHistoryPhotoGroupActivity screen = Robolectric.buildActivity(QzoneHistoryPhotoGroupActivity.class, intent).setup().get();
        idleAll();
        return screen;
    }

    private static ListAdapter sets(QzoneHistoryPhotoGroupActivity screen) {
        QZonePullToRefreshListView list = screen.findViewById(R.id.listCard);
        return ((HeaderViewListAdapter) ((ListView) list.getRefreshableView()).getAdapter()).getWrappedAdapter();
    }

    @Test
    public void thePhonesSetIsListedAndOpensItsScreenAndTheUpload() throws IOException {
        QzoneHistoryPhotoGroupActivity screen = openList();
        ListAdapter adapter = sets(screen);
        assertEquals(1, adapter.getCount());
        ViewGroup parent = new android.widget.FrameLayout(screen);
        View card = adapter.getView(0, null, parent);
        assertEquals("4", ((TextView) card.findViewById(R.id.pop_image_count)).getText().toString());

        card.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(QzonePhotoGroupDetailActivity.class.getName(), detail.getComponent().getClassName());

        card.findViewById(R.id.pop_upload_button).performClick();
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals(QZoneUploadPhotoActivity.class.getName(), upload.getComponent().getClassName());
        ArrayList<String> paths = upload.getStringArrayListExtra("QZoneUploadPhotoActivity.key_selected_image_path");
        assertEquals(4, paths.size());
        assertTrue(paths.containsAll(sPhotos));
        assertEquals("qzone_album_list_guide", upload.getStringExtra("qzone_album_beacon_source"));
    }
}
