/*
 * Caches four per-photo maps under one key string: Long timestamps, Float quality values, Long
 * hash values and Integer marker results. All instances share one static DbCacheManager. openDB
 * creates it and registers a close listener that clears it, and save and getCacheData open it on
 * demand when it is null. writeTo turns each map into a marshalled Parcel blob in its own column,
 * and createFromCursor restores each map from its blob.
 */
package com.syteria.album.business.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.cache.database.DbCacheService;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.syteria.lib.wrapper.db.IDBManagerWrapper;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;
import java.util.Map;

public class LocalPhotoExifInfoCacheData extends DbCacheData implements SmartParcelable {
    /**
     * Declares five columns: the key as TEXT and four BLOB columns, one for each map.
     */
    public static IDBCacheDataWrapper.DbCreator<LocalPhotoExifInfoCacheData> DB_CREATOR = new IDBCacheDataWrapper.DbCreator<LocalPhotoExifInfoCacheData>() {

        @Override
        public int version() {
            return 0;
        }

        @Override
        public IDBCacheDataWrapper.Structure[] structure() {
            return new IDBCacheDataWrapper.Structure[]{new IDBCacheDataWrapper.Structure(LocalPhotoExifInfoCacheData.COLUMN_UNIKEY, LocalPhotoExifInfoCacheData.UNIKEY_TYPE), new IDBCacheDataWrapper.Structure(LocalPhotoExifInfoCacheData.COLUMN_PHOTOEXIFMAP, LocalPhotoExifInfoCacheData.PHOTOEXIFMAP_TYPE), new IDBCacheDataWrapper.Structure(LocalPhotoExifInfoCacheData.COLUMN_PHOTOQUALITYMAP, LocalPhotoExifInfoCacheData.PHOTOQULITYMAP_TYPE), new IDBCacheDataWrapper.Structure(LocalPhotoExifInfoCacheData.COLUMN_PHOTOHASHVALUEMAP, LocalPhotoExifInfoCacheData.PHOTOHASHVALUEMAP_TYPE), new IDBCacheDataWrapper.Structure(LocalPhotoExifInfoCacheData.COLUMN_PHOTOMARKERVALUEMAP, LocalPhotoExifInfoCacheData.PHOTOMARKERVALUEMAP_TYPE)};
        }

        @Override
        public String sortOrder() {
            return null;
        }

        // Each non-null blob is unmarshalled into its own Parcel and rewound to position 0 before
        // ParcelableWrapper rebuilds the map. A null blob leaves that map null.
        @Override
        public LocalPhotoExifInfoCacheData createFromCursor(Cursor cursor) {
            LocalPhotoExifInfoCacheData localPhotoExifInfoCacheData = new LocalPhotoExifInfoCacheData();
            localPhotoExifInfoCacheData.mUniKey = cursor.getString(cursor.getColumnIndex(LocalPhotoExifInfoCacheData.COLUMN_UNIKEY));
            // The PHOTOEXIFMAP column holds mPhotoTimeMap, the same pairing writeTo uses.
            byte[] exifBlob = cursor.getBlob(cursor.getColumnIndex(LocalPhotoExifInfoCacheData.COLUMN_PHOTOEXIFMAP));
            if (exifBlob != null) {
                Parcel exifParcel = Parcel.obtain();
                exifParcel.unmarshall(exifBlob, 0, exifBlob.length);
                exifParcel.setDataPosition(0);
                localPhotoExifInfoCacheData.mPhotoTimeMap = ParcelableWrapper.createMapFromParcel(exifParcel, ParcelableWrapper.class.getClassLoader());
                exifParcel.recycle();
            }
            byte[] qualityBlob = cursor.getBlob(cursor.getColumnIndex(LocalPhotoExifInfoCacheData.COLUMN_PHOTOQUALITYMAP));
            if (qualityBlob != null) {
                Parcel qualityParcel = Parcel.obtain();
                qualityParcel.unmarshall(qualityBlob, 0, qualityBlob.length);
                qualityParcel.setDataPosition(0);
                localPhotoExifInfoCacheData.mPhotoQulatity = ParcelableWrapper.createMapFromParcel(qualityParcel, ParcelableWrapper.class.getClassLoader());
                qualityParcel.recycle();
            }
            byte[] hashBlob = cursor.getBlob(cursor.getColumnIndex(LocalPhotoExifInfoCacheData.COLUMN_PHOTOHASHVALUEMAP));
            if (hashBlob != null) {
                Parcel hashParcel = Parcel.obtain();
                hashParcel.unmarshall(hashBlob, 0, hashBlob.length);
                hashParcel.setDataPosition(0);
                localPhotoExifInfoCacheData.mPhotoHasValue = ParcelableWrapper.createMapFromParcel(hashParcel, ParcelableWrapper.class.getClassLoader());
                hashParcel.recycle();
            }
            byte[] markerBlob = cursor.getBlob(cursor.getColumnIndex(LocalPhotoExifInfoCacheData.COLUMN_PHOTOMARKERVALUEMAP));
            if (markerBlob != null) {
                Parcel markerParcel = Parcel.obtain();
                markerParcel.unmarshall(markerBlob, 0, markerBlob.length);
                markerParcel.setDataPosition(0);
                localPhotoExifInfoCacheData.mPicMarkerResult = ParcelableWrapper.createMapFromParcel(markerParcel, ParcelableWrapper.class.getClassLoader());
                markerParcel.recycle();
            }
            return localPhotoExifInfoCacheData;
        }
    };
    private static final String GroupTableName = "LocalPhotoExifInfoTB";
    public static String PHOTOEXIFMAP_TYPE = "BLOB";
    public static String PHOTOHASHVALUEMAP_TYPE = "BLOB";
    public static String PHOTOMARKERVALUEMAP_TYPE = "BLOB";
    public static String PHOTOQULITYMAP_TYPE = "BLOB";
    public static String UNIKEY_TYPE = "TEXT";
    public static String COLUMN_PHOTOEXIFMAP = "PHOTOEXIFMAP";
    public static String COLUMN_PHOTOHASHVALUEMAP = "PHOTOHASHVALUEMAP";
    public static String COLUMN_PHOTOMARKERVALUEMAP = "PHOTOMARKERVALUEMAP";
    public static String COLUMN_PHOTOQUALITYMAP = "PHOTOQULITYMAP";
    public static String COLUMN_UNIKEY = "PHOTOEXTRAUNIKEY";
    /**
     * Shared by every instance and every static method here. Null means no manager is held. It is
     * cleared by closeDB and by the close listener that openDB registers.
     */
    public static DbCacheManager mDBMgr = null;
    @NeedParcel
    public Map<String, Long> mPhotoHasValue;
    @NeedParcel
    public Map<String, Float> mPhotoQulatity;
    @NeedParcel
    public Map<String, Long> mPhotoTimeMap;
    @NeedParcel
    public Map<String, Integer> mPicMarkerResult;
    @NeedParcel
    public String mUniKey;

    public LocalPhotoExifInfoCacheData() {
    }

    public static void openDB() {
        // The manager is requested for this class with the table name "LocalPhotoExifInfoTB".
        mDBMgr = DbCacheService.getInstance().getCacheManager(LocalPhotoExifInfoCacheData.class, 0L, "LocalPhotoExifInfoTB");
        // Clears the static reference when the manager closes by any route, so the next save or
        // getCacheData opens a new one instead of using a closed manager.
        mDBMgr.addCloseListener(new IDBManagerWrapper.OnCloseListener() {

            @Override
            public void onClosed(IDBManagerWrapper iDBManagerWrapper) {
                LocalPhotoExifInfoCacheData.mDBMgr = null;
            }
        });
    }

    public static boolean isOpen() {
        // Checks both the reference and the manager's own state, because the manager can be closed
        // while the reference is still set.
        return mDBMgr != null && !mDBMgr.isClosed();
    }

    public static void closeDB() {
        // Does nothing when no manager is held or it is already closed, so repeated calls are
        // harmless.
        if (mDBMgr != null && !mDBMgr.isClosed()) {
            mDBMgr.close();
            mDBMgr = null;
        }
    }

    /**
     * Writes this row keyed by mUniKey. The filter and its argument are stored on the shared
     * manager before saveData runs, so they must be set just before that call, or the save would
     * match whatever filter was set last.
     */
    public void save() {
        if (mDBMgr == null) {
            openDB();
        }
        mDBMgr.setFilter(COLUMN_UNIKEY + "= ?");
        mDBMgr.setwhereArgs(new String[]{this.mUniKey});
        mDBMgr.saveData(this, 2);
    }

    /**
     * Looks up rows whose key column equals uniKey and returns the first one, or null when there
     * is no match.
     */
    public static LocalPhotoExifInfoCacheData getCacheData(String uniKey) {
        if (mDBMgr == null) {
            openDB();
        }
        ArrayList queryData = mDBMgr.queryData(COLUMN_UNIKEY + "=?", new String[]{uniKey}, null, 0, 0);
        if (queryData == null || queryData.size() <= 0) {
            return null;
        }
        return (LocalPhotoExifInfoCacheData) queryData.get(0);
    }

    @Override
    public void writeTo(ContentValues contentValues) {
        contentValues.put(COLUMN_UNIKEY, this.mUniKey);
        Parcel exifParcel = Parcel.obtain();
        ParcelableWrapper.writeMapToParcel(exifParcel, this.mPhotoTimeMap);
        byte[] exifBytes = exifParcel.marshall();
        exifParcel.recycle();
        contentValues.put(COLUMN_PHOTOEXIFMAP, exifBytes);
        Parcel qualityParcel = Parcel.obtain();
        ParcelableWrapper.writeMapToParcel(qualityParcel, this.mPhotoQulatity);
        byte[] qualityBytes = qualityParcel.marshall();
        qualityParcel.recycle();
        contentValues.put(COLUMN_PHOTOQUALITYMAP, qualityBytes);
        Parcel hashParcel = Parcel.obtain();
        ParcelableWrapper.writeMapToParcel(hashParcel, this.mPhotoHasValue);
        byte[] hashBytes = hashParcel.marshall();
        hashParcel.recycle();
        contentValues.put(COLUMN_PHOTOHASHVALUEMAP, hashBytes);
        Parcel markerParcel = Parcel.obtain();
        ParcelableWrapper.writeMapToParcel(markerParcel, this.mPicMarkerResult);
        byte[] markerBytes = markerParcel.marshall();
        markerParcel.recycle();
        contentValues.put(COLUMN_PHOTOMARKERVALUEMAP, markerBytes);
    }
}
