/*
 * Maps a recommended tag between three forms: the fields the add-tag service fills from the server
 * answer, a row of the recommend cache table, and a parcel. writeTo turns the fields into column
 * values, DB_CREATOR's createFromCursor reads the same columns back, and structure() declares
 * those columns with their SQL types, so all three must name the same columns. Rows come back
 * ordered by the table's _id key, so the cache yields tags in the order they were written.
 */
package com.syteria.event.ui.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/**
 * A recommended event tag: its text, the join line under it and what the tag's post carries.
 * The last recommendations are kept as rows of a cache table, in the server's order.
 */
public class EventTag extends DbCacheData implements SmartParcelable {

    /**
     * Kept under the column tag_id, a name apart from the _id key that sortOrder orders by.
     */
    @NeedParcel public String id;
    @NeedParcel public String title;
    @NeedParcel public String showTxt;
    @NeedParcel public String joinDesc;
    @NeedParcel public int joinTruncateNum;
    @NeedParcel public String picUrl;
    @NeedParcel public long uin;
    @NeedParcel public long time;

    public EventTag() {
    }

    @Override
    public void writeTo(ContentValues values) {
        values.put("tag_id", id);
        values.put("title", title);
        values.put("show_txt", showTxt);
        values.put("join_desc", joinDesc);
        values.put("join_truncate_num", joinTruncateNum);
        values.put("pic_url", picUrl);
        values.put("uin", uin);
        values.put("time", time);
    }

    public static final IDBCacheDataWrapper.DbCreator<EventTag> DB_CREATOR = new IDBCacheDataWrapper.DbCreator<EventTag>() {
        @Override
        public EventTag createFromCursor(Cursor cursor) {
            EventTag tag = new EventTag();
            // Columns are looked up by name, so their order in structure() does not matter here,
            // but a renamed column must change in writeTo, here and in structure() together.
            tag.id = cursor.getString(cursor.getColumnIndex("tag_id"));
            tag.title = cursor.getString(cursor.getColumnIndex("title"));
            tag.showTxt = cursor.getString(cursor.getColumnIndex("show_txt"));
            tag.joinDesc = cursor.getString(cursor.getColumnIndex("join_desc"));
            tag.joinTruncateNum = cursor.getInt(cursor.getColumnIndex("join_truncate_num"));
            tag.picUrl = cursor.getString(cursor.getColumnIndex("pic_url"));
            tag.uin = cursor.getLong(cursor.getColumnIndex("uin"));
            tag.time = cursor.getLong(cursor.getColumnIndex("time"));
            return tag;
        }

        @Override
        public IDBCacheDataWrapper.Structure[] structure() {
            // Each entry pairs a column name used in writeTo with its SQL type; the long fields
            // uin and time sit in INTEGER columns, like the int joinTruncateNum.
            return new IDBCacheDataWrapper.Structure[] {
                    new IDBCacheDataWrapper.Structure("tag_id", "TEXT"),
                    new IDBCacheDataWrapper.Structure("title", "TEXT"),
                    new IDBCacheDataWrapper.Structure("show_txt", "TEXT"),
                    new IDBCacheDataWrapper.Structure("join_desc", "TEXT"),
                    new IDBCacheDataWrapper.Structure("join_truncate_num", "INTEGER"),
                    new IDBCacheDataWrapper.Structure("pic_url", "TEXT"),
                    new IDBCacheDataWrapper.Structure("uin", "INTEGER"),
                    new IDBCacheDataWrapper.Structure("time", "INTEGER") };
        }

        @Override
        public String sortOrder() {
            // Ascending _id reads the rows back in the order they were inserted, so a list stored
            // in one go keeps its order.
            return "_id ASC";
        }

        @Override
        public int version() {
            return 1;
        }
    };
}
