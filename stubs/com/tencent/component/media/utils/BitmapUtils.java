// Stand-in for the host media library's bitmap helpers (com.tencent.component.media.utils.BitmapUtils): fresh decode options.
package com.tencent.component.media.utils;

import android.graphics.BitmapFactory;

public class BitmapUtils {
    public static BitmapFactory.Options getOptions() {
        return new BitmapFactory.Options();
    }
}
