/*
 * Caches one material category in the database cache. DB_CREATOR gives the cache layer the table's
 * two columns and rebuilds a record from a row, and writeTo fills a row from the fields. Both must
 * use the same column names.
 */
package com.syteria.album.business.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;

/**
 * The album materials' category last answered (table TABLE_MATERIAL_CATE): its id and the
 * category's answer as the server encoded it.
 */
public class MaterialCateCacheData extends DbCacheData {
    /**
     * These column names are shared by the schema, the cursor reads and writeTo; renaming one
     * without the others breaks reading back stored rows.
     */
    private static final String CATE_ID = "cate_id";
    private static final String CATE_DATA = "cate_data";

    public int cateId;
    public byte[] cateData;

    public static final IDBCacheDataWrapper.DbCreator<MaterialCateCacheData> DB_CREATOR =
            new IDBCacheDataWrapper.DbCreator<MaterialCateCacheData>() {
                @Override
                public MaterialCateCacheData createFromCursor(Cursor cursor) {
                    MaterialCateCacheData data = new MaterialCateCacheData();
                    // Columns are looked up by name, so their order in structure() does not matter
                    // when reading.
                    data.cateId = cursor.getInt(cursor.getColumnIndex(CATE_ID));
                    data.cateData = cursor.getBlob(cursor.getColumnIndex(CATE_DATA));
                    return data;
                }

                @Override
                public IDBCacheDataWrapper.Structure[] structure() {
                    // cate_id is UNIQUE, so nothing in this schema lets two rows hold the same
                    // category id.
                    return new IDBCacheDataWrapper.Structure[] {
                            new IDBCacheDataWrapper.Structure(CATE_ID, "INTEGER UNIQUE"),
                            new IDBCacheDataWrapper.Structure(CATE_DATA, "BLOB") };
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
        values.put(CATE_ID, cateId);
        // cateData is stored as given; a null array is stored as NULL and reads back as null.
        values.put(CATE_DATA, cateData);
    }
}
