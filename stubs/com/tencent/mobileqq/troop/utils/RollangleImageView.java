// Stand-in for the host's file thumbnail view (com.tencent.mobileqq.troop.utils.RollangleImageView): shows a file's
// thumbnail when it has one on the device, else its type icon; loading can be suspended while a list scrolls;
// decoded thumbnails are kept in ImageCache.
package com.tencent.mobileqq.troop.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.mobileqq.filemanager.util.FileUtil;

public class RollangleImageView extends ImageView {
    private static boolean suspendLoad;
    public String extension;
    /** The thumbnail's local path. */
    public String Edu;

    public RollangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setSuspendLoad(boolean suspend) {
        suspendLoad = suspend;
    }

    public void setParams(String extension, String thumbnail) {
        this.extension = extension;
        this.Edu = thumbnail;
        ym(false);
    }

    public void setParamsOnScrolling(String extension, String thumbnail) {
        this.extension = extension;
        this.Edu = thumbnail;
        setImageResource(android.R.drawable.ic_menu_agenda);
    }

    /** Shows the thumbnail (unless loading is suspended and force is not set) or the type icon. */
    public void ym(boolean force) {
        if ((force || !suspendLoad) && Edu != null && FileUtil.fileExists(Edu)) {
            android.graphics.Bitmap bitmap = ImageCache.eFl().cache.get(Edu);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(Edu);
                if (bitmap != null) ImageCache.eFl().cache.put(Edu, bitmap);
            }
            setImageBitmap(bitmap);
        } else {
            setImageResource(android.R.drawable.ic_menu_agenda);
        }
    }

    /** The decoded thumbnails, by their path. */
    public static class ImageCache {
        private static final ImageCache INSTANCE = new ImageCache();
        final java.util.Map<String, android.graphics.Bitmap> cache = new java.util.concurrent.ConcurrentHashMap<>();

        public static ImageCache eFl() {
            return INSTANCE;
        }

        public void clearCache() {
            cache.clear();
        }
    }
}
