/*
 * Passes each call straight to the wrapped Android database and keeps its transaction rules: begin
 * with beginTransaction or beginTransactionNonExclusive, mark with setTransactionSuccessful, then
 * endTransaction, which commits only if the transaction was marked successful. Only code in this
 * package can build one, because the constructor is package-private.
 */
package com.tencent.moai.database.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The mail app's database handle, over Android's SQLite.
 */
public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase database;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void beginTransactionNonExclusive() {
        database.beginTransactionNonExclusive();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public void execSQL(String sql, Object[] args) {
        database.execSQL(sql, args);
    }

    public Cursor rawQuery(String sql, String[] args) {
        return database.rawQuery(sql, args);
    }

    public long replace(String table, ContentValues values) {
        // Android's replace returns -1 on failure; with no null column hack, empty values is one
        // such failure.
        return database.replace(table, null, values);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return database.update(table, values, where, args);
    }

    public int delete(String table, String where, String[] args) {
        return database.delete(table, where, args);
    }
}
