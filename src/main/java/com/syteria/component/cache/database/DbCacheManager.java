/*
 * Stores cached rows of one type in one table of a per-account SQLite database and reads them
 * back. The constructor finds the row class's creator by reflection and opens the database that
 * every table of the account shares. It rebuilds the table when the recorded version differs.
 * Every read and write then locks on that shared database object. The filter and its arguments are
 * kept as state: queryData() reads through them and every replace deletes through them, so set
 * them before calling either.
 */
package com.syteria.component.cache.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syteria.adapter.feedcomponent.IDbManager;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.syteria.lib.wrapper.db.IDBManagerWrapper;
import com.syteria.util.QZLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One cache table in the account's SQLite database. Its rows are read and written through the
 * row class's static {@code DB_CREATOR}; a changed creator version rebuilds the table.
 * Save mode 1 adds (or replaces) rows; mode 2 replaces the rows under the current filter.
 * Rows are keyed by the creator's first UNIQUE column (else its first column).
 */
public class DbCacheManager extends IDBManagerWrapper implements IDbManager {
    private static final String TAG = "DbCacheManager";
    public static final int MODE_APPEND = 1;
    public static final int MODE_REPLACE = 2;

    /**
     * Open databases keyed by account uin, shared by all managers of that account; the lock on
     * each database object is what serialises those managers.
     */
    private static final Map<Long, SQLiteDatabase> sDatabases = new HashMap<Long, SQLiteDatabase>();

    private final SQLiteDatabase database;
    private final String table;
    private final IDBCacheDataWrapper.DbCreator<? extends IDBCacheDataWrapper> creator;
    private String filter;
    private String[] whereArgs;
    private String sortOrder;

    /**
     * The creator is resolved first because both the default sort order and the table layout come
     * from it; a row class without one throws here.
     */
    DbCacheManager(Context context, Class<? extends IDBCacheDataWrapper> clazz, long uin, String table) {
        this.table = table;
        this.creator = creatorOf(clazz);
        this.sortOrder = creator.sortOrder();
        this.database = database(context, uin);
        synchronized (database) {
            ensureTable();
        }
    }

    /**
     * Static and synchronized, so two managers of one account never open the file twice, and a
     * closed handle is replaced. Account 12345, for example, uses the file qzone_cache_12345.db.
     */
    private static synchronized SQLiteDatabase database(Context context, long uin) {
        SQLiteDatabase db = sDatabases.get(uin);
        if (db == null || !db.isOpen()) {
            db = context.openOrCreateDatabase("qzone_cache_" + uin + ".db", Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS table_version (name TEXT PRIMARY KEY, version INTEGER)");
            sDatabases.put(uin, db);
        }
        return db;
    }

    @SuppressWarnings("unchecked")
    private static IDBCacheDataWrapper.DbCreator<? extends IDBCacheDataWrapper> creatorOf(Class<?> clazz) {
        try {
            Field field = clazz.getField("DB_CREATOR");
            return (IDBCacheDataWrapper.DbCreator<? extends IDBCacheDataWrapper>) field.get(null);
        } catch (Exception e) {
            throw new IllegalArgumentException(clazz.getName() + " has no DB_CREATOR", e);
        }
    }

    private void ensureTable() {
        // -1 marks a table with no recorded version, so unless the creator's version is also -1
        // such a table is dropped and rebuilt.
        int version = -1;
        Cursor cursor = database.rawQuery("SELECT version FROM table_version WHERE name=?", new String[]{table});
        try {
            if (cursor.moveToFirst()) {
                version = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        if (version != creator.version()) {
            // Dropping loses every cached row of the table; with equal versions the existing table
            // and its rows are kept, since the create below is IF NOT EXISTS.
            database.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // For columns (key, TEXT UNIQUE) and (data, BLOB) this builds CREATE TABLE IF NOT EXISTS t
        // (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT UNIQUE, data BLOB).
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (IDBCacheDataWrapper.Structure column : creator.structure()) {
            sql.append(", ").append(column.getName()).append(' ').append(column.getType());
        }
        database.execSQL(sql.append(')').toString());
        if (creator instanceof IDBCacheDataWrapper.RawDbCreator) {
            String index = ((IDBCacheDataWrapper.RawDbCreator<?>) creator).indexRawSql(table);
            if (index != null) {
                database.execSQL(index);
            }
        }
        ContentValues values = new ContentValues();
        values.put("name", table);
        values.put("version", creator.version());
        // The table name is the primary key of table_version, so REPLACE overwrites the old
        // version row rather than adding a second one.
        database.insertWithOnConflict("table_version", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Used by queryData() and by the delete step of every MODE_REPLACE save until it is changed;
     * null matches all rows.
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setwhereArgs(String[] whereArgs) {
        this.whereArgs = whereArgs;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public ArrayList queryData() {
        return queryData(filter, whereArgs, sortOrder, 0, 0);
    }

    public ArrayList queryData(String where) {
        return queryData(where, null, sortOrder, 0, 0);
    }

    /** The rows matching {@code where}, in {@code orderBy}; a limit of 0 reads all. */
    public ArrayList queryData(String where, String[] args, String orderBy, int offset, int limit) {
        ArrayList<IDBCacheDataWrapper> result = new ArrayList<IDBCacheDataWrapper>();
        if (isClosed()) {
            return result;
        }
        // SQLite's LIMIT offset,count form: offset 20 and limit 10 give "20,10", which is rows 21
        // to 30; with limit 0 the offset is ignored too.
        String limitClause = limit > 0 ? offset + "," + limit : null;
        synchronized (database) {
            Cursor cursor = null;
            try {
                cursor = database.query(table, null, where, args, null, null, orderBy, limitClause);
                while (cursor.moveToNext()) {
                    IDBCacheDataWrapper data = creator.createFromCursor(cursor);
                    // Rows the creator can't build are skipped rather than added as null.
                    if (data != null) {
                        result.add(data);
                    }
                }
            } catch (RuntimeException e) {
                QZLog.e(TAG, "query " + table + " failed", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    public Object queryFirstData(String where, String[] args) {
        // Reads a single row, the first in the current sort order, and returns null when nothing
        // matches.
        ArrayList list = queryData(where, args, sortOrder, 0, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    public void saveData(IDBCacheDataWrapper data, int mode) {
        List<IDBCacheDataWrapper> list = new ArrayList<IDBCacheDataWrapper>();
        list.add(data);
        saveData(list, mode);
    }

    public void saveData(List<? extends IDBCacheDataWrapper> list, int mode) {
        // A null list writes nothing, not even the replace's delete; an empty list in MODE_REPLACE
        // still deletes.
        if (isClosed() || list == null) {
            return;
        }
        synchronized (database) {
            // One transaction covers the delete and all inserts. If any step throws,
            // endTransaction runs without setTransactionSuccessful, everything rolls back, and the
            // exception propagates.
            database.beginTransaction();
            try {
                // Any mode other than MODE_REPLACE behaves as an append.
                if (mode == MODE_REPLACE) {
                    // Deletes through the stored filter and arguments, not through anything in the
                    // list; a null filter empties the table.
                    database.delete(table, filter, whereArgs);
                }
                for (IDBCacheDataWrapper data : list) {
                    if (data == null) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    data.writeTo(values);
                    // A row clashing on a unique value replaces the existing one, so writing the
                    // same key twice leaves one row, with a new _id.
                    database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    public int deleteData(String where) {
        return deleteData(where, null);
    }

    public int deleteData(String where, String[] args) {
        if (isClosed()) {
            return 0;
        }
        synchronized (database) {
            return database.delete(table, where, args);
        }
    }

    public void clearData() {
        deleteData(null, null);
    }

    private String keyColumn() {
        IDBCacheDataWrapper.Structure[] columns = creator.structure();
        for (IDBCacheDataWrapper.Structure column : columns) {
            // The test is a case-insensitive substring match on the declared type: columns (uin,
            // INTEGER) and (key, text unique) give key.
            if (column.getType() != null && column.getType().toUpperCase().contains("UNIQUE")) {
                return column.getName();
            }
        }
        return columns.length > 0 ? columns[0].getName() : "_id";
    }

    @SuppressWarnings("unchecked")
    private static List<IDBCacheDataWrapper> rows(Collection<? extends Object> dataList) {
        List<IDBCacheDataWrapper> list = new ArrayList<IDBCacheDataWrapper>();
        if (dataList != null) {
            for (Object data : dataList) {
                if (data instanceof IDBCacheDataWrapper) {
                    list.add((IDBCacheDataWrapper) data);
                }
            }
        }
        return list;
    }

    public void appendData(Object data) {
        if (data instanceof IDBCacheDataWrapper) {
            saveData((IDBCacheDataWrapper) data, MODE_APPEND);
        }
    }

    public void appendData(Collection<? extends Object> dataList) {
        saveData(rows(dataList), MODE_APPEND);
    }

    public void replaceData() {
        // With an empty list this only deletes the rows under the current filter.
        saveData(new ArrayList<IDBCacheDataWrapper>(), MODE_REPLACE);
    }

    public void replaceData(Object data) {
        // Unlike the collection form, a value that isn't a cache row skips the delete as well.
        if (data instanceof IDBCacheDataWrapper) {
            saveData((IDBCacheDataWrapper) data, MODE_REPLACE);
        }
    }

    public void replaceData(Collection<? extends Object> dataList) {
        saveData(rows(dataList), MODE_REPLACE);
    }

    /** Keeps the first {@code maxCapacity} rows in {@code orderBy} and deletes the others. */
    public void clear2MaxCapacity(int maxCapacity, String orderBy) {
        if (isClosed()) {
            return;
        }
        // The default order _id DESC keeps the latest inserted rows: with 150 rows and maxCapacity
        // 100, the 50 with the lowest _id are deleted.
        String order = orderBy != null ? orderBy : "_id DESC";
        synchronized (database) {
            database.execSQL("DELETE FROM " + table + " WHERE _id NOT IN (SELECT _id FROM " + table + " ORDER BY "
                    + order + " LIMIT ?)", new Object[]{maxCapacity});
        }
    }

    /**
     * Each key is deleted in its own locked call rather than in one transaction, so a failure
     * midway leaves the earlier keys deleted; the sum counts the rows removed.
     */
    public int deleteData(Collection<String> keys) {
        int count = 0;
        if (keys != null) {
            String where = keyColumn() + "=?";
            for (String key : keys) {
                count += deleteData(where, new String[]{key});
            }
        }
        return count;
    }

    public int getCount() {
        if (isClosed()) {
            return 0;
        }
        synchronized (database) {
            Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + table, null);
            try {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        }
    }

    public ArrayList query(String where, String orderBy) {
        return queryData(where, null, orderBy, 0, 0);
    }

    public ArrayList queryData(String where, String orderBy, int offset, int count) {
        return queryData(where, null, orderBy, offset, count);
    }

    public Object queryFirstData(String where) {
        return queryFirstData(where, null);
    }

    public int updateData(Object data, String where) {
        // Every column the row writes is set on all rows matching where, which takes no arguments;
        // a null where updates the whole table. Returns the number of rows changed, or 0 when
        // closed or not a cache row.
        if (isClosed() || !(data instanceof IDBCacheDataWrapper)) {
            return 0;
        }
        ContentValues values = new ContentValues();
        ((IDBCacheDataWrapper) data).writeTo(values);
        synchronized (database) {
            return database.update(table, values, where, null);
        }
    }
}
