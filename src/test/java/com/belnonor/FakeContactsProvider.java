/*
 * Keeps an in-memory SQLite address book behind the content provider interface, so tests can read
 * and write contacts through a resolver without a device. onCreate builds every table. Each CRUD
 * call takes its table from the URI's first path segment and passes the rest of the request to
 * SQLite unchanged. The one extra rule is in insert, which copies a name row's display name onto
 * its raw contact. add() uses that rule to seed a named contact, and optionally a mobile number,
 * in two or three resolver calls.
 */
package com.belnonor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

/** The phone's address book for the tests: raw contacts, their data rows and groups (and the old API's people, phones,
 * contact methods and group members) in an in-memory database. */
public class FakeContactsProvider extends ContentProvider {
    /**
     * Set only in onCreate, so it is null until the provider is created and attached; every query,
     * insert, update and delete shares this one connection.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives a database that lives only in memory, so every provider instance
        // starts empty and loses its rows when dropped.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
                + " deleted INTEGER DEFAULT 0, account_name TEXT, account_type TEXT, starred INTEGER DEFAULT 0,"
                + " custom_ringtone TEXT, dirty INTEGER DEFAULT 0, sync1 TEXT, sync3 TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
                + " mimetype TEXT, data1 TEXT, data2 TEXT, data15 BLOB)");
        db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                + " deleted INTEGER DEFAULT 0, dirty INTEGER DEFAULT 1, name TEXT, _sync_account TEXT, _sync_dirty INTEGER DEFAULT 1)");
        // the old API (authority "contacts")
        db.execSQL("CREATE TABLE people (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _sync_account TEXT,"
                + " category_id INTEGER, extra_group INTEGER, source_name TEXT)");
        db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, person INTEGER, number TEXT, type TEXT)");
        db.execSQL("CREATE TABLE contact_methods (_id INTEGER PRIMARY KEY AUTOINCREMENT, person INTEGER,"
                + " kind INTEGER, data TEXT, type TEXT, aux_data TEXT)");
        db.execSQL("CREATE TABLE groupmembership (_id INTEGER PRIMARY KEY AUTOINCREMENT, person INTEGER, group_id INTEGER)");
        // Returning true reports the provider as loaded.
        return true;
    }

    /** Adds a contact with a name and, when given, a mobile number. */
    public static void add(Context context, String name, String phone) {
        // Empty values produce a row of column defaults (not deleted, not starred, not dirty); the
        // returned URI ends in the new id that the data rows below refer to.
        Uri raw = context.getContentResolver().insert(RawContacts.CONTENT_URI, new ContentValues());
        ContentValues v = new ContentValues();
        v.put(Data.RAW_CONTACT_ID, ContentUris.parseId(raw));
        v.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        v.put(StructuredName.DISPLAY_NAME, name);
        // This insert of a name row is what fills raw_contacts.display_name, through the copy in
        // insert().
        context.getContentResolver().insert(Data.CONTENT_URI, v);
        if (phone != null) {
            // The same values are reused, so the raw contact id carries over. Because
            // StructuredName.DISPLAY_NAME is the data1 column, the number overwrites the name, and
            // the new mimetype keeps insert() from copying it as a display name.
            v.put(Data.MIMETYPE, "vnd.android.cursor.item/phone_v2");
            v.put("data1", phone);
            // Type 2 is the platform's mobile phone type.
            v.put("data2", "2");
            context.getContentResolver().insert(Data.CONTENT_URI, v);
        }
    }

    /**
     * Only the first segment counts: a URI ending in raw_contacts/5 maps to raw_contacts, and the
     * id is ignored, so only the selection narrows the rows. A URI with no path segments throws an
     * index error here.
     */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // No grouping or having clause is supported; projection, selection and sort go to SQLite
        // unchanged.
        return db.query(table(uri), projection, selection, args, null, null, sort);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // "_id" as the null-column hack lets SQLite accept an empty values set, which add() relies
        // on. On failure SQLite returns -1, which then ends up in the returned URI.
        long id = db.insert(table(uri), "_id", values);
        // Only data rows of the structured-name type copy their name; every other insert leaves
        // raw_contacts unchanged.
        if ("data".equals(table(uri)) && StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(Data.MIMETYPE))) {
            db.execSQL("UPDATE raw_contacts SET display_name=? WHERE _id=?",
                    new Object[] {values.getAsString(StructuredName.DISPLAY_NAME), values.getAsLong(Data.RAW_CONTACT_ID)});
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }
}
