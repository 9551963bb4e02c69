/*
 * Serves image queries from one in-memory SQLite table. query builds its SQL from the projection,
 * selection and sort order. insert stores a row and notifies observers of the URI. delete and
 * update pass straight through. The URI is never used to pick a table: every URI reaches the same
 * one.
 */
package com.tencent.weiyun.albumbackup;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The phone's media store for the album backup tests: one SQLite table of images, asked as the
 * platform's provider asks its own (the selection in parentheses after WHERE).
 */
public class ImageStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path makes an in-memory database, so its rows last only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                + " _size INTEGER, bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, latitude REAL, longitude REAL)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // For example, projection {_id, _data}, selection "bucket_id=?" and sort "datetaken DESC"
        // give SELECT _id,_data FROM images WHERE (bucket_id=?) ORDER BY datetaken DESC. A null
        // projection selects every column.
        String sql = "SELECT " + (projection == null ? "*" : TextUtils.join(",", projection)) + " FROM images"
                + (selection == null ? "" : " WHERE (" + selection + ")")
                + (sortOrder == null ? "" : " ORDER BY " + sortOrder);
        // The args are bound to the selection's ? placeholders.
        return db.rawQuery(sql, args);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns -1 when the row is rejected, and that id is then appended to the
        // returned URI.
        long id = db.insert("images", null, values);
        // ContentObservers registered on the images URI hear about each new photo.
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("images", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("images", values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }
}
