/*
 * Stores per-account album backup settings in one private SharedPreferences file, prefixing every
 * key with the uin string so several accounts share the file. The collected album ids are saved as
 * one colon-joined string and read back by splitting on colons, with per-album config strings and
 * a numeric backup state beside them. A static data center and loading flag are shared with the
 * adapters: LoadAlbumTask sets the flag and loads data on a background thread, then clears it and
 * calls the listener on the main thread. getAlbumModifiedTime asks the media store for a bucket's
 * images and returns the last-modified time of the folder holding the first usable one.
 */
package com.dranonia.wifiphoto;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RouterWifiPhotoAlbumBackupConfig {

    private static final String SHARE_PREF_NAME = "wifiphoto.albumbackup.config";
    public static final String COLLECT_ALBUMS_KEY = "collect_albums";
    public static final String ALBUM_BACKUP_STATE_KEY = "albums_backup_state";
    /**
     * Shared across the package; the gallery adapter reads its bucketMap directly when binding
     * rows.
     */
    public static WifiPhotoDataCenter dataCenter = new WifiPhotoDataCenter(BaseApplication.getContext());
    /**
     * Set to true in doInBackground and set back to false in onPostExecute, but only when the
     * listener can still be reached at that point.
     */
    public static boolean isLoading = false;

    /**
     * shouldRefresh is asked on the background thread and passed straight to loadData;
     * onLoadFinished runs on the main thread after loading.
     */
    public static interface OnWifiPhotoDataLoadCompletedListener {
        public boolean shouldRefresh();

        public void onLoadFinished();
    }

    public static class LoadAlbumTask extends AsyncTask<Void, Void, Void> {

        /**
         * Held weakly so the task does not keep the listener alive; once it is collected, both
         * phases return without doing any work.
         */
        private WeakReference<OnWifiPhotoDataLoadCompletedListener> listenerRef;

        public LoadAlbumTask(OnWifiPhotoDataLoadCompletedListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (listenerRef == null) {
                return null;
            }
            OnWifiPhotoDataLoadCompletedListener listener = listenerRef.get();
            if (listener == null) {
                return null;
            }
            synchronized (voids) {
                isLoading = true;
                if (dataCenter == null) {
                    return null;
                }
                dataCenter.loadData(listener.shouldRefresh(), false);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (listenerRef == null) {
                return;
            }
            final OnWifiPhotoDataLoadCompletedListener listener = listenerRef.get();
            if (listener == null) {
                return;
            }
            isLoading = false;
            listener.onLoadFinished();
        }
    }

    /**
     * A null iterator deletes the stored list, while an empty one stores "", which
     * loadCollectAlbums reads back as no albums. For example, ids a and b are stored as "a:b"
     * under uin + "collect_albums". commit writes the change before this method returns.
     */
    public static void saveCollectAlbums(Context context, String uin, Iterator<String> paths) {
        String key = buildKey(uin, COLLECT_ALBUMS_KEY);
        SharedPreferences.Editor editor = getPrefs(context).edit();
        if (paths != null) {
            editor.putString(key, joinIds(paths));
        } else {
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * Returns a new mutable list that is empty when nothing, or "", is stored; "a:b" becomes [a,
     * b].
     */
    public static List<String> loadCollectAlbums(Context context, String uin) {
        List<String> paths = new ArrayList<String>();
        String key = buildKey(uin, COLLECT_ALBUMS_KEY);
        String pathstring = getPrefs(context).getString(key, "");
        if (pathstring != null && !"".equals(pathstring)) {
            List<String> pathlist = splitIds(pathstring);
            paths.addAll(pathlist);
        }
        return paths;
    }

    /**
     * A null key or value writes nothing, but commit still runs on the empty editor.
     */
    public static void putConfigString(Context context, String uin, String key, String value) {
        String configKey = buildKey(uin, key);
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (key != null && value != null) {
            editor.putString(configKey, value);
        }
        editor.commit();
    }

    /**
     * Returns "" when no value is stored under this uin and key.
     */
    public static String getConfigString(Context context, String uin, String key) {
        String configKey = buildKey(uin, key);
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(configKey, "");
    }

    public static void saveBackupState(Context context, String uin, long state) {
        String configKey = buildKey(uin, ALBUM_BACKUP_STATE_KEY);
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(configKey, state);
        editor.commit();
    }

    public static long getBackupState(Context context, String uin) {
        String configKey = buildKey(uin, ALBUM_BACKUP_STATE_KEY);
        SharedPreferences prefs = getPrefs(context);
        // 1002 is returned when no state has been saved for this uin.
        return prefs.getLong(configKey, 1002);
    }

    /**
     * A null key leaves the file unchanged; the commit still runs.
     */
    public static void removeConfigString(Context context, String uin, String key) {
        String configKey = buildKey(uin, key);
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (key != null) {
            editor.remove(configKey);
        }
        editor.commit();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(SHARE_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Plain concatenation with no separator, so uin "123" and key "collect_albums" give
     * "123collect_albums".
     */
    private static String buildKey(String uin, String key) {
        return uin + key;
    }

    /**
     * String.split drops trailing empty strings, so "a:b" gives [a, b].
     */
    private static List<String> splitIds(String ids) {
        String[] idParts = ids.split(":");
        if (idParts != null && idParts.length > 0) {
            List<String> retList = new ArrayList<String>(idParts.length);
            Collections.addAll(retList, idParts);
            return retList;
        } else {
            return new ArrayList<String>();
        }

    }

    /**
     * The counter i keeps a colon off the first item: a, b, c give "a:b:c", and an empty iterator
     * gives "".
     */
    private static String joinIds(Iterator<String> iterator) {
        String retStr = "";
        int i = 0;
        while (iterator.hasNext()) {
            String id = iterator.next();
            if (i == 0) {
                retStr = retStr + id;
            } else {
                retStr = retStr + ":" + id;
            }
            i++;
        }
        return retStr;
    }

    /**
     * The path argument is matched against the bucket_id column, so callers pass a bucket id. The
     * result is 0 for a null id, a null cursor, no row with a usable path, a missing folder, or
     * any exception. Only the first row whose path has a '/' decides the result:
     * "/sdcard/DCIM/Camera/a.jpg" gives the folder "/sdcard/DCIM/Camera/".
     */
    public static long getAlbumModifiedTime(ContentResolver resolver, String albumDirPath) {
        if (albumDirPath == null) {
            return 0;
        }
        String[] columns = {
                "bucket_id",
                "_data"
        };
        String[] args = {
                albumDirPath
        };
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "bucket_id=?", args, null);
            if (cursor == null) {
                return 0;
            }
            while (cursor.moveToNext()) {
                // Index 1 is the "_data" column, the image's file path.
                String photopath = cursor.getString(1);
                if (photopath != null) {
                    int sep_main = photopath.lastIndexOf("/");
                    if (sep_main >= 0) {
                        String dirPath = photopath.substring(0, sep_main + 1);
                        File dirFile = new File(dirPath);
                        if (dirFile.exists()) {
                            return dirFile.lastModified();
                        } else {
                            return 0;
                        }

                    }
                }
            }
            return 0;
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d("WifiPhotoAlbumBackupConfig", 2, e.getMessage(), e);
            }
            return 0;
        } finally {
            // Runs on every return, including the early returns from inside the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
