// Stand-in for the host's persistence transaction (com.tencent.mobileqq.persistence.EntityTransaction):
// begin, commit (mark successful) and end on the manager's SQLite database.
package com.tencent.mobileqq.persistence;

import android.database.sqlite.SQLiteDatabase;

public class EntityTransaction {
    private final SQLiteDatabase db;

    EntityTransaction(SQLiteDatabase db) {
        this.db = db;
    }

    public void begin() {
        db.beginTransaction();
    }

    public void commit() {
        db.setTransactionSuccessful();
    }

    public void end() {
        db.endTransaction();
    }
}
