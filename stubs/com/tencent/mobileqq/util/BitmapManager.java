// Stand-in for the host's bitmap decoder (com.tencent.mobileqq.util.BitmapManager): BitmapFactory, with out-of-memory caught.
package com.tencent.mobileqq.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapManager {
    public static class BitmapDecodeResult {
        public Bitmap bmp;
        // 0 decoded, 1 out of memory, 2 nothing decoded.
        public int result;
    }

    public static boolean decodeFile(String path, BitmapFactory.Options options, BitmapDecodeResult result) {
        try {
            result.bmp = BitmapFactory.decodeFile(path, options);
            result.result = result.bmp == null ? 2 : 0;
        } catch (OutOfMemoryError e) {
            result.bmp = null;
            result.result = 1;
        }
        return result.bmp != null;
    }

    public static Bitmap decodeResource(Resources res, int id) {
        try {
            return BitmapFactory.decodeResource(res, id);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
