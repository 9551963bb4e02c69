/*
 * Sets the contract for objects stored in a cache table. Each object writes its own columns into
 * ContentValues, and a DbCreator describes the table (columns, sort order, version) and rebuilds
 * objects from cursor rows. RawDbCreator adds hand-written SQL for creating an index, deleting
 * rows and querying, for tables that need more than the generic path.
 */
package com.syteria.lib.wrapper.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A row of a cache table: it writes itself into a row, and its class's static {@code DB_CREATOR}
 * names the table's columns and reads rows back.
 */
public interface IDBCacheDataWrapper {
    void writeTo(ContentValues values);

    /** Rows are read back through the creator; a row may also read itself from values. */
    default void readFrom(ContentValues values) {
    }

    /** One column: its name and SQLite type. */
    class Structure {
        /**
         * Both fields are final, so a Structure cannot change once it is built.
         */
        private final String name;
        private final String type;

        public Structure(String name, String type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }

    interface DbCreator<T extends IDBCacheDataWrapper> {
        T createFromCursor(Cursor cursor);

        Structure[] structure();

        String sortOrder();

        int version();
    }

    /** A creator that also brings its own index and raw delete and query statements. */
    interface RawDbCreator<T extends IDBCacheDataWrapper> extends DbCreator<T> {
        String indexRawSql(String table);

        int delRawSql(SQLiteDatabase database, String table, String where);

        String queryRawSql(String table, String where, String orderBy, String limit);
    }
}
