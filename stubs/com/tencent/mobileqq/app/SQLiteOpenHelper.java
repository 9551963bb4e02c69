// Stand-in for the host's database helper wrapper (com.tencent.mobileqq.app.SQLiteOpenHelper): hands on
// to the Android SQLiteOpenHelper it wraps.
package com.tencent.mobileqq.app;

import android.database.sqlite.SQLiteDatabase;

public class SQLiteOpenHelper {
    private final android.database.sqlite.SQLiteOpenHelper helper;

    public SQLiteOpenHelper(android.database.sqlite.SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    public void close() {
        helper.close();
    }
}
