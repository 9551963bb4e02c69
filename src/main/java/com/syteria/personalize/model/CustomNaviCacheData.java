/*
 * Row and parcel form of a space's navigation decoration. DB_CREATOR describes the table (uin
 * UNIQUE, the url as text, the colors as integers) and rebuilds a row from a cursor by column
 * name. writeTo fills the values for a stored row. writeToParcel and CREATOR carry the same seven
 * fields in a fixed order.
 */
package com.syteria.personalize.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;

/**
 * A space's custom navigation decoration (the home page's entry bar): its background picture and
 * the colors of its texts, bars and separators (ARGB in the low 32 bits). One row per account.
 */
public class CustomNaviCacheData extends DbCacheData implements Parcelable {
    /**
     * Column names shared by structure, writeTo and createFromCursor; renaming one means changing
     * all three together.
     */
    public static final String UIN = "uin";
    public static final String NAVI_URL = "navi_url";
    public static final String BTN_TEXT_COLOR = "btn_text_color";
    public static final String DESC_TEXT_COLOR = "desc_text_color";
    public static final String CROSS_BAR_BG_COLOR = "cross_bar_bg_color";
    public static final String CROSS_BAR_SEPARATOR_COLOR = "cross_bar_separator_color";
    public static final String SEPARATOR_COLOR = "separator_color";

    public long uin;
    public String profileNaviUrl;
    /**
     * Held as a long, an opaque color such as 0xFF336699 is 4281558681; its low 32 bits read as an
     * int give -13408615, the same ARGB color.
     */
    public long btnTextColor;
    public long profileDescTextColor;
    public long profileCrossBarBgColor;
    public long profileCrossBarSeparatorColor;
    public long separatorColor;

    public static final IDBCacheDataWrapper.DbCreator<CustomNaviCacheData> DB_CREATOR = new IDBCacheDataWrapper.DbCreator<CustomNaviCacheData>() {
        @Override
        public CustomNaviCacheData createFromCursor(Cursor cursor) {
            CustomNaviCacheData data = new CustomNaviCacheData();
            // Columns are found by name, so reading does not depend on the order in which
            // structure declares them.
            data.uin = cursor.getLong(cursor.getColumnIndex(UIN));
            data.profileNaviUrl = cursor.getString(cursor.getColumnIndex(NAVI_URL));
            data.btnTextColor = cursor.getLong(cursor.getColumnIndex(BTN_TEXT_COLOR));
            data.profileDescTextColor = cursor.getLong(cursor.getColumnIndex(DESC_TEXT_COLOR));
            data.profileCrossBarBgColor = cursor.getLong(cursor.getColumnIndex(CROSS_BAR_BG_COLOR));
            data.profileCrossBarSeparatorColor = cursor.getLong(cursor.getColumnIndex(CROSS_BAR_SEPARATOR_COLOR));
            data.separatorColor = cursor.getLong(cursor.getColumnIndex(SEPARATOR_COLOR));
            return data;
        }

        @Override
        public IDBCacheDataWrapper.Structure[] structure() {
            // UNIQUE on uin lets the table hold at most one decoration per account.
            return new IDBCacheDataWrapper.Structure[]{
                    new IDBCacheDataWrapper.Structure(UIN, "INTEGER UNIQUE"),
                    new IDBCacheDataWrapper.Structure(NAVI_URL, "TEXT"),
                    new IDBCacheDataWrapper.Structure(BTN_TEXT_COLOR, "INTEGER"),
                    new IDBCacheDataWrapper.Structure(DESC_TEXT_COLOR, "INTEGER"),
                    new IDBCacheDataWrapper.Structure(CROSS_BAR_BG_COLOR, "INTEGER"),
                    new IDBCacheDataWrapper.Structure(CROSS_BAR_SEPARATOR_COLOR, "INTEGER"),
                    new IDBCacheDataWrapper.Structure(SEPARATOR_COLOR, "INTEGER")};
        }

        @Override
        public String sortOrder() {
            // Returns null, so no sort order is asked for; with one row per account none is
            // needed.
            return null;
        }

        @Override
        public int version() {
            return 1;
        }
    };

    @Override
    public void writeTo(ContentValues values) {
        // All seven fields are written, the uin included, so the row can be found again by the uin
        // query.
        values.put(UIN, uin);
        values.put(NAVI_URL, profileNaviUrl);
        values.put(BTN_TEXT_COLOR, btnTextColor);
        values.put(DESC_TEXT_COLOR, profileDescTextColor);
        values.put(CROSS_BAR_BG_COLOR, profileCrossBarBgColor);
        values.put(CROSS_BAR_SEPARATOR_COLOR, profileCrossBarSeparatorColor);
        values.put(SEPARATOR_COLOR, separatorColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in CREATOR; both must keep the same sequence, or
        // values land in the wrong fields.
        dest.writeLong(uin);
        // writeString accepts a null url and readString gives null back, so a decoration with no
        // picture survives the trip.
        dest.writeString(profileNaviUrl);
        dest.writeLong(btnTextColor);
        dest.writeLong(profileDescTextColor);
        dest.writeLong(profileCrossBarBgColor);
        dest.writeLong(profileCrossBarSeparatorColor);
        dest.writeLong(separatorColor);
    }

    public static final Creator<CustomNaviCacheData> CREATOR = new Creator<CustomNaviCacheData>() {
        @Override
        public CustomNaviCacheData createFromParcel(Parcel source) {
            CustomNaviCacheData data = new CustomNaviCacheData();
            data.uin = source.readLong();
            data.profileNaviUrl = source.readString();
            data.btnTextColor = source.readLong();
            data.profileDescTextColor = source.readLong();
            data.profileCrossBarBgColor = source.readLong();
            data.profileCrossBarSeparatorColor = source.readLong();
            data.separatorColor = source.readLong();
            return data;
        }

        @Override
        public CustomNaviCacheData[] newArray(int size) {
            return new CustomNaviCacheData[size];
        }
    };
}
