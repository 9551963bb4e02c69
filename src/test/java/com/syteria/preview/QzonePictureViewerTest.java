/*
 * Opens the picture viewer with the three extras PictureViewerFactory uses: the photo list, the
 * index to start on, and the mode. The test then finds the image view by its place in the layout.
 * It checks that a photo with no big url shows its original url, that an index past either end of
 * the list shows the nearest picture, and that back finishes the viewer.
 */
package com.syteria.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.syteria.widget.AsyncImageView;

import cooperation.qzone.model.PhotoInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QzonePictureViewerTest {

    /**
     * Every photo gets the same currentUrl, so the url shown can differ only through bigUrl or
     * orgUrl. A missing url is an empty string, never null.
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QzonePictureViewer.class);
        ArrayList<PhotoInfo> list = new ArrayList<>();
        for (PhotoInfo p : photos) {
            list.add(p);
        }
        intent.putExtra("picturelist", list);
        intent.putExtra("curindex", curIndex);
        intent.putExtra("mode", 2);
        return Robolectric.buildActivity(QzonePictureViewer.class, intent).setup().get();
    }

    /**
     * Depends on the layout: the image view must be the first child of the content root's first
     * child, or the cast fails.
     */
    private static AsyncImageView picture(QzonePictureViewer viewer) {
        ViewGroup root = (ViewGroup) viewer.findViewById(android.R.id.content);
        return (AsyncImageView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void showsTheGivenPictureAndPagesWithinTheList() {
        // Index 1 starts on the middle photo, which has an empty bigUrl.
        QzonePictureViewer viewer = open(1, photo("/sdcard/a.jpg", ""), photo("", "/sdcard/b.jpg"),
                photo("/sdcard/c.jpg", ""));
        assertEquals(2, viewer.mode);
        // No big url: the original one is shown.
        assertEquals("/sdcard/b.jpg", picture(viewer).getImageUrl());

        // The list's last index is 2, so 5 shows the last picture and -1 below shows the first.
        viewer.showPicture(5);
        assertEquals("/sdcard/c.jpg", picture(viewer).getImageUrl());
        viewer.showPicture(-1);
        assertEquals("/sdcard/a.jpg", picture(viewer).getImageUrl());

        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }
}
