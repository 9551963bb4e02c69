/*
 * Keeps notes and note catalogs in the SQLite file "qmnote.db", schema version 1, through one
 * helper shared per application context, and keeps the last used catalog id in the "qm_note"
 * settings file. Each note write is an upsert by id that stamps the current time, and note lists
 * come back newest first. Catalogs are replaced as a whole set inside one transaction, and each
 * one's list position is stored as seq so reads return the same order. The static catalog-id
 * methods go through the application-wide context and never open the database.
 */
package com.tencent.qqmail.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.model.qmdomain.QMNNoteCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes kept on the phone: id, subject, content (HTML), catalog and the time of the last
 * change; the note catalogs; and the catalog last written to.
 */
public class NoteStorage extends SQLiteOpenHelper {
    private static NoteStorage instance;
    private Context context;

    private NoteStorage(Context context) {
        super(context, "qmnote.db", null, 1);
    }

    /**
     * Synchronized so that two threads asking at the same time cannot both build a helper.
     */
    public static synchronized NoteStorage sharedInstance(Context context) {
        // Compares application contexts, not the passed one, so an Activity and its Application
        // get the same helper; a different application context builds a new one.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NoteStorage(context.getApplicationContext());
            // The constructor leaves this field unset, so it is filled here, and the check above
            // depends on it.
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file is first created; id as primary key is what lets saveNote
        // replace a note by id.
        db.execSQL("CREATE TABLE QM_NOTE (id TEXT PRIMARY KEY, subject TEXT, content TEXT, updated INTEGER, catalog TEXT)");
        db.execSQL("CREATE TABLE QM_NOTE_CATALOG (id TEXT PRIMARY KEY, name TEXT, seq INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveNote(String id, String subject, String content) {
        // Passes a null catalog, which overwrites any catalog the note already had.
        saveNote(id, subject, content, null);
    }

    public void saveNote(String id, String subject, String content, String catalogId) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("subject", subject);
        values.put("content", content);
        // Milliseconds at write time; getNoteList sorts on this, so saving a note again moves it
        // to the top.
        values.put("updated", System.currentTimeMillis());
        values.put("catalog", catalogId);
        // CONFLICT_REPLACE removes the row with the same id and inserts this one, so every column
        // is overwritten, not merged.
        getWritableDatabase().insertWithOnConflict("QM_NOTE", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The note's subject and content, or null when there is no such note. */
    public String[] getNote(String id) {
        try (Cursor cursor = getReadableDatabase().query("QM_NOTE", new String[]{"subject", "content"}, "id = ?",
                new String[]{id}, null, null, null)) {
            // Reads only the first row; id is the primary key, so there is at most one.
            return cursor.moveToFirst() ? new String[]{cursor.getString(0), cursor.getString(1)} : null;
        }
    }

    /** Each note's id and subject, the last changed first. */
    public List<String[]> getNoteList() {
        List<String[]> notes = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("QM_NOTE", new String[]{"id", "subject"}, null, null,
                null, null, "updated DESC")) {
            while (cursor.moveToNext()) {
                notes.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        }
        return notes;
    }

    /** Replaces the catalogs with these, in this order. */
    public void saveCatalogs(List<QMNNoteCategory> categories) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Deleting first makes this a full replacement: catalogs missing from the list are
            // gone. If anything throws before setTransactionSuccessful, endTransaction rolls back
            // and the old rows stay.
            db.delete("QM_NOTE_CATALOG", null, null);
            for (int i = 0; i < categories.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("id", categories.get(i).getCatalogId());
                values.put("name", categories.get(i).getCatalogName());
                // seq is the list index, so the third category gets 2; getCatalogs orders by it.
                values.put("seq", i);
                // A repeated id breaks the primary key; insert reports that by returning -1
                // instead of throwing, so the other rows still commit.
                db.insert("QM_NOTE_CATALOG", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns an empty list when no catalogs are stored.
     */
    public ArrayList<QMNNoteCategory> getCatalogs() {
        ArrayList<QMNNoteCategory> categories = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("QM_NOTE_CATALOG", new String[]{"id", "name"}, null, null,
                null, null, "seq")) {
            while (cursor.moveToNext()) {
                categories.add(new QMNNoteCategory(cursor.getString(0), cursor.getString(1)));
            }
        }
        return categories;
    }

    /** The catalog a note was last written to, or null. */
    public static String getLastCatalogId() {
        return QMApplicationContext.sharedInstance().getSharedPreferences("qm_note", Context.MODE_PRIVATE)
                .getString("last_catalog_id", null);
    }

    public static void setLastCatalogId(String catalogId) {
        // apply writes in the background, but getLastCatalogId sees the new value at once.
        QMApplicationContext.sharedInstance().getSharedPreferences("qm_note", Context.MODE_PRIVATE).edit()
                .putString("last_catalog_id", catalogId).apply();
    }
}
