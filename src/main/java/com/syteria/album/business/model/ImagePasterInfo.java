/*
 * Holds one paster entry: URLs, ids, a flat list of float matrix values, and the last effect
 * rectangle and bitmap size. It travels three ways: as a database row through DB_CREATOR and
 * writeTo, across a Parcel through CREATOR and writeToParcel, and as a deep copy through clone.
 * The routes carry different fields. The database row leaves out matrixValueToBitmap,
 * lastEffectRect, lastEffectBitmapSize and timestamp, and the parcel leaves out timestamp. A
 * static helper also keeps one attach-info string in SharedPreferences, in a file whose name
 * includes the schema version.
 */
package com.syteria.album.business.model;

import NS_MOBILE_FEEDS.stPhotoPaster;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.syteria.util.QZLog;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;

public class ImagePasterInfo extends DbCacheData implements Parcelable, Cloneable {
    /**
     * Maps this class to an eleven-column table. Its version also names the SharedPreferences file
     * in getSharedPreferencesName, so raising it moves the attach info to a new file and leaves
     * earlier saved strings behind.
     */
    public static final IDBCacheDataWrapper.DbCreator<ImagePasterInfo> DB_CREATOR = new IDBCacheDataWrapper.DbCreator<ImagePasterInfo>() {

        @Override
        public int version() {
            return 1;
        }

        @Override
        public IDBCacheDataWrapper.Structure[] structure() {
            // These column names must match the keys used in writeTo and in createFromCursor,
            // because rows are written and read back by name.
            return new IDBCacheDataWrapper.Structure[]{new IDBCacheDataWrapper.Structure("showUrl", "TEXT"), new IDBCacheDataWrapper.Structure("pasterUrl", "TEXT"), new IDBCacheDataWrapper.Structure("pasterId", "TEXT"), new IDBCacheDataWrapper.Structure("appId", "INTEGER"), new IDBCacheDataWrapper.Structure("resourceId", "INTEGER"), new IDBCacheDataWrapper.Structure(ImagePasterInfo.PATTERNID, "INTEGER"), new IDBCacheDataWrapper.Structure(ImagePasterInfo.MATRIXVALUE, "BLOB"), new IDBCacheDataWrapper.Structure(ImagePasterInfo.RESTRACEINFO, "TEXT"), new IDBCacheDataWrapper.Structure(ImagePasterInfo.ISDOWNLOAD, "BOOLEAN"), new IDBCacheDataWrapper.Structure("ownPasterSetId", "TEXT"), new IDBCacheDataWrapper.Structure("ownCateId", "TEXT")};
        }

        @Override
        public String sortOrder() {
            // Returning null asks for no explicit ordering of the loaded rows.
            return null;
        }

        @Override
        public ImagePasterInfo createFromCursor(Cursor cursor) {
            // Inverse of writeTo: each column is looked up by name, so the order of the structure
            // array does not matter here.
            ImagePasterInfo imagePasterInfo = new ImagePasterInfo();
            imagePasterInfo.showUrl = cursor.getString(cursor.getColumnIndex("showUrl"));
            imagePasterInfo.pasterUrl = cursor.getString(cursor.getColumnIndex("pasterUrl"));
            imagePasterInfo.pasterId = cursor.getString(cursor.getColumnIndex("pasterId"));
            imagePasterInfo.appId = cursor.getInt(cursor.getColumnIndex("appId"));
            imagePasterInfo.resourceId = cursor.getInt(cursor.getColumnIndex("resourceId"));
            imagePasterInfo.patternId = cursor.getInt(cursor.getColumnIndex(ImagePasterInfo.PATTERNID));
            imagePasterInfo.resTraceInfo = cursor.getString(cursor.getColumnIndex(ImagePasterInfo.RESTRACEINFO));
            // writeTo stores a Boolean through ContentValues, which SQLite keeps as an integer 1
            // or 0, so the value is read back as an int and compared with 1.
            imagePasterInfo.isDownload = cursor.getInt(cursor.getColumnIndex(ImagePasterInfo.ISDOWNLOAD)) == 1;
            imagePasterInfo.ownPasterSetId = cursor.getString(cursor.getColumnIndex("ownPasterSetId"));
            imagePasterInfo.ownCateId = cursor.getString(cursor.getColumnIndex("ownCateId"));
            // The matrix blob holds the bytes of a Parcel that writeTo filled with writeList. It
            // is unmarshalled into a fresh Parcel and rewound to position 0 before readArrayList,
            // because unmarshall leaves the read position at the end of the data.
            byte[] blob = cursor.getBlob(cursor.getColumnIndex(ImagePasterInfo.MATRIXVALUE));
            if (blob != null) {
                try {
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(blob, 0, blob.length);
                    parcel.setDataPosition(0);
                    imagePasterInfo.matrixValue = parcel.readArrayList(getClass().getClassLoader());
                    parcel.recycle();
                } catch (Exception e) {
                    QZLog.w(e);
                }
            }
            return imagePasterInfo;
        }
    };
    /**
     * Reads fields in exactly the order writeToParcel writes them, so any field added, removed or
     * moved on one side must be mirrored on the other. timestamp is not carried and stays 0.
     */
    public static final Parcelable.Creator<ImagePasterInfo> CREATOR = new Parcelable.Creator<ImagePasterInfo>() {

        public ImagePasterInfo[] newArray(int size) {
            return new ImagePasterInfo[size];
        }

        public ImagePasterInfo createFromParcel(Parcel parcel) {
            ImagePasterInfo imagePasterInfo = new ImagePasterInfo();
            imagePasterInfo.showUrl = parcel.readString();
            imagePasterInfo.pasterUrl = parcel.readString();
            imagePasterInfo.pasterId = parcel.readString();
            imagePasterInfo.appId = parcel.readInt();
            imagePasterInfo.resourceId = parcel.readInt();
            imagePasterInfo.patternId = parcel.readInt();
            // On the parcel path both float lists travel as Serializable objects, unlike the
            // database path, which uses Parcel.writeList for matrixValue only.
            imagePasterInfo.matrixValue = (ArrayList) parcel.readSerializable();
            imagePasterInfo.matrixValueToBitmap = (ArrayList) parcel.readSerializable();
            imagePasterInfo.resTraceInfo = parcel.readString();
            imagePasterInfo.isDownload = parcel.readByte() == 1;
            imagePasterInfo.ownPasterSetId = parcel.readString();
            imagePasterInfo.ownCateId = parcel.readString();
            imagePasterInfo.lastEffectRect = (RectF) parcel.readParcelable(getClass().getClassLoader());
            imagePasterInfo.lastEffectBitmapSize = (PointF) parcel.readParcelable(getClass().getClassLoader());
            return imagePasterInfo;
        }
    };
    /**
     * Column names shared by structure(), writeTo and createFromCursor. The TYPE_ constants repeat
     * the SQL types that structure() gives for the same columns.
     */
    public static final String ISDOWNLOAD = "isDownload";
    public static final String MATRIXVALUE = "matrixValue";
    public static final String OWNCATEID = "ownCateId";
    public static final String OWNPASTERSETID = "ownPasterSetId";
    public static final String PATTERNID = "patternId";
    public static final String PASTERID = "pasterId";
    public static final String PASTERURL = "pasterUrl";
    public static final String RESOURCEID = "resourceId";
    public static final String RESTRACEINFO = "resTraceInfo";
    public static final String TYPE_APPID = "INTEGER";
    public static final String TYPE_ISDOWNLOAD = "BOOLEAN";
    public static final String TYPE_MATRIXVALUE = "BLOB";
    public static final String TYPE_OWNCATEID = "TEXT";
    public static final String TYPE_OWNPASTERSETID = "TEXT";
    public static final String TYPE_PASTERID = "TEXT";
    public static final String TYPE_PASTERURL = "TEXT";
    public static final String TYPE_PATTERNID = "INTEGER";
    public static final String TYPE_RESOURCEID = "INTEGER";
    public static final String TYPE_RESTRACEINFO = "TEXT";
    public static final String TYPE_SHOWURL = "TEXT";
    public static final String APPID = "appId";
    public static final String SHOWURL = "showUrl";
    public int appId;
    /**
     * Set only through the parcel and clone paths. It is not stored in the database, so it is null
     * on objects loaded from a cursor.
     */
    public PointF lastEffectBitmapSize;
    public RectF lastEffectRect;
    /**
     * Flat list of floats and the only list that is persisted to the database. It starts empty
     * rather than null, so clone and writeTo can iterate it without a null check.
     */
    public ArrayList<Float> matrixValue = new ArrayList<>();
    /**
     * Carried by parcel and clone only. Rows loaded from the database leave it as an empty list.
     */
    public ArrayList<Float> matrixValueToBitmap = new ArrayList<>();
    public String ownCateId;
    public String ownPasterSetId;
    public String pasterId;
    public int patternId;
    public String pasterUrl;
    public String resTraceInfo;
    public int resourceId;
    public String showUrl;
    /**
     * Copied by clone only. It is neither written to the database nor to a parcel.
     */
    public long timestamp;
    public boolean isDownload = false;

    public ImagePasterInfo() {
    }

    /**
     * Fills the six identifying fields. The lists stay empty, the rect and size stay null, and
     * isDownload stays false.
     */
    public ImagePasterInfo(String showUrl, String pasterUrl, String pasterId, int appId, int resourceId, int patternId) {
        this.showUrl = showUrl;
        this.pasterUrl = pasterUrl;
        this.pasterId = pasterId;
        this.appId = appId;
        this.resourceId = resourceId;
        this.patternId = patternId;
    }

    @Override
    public void writeTo(ContentValues contentValues) {
        contentValues.put("showUrl", this.showUrl);
        contentValues.put("pasterUrl", this.pasterUrl);
        contentValues.put("pasterId", this.pasterId);
        contentValues.put("appId", Integer.valueOf(this.appId));
        contentValues.put("resourceId", Integer.valueOf(this.resourceId));
        contentValues.put(PATTERNID, Integer.valueOf(this.patternId));
        Parcel parcel = Parcel.obtain();
        parcel.writeList(this.matrixValue);
        byte[] marshall = parcel.marshall();
        parcel.recycle();
        contentValues.put(MATRIXVALUE, marshall);
        contentValues.put(RESTRACEINFO, this.resTraceInfo);
        contentValues.put(ISDOWNLOAD, Boolean.valueOf(this.isDownload));
        contentValues.put("ownPasterSetId", this.ownPasterSetId);
        contentValues.put("ownCateId", this.ownCateId);
    }

    /**
     * Produces one stPhotoPaster per input element, in order, and carries only the paster id. A
     * null element still adds a paster whose id is left unset, and a null input list yields an
     * empty list.
     */
    public static ArrayList<stPhotoPaster> ImagePasterInfoConvertTostPhotoPaster(ArrayList<ImagePasterInfo> arrayList) {
        ArrayList<stPhotoPaster> pasters = new ArrayList<>();
        if (arrayList != null) {
            Iterator<ImagePasterInfo> it = arrayList.iterator();
            while (it.hasNext()) {
                ImagePasterInfo info = it.next();
                stPhotoPaster paster = new stPhotoPaster();
                if (info != null) {
                    paster.paster_id = info.pasterId;
                }
                pasters.add(paster);
            }
        }
        return pasters;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality rests only on pasterId, and an object whose pasterId is null equals only
        // itself. hashCode is not overridden alongside it.
        if (obj != null && getClass() == obj.getClass() && this.pasterId != null && this.pasterId.equals(((ImagePasterInfo) obj).pasterId)) {
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.showUrl);
        parcel.writeString(this.pasterUrl);
        parcel.writeString(this.pasterId);
        parcel.writeInt(this.appId);
        parcel.writeInt(this.resourceId);
        parcel.writeInt(this.patternId);
        parcel.writeSerializable(this.matrixValue);
        parcel.writeSerializable(this.matrixValueToBitmap);
        parcel.writeString(this.resTraceInfo);
        parcel.writeByte((byte) (this.isDownload ? 1 : 0));
        parcel.writeString(this.ownPasterSetId);
        parcel.writeString(this.ownCateId);
        // writeParcelable records null for an absent rect or size, so CREATOR reads back null
        // instead of failing.
        parcel.writeParcelable(this.lastEffectRect, 0);
        parcel.writeParcelable(this.lastEffectBitmapSize, 0);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ImagePasterInfo imagePasterInfo = new ImagePasterInfo();
        imagePasterInfo.showUrl = this.showUrl;
        imagePasterInfo.pasterUrl = this.pasterUrl;
        imagePasterInfo.appId = this.appId;
        imagePasterInfo.resourceId = this.resourceId;
        imagePasterInfo.resTraceInfo = this.resTraceInfo;
        imagePasterInfo.patternId = this.patternId;
        imagePasterInfo.isDownload = this.isDownload;
        imagePasterInfo.ownPasterSetId = this.ownPasterSetId;
        imagePasterInfo.ownCateId = this.ownCateId;
        ArrayList<Float> arrayList = new ArrayList<>();
        for (int i = 0; i < this.matrixValue.size(); i++) {
            arrayList.add(this.matrixValue.get(i));
        }
        imagePasterInfo.matrixValue = arrayList;
        ArrayList<Float> bitmapList = new ArrayList<>();
        for (int i = 0; i < this.matrixValueToBitmap.size(); i++) {
            bitmapList.add(this.matrixValueToBitmap.get(i));
        }
        imagePasterInfo.matrixValueToBitmap = bitmapList;
        imagePasterInfo.pasterId = this.pasterId;
        imagePasterInfo.timestamp = this.timestamp;
        RectF rectF = this.lastEffectRect;
        if (rectF != null) {
            imagePasterInfo.lastEffectRect = new RectF(rectF);
        }
        PointF pointF = this.lastEffectBitmapSize;
        if (pointF != null) {
            imagePasterInfo.lastEffectBitmapSize = new PointF(pointF.x, this.lastEffectBitmapSize.y);
        }
        return imagePasterInfo;
    }

    public static String getSharedPreferencesName() {
        // With the current schema version of 1, this yields "ImagePasterInfo_AttachInfo_1".
        return "ImagePasterInfo_AttachInfo_" + DB_CREATOR.version();
    }

    public static void saveAttachInfo(String attachInfo) {
        // Stores the string under the key "attachinfo" in a private preferences file tied to the
        // schema version.
        SharedPreferences.Editor edit = BaseApplication.getContext().getSharedPreferences(getSharedPreferencesName(), Context.MODE_PRIVATE).edit();
        edit.putString("attachinfo", attachInfo);
        // apply() writes to disk in the background and exists from API 9. Older platforms fall
        // back to commit(), which writes synchronously.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    public static String getAttahcInfo() {
        // Reads the same file and key that saveAttachInfo uses, and returns the default empty
        // string when nothing has been saved for the current version.
        return BaseApplication.getContext().getSharedPreferences(getSharedPreferencesName(), Context.MODE_PRIVATE).getString("attachinfo", "");
    }
}
