/*
 * Robolectric tests of the local picture viewer and the local photo sender. The first test builds
 * a two-photo picture cell from real files and opens the viewer through PictureViewerFactory. It
 * checks the chosen index and item, then deletes the shown photo through the viewer's delete
 * control. The second test checks that delLocalPhotoMarker stores labels as a bit set keyed by
 * path. It also checks that delLocalPhoto reports finishing on the caller's handler and drops the
 * stored labels, even when no file is there.
 */
package com.syteria.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syteria.preview.service.PictureManager;
import com.syteria.proxy.feedcomponent.model.CellPictureInfo;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.util.LocalPhotoRecommendUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalPictureViewerTest {

    /**
     * Creates a three-byte file in the app's files directory; the file only needs to exist.
     */
    private static File photoFile(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /**
     * All three URLs point at the same local path, so the selected item's big URL equals the path
     * whichever size the viewer uses.
     */
    private static PictureItem item(String path) {
        PictureItem item = new PictureItem();
        item.bigUrl = new PictureUrl();
        item.bigUrl.url = path;
        item.currentUrl = new PictureUrl();
        item.currentUrl.url = path;
        item.originUrl = new PictureUrl();
        item.originUrl.url = path;
        return item;
    }

    /** The factory opens the local viewer on the chosen photo; its delete removes the photo from the device. */
    @Test
    public void factoryOpensTheLocalViewerAndDeleteRemovesThePhoto() throws Exception {
        File first = photoFile("a.jpg");
        File second = photoFile("b.jpg");
        CellPictureInfo cell = new CellPictureInfo();
        cell.pics = new ArrayList<>();
        cell.pics.add(item(first.getPath()));
        cell.pics.add(item(second.getPath()));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // Index 1 selects the second photo, and the started intent carries it as curindex.
        PictureViewerFactory.showLocalPictureViewer(host, cell, 1, -1, 1, 0, 2, null);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LocalPictureViewer.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("curindex", -1));
        // The viewer is built from the very intent the factory started, so it sees the same
        // extras.
        LocalPictureViewer viewer = Robolectric.buildActivity(LocalPictureViewer.class, started).setup().get();
        assertEquals(second.getPath(), viewer.pictureViewController.getSelectedItem().bigUrl);

        // Clicking this view must remove the second file and leave the first, as the checks below
        // require.
        viewer.findViewById(0x7f0808d7).performClick();

        assertFalse(second.exists());
        assertTrue(first.exists());
    }

    /** A photo's labels are kept as the bit set the local photo store reads; a missing file still counts as deleted. */
    @Test
    public void labelsAreStoredAsBitsAndMissingFilesDelete() {
        PictureManager.getInstance().getSender().delLocalPhotoMarker(null, "/sdcard/x.jpg", new int[]{0, 1, 0, 1});
        // Label flags 0,1,0,1 become 0b1010, that is 10: a flag at index i sets bit i, so the
        // flags at indexes 1 and 3 give 2 plus 8.
        assertEquals(Integer.valueOf(0b1010), LocalPhotoRecommendUtil.getPhotoExtraData().mPicMarkerResult.get("/sdcard/x.jpg"));

        // A one-element array lets the anonymous handler write back the code it receives.
        final int[] heard = new int[1];
        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                heard[0] = msg.what;
            }
        };
        PictureManager.getInstance().getSender().delLocalPhoto(handler, "/sdcard/x.jpg");
        // The reply is posted to the main looper, so it is heard only after idling.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(PictureManager.MSG_DEL_LOCAL_PHOTO_FINISH, heard[0]);
        // The labels for the path are gone after the delete, though no file was ever there.
        assertEquals(null, LocalPhotoRecommendUtil.getPhotoExtraData().mPicMarkerResult.get("/sdcard/x.jpg"));
    }
}
