/*
 * Maps an album's name and description to a database row and back. DB_CREATOR declares three
 * columns and reads them from a Cursor, and writeTo puts the same three into ContentValues. The
 * column constants tie these together, so a column has to appear in structure, createFromCursor
 * and writeTo for a row to round-trip.
 */
package com.syteria.album.business.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;

/**
 * An album's social row (table TABLE_ALBUM_SOCIAL_INFO), one per album id: the name and the
 * description as the album page shows them.
 */
public class AlbumSocialInfoCacheData extends DbCacheData {
    private static final String ALBUM_ID = "albumid";
    private static final String ALBUM_NAME = "albumname";
    private static final String ALBUM_DESC = "albumdesc";

    public String albumid;
    public String albumname;
    public String albumdesc;

    public static final IDBCacheDataWrapper.DbCreator<AlbumSocialInfoCacheData> DB_CREATOR =
            new IDBCacheDataWrapper.DbCreator<AlbumSocialInfoCacheData>() {
                @Override
                public AlbumSocialInfoCacheData createFromCursor(Cursor cursor) {
                    AlbumSocialInfoCacheData data = new AlbumSocialInfoCacheData();
                    // Each column is found by name, so the read does not depend on column order. A
                    // column missing from the table makes getColumnIndex return -1.
                    data.albumid = cursor.getString(cursor.getColumnIndex(ALBUM_ID));
                    data.albumname = cursor.getString(cursor.getColumnIndex(ALBUM_NAME));
                    data.albumdesc = cursor.getString(cursor.getColumnIndex(ALBUM_DESC));
                    return data;
                }

                @Override
                public IDBCacheDataWrapper.Structure[] structure() {
                    // albumid is TEXT UNIQUE, so there is at most one row per album id.
                    return new IDBCacheDataWrapper.Structure[] {
                            new IDBCacheDataWrapper.Structure(ALBUM_ID, "TEXT UNIQUE"),
                            new IDBCacheDataWrapper.Structure(ALBUM_NAME, "TEXT"),
                            new IDBCacheDataWrapper.Structure(ALBUM_DESC, "TEXT") };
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
    public void writeTo(ContentValues values) {
        // Null fields are written as SQL NULL and read back as null strings.
        values.put(ALBUM_ID, albumid);
        values.put(ALBUM_NAME, albumname);
        values.put(ALBUM_DESC, albumdesc);
    }
}
