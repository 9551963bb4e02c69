/*
 * Converts one recent-upload record to and from a database row. DB_CREATOR declares the thirteen
 * columns with their SQL types, the newest-first sort order and layout version 2, and rebuilds an
 * instance from a Cursor. writeTo does the reverse into ContentValues. Plain fields map straight
 * to columns. The business-parameter map, the picture list and the video info are each stored as a
 * BLOB made by marshalling an android.os.Parcel, so the write side and the read side must use
 * matching Parcel formats for each blob. A null object is skipped on write, and a null blob leaves
 * the field null on read.
 */
package com.syteria.album.business.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.tencent.component.app.common.ParcelableWrapper;

import java.util.ArrayList;
import java.util.Map;

/**
 * One upload of the owner's recent photos (tables TABLE_RECENTLIST, TABLE_FAKE_RECENTLIST): the
 * album it went to, its feed (appid, cell id, batch id, business parameters) for the detail page,
 * when, where, how many photos, and its pictures (and video). A fake row (with a client key) shows
 * an upload the server has not listed yet.
 */
public class RecentPhotoCacheData extends DbCacheData {
    /**
     * Column names shared by structure(), createFromCursor and writeTo; changing one constant
     * renames that column in all three places at once, so an existing table written under the old
     * name would no longer be read.
     */
    private static final String OWNER_UIN = "ownerUin";
    private static final String CLIENT_KEY = "client_key";
    private static final String UPLOAD_TIME = "upload_time";
    private static final String ALBUM_ID = "albumid";
    private static final String ALBUM_NAME = "albumname";
    private static final String APPID = "appid";
    private static final String CELL_ID = "cellid";
    private static final String BATCH_ID = "batchid";
    private static final String BUSI_PARAM = "busiparam";
    private static final String LBS = "lbs";
    private static final String UPLOAD_NUM = "uploadnum";
    private static final String PICS = "pics";
    private static final String VIDEO_INFO = "videoinfo";

    public long ownerUin;
    public String clientKey;
    /** Seconds. */
    public int mUploadTime;
    public String albumid;
    public String albumname;
    public int appid;
    public String cellid;
    public String batchid;
    /**
     * Integer-keyed business parameters; persisted as a parcelled map in the BLOB column, not as
     * separate columns.
     */
    public Map<Integer, String> busiParam;
    public String lbs;
    public int uploadnum;
    /**
     * Optional video of the upload; null when there is none, and then no BLOB is written for it.
     */
    public VideoInfo videoInfo;
    /**
     * Pictures of the upload, persisted together as one parcelled list.
     */
    public ArrayList<PictureItem> pics;

    /**
     * Table description and row reader for this type; its column list must stay in step with what
     * writeTo puts, or rows will read back with missing or mismatched values.
     */
    public static final IDBCacheDataWrapper.DbCreator<RecentPhotoCacheData> DB_CREATOR =
            new IDBCacheDataWrapper.DbCreator<RecentPhotoCacheData>() {
                @Override
                public RecentPhotoCacheData createFromCursor(Cursor cursor) {
                    RecentPhotoCacheData data = new RecentPhotoCacheData();
                    // Each read looks its column up by name; getColumnIndex returns -1 for a
                    // column the cursor lacks, so every read here assumes all thirteen columns are
                    // present in the query.
                    data.ownerUin = cursor.getLong(cursor.getColumnIndex(OWNER_UIN));
                    data.clientKey = cursor.getString(cursor.getColumnIndex(CLIENT_KEY));
                    data.mUploadTime = cursor.getInt(cursor.getColumnIndex(UPLOAD_TIME));
                    data.albumid = cursor.getString(cursor.getColumnIndex(ALBUM_ID));
                    data.albumname = cursor.getString(cursor.getColumnIndex(ALBUM_NAME));
                    data.appid = cursor.getInt(cursor.getColumnIndex(APPID));
                    data.cellid = cursor.getString(cursor.getColumnIndex(CELL_ID));
                    data.batchid = cursor.getString(cursor.getColumnIndex(BATCH_ID));
                    // getBlob returns null for an SQL NULL, which is what a row gets when writeTo
                    // skipped the map; the field then simply stays null.
                    byte[] busiParam = cursor.getBlob(cursor.getColumnIndex(BUSI_PARAM));
                    if (busiParam != null) {
                        Parcel parcel = Parcel.obtain();
                        parcel.unmarshall(busiParam, 0, busiParam.length);
                        // unmarshall leaves the read position at the end of the copied bytes, so
                        // it must be rewound to 0 before anything can be read back.
                        parcel.setDataPosition(0);
                        // Pairs with Parcel.writeMap in writeTo; the class loader of this class is
                        // handed over for resolving the stored values.
                        data.busiParam = parcel.readHashMap(RecentPhotoCacheData.class.getClassLoader());
                        // Every Parcel obtained here is recycled right after its contents are
                        // read, so none is kept beyond this method.
                        parcel.recycle();
                    }
                    data.lbs = cursor.getString(cursor.getColumnIndex(LBS));
                    data.uploadnum = cursor.getInt(cursor.getColumnIndex(UPLOAD_NUM));
                    // The picture list blob is decoded with the wrapper's list helper, the
                    // counterpart of writeArrayListToParcel in writeTo.
                    byte[] pics = cursor.getBlob(cursor.getColumnIndex(PICS));
                    if (pics != null) {
                        Parcel parcel = Parcel.obtain();
                        parcel.unmarshall(pics, 0, pics.length);
                        parcel.setDataPosition(0);
                        data.pics = ParcelableWrapper.createArrayListFromParcel(parcel);
                        parcel.recycle();
                    }
                    // The video blob is decoded with the wrapper's single-object helper, the
                    // counterpart of writeDataToParcel in writeTo.
                    byte[] videoInfo = cursor.getBlob(cursor.getColumnIndex(VIDEO_INFO));
                    if (videoInfo != null) {
                        Parcel parcel = Parcel.obtain();
                        parcel.unmarshall(videoInfo, 0, videoInfo.length);
                        parcel.setDataPosition(0);
                        data.videoInfo = ParcelableWrapper.createDataFromParcel(parcel);
                        parcel.recycle();
                    }
                    return data;
                }

                @Override
                public IDBCacheDataWrapper.Structure[] structure() {
                    // Thirteen columns: the uin, time, appid and count are INTEGER, the keys,
                    // names and location are TEXT, and the three parcelled objects are BLOB.
                    return new IDBCacheDataWrapper.Structure[] {
                            new IDBCacheDataWrapper.Structure(OWNER_UIN, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(CLIENT_KEY, "TEXT"),
                            new IDBCacheDataWrapper.Structure(UPLOAD_TIME, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(ALBUM_ID, "TEXT"),
                            new IDBCacheDataWrapper.Structure(ALBUM_NAME, "TEXT"),
                            new IDBCacheDataWrapper.Structure(APPID, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(CELL_ID, "TEXT"),
                            new IDBCacheDataWrapper.Structure(BATCH_ID, "TEXT"),
                            new IDBCacheDataWrapper.Structure(BUSI_PARAM, "BLOB"),
                            new IDBCacheDataWrapper.Structure(LBS, "TEXT"),
                            new IDBCacheDataWrapper.Structure(UPLOAD_NUM, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(PICS, "BLOB"),
                            new IDBCacheDataWrapper.Structure(VIDEO_INFO, "BLOB") };
                }

                @Override
                public String sortOrder() {
                    // Rows are returned newest upload first, by the seconds value in upload_time.
                    return UPLOAD_TIME + " DESC";
                }

                @Override
                public int version() {
                    // Version number of this column layout, returned to the cache framework
                    // together with structure().
                    return 2;
                }
            };

    @Override
    public void writeTo(ContentValues values) {
        values.put(OWNER_UIN, ownerUin);
        values.put(CLIENT_KEY, clientKey);
        values.put(UPLOAD_TIME, mUploadTime);
        values.put(ALBUM_ID, albumid);
        values.put(ALBUM_NAME, albumname);
        values.put(APPID, appid);
        values.put(CELL_ID, cellid);
        values.put(BATCH_ID, batchid);
        if (busiParam != null) {
            Parcel parcel = Parcel.obtain();
            // writeMap here is read back with readHashMap in createFromCursor; the marshalled
            // bytes become the BLOB value.
            parcel.writeMap(busiParam);
            values.put(BUSI_PARAM, parcel.marshall());
            parcel.recycle();
        }
        values.put(LBS, lbs);
        values.put(UPLOAD_NUM, uploadnum);
        if (pics != null) {
            Parcel parcel = Parcel.obtain();
            // Flags value 0 is passed to the list writer; the bytes must stay readable by
            // createArrayListFromParcel.
            ParcelableWrapper.writeArrayListToParcel(parcel, 0, pics);
            values.put(PICS, parcel.marshall());
            parcel.recycle();
        }
        if (videoInfo != null) {
            Parcel parcel = Parcel.obtain();
            // The video is written with the wrapper's single-object writer, read back by
            // createDataFromParcel.
            ParcelableWrapper.writeDataToParcel(parcel, 0, videoInfo);
            values.put(VIDEO_INFO, parcel.marshall());
            parcel.recycle();
        }
    }
}
