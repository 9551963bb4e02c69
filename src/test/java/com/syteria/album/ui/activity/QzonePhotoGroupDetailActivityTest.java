/*
 * Tests the detail screen for one photo set. openSet writes four files, registers a fake media
 * store that serves them a minute apart within the last ten minutes, and groups them with
 * LocalPhotoRecommendUtil.getAlbumPhotoEventGroup into exactly one set. It then converts that set
 * to cache data and hands it to the screen as "photoGroupData" through ParcelableWrapper. The
 * tests cover the default selection and unpicking a photo, the preview's result when the set holds
 * a video, an empty selection, and a screen opened with no set at all.
 */
package com.syteria.album.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syteria.album.business.model.LocalPhotoEventGroupCacheData;
import com.syteria.publish.ui.activity.QZoneUploadPhotoActivity;
import com.syteria.util.LocalPhotoRecommendUtil;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.tim.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A photo set made from the phone's photos, its photos picked, the upload screen opened with them. */
@RunWith(RobolectricTestRunner.class)
public class QzonePhotoGroupDetailActivityTest {
    /**
     * Read once at class load, in seconds; the provider's shot times and the scan window both
     * derive from it, so they always agree.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;
    public static final ArrayList<String> sPhotos = new ArrayList<>();

    /** The phone's media store: the photos in {@link #sPhotos}, a minute apart, no videos. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The selection is ignored, so every image query gets all the photos.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("images")) {
                for (int i = 0; i < sPhotos.size(); i++) {
                    // Shot times are NOW - 600, - 540, - 480 and - 420, so sPhotos.get(3) is the
                    // newest.
                    cursor.addRow(new Object[] { i + 1, sPhotos.get(i), NOW - 600 + i * 60, 0f, 0f, "image/jpeg" });
                }
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * FileOutputStream truncates an existing file, so repeated calls leave the same three bytes
     * under the same path.
     */
    public static String photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] {1, 2, 3});
        out.close();
        return file.getPath();
    }

    /** The set the phone's photos make, opened as the recommended sets' list opens it. */
    private static QzonePhotoGroupDetailActivity openSet() throws IOException {
        sPhotos.clear();
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg", "d.jpg"}) {
            sPhotos.add(photo(name));
        }
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        // The time arguments NOW - 86400 and NOW + 60 bracket all four shot times; the other
        // arguments are passed as they stand.
        ArrayList<LocalPhotoRecommendUtil.LocalPhotoGroup> groups = LocalPhotoRecommendUtil.getAlbumPhotoEventGroup(
                RuntimeEnvironment.getApplication(), 60, 1000, 0, 20480, NOW - 86400, NOW + 60, 50, 1);
        // Fails here, before the screen opens, if the photos did not form exactly one set.
        assertEquals(1, groups.size());
        LocalPhotoEventGroupCacheData set = LocalPhotoEventGroupCacheData.getDataCacheMgr().createFromContentResolver(groups.get(0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QzonePhotoGroupDetailActivity.class);
        // ParcelableWrapper carries the set in the intent under "photoGroupData".
        ParcelableWrapper.putExtra(intent, "photoGroupData", set);
        return Robolectric.buildActivity(QzonePhotoGroupDetailActivity.class, intent).setup().get();
    }

    private static ListAdapter grid(ViewGroup list) {
        // Unwraps the header adapter, so the indexes and the count below are the screen's own
        // rows.
        return ((HeaderViewListAdapter) ((ListView) list).getAdapter()).getWrappedAdapter();
    }

    @Test
    public void theSetsPhotosAreShownPickedAndGoToTheUploadScreen() throws IOException {
        QzonePhotoGroupDetailActivity screen = openSet();
        ViewGroup list = screen.findViewById(R.id.qzone_photo_group_detail_gird);
        ListAdapter adapter = grid(list);
        // the bar "全部", then two rows of three columns
        View bar = adapter.getView(0, null, list);
        assertEquals("全部", ((TextView) bar.findViewById(R.id.item_bar_title_txt)).getText().toString());
        assertEquals("取消全选", ((TextView) bar.findViewById(R.id.item_bar_select_txt)).getText().toString());
        // Count 3 is the "全部" bar plus two rows, since four photos in three columns take two rows.
        assertEquals(3, adapter.getCount());
        TextView upload = screen.findViewById(R.id.qzone_photo_group_detail_upload_text);
        // "取消全选" on the bar and an enabled upload show that every photo starts picked.
        assertTrue(upload.isEnabled());

        // the newest photo is left out
        View row = adapter.getView(1, null, list);
        ((CheckBox) row.findViewById(R.id.item_photo_checkbox)).performClick();
        // The first checkbox of the first photo row belongs to sPhotos.get(3), the newest, so the
        // grid runs newest first.
        upload.performClick();
        // The upload launch is posted to the main looper, so it must run before the intent can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(QZoneUploadPhotoActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<String> paths = next.getStringArrayListExtra("QZoneUploadPhotoActivity.key_selected_image_path");
        // Four picked, minus the one unchecked, leaves three.
        assertEquals(3, paths.size());
        assertFalse(paths.contains(sPhotos.get(3)));
        assertTrue(paths.contains(sPhotos.get(0)));
    }

    @Test
    public void thePhotoKeptInThePreviewIsUploadedWhenTheSetHoldsAVideo() throws IOException {
        QzonePhotoGroupDetailActivity screen = openSet();
        // gridAdapter is private, so it is read by reflection.
        QzonePhotoGroupDetailGridAdapter gridAdapter = ReflectionHelpers.getField(screen, "gridAdapter");
        // Marks the first entry of allPhotoDataList as a video before the grid row is built.
        gridAdapter.allPhotoDataList.get(0).localPhotoData.mIsVideoFile = true;
        ViewGroup list = screen.findViewById(R.id.qzone_photo_group_detail_gird);
        View row = grid(list).getView(1, null, list);
        ((QzonePhotoGroupDetailGridAdapter.PhotoViewHolder) row.getTag()).imageViewList[2].performClick();
        // Tapping the third image of the first photo row opens the preview; its intent is kept to
        // answer it.
        Intent preview = shadowOf(screen).getNextStartedActivity();

        // in the preview only the first photo stays picked
        ArrayList<Integer> kept = new ArrayList<>();
        kept.add(0);
        // receiveResult delivers the result to the screen as if the preview had returned it for
        // that intent.
        shadowOf(screen).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("PhotoConst.SELECTED_INDEXS", kept));
        ((TextView) screen.findViewById(R.id.qzone_photo_group_detail_upload_text)).performClick();
        // Runs the posted upload launch.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<String> paths = shadowOf(screen).getNextStartedActivity().getStringArrayListExtra("QZoneUploadPhotoActivity.key_selected_image_path");
        assertEquals(1, paths.size());
        // The preview's index 0 maps to entry 1 of allPhotoDataList, the first entry that is not
        // the video, and only that photo is sent.
        assertEquals(gridAdapter.allPhotoDataList.get(1).localPhotoData.mFilePath, paths.get(0));
    }

    @Test
    public void withNothingPickedNothingIsUploaded() throws IOException {
        QzonePhotoGroupDetailActivity screen = openSet();
        ViewGroup list = screen.findViewById(R.id.qzone_photo_group_detail_gird);
        View bar = grid(list).getView(0, null, list);
        ((TextView) bar.findViewById(R.id.item_bar_select_txt)).performClick();
        TextView upload = screen.findViewById(R.id.qzone_photo_group_detail_upload_text);
        // With nothing picked, the upload is disabled.
        assertFalse(upload.isEnabled());
        upload.performClick();
        // The click starts no screen.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withoutASetTheScreenTellsAndCloses() {
        // No "photoGroupData" extra is given.
        QzonePhotoGroupDetailActivity screen = Robolectric.buildActivity(QzonePhotoGroupDetailActivity.class).setup().get();
        // The screen reports the failure with a toast, then finishes.
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
