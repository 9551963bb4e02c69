package com.syteria.util.image.effect;

import android.graphics.Bitmap;

/**
 * Blur strategy used by StackBlurManager; the result is a separate bitmap from the one passed in.
 */
interface BlurProcess {
    // returns a blurred bitmap
    Bitmap blur(Bitmap original, float radius);
}
