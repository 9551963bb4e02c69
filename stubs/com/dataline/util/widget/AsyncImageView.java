// Stand-in for the host's transfer thumbnail view (com.dataline.util.widget.AsyncImageView): shows
// a default image, then the picture of a file path decoded off the main thread (scaled down).
package com.dataline.util.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AsyncImageView extends ImageView {
    private String path;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImage(int resId) {
        setImageResource(resId);
    }

    public void setAsyncImage(final String path) {
        this.path = path;
        if (path == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap == null) return;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(AsyncImageView.this.path)) setImageBitmap(bitmap);
                    }
                });
            }
        }, "AsyncImageView").start();
    }
}
