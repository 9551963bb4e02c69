/*
 * Checks that the GIF chooser lists what the publish-mood screen's scan stored. The provider is
 * registered and earlier scan state is cleared first. The publish screen is then opened and the
 * background handler thread is drained, so the scan's results are saved before the chooser reads
 * them. After the chooser opens, the real-time, main, background and main loopers are drained in
 * that order, so that each thread handles what the one before it posted. Running them in another
 * order would leave the list empty when it is read.
 */
package com.syteria.publish.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.syteria.R;
import com.syteria.util.LocalGifScanner;
import com.syteria.util.LocalGifScannerTest;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The publish screen saves the device's GIFs and videos, the GIF list shows them. */
@RunWith(RobolectricTestRunner.class)
public class QzoneGifChooserActivityTest {

    @Test
    public void theGifListShowsWhatThePublishScreenScanned() {
        // The provider answers queries under authority "media" with the fixed rows of
        // LocalGifScannerTest.MediaProvider: two GIFs and two videos.
        Robolectric.buildContentProvider(LocalGifScannerTest.MediaProvider.class).create("media");
        // The scan time is kept across tests, so it is reset here before the publish screen
        // starts.
        QZonePublishMoodActivity.clearVideoScanTime();
        // the GIFs another test's scan saved go
        LocalGifScanner.clearDb();
        Robolectric.buildActivity(QZonePublishMoodActivity.class).setup();
        // Runs the scan that the publish screen's setup queued on the background thread, storing
        // its results before the chooser is built.
        shadowOf(QzoneHandlerThreadFactory.getHandlerThreadLooper("BackGround_HandlerThread")).idle();

        QzoneGifChooserActivity screen = Robolectric.buildActivity(QzoneGifChooserActivity.class).setup().get();
        // The chooser's loading runs on the real-time thread, and the main looper then takes what
        // that thread posted.
        shadowOf(QzoneHandlerThreadFactory.getHandlerThreadLooper("RealTime_HandlerThread")).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // the videos' conversion (on the background thread) and what it hands the list
        shadowOf(QzoneHandlerThreadFactory.getHandlerThreadLooper("BackGround_HandlerThread")).idle();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) screen.findViewById(R.id.qz_activity_gif_chooser_list);
        // The list carries header views, so its adapter is a HeaderViewListAdapter and the
        // chooser's own adapter must be unwrapped from it.
        QzoneGifChooserAdapter adapter = (QzoneGifChooserAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        ArrayList<LocalGifScanner.LocalGifData> items = adapter.getAllLocalGifData();
        // the capture item, then the GIFs newest first; the two videos were scanned too, but the
        // host's converter makes no GIF here, so they leave the list
        assertEquals(3, items.size());
        assertEquals("/sdcard/a.gif", items.get(1).mFilePath);
        assertEquals("/sdcard/b.gif", items.get(2).mFilePath);
        // The stored data still holds all four scanned entries, two GIFs and two videos, although
        // the list shows only three items.
        assertEquals(4, LocalGifScanner.getFromDb().size());
        // The count differs from the item list: three items give a count of one.
        assertEquals(1, adapter.getCount());
    }
}
