/*
 * Maps one history entry between its fields and a row of the per-account history table. The column
 * names are constants, so writeTo, createFromCursor and structure() share one spelling of each.
 * The title column is declared TEXT UNIQUE, so the table holds at most one row per title, and rows
 * read back newest first.
 */
package com.syteria.event.ui.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;

/**
 * An event tag the user picked before: one row of the add-tag screen's history, keyed by its title.
 */
public class HistoryEventTagCacheData extends DbCacheData {

    public static final String TITLE = "title";
    public static final String UIN = "uin";
    public static final String TIME = "time";
    public static final String PIC_URL = "pic_url";
    /**
     * The tag's own id goes under tag_id, a name apart from the _id key that sortOrder orders by.
     */
    public static final String ID = "tag_id";

    public String title;
    public long uin;
    public long time;
    public String picUrl;
    public String id;

    @Override
    public void writeTo(ContentValues values) {
        values.put(TITLE, title);
        values.put(UIN, uin);
        values.put(TIME, time);
        values.put(PIC_URL, picUrl);
        values.put(ID, id);
    }

    public static final IDBCacheDataWrapper.DbCreator<HistoryEventTagCacheData> DB_CREATOR = new IDBCacheDataWrapper.DbCreator<HistoryEventTagCacheData>() {
        @Override
        public HistoryEventTagCacheData createFromCursor(Cursor cursor) {
            HistoryEventTagCacheData data = new HistoryEventTagCacheData();
            // Read through the same constants that writeTo writes with, so renaming one constant
            // changes both sides at once.
            data.title = cursor.getString(cursor.getColumnIndex(TITLE));
            data.uin = cursor.getLong(cursor.getColumnIndex(UIN));
            data.time = cursor.getLong(cursor.getColumnIndex(TIME));
            data.picUrl = cursor.getString(cursor.getColumnIndex(PIC_URL));
            data.id = cursor.getString(cursor.getColumnIndex(ID));
            return data;
        }

        @Override
        public IDBCacheDataWrapper.Structure[] structure() {
            // Each entry pairs a column constant with its SQL type; only the title carries a
            // constraint, UNIQUE, which allows at most one row per title.
            return new IDBCacheDataWrapper.Structure[] {
                    new IDBCacheDataWrapper.Structure(TITLE, "TEXT UNIQUE"),
                    new IDBCacheDataWrapper.Structure(UIN, "INTEGER"),
                    new IDBCacheDataWrapper.Structure(TIME, "INTEGER"),
                    new IDBCacheDataWrapper.Structure(PIC_URL, "TEXT"),
                    new IDBCacheDataWrapper.Structure(ID, "TEXT") };
        }

        @Override
        public String sortOrder() {
            // The tag picked last comes first: a picked tag is saved again as a new row.
            return "_id DESC";
        }

        @Override
        public int version() {
            return 1;
        }
    };
}
