// Stand-in for the feed plug-in's cache folders (cooperation.qzone.cache.CacheManager): folders
// under the app's cache dir (made on first use), the zip and font caches, external storage state.
package cooperation.qzone.cache;

import android.os.Environment;

import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;

public class CacheManager {
    private static FileCacheService zipFileCache;
    private static FileCacheService fontFileCache;

    static String dir(String name) {
        File dir = new File(BaseApplication.getContext().getCacheDir(), "qzone" + File.separator + name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** A file of that name in the feed cache folder. */
    public static String getFilePath(String name) {
        return dir("file") + File.separator + name;
    }

    /** Passive-praise animations, a folder per animation. */
    public static String hDh() {
        return dir("passive_praise");
    }

    /** The plus menu's downloaded pictures. */
    public static String hDi() {
        return dir("plus_menu");
    }

    /** The head drop-down menu's downloaded pictures. */
    public static String hDj() {
        return dir("head_drop_menu");
    }

    public static String getPersonaliseFontDir() {
        return dir("personalise_font");
    }

    public static boolean isExternalAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static synchronized FileCacheService getZipFileCache() {
        if (zipFileCache == null) zipFileCache = new FileCacheService(dir("zip"), 100);
        return zipFileCache;
    }

    public static synchronized FileCacheService getFontFileCache() {
        if (fontFileCache == null) fontFileCache = new FileCacheService(getPersonaliseFontDir(), 20);
        return fontFileCache;
    }
}
