// Stand-in for the host's per-device adapters (com.tencent.mobileqq.utils.kapalaiadapter.KapalaiAdapterUtil):
// scales a bitmap to a square of the given size.
package com.tencent.mobileqq.utils.kapalaiadapter;

import android.graphics.Bitmap;

public class KapalaiAdapterUtil {
    private static final KapalaiAdapterUtil INSTANCE = new KapalaiAdapterUtil();

    public static KapalaiAdapterUtil getInstance() {
        return INSTANCE;
    }

    public Bitmap scaleBitmap(Bitmap bitmap, int size) {
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }
}
