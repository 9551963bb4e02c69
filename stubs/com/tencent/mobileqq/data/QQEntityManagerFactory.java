// Stand-in for the host's account database factory (com.tencent.mobileqq.data.QQEntityManagerFactory):
// the database "<name>.db" in the app's databases folder; subclasses name their own file and create or
// upgrade their tables.
package com.tencent.mobileqq.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.SQLiteOpenHelper;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.persistence.TableBuilder;
import java.util.ArrayList;
import java.util.List;

public class QQEntityManagerFactory extends EntityManagerFactory {
    private static final int DB_VERSION = 1;

    protected SQLiteOpenHelperImpl mInnerDbHelper;

    public QQEntityManagerFactory(String name) {
        super(name);
    }

    @Override
    public SQLiteOpenHelper build(String name) {
        if (dbHelper == null) {
            mInnerDbHelper = new SQLiteOpenHelperImpl(this, name + ".db", null, DB_VERSION);
            dbHelper = new SQLiteOpenHelper(mInnerDbHelper);
        }
        return dbHelper;
    }

    /** Tables are created when first used; a subclass creates its own here. */
    public void createDatabase(SQLiteDatabase db) {
    }

    public void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public String getPackageName() {
        return getClass().getPackage().getName();
    }

    public static class SQLiteOpenHelperImpl extends android.database.sqlite.SQLiteOpenHelper {
        private final QQEntityManagerFactory factory;

        public SQLiteOpenHelperImpl(QQEntityManagerFactory factory, String dbName,
                SQLiteDatabase.CursorFactory cursorFactory, int version) {
            super(context(), dbName, cursorFactory, version);
            this.factory = factory;
        }

        private static Context context() {
            return BaseApplicationImpl.getContext();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            factory.createDatabase(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            factory.upgradeDatabase(db, oldVersion, newVersion);
        }

        public void dropAllTable() {
            SQLiteDatabase db = getWritableDatabase();
            List<String> tables = new ArrayList<>();
            Cursor cursor = db.rawQuery("select name from sqlite_master where type=? and name<>?",
                    new String[]{"table", "sqlite_sequence"});
            try {
                while (cursor.moveToNext()) {
                    tables.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            for (String table : tables) {
                db.execSQL(TableBuilder.dropSQLStatement(table));
            }
        }
    }
}
