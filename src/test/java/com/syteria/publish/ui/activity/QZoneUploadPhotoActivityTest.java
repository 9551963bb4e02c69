/*
 * Drives the upload screen with selected image paths and an optional album ID, then reads what the
 * in-process PhotoServer received. Every existing file is sent in one batch and the screen then
 * finishes. A missing file is reported by count and keeps the screen open with upload still
 * enabled. A retry resends only the files that failed. The upload work runs on the business looper
 * and reports back on the main looper, so the helper drains both after each tap.
 */
package com.syteria.publish.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import FileUpload.UploadPicInfoReq;

import android.content.Intent;
import android.os.Looper;

import com.syteria.album.business.QZoneAlbumService;
import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.QZoneBusinessLooper;

import cooperation.qzone.server.PhotoServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Upload the chosen photos, as the recommended photo sets open the screen. */
@RunWith(RobolectricTestRunner.class)
public class QZoneUploadPhotoActivityTest {

    /**
     * Writes a three-byte file in the cache directory, which is enough for the file to count as
     * present; the upload sends only paths whose file exists.
     */
    private static String photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] {1, 2, 3});
        out.close();
        return file.getPath();
    }

    /**
     * Opens the screen with the paths and album, taps upload, and drains both loopers, so the
     * upload has finished when this returns.
     */
    private static QZoneUploadPhotoActivity upload(ArrayList<String> paths, String album) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneUploadPhotoActivity.class)
                .putStringArrayListExtra("QZoneUploadPhotoActivity.key_selected_image_path", paths)
                .putExtra("QZoneUploadPhotoActivity.key_album_id", album);
        QZoneUploadPhotoActivity screen = Robolectric.buildActivity(QZoneUploadPhotoActivity.class, intent).setup().get();
        screen.rightView.performClick();
        shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void eachPhotoGoesToTheAlbumAndTheScreenCloses() throws IOException {
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(photo("a.jpg"));
        paths.add(photo("b.jpg"));
        AlbumCacheData trip = new AlbumCacheData();
        trip.albumid = "trip";
        // The album is put in the cache first, so the upload has a known album to target.
        QZoneAlbumService.getInstance().addAlbumToCache(trip, LoginData.getInstance().getUin());
        QZoneUploadPhotoActivity screen = upload(paths, "trip");
        List<UploadPicInfoReq> photos = PhotoServer.photos(LoginData.getInstance().getUin(), "trip");
        assertEquals(2, photos.size());
        assertEquals(paths.get(1), photos.get(1).sFilePath);
        // Photos from one tap share one batch ID.
        assertEquals(photos.get(0).iBatchID, photos.get(1).iBatchID);
        assertTrue(screen.isFinishing());
        // once posted, the album keeps no local rows of the upload
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // Removing the local rows is handled on the event center thread, so only that looper
            // is drained before the album is checked.
            if ("QZoneEventCenter".equals(looper.getThread().getName())) {
                shadowOf(looper).idle();
            }
        }
        assertEquals(0, QZoneAlbumService.getInstance().getAllPhotos("trip").size());
    }

    @Test
    public void aMissingFileIsToldAndTheScreenStays() throws IOException {
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(photo("c.jpg"));
        // This path has no file behind it, so one of the two uploads fails.
        paths.add("/sdcard/DCIM/gone.jpg");
        QZoneUploadPhotoActivity screen = upload(paths, null);
        // The toast counts failed photos: one missing file out of two gives 1.
        assertEquals("1张照片上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The button stays enabled so the user can retry.
        assertTrue(screen.rightView.isEnabled());
    }

    @Test
    public void aRetrySendsOnlyThePhotosThatFailed() throws IOException {
        File late = new File(RuntimeEnvironment.getApplication().getCacheDir(), "late.jpg");
        // The file is deleted first so the first attempt is sure to fail on it.
        late.delete();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(photo("e.jpg"));
        paths.add(late.getPath());
        QZoneUploadPhotoActivity screen = upload(paths, "retry");
        assertEquals("1张照片上传失败", ShadowToast.getTextOfLatestToast());

        // The file is created only now, so the retry finds it.
        photo("late.jpg");
        screen.rightView.performClick();
        shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        List<UploadPicInfoReq> photos = PhotoServer.photos(LoginData.getInstance().getUin(), "retry");
        // Two in total: e.jpg from the first tap and late.jpg from the retry, which shows the
        // photo already sent was not sent again.
        assertEquals(2, photos.size());
        assertEquals(paths.get(1), photos.get(1).sFilePath);
        assertTrue(screen.isFinishing());
    }
}
