// Stand-in for the host's image-load callback (com.tencent.mobileqq.util.ImageLoader): told when
// ImageWorker has put a picture into a view.
package com.tencent.mobileqq.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ImageLoader {
    void onImageLoaded(View view, Drawable drawable);
}
