/*
 * Checks LocalGifScanner against a content provider that serves two GIFs and two videos.
 * MediaProvider answers every query with fixed rows, picked by whether the URI is for images. The
 * first test runs startScan on its own QzoneBaseThread and idles that thread's looper. It then
 * checks that the list has the GIFs first, then videos up to the configured limit. The second test
 * shows that a null config is reported as a null list.
 */
package com.syteria.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import cooperation.qzone.thread.QzoneBaseThread;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalGifScannerTest {

    /** The media store with two GIFs and two short videos. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row's values fill the scanner's projection in order. The scanner must therefore
            // ask for three columns of images and seven of videos, or the rows will not fit.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A URI path containing "images" gets the GIF rows; any other path gets the video
            // rows.
            if (uri.getPath().contains("images")) {
                cursor.addRow(new Object[] { 1, "/sdcard/a.gif", 200L });
                cursor.addRow(new Object[] { 2, "/sdcard/b.gif", 100L });
            } else {
                cursor.addRow(new Object[] { 3, "/sdcard/c.mp4", 300L, 640, 480, 5000L, 1024L });
                cursor.addRow(new Object[] { 4, "/sdcard/d.mp4", 250L, 640, 480, 4000L, 2048L });
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void scanListsGifsThenVideosUpToTheVideoLimit() {
        // Registered under authority "media", so the scanner's media queries reach this provider.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        final List<ArrayList<LocalGifScanner.LocalGifData>> results = new ArrayList<>();
        QzoneBaseThread thread = new QzoneBaseThread("scan");
        LocalGifScanner.startScan(RuntimeEnvironment.getApplication(),
                new LocalGifScanner.Config(true, true, 10000L, 0L, 1000L, 1), results::add, thread);
        // The scan is posted to the thread, so nothing happens and no result is added until its
        // looper is idled.
        shadowOf(thread.getLooper()).idle();

        ArrayList<LocalGifScanner.LocalGifData> list = results.get(0);
        assertEquals(3, list.size());
        // a.gif, whose row carries 200, comes before b.gif with 100.
        assertEquals("/sdcard/a.gif", list.get(0).mFilePath);
        assertEquals(LocalGifScanner.LocalGifData.TYPE_GIF, list.get(1).mType);
        assertEquals(LocalGifScanner.LocalGifData.TYPE_VIDEO, list.get(2).mType);
        assertEquals(5000L, list.get(2).mVideoDuration);
    }

    @Test
    public void noConfigReportsNull() {
        final List<ArrayList<LocalGifScanner.LocalGifData>> results = new ArrayList<>();
        // With no config the callback runs before startScan returns, once and with null.
        LocalGifScanner.startScan(RuntimeEnvironment.getApplication(), null, results::add);
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }
}
