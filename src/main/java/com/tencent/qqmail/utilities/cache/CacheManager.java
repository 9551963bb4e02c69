/*
 * Manages one folder per kind under the app cache and keeps the settings and the last clean time
 * in the qm_cache preferences. getCacheInfo reads the ages and the cap, and clearIfNeeded runs
 * clear only once a day has passed since last_clear. clear deletes old files kind by kind, trims
 * the attachment folder, records the time and logs the sizes. getKindDir creates a folder when it
 * is missing, so measuring or cleaning also makes every kind folder exist.
 */
package com.tencent.qqmail.utilities.cache;

import android.content.Context;
import android.content.SharedPreferences;

import android.util.Log;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.utilities.log.QMLog;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The mail cache on disk: one folder a kind (B images, C attachments, D mails, E notes,
 * F downloads, G temporary files) under the app's cache folder. A clean drops what is older than
 * its kind's age and trims the attachments to their cap, at most once a day.
 */
public final class CacheManager {
    private static final String TAG = "CacheManager";
    private static final String PREFS = "qm_cache";
    /**
     * Index order is the kind order B to G: 0 is images, 1 is attachments and 5 is temporary
     * files. The ages array in clear follows the same indices.
     */
    public static final String[] KIND_DIRS = {"image", "attach", "mail", "note", "download", "tmp"};
    public static final String REMINDER_DB = "calendar_reminder.db";
    /**
     * One day in seconds; ages are stored in seconds, so a default of 7 * DAY is 604800.
     */
    private static final long DAY = 86400L;

    private CacheManager() {
    }

    private static SharedPreferences prefs() {
        return QMApplicationContext.sharedInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static CacheInfo getCacheInfo() {
        SharedPreferences p = prefs();
        // Defaults when unset: 1 GB in total, 7 days for images and downloads, 30 days for mails
        // and notes, and 51200 KB (50 MB) for attachments.
        return new CacheInfo(p.getLong("total_gb", 1), p.getLong("b", 7 * DAY), p.getLong("c", 50 * 1024),
                p.getLong("d", 30 * DAY), p.getLong("e", 30 * DAY), p.getLong("f", 7 * DAY));
    }

    public static boolean isDebugEnabled() {
        return prefs().getBoolean("debug", false);
    }

    public static void setDebugEnabled(boolean enabled) {
        prefs().edit().putBoolean("debug", enabled).apply();
    }

    public static long getLastClearTime() {
        return prefs().getLong("last_clear", 0);
    }

    public static void resetClearTime() {
        prefs().edit().putLong("last_clear", 0).apply();
    }

    public static File getKindDir(int kind) {
        File dir = new File(QMApplicationContext.sharedInstance().getCacheDir(), KIND_DIRS[kind]);
        dir.mkdirs();
        return dir;
    }

    /** The size in bytes of each kind's folder, B to G, then the reminder database and the whole cache. */
    public static long[] getCacheSizes() {
        // Eight entries: the six kind folders, then the reminder database file, then the whole
        // cache folder, which already includes the kind folders.
        long[] sizes = new long[KIND_DIRS.length + 2];
        for (int i = 0; i < KIND_DIRS.length; i++) {
            sizes[i] = sizeOf(getKindDir(i));
        }
        sizes[KIND_DIRS.length] = sizeOf(QMApplicationContext.sharedInstance().getDatabasePath(REMINDER_DB));
        sizes[KIND_DIRS.length + 1] = sizeOf(QMApplicationContext.sharedInstance().getCacheDir());
        return sizes;
    }

    /**
     * Sums file lengths recursively; a missing file counts as 0 and a folder that can't be listed
     * counts as empty.
     */
    static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Cleans if the last clean is a day old or more; returns whether it cleaned. */
    public static boolean clearIfNeeded(long nowMillis) {
        // Compared in whole seconds against DAY. With last_clear at 0 the first call always
        // cleans, and a clock set back before last_clear skips the clean.
        if (nowMillis / 1000 - getLastClearTime() / 1000 < DAY) {
            return false;
        }
        clear(nowMillis);
        return true;
    }

    /** Drops the files older than their kind's age, the temporary files, and the oldest attachments over the cap. */
    public static void clear(long nowMillis) {
        CacheInfo info = getCacheInfo();
        // Ages in seconds per kind: -1 leaves attachments to the size trim alone, and 0 for
        // temporary files removes everything modified up to now.
        long[] ages = {info.getConfigBDays(), -1, info.getConfigDDays(), info.getConfigEDays(), info.getConfigFDays(), 0};
        for (int i = 0; i < KIND_DIRS.length; i++) {
            if (ages[i] >= 0) {
                deleteOlderThan(getKindDir(i), nowMillis - ages[i] * 1000);
            }
        }
        // Example: the default cap of 51200 gives 52428800 bytes.
        trimToSize(getKindDir(1), info.getConfigCSizeMb() * 1024);
        // The time is recorded only after cleaning finishes; apply writes it asynchronously.
        prefs().edit().putLong("last_clear", nowMillis).apply();
        QMLog.log(Log.INFO, TAG, "cache cleared, sizes: " + Arrays.toString(getCacheSizes()));
    }

    private static void deleteOlderThan(File dir, long timeMillis) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subfolders are walked but kept; only their files are removed by age.
            if (file.isDirectory()) {
                deleteOlderThan(file, timeMillis);
            } else if (file.lastModified() <= timeMillis) {
                file.delete();
            }
        }
    }

    private static void trimToSize(File dir, long maxBytes) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Sorted oldest first by modification time, so the trim removes the least recently changed
        // top-level entries.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // The folder is measured once and each removed entry's size is subtracted, stopping as
        // soon as the total is at or under the cap.
        long size = sizeOf(dir);
        for (int i = 0; i < files.length && size > maxBytes; i++) {
            size -= sizeOf(files[i]);
            files[i].delete();
        }
    }
}
