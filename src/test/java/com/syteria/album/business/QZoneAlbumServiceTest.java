/*
 * Drives QZoneAlbumService the same way the app does: it posts "WriteOperation" events to
 * EventCenter and then runs only the event centre's looper. Event 10 carries a new upload and
 * event 11 says that upload's post is done. The tests then read the service's photo, fake-photo
 * and fake-recent caches back. The first test only sees rows because it first adds the album to
 * the cache for the logged-in uin; the second test skips that step and expects nothing.
 */
package com.syteria.album.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.BusinessAlbumInfo;
import com.syteria.album.business.model.PhotoCacheData;
import com.syteria.album.business.model.RecentPhotoCacheData;
import com.syteria.common.account.LoginData;
import com.syteria.common.event.EventCenter;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.util.LocalPhotoUploadRecordManager;
import com.syteria.util.image.ImageInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The album service's tables: an upload shows in its album at once, until the post is done. */
@RunWith(RobolectricTestRunner.class)
public class QZoneAlbumServiceTest {

    /** Runs the events the album service hears (on the event centre's worker thread). */
    private static void idleEvents() {
        // Only the looper whose thread is named "QZoneEventCenter" is run. If no such looper
        // exists, nothing runs and later assertions see no rows.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("QZoneEventCenter".equals(looper.getThread().getName())) {
                shadowOf(looper).idle();
            }
        }
    }

    private static void upload(String key, String album, String... paths) {
        // The returned service is not used. The call is made so the service exists before the
        // event is posted.
        QZoneAlbumService.getInstance();
        ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
        for (String path : paths) {
            ImageInfo image = new ImageInfo();
            image.mPath = path;
            images.add(image);
        }
        HashMap<String, String> extras = new HashMap<String, String>();
        // The shoot time is passed as a string of seconds; the test expects the stored row to hold
        // it as the long 1700000000.
        extras.put("shoottime", "1700000000");
        // The event's parameter array holds, in order: the client key, the images, null, the
        // upload time in seconds, the album, and the extras.
        EventCenter.getInstance().post("WriteOperation", 10, new Object[]{key, images, null,
                Long.valueOf(System.currentTimeMillis() / 1000), BusinessAlbumInfo.create(album), extras});
        idleEvents();
    }

    @Test
    public void anUploadShowsInItsAlbumUntilItIsPosted() {
        QZoneAlbumService service = QZoneAlbumService.getInstance();
        AlbumCacheData trip = new AlbumCacheData();
        trip.albumid = "trip";
        // The album is registered under the logged-in uin; the upload's rows then show under
        // "trip".
        service.addAlbumToCache(trip, LoginData.getInstance().getUin());

        upload("k1", "trip", "/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg");
        ArrayList<PhotoCacheData> photos = service.getAllPhotos("trip");
        // Two paths give two rows, and each row carries the upload's client key.
        assertEquals(2, photos.size());
        assertEquals(1700000000L, photos.get(0).shoottime);
        assertEquals("k1", photos.get(0).clientKey);
        // The upload also marks each path as uploaded in the local record.
        assertTrue(LocalPhotoUploadRecordManager.instance().isPhotoUploaded("/sdcard/DCIM/b.jpg"));

        // the post is done: its local rows go
        EventCenter.getInstance().post("WriteOperation", 11, new Object[]{"k1", null});
        idleEvents();
        assertEquals(0, service.getAllPhotos("trip").size());
    }

    @Test
    public void anAlbumNotListedShowsNoLocalRows() {
        upload("k2", "elsewhere", "/sdcard/DCIM/c.jpg");
        assertNull(QZoneAlbumService.getInstance().getFakePhotoCacheData("elsewhere"));
    }

    @Test
    public void aRecentUploadReadBackKeepsItsBusinessParametersAndVideo() {
        QZoneAlbumService service = QZoneAlbumService.getInstance();
        RecentPhotoCacheData recent = new RecentPhotoCacheData();
        recent.ownerUin = LoginData.getInstance().getUin();
        recent.clientKey = "k3";
        // The current time in seconds, narrowed to int.
        recent.mUploadTime = (int) (System.currentTimeMillis() / 1000);
        recent.busiParam = new HashMap<Integer, String>();
        recent.busiParam.put(1, "batch");
        recent.videoInfo = new VideoInfo();
        recent.videoInfo.videoId = "v1";
        service.addFakeRecentCacheData(recent);

        RecentPhotoCacheData read = null;
        // If several rows share the key, the last one wins. If none matches, read stays null and
        // the assertions below throw.
        for (RecentPhotoCacheData row : service.getFakeRecentCacheData()) {
            if ("k3".equals(row.clientKey)) {
                read = row;
            }
        }
        // The row is removed before the assertions run, so it does not outlive a failing
        // assertion. read already holds the row that was read back.
        service.removeFakeRecentCacheData("k3");
        // The map of business parameters and the video info must both survive being stored and
        // read back.
        assertEquals(recent.busiParam, read.busiParam);
        assertEquals("v1", read.videoInfo.videoId);
    }
}
