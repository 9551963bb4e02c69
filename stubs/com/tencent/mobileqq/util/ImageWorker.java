// Stand-in for the host's thumbnail loader (com.tencent.mobileqq.util.ImageWorker): decodes local
// pictures down to the set size on a worker thread, keeps them in memory by key, and puts them
// into their views.
package com.tencent.mobileqq.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageWorker {
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor();
    private static final LruCache<String, Drawable> CACHE = new LruCache<String, Drawable>(64);
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int width = 256;
    private int height = 256;

    public ImageWorker(Context context, boolean unused) {
        this.context = context;
    }

    public void setImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The picture at path decoded to about the set size, or null. */
    public Drawable loadDrawable(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Shows the placeholder, then the creator's picture (cached under key), then tells the loader. */
    public void loadImage(Bitmap placeholder, final String key, final ImageView view, final ImageLoader loader,
            final ImageCreator creator, boolean async) {
        Drawable cached = key == null ? null : CACHE.get(key);
        if (cached != null) {
            view.setImageDrawable(cached);
            if (loader != null) loader.onImageLoaded(view, cached);
            return;
        }
        if (placeholder != null) {
            view.setImageBitmap(placeholder);
        }
        Runnable work = new Runnable() {
            @Override
            public void run() {
                final Drawable drawable = creator.createDrawable();
                if (drawable == null) return;
                if (key != null) CACHE.put(key, drawable);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageDrawable(drawable);
                        if (loader != null) loader.onImageLoaded(view, drawable);
                    }
                });
            }
        };
        if (async) DECODER.execute(work); else work.run();
    }
}
