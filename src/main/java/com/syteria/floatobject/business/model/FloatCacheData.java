/*
 * A floating decoration is stored in two ways. As a database row, writeTo and DB_CREATOR store the
 * picture list as one newline-joined text column. As a Parcel, it is written as a string list. On
 * each path the read must mirror the write, field for field and in the same order.
 */
package com.syteria.floatobject.business.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;

import java.util.ArrayList;

/**
 * A user's floating decoration: its id and the pictures that float over the feed and the home
 * page (one row per owner; travels in bundles as a Parcelable).
 */
public class FloatCacheData extends DbCacheData implements Parcelable {
    public static final String UIN = "uin";
    public static final String ID = "float_id";
    public static final String VIEWS = "views";

    /**
     * The uin column is declared INTEGER UNIQUE, so the table keeps at most one row per owner.
     */
    public long uin;
    public String strId;
    /** The pictures (urls or local paths) that float. */
    public ArrayList<String> vecView = new ArrayList<String>();

    public FloatCacheData() {
    }

    public FloatCacheData(long uin, String strId, ArrayList<String> vecView) {
        this.uin = uin;
        this.strId = strId;
        this.vecView = vecView;
    }

    @Override
    public void writeTo(ContentValues values) {
        values.put(UIN, uin);
        values.put(ID, strId);
        // For example, ["a", "b"] is stored as "a\nb".
        values.put(VIEWS, joinViews(vecView));
    }

    static String joinViews(ArrayList<String> views) {
        StringBuilder sb = new StringBuilder();
        if (views != null) {
            for (String view : views) {
                // The newline goes only between entries, never at the end.
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(view);
            }
        }
        return sb.toString();
    }

    static ArrayList<String> splitViews(String views) {
        ArrayList<String> list = new ArrayList<String>();
        // A null or empty column gives an empty list, not [""]. Since entries are split on
        // newlines, an entry must not contain a newline to read back as one entry.
        if (views != null && views.length() > 0) {
            for (String view : views.split("\n")) {
                list.add(view);
            }
        }
        return list;
    }

    public static final IDBCacheDataWrapper.DbCreator<FloatCacheData> DB_CREATOR = new IDBCacheDataWrapper.DbCreator<FloatCacheData>() {
        @Override
        public FloatCacheData createFromCursor(Cursor cursor) {
            // Columns are looked up by name, so their order in the table does not matter here.
            return new FloatCacheData(cursor.getLong(cursor.getColumnIndex(UIN)), cursor.getString(cursor.getColumnIndex(ID)),
                    splitViews(cursor.getString(cursor.getColumnIndex(VIEWS))));
        }

        @Override
        public IDBCacheDataWrapper.Structure[] structure() {
            return new IDBCacheDataWrapper.Structure[] {
                    new IDBCacheDataWrapper.Structure(UIN, "INTEGER UNIQUE"),
                    new IDBCacheDataWrapper.Structure(ID, "TEXT"),
                    new IDBCacheDataWrapper.Structure(VIEWS, "TEXT") };
        }

        @Override
        public String sortOrder() {
            return null;
        }

        @Override
        public int version() {
            return 1;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uin);
        dest.writeString(strId);
        // The order uin, id, list must match the reads in createFromParcel.
        dest.writeStringList(vecView);
    }

    public static final Parcelable.Creator<FloatCacheData> CREATOR = new Parcelable.Creator<FloatCacheData>() {
        @Override
        public FloatCacheData createFromParcel(Parcel source) {
            FloatCacheData data = new FloatCacheData();
            data.uin = source.readLong();
            data.strId = source.readString();
            // This fills the list that the field initializer already created.
            source.readStringList(data.vecView);
            return data;
        }

        @Override
        public FloatCacheData[] newArray(int size) {
            return new FloatCacheData[size];
        }
    };
}
