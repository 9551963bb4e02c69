/*
 * Opens the per-account SQLite database for this feature and keeps its schema in step with the
 * entity classes. build makes one helper on first use. createDatabase builds the five entity
 * tables and their time indexes on a fresh database. upgradeDatabase ignores the version numbers:
 * it walks every table in sqlite_master, finds the entity class for it and adds a column for each
 * field that lacks one. No column is dropped or altered, and all added columns go in within one
 * transaction.
 */
package com.sydatra.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydatra.business.Schedule.data.ScheduleFeedsData;
import com.sydatra.business.Schedule.data.ScheduleFeedsRepeatEntity;
import com.sydatra.business.Schedule.data.ScheduleFeedsUnRepeatEntity;
import com.sydatra.data.DingdongAttachmentEntity;
import com.sydatra.data.DingdongConcernUinEntity;
import com.sydatra.data.DingdongFeedEntity;
import com.tencent.mobileqq.app.SQLiteOpenHelper;
import com.tencent.mobileqq.data.QQEntityManagerFactory;
import com.tencent.mobileqq.persistence.TableBuilder;
import com.tencent.mobileqq.persistence.defaultValue;
import com.tencent.mobileqq.persistence.defaultzero;
import com.tencent.mobileqq.utils.SecurityUtile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DingdongEntityManagerFactory extends QQEntityManagerFactory {
    private static final int DB_VERSION = 3;
    public static final String PRIMARY_KEY = "_id";
    /**
     * Java field type to SQLite storage class: all integral types and boolean map to INTEGER,
     * String to TEXT, byte[] to BLOB, and float and double to REAL.
     */
    public static final Map<Class<?>, String> TYPES = new HashMap();
    private static final Map<String, String> CREATE_TABLE_CACHE = new HashMap();

    static {
        TYPES.put(Byte.TYPE, "INTEGER");
        TYPES.put(Boolean.TYPE, "INTEGER");
        TYPES.put(Short.TYPE, "INTEGER");
        TYPES.put(Integer.TYPE, "INTEGER");
        TYPES.put(Long.TYPE, "INTEGER");
        TYPES.put(String.class, "TEXT");
        TYPES.put(byte[].class, "BLOB");
        TYPES.put(Float.TYPE, "REAL");
        TYPES.put(Double.TYPE, "REAL");
    }

    public DingdongEntityManagerFactory(String accountUin) {
        super(accountUin);
    }

    public SQLiteOpenHelper build(String uin) {
        // Only the first call builds the helper; later calls return it whatever uin they pass. The
        // file name is dingdong_ plus uin plus .db, for example dingdong_123.db.
        boolean pervious = this.dbHelper == null;
        if (pervious) {
            this.mInnerDbHelper = new QQEntityManagerFactory.SQLiteOpenHelperImpl(this, "dingdong_" + uin + ".db", null, DB_VERSION);
            this.dbHelper = new SQLiteOpenHelper(this.mInnerDbHelper);
        }
        return this.dbHelper;
    }

    public String getPackageName() {
        return getClass().getPackage().getName();
    }

    public void createDatabase(SQLiteDatabase db) {
        db.execSQL(TableBuilder.createSQLStatement(new DingdongFeedEntity()));
        db.execSQL(TableBuilder.createSQLStatement(new DingdongAttachmentEntity()));
        db.execSQL(TableBuilder.createSQLStatement(new DingdongConcernUinEntity()));
        db.execSQL(TableBuilder.createSQLStatement(new ScheduleFeedsUnRepeatEntity()));
        db.execSQL(TableBuilder.createSQLStatement(new ScheduleFeedsRepeatEntity()));
        // Descending time indexes serve the feed table and both schedule tables; IF NOT EXISTS
        // makes running them again harmless.
        db.execSQL("create index IF NOT EXISTS DingdongFeedEntity_idx on " + DingdongFeedEntity.class.getSimpleName() + "(createTime DESC)");
        db.execSQL("create index IF NOT EXISTS ScheduleFeedsUnRepeatEntity_idx on " + ScheduleFeedsUnRepeatEntity.class.getSimpleName() + "(beginTime DESC)");
        db.execSQL("create index IF NOT EXISTS ScheduleFeedsRepeatEntity_idx on " + ScheduleFeedsRepeatEntity.class.getSimpleName() + "(beginTime DESC)");
    }

    public void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade compares all tables with the current classes, whatever the old and new
        // versions are.
        checkColChange(getPackageName(), db);
    }

    private void checkColChange(String prefix, SQLiteDatabase db) {
        System.currentTimeMillis();
        Cursor cursor_table_name = db.rawQuery("select distinct tbl_name from Sqlite_master", null);
        List<String> sqls = new ArrayList<>();
        if (cursor_table_name != null) {
            while (cursor_table_name.moveToNext()) {
                // Table names and stored SQL are passed through SecurityUtile.decode before they
                // are used.
                String tbName = SecurityUtile.decode(cursor_table_name.getString(0));
                Cursor cursor_table_sql = db.rawQuery("select sql from sqlite_master where type=? and name=?", new String[]{"table", tbName});
                if (cursor_table_sql != null) {
                    try {
                        // Known table names map straight to their classes. Any other name is
                        // loaded as a class in the prefix package, and a missing class throws
                        // ClassNotFoundException, which leaves that table unchanged.
                        Class<?> clazz = tbName.equals(DingdongFeedEntity.class.getSimpleName()) ? DingdongFeedEntity.class : tbName.equals(DingdongAttachmentEntity.class.getSimpleName()) ? DingdongAttachmentEntity.class : tbName.equals(DingdongConcernUinEntity.class.getSimpleName()) ? DingdongConcernUinEntity.class : tbName.equals(ScheduleFeedsUnRepeatEntity.class.getSimpleName()) ? ScheduleFeedsUnRepeatEntity.class : tbName.equals(ScheduleFeedsRepeatEntity.class.getSimpleName()) ? ScheduleFeedsRepeatEntity.class : tbName.equals(ScheduleFeedsData.class.getSimpleName()) ? ScheduleFeedsData.class : Class.forName(prefix + "." + tbName);
                        List<Field> fields = TableBuilder.getValidField(clazz);
                        if (cursor_table_sql.moveToFirst()) {
                            String sql = SecurityUtile.decode(cursor_table_sql.getString(0));
                            // The stored CREATE statement is split on commas, and the first piece
                            // holds the statement head, so matching starts at index 1. For CREATE
                            // TABLE T (_id INTEGER PRIMARY KEY, name TEXT, size INTEGER), piece 2
                            // is " size INTEGER)", whose first word is size.
                            String[] cols = sql.split(",");
                            for (Field field : fields) {
                                boolean containNewCol = false;
                                for (int pos = 1; pos < cols.length; pos++) {
                                    String oldCol = cols[pos].trim().split(" ")[0];
                                    if (field.getName().equals(oldCol)) {
                                        containNewCol = true;
                                        break;
                                    }
                                }
                                if (!containNewCol) {
                                    boolean hasDefault = false;
                                    int defaultInt = 0;
                                    // defaultzero gives a default of 0, defaultValue gives its
                                    // integer, and a field with neither gets a column with no
                                    // default.
                                    if (field.isAnnotationPresent(defaultzero.class)) {
                                        hasDefault = true;
                                    } else if (field.isAnnotationPresent(defaultValue.class)) {
                                        hasDefault = true;
                                        defaultInt = field.getAnnotation(defaultValue.class).defaultInteger();
                                    }
                                    sqls.add(TableBuilder.addColumn(tbName, field.getName(), TableBuilder.TYPES.get(field.getType()), hasDefault, defaultInt));
                                }
                            }
                        }
                    } catch (ClassNotFoundException e) {
                    }
                    cursor_table_sql.close();
                }
            }
            cursor_table_name.close();
        }
        // All ALTERs run in one transaction. If one throws, setTransactionSuccessful is skipped
        // and endTransaction rolls back every added column; the static hooks bracket both paths.
        com.tencent.mobileqq.app.SQLiteDatabase.onBeginTransaction();
        db.beginTransaction();
        try {
            for (String sql2 : sqls) {
                db.execSQL(sql2);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            com.tencent.mobileqq.app.SQLiteDatabase.onEndTransaction();
        }
    }
}
