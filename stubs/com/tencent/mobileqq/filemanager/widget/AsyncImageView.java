// Stand-in for the host's file thumbnail view (com.tencent.mobileqq.filemanager.widget.AsyncImageView):
// an ImageView that shows a default image, then the local image file when it decodes.
package com.tencent.mobileqq.filemanager.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AsyncImageView extends ImageView {
    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImage(int resId) {
        setImageResource(resId);
    }

    public void setAsyncImage(String path) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) setImageBitmap(bitmap);
    }
}
