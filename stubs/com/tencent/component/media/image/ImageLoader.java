// Stand-in for the host's image loader (com.tencent.component.media.image.ImageLoader): decodes local files (paths and file: URLs)
// and answers later calls from a memory cache; network images are fetched into the app cache through Downloader, which
// reaches a server only when one is set (see Downloader). Results come back on the main thread.
package com.tencent.component.media.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.tencent.component.media.gif.NewGifDrawable;
import com.tencent.component.media.image.drawable.BitmapImageDrawable;
import com.tencent.component.network.downloader.DownloadResult;
import com.tencent.component.network.downloader.Downloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mqq.app.MobileQQ;

public class ImageLoader {
    public static class Options {
        public Object obj;
        public int arg1;
        public int arg2;
        public int clipWidth = -1;
        public int clipHeight = -1;
        public ImageProcessor imageProcessor;
        public ImageProcessor rawImageProcessor;
        public Bitmap.Config bitmapConfig;
        public boolean animateGif = true;
        public boolean isLongImage;
        public boolean useCustomType;
        public String type;
        public boolean ifo;
        public boolean ifp;
        public boolean ifx;
        public boolean ieY;
        public String ifz;

        public static Options obtain() {
            return new Options();
        }
    }

    public interface ImageLoadListener {
        void onImageCanceled(String url, Options options);

        void onImageFailed(String url, Options options);

        void onImageLoaded(String url, Drawable drawable, Options options);

        void onImageProgress(String url, float progress, Options options);
    }

    private static ImageLoader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final LruCache<String, Drawable> cache = new LruCache<>(64);
    private final Map<String, List<ImageLoadListener>> pending = new HashMap<>();
    private Context context;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        ImageLoader loader = getInstance();
        if (context != null && loader.context == null) {
            loader.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return loader;
    }

    // Loading is not paused while a list scrolls here, so nothing waits for the idle signal.
    public static void onListViewIdle() {
    }

    private Context context() {
        return context != null ? context : MobileQQ.sMobileQQ;
    }

    private static String key(String url, Options options) {
        if (options == null) {
            return url;
        }
        return url + "#" + options.clipWidth + "x" + options.clipHeight + "#" + (options.imageProcessor == null ? "" : options.imageProcessor.getClass().getName() + options.imageProcessor.getType());
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(s.hashCode());
        }
    }

    private static String localPath(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("/")) {
            return url;
        }
        if (url.startsWith("file:")) {
            return Uri.parse(url).getPath();
        }
        return com.tencent.image.protocol.favimage.Handler.localPath(url);
    }

    private File cacheFile(String url) {
        Context ctx = context();
        File dir = new File(ctx == null ? new File(System.getProperty("java.io.tmpdir")) : ctx.getCacheDir(), "imageloader");
        return new File(dir, md5(url));
    }

    // The file on this device that holds the image of the URL, or null when it has none yet.
    public File vj(String url) {
        String local = localPath(url);
        if (local != null) {
            File f = new File(local);
            return f.isFile() ? f : null;
        }
        if (url == null) {
            return null;
        }
        File f = cacheFile(url);
        return f.isFile() ? f : null;
    }

    public Drawable loadImage(String url, ImageLoadListener listener) {
        return loadImage(url, listener, null);
    }

    // The cached drawable when there is one; else null, and the listener hears the outcome later.
    public Drawable loadImage(final String url, ImageLoadListener listener, final Options options) {
        if (url == null || url.length() == 0) {
            return null;
        }
        final String key = key(url, options);
        Drawable cached = cache.get(key);
        if (cached != null) {
            return cached;
        }
        synchronized (pending) {
            List<ImageLoadListener> waiting = pending.get(key);
            if (waiting != null) {
                if (listener != null) {
                    waiting.add(listener);
                }
                return null;
            }
            waiting = new ArrayList<>();
            if (listener != null) {
                waiting.add(listener);
            }
            pending.put(key, waiting);
        }
        executor.execute(() -> {
            final Drawable result = loadSync(url, options);
            if (result != null) {
                cache.put(key, result);
            }
            final List<ImageLoadListener> listeners;
            synchronized (pending) {
                listeners = pending.remove(key);
            }
            if (listeners == null) {
                return;
            }
            mainHandler.post(() -> {
                for (ImageLoadListener l : listeners) {
                    if (result != null) {
                        l.onImageLoaded(url, result, options);
                    } else {
                        l.onImageFailed(url, options);
                    }
                }
            });
        });
        return null;
    }

    public void loadLocalImage(String path, ImageLoadListener listener, Options options) {
        loadImage(path, listener, options);
    }

    public void downloadImage(String url, ImageLoadListener listener, Options options) {
        loadImage(url, listener, options);
    }

    // Decodes the image on the caller's thread (fetching it first when it is not on this device).
    public Drawable loadImageSync(String url, Options options) {
        if (url == null) {
            return null;
        }
        String key = key(url, options);
        Drawable cached = cache.get(key);
        if (cached != null) {
            return cached;
        }
        Drawable result = loadSync(url, options);
        if (result != null) {
            cache.put(key, result);
        }
        return result;
    }

    private Drawable loadSync(String url, Options options) {
        File file = vj(url);
        if (file == null && localPath(url) == null) {
            File target = cacheFile(url);
            DownloadResult r = Downloader.downloadSync(url, target.getPath(), null);
            file = r.isSucceed() ? target : null;
        }
        if (file == null) {
            return null;
        }
        return decode(file, options);
    }

    private static boolean isGif(File file) {
        byte[] head = new byte[3];
        try (InputStream in = new FileInputStream(file)) {
            return in.read(head) == 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
        } catch (IOException e) {
            return false;
        }
    }

    private static Drawable decode(File file, Options options) {
        Drawable drawable;
        if ((options == null || options.animateGif) && isGif(file)) {
            NewGifDrawable gif = new NewGifDrawable(file.getPath());
            drawable = gif.isValid() ? gif : null;
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), opts);
            if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                return null;
            }
            opts.inJustDecodeBounds = false;
            if (options != null && options.clipWidth > 0 && options.clipHeight > 0) {
                int sample = 1;
                while (opts.outWidth / (sample * 2) >= options.clipWidth && opts.outHeight / (sample * 2) >= options.clipHeight) {
                    sample *= 2;
                }
                opts.inSampleSize = sample;
            }
            if (options != null && options.bitmapConfig != null) {
                opts.inPreferredConfig = options.bitmapConfig;
            }
            Bitmap bmp;
            try {
                bmp = BitmapFactory.decodeFile(file.getPath(), opts);
            } catch (OutOfMemoryError e) {
                return null;
            }
            drawable = bmp == null ? null : new BitmapImageDrawable(BitmapReference.S(bmp));
        }
        if (drawable != null && options != null) {
            if (options.rawImageProcessor != null) {
                drawable = options.rawImageProcessor.process(drawable);
            }
            if (options.imageProcessor != null) {
                drawable = options.imageProcessor.process(drawable);
            }
        }
        return drawable;
    }

    // Takes the listener off a load still running; it hears the cancel.
    public void cancel(String url, ImageLoadListener listener, Options options) {
        if (url == null) {
            return;
        }
        boolean removed;
        synchronized (pending) {
            List<ImageLoadListener> waiting = pending.get(key(url, options));
            removed = waiting != null && waiting.remove(listener);
        }
        if (removed && listener != null) {
            listener.onImageCanceled(url, options);
        }
    }

    // Forgets the URL's images in memory and its fetched file.
    public void clear(String url) {
        if (url == null) {
            return;
        }
        for (String k : new ArrayList<>(cache.snapshot().keySet())) {
            if (k.equals(url) || k.startsWith(url + "#")) {
                cache.remove(k);
            }
        }
        if (localPath(url) == null) {
            cacheFile(url).delete();
        }
    }
}
