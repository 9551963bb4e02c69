/*
 * Checks that UploadPhotoSizeView, built with a null first argument and a divider view, shows the
 * divider when it is given one path and hides it when it is given an empty list.
 */
package com.syteria.album.ui.base;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UploadPhotoSizeViewTest {

    @Test
    public void dividerFollowsThePhotosWhenThereIsNoQualityRow() {
        View divider = new View(RuntimeEnvironment.getApplication());
        UploadPhotoSizeView sizeView = new UploadPhotoSizeView(null, divider, 0);

        // The second argument stays 2 in both calls, so only the number of paths changes between
        // the two checks.
        sizeView.updateTypeAndSize(new ArrayList<String>(Arrays.asList("/sdcard/DCIM/a.jpg")), 2);
        assertEquals(View.VISIBLE, divider.getVisibility());
        sizeView.updateTypeAndSize(new ArrayList<String>(), 2);
        assertEquals(View.GONE, divider.getVisibility());
    }
}
