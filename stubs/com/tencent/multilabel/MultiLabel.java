// Stand-in for the host's photo-label library (com.tencent.multilabel.MultiLabel): tells what a
// local photo shows as one flag per label.
package com.tencent.multilabel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class MultiLabel {
    /** The labels a photo is flagged with, one flag each: baby, group, food, text, selfie, pet,
     *  flowers, screenshot, show, building, landscape, portrait, furniture. */
    private static final int LABEL_COUNT = 13;

    /** How many label flags a result holds. */
    public static int eWx() {
        return LABEL_COUNT;
    }

    /** Whether the label library is downloaded: it is not installed here. */
    public static boolean eWw() {
        return false;
    }

    /** Loads the label library: nothing to load here. */
    public static void ayO() {
    }

    /** Whether this labeller is ready: not without the library. */
    public boolean eWv() {
        return eWw();
    }

    /** Decodes a photo for labelling, scaled down to at most 256 pixels a side. */
    public Bitmap aEc(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 256) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The label flags of a photo: none without the library. */
    public int bg(Bitmap bitmap) {
        return 0;
    }
}
