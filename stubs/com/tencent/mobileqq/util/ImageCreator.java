// Stand-in for the host's picture maker (com.tencent.mobileqq.util.ImageCreator): makes the
// drawable ImageWorker shows, off the main thread.
package com.tencent.mobileqq.util;

import android.graphics.drawable.Drawable;

public interface ImageCreator {
    Drawable createDrawable();
}
