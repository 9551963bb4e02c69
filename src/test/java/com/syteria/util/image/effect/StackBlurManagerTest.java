/*
 * Blurs a 5×1 row with one white pixel in the middle at radius 1, then checks how far and how
 * strongly the white spreads, and that the source bitmap is unchanged.
 */
package com.syteria.util.image.effect;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StackBlurManagerTest {

    @Test
    public void aBrightPixelSpreadsToItsNeighboursNearestMost() {
        Bitmap image = Bitmap.createBitmap(5, 1, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLACK);
        image.setPixel(2, 0, Color.WHITE);
        StackBlurManager manager = new StackBlurManager(image);

        // With weights 1, 2, 1 summing to 4, the centre gets 255×2/4 = 127 after integer division
        // and each neighbour 255/4 = 63. Pixel 0, two away, stays 0.
        Bitmap blurred = manager.process(1);

        // Weights 1, 2, 1 over the row; the one-pixel column repeats itself.
        assertEquals(Color.rgb(127, 127, 127), blurred.getPixel(2, 0));
        assertEquals(Color.rgb(63, 63, 63), blurred.getPixel(1, 0));
        assertEquals(Color.rgb(63, 63, 63), blurred.getPixel(3, 0));
        assertEquals(Color.BLACK, blurred.getPixel(0, 0));
        // The source stays as it was.
        assertEquals(Color.WHITE, manager.getImage().getPixel(2, 0));
    }
}
