/*
 * Opens the picture viewer activity the way its launcher does, putting a photo list, a start index
 * and a mode in the intent, and checks what its image view shows. One test pages through the list
 * and covers the url fallback and out-of-range indices. The other gives one entry several frame
 * files and checks that they are decoded off the main thread and played as an animation. The image
 * view is found by its position in the layout, so both tests depend on its place in the view tree.
 */
package com.syteria.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.syteria.widget.AsyncImageView;
import com.tencent.component.media.image.ImageProcessor;

import cooperation.qzone.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QzonePictureViewerTest {

    /**
     * Only the two urls the viewer picks between vary; currentUrl is the same for every photo and
     * is never what the tests assert.
     */
    private static PhotoInfo photo(String bigUrl, String orgUrl) {
        PhotoInfo info = new PhotoInfo();
        info.bigUrl = bigUrl;
        info.orgUrl = orgUrl;
        info.currentUrl = "http://qzone.example/current.jpg";
        return info;
    }

    /** The viewer as PictureViewerFactory starts it: the list, the picture to start on, the mode. */
    private static QzonePictureViewer open(int curIndex, PhotoInfo... photos) {
        // setup() runs the activity through create, start and resume, so the starting picture is
        // already shown when open returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QzonePictureViewer.class);
        ArrayList<PhotoInfo> list = new ArrayList<>();
        for (PhotoInfo p : photos) {
            list.add(p);
        }
        intent.putExtra("picturelist", list);
        intent.putExtra("curindex", curIndex);
        // Mode 2 is read back from viewer.mode in the first test.
        intent.putExtra("mode", 2);
        return Robolectric.buildActivity(QzonePictureViewer.class, intent).setup().get();
    }

    private static AsyncImageView picture(QzonePictureViewer viewer) {
        ViewGroup root = (ViewGroup) viewer.findViewById(android.R.id.content);
        // The image view is taken as the first child of the content root's first child; reordering
        // the viewer's layout breaks this lookup.
        return (AsyncImageView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void showsTheGivenPictureAndPagesWithinTheList() {
        QzonePictureViewer viewer = open(1, photo("/sdcard/a.jpg", ""), photo("", "/sdcard/b.jpg"),
                photo("/sdcard/c.jpg", ""));
        assertEquals(2, viewer.mode);
        // No big url: the original one is shown.
        assertEquals("/sdcard/b.jpg", picture(viewer).getImageUrl());

        // Index 5 is past the end of a three-photo list and shows the last one, c; index -1 shows
        // the first one, a.
        viewer.showPicture(5);
        assertEquals("/sdcard/c.jpg", picture(viewer).getImageUrl());
        viewer.showPicture(-1);
        assertEquals("/sdcard/a.jpg", picture(viewer).getImageUrl());

        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void mergedPicturesAreDecodedOffTheMainThreadAndPlayAsFrames() throws Exception {
        PhotoInfo merged = photo("", "");
        // QXt set to 1, with frame file paths in QXs, makes this entry play its frames, as the
        // assertions below show.
        merged.QXt = 1;
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame" + color + ".png");
            // Each frame is an 8 by 8 bitmap of one colour, written as PNG to the cache directory
            // so the viewer decodes real files.
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            merged.QXs.add(file.getPath());
        }
        // Filled from the decoding thread and read on the test thread, hence the synchronized
        // blocks around it.
        final ArrayList<Thread> decodedOn = new ArrayList<>();
        QzonePictureViewer viewer = open(0, photo("/sdcard/a.jpg", ""), merged);
        // The processor only records the thread it runs on and returns the drawable unchanged.
        picture(viewer).setAsyncImageProcessor(new ImageProcessor() {
            public Drawable process(Drawable drawable) {
                synchronized (decodedOn) {
                    decodedOn.add(Thread.currentThread());
                }
                return drawable;
            }
        });

        viewer.showPicture(1);
        // Waits up to about two seconds, 100 rounds of 20 ms, for the animation. Each round idles
        // the main looper so results posted back from the worker get applied.
        for (int i = 0; i < 100 && !(picture(viewer).getDrawable() instanceof AnimationDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, ((AnimationDrawable) picture(viewer).getDrawable()).getNumberOfFrames());
        synchronized (decodedOn) {
            assertEquals(2, decodedOn.size());
            // Two calls, one per frame, and none of them on the main thread, show that decoding
            // happens in the background.
            assertFalse(decodedOn.contains(Looper.getMainLooper().getThread()));
        }
    }
}
