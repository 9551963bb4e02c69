package com.tencent.qqmail.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The notes kept on the phone: id, subject, content (HTML) and the time of the last change.
 */
public class NoteStorage extends SQLiteOpenHelper {
    private static NoteStorage instance;
    private Context context;

    private NoteStorage(Context context) {
        super(context, "qmnote.db", null, 1);
    }

    public static synchronized NoteStorage sharedInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NoteStorage(context.getApplicationContext());
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE QM_NOTE (id TEXT PRIMARY KEY, subject TEXT, content TEXT, updated INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveNote(String id, String subject, String content) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("subject", subject);
        values.put("content", content);
        values.put("updated", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict("QM_NOTE", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The note's subject and content, or null when there is no such note. */
    public String[] getNote(String id) {
        try (Cursor cursor = getReadableDatabase().query("QM_NOTE", new String[]{"subject", "content"}, "id = ?",
                new String[]{id}, null, null, null)) {
            return cursor.moveToFirst() ? new String[]{cursor.getString(0), cursor.getString(1)} : null;
        }
    }
}
