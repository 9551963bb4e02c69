/*
 * Serves media store queries in the Robolectric tests from the static IMAGES list that the tests
 * fill. A seven-column image query returns every row as given, and a bucket_id=? query returns the
 * bucket id and path of each matching row. Rows come out in list order with sortOrder ignored, so
 * tests add them in the order they want; insert, update and delete change nothing.
 */
package com.dranonia.wifiphoto;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media store for the tests: the image rows a test sets, newest first (as asked), or
 * an album's rows (bucket_id, _data) when asked by bucket_id.
 */
public class FakeMediaProvider extends ContentProvider {
    /** _id, _data, _display_name, _size, date_modified, bucket_id, bucket_display_name. */
    public static final List<Object[]> IMAGES = new ArrayList<>();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && projection.length == 7) {
            for (Object[] row : IMAGES) cursor.addRow(row);
        } else if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && "bucket_id=?".equals(selection)) {
            for (Object[] row : IMAGES) {
                // args[0] is compared with the row's bucket_id at index 5. The output row is
                // {bucket_id, _data}, which must match the caller's two-column projection.
                if (row[5].equals(args[0])) cursor.addRow(new Object[] {row[5], row[1]});
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
