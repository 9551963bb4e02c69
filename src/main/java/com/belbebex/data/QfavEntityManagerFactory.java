/*
 * Creates and maintains the per-account SQLite database for favorites on top of the host's
 * entity-manager factory. build opens the database file once. createDatabase makes the six tables
 * and the FavoriteData index. upgradeDatabase drops and recreates tables according to the old
 * version, then calls checkColChange, which adds a column for any entity field that has none, all
 * in one transaction. verifyAuthentication stores a marker row, and through mInnerDbHelper (set in
 * build) it drops every table when the stored marker names a different database.
 */
package com.belbebex.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belbebex.util.Util;
import com.tencent.mobileqq.app.SQLiteOpenHelper;
import com.tencent.mobileqq.data.QQEntityManagerFactory;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.TableBuilder;
import com.tencent.mobileqq.persistence.defaultValue;
import com.tencent.mobileqq.persistence.defaultzero;
import com.tencent.mobileqq.utils.SecurityUtile;
import com.tencent.qphone.base.util.QLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Factory for the per-account favorites database; its tables are the com.belbebex.data entities
 * listed in createDatabase.
 */
public class QfavEntityManagerFactory
  extends QQEntityManagerFactory
{
  /**
   * Version passed to the helper in build as the literal 20; the thresholds 5, 6, 14 and 18 in
   * upgradeDatabase all sit below it.
   */
  private static final int DB_VERSION = 20;
  /**
   * Same text as the verifyFlag default and the query argument in verifyAuthentication, which
   * spell it out as literals.
   */
  private static final String VERIFY_ENTITY_NAME = "belbebex_verify_entity";
  
  public QfavEntityManagerFactory(String dbName)
  {
    super(dbName);
    // Tag used by every log call in this class.
    this.TAG = "belbebex.EntityManagerFactory";
  }
  
  public SQLiteOpenHelper build(String account)
  {
    if (this.dbHelper == null)
    {
      // The file is "belbebex_<account>.db" at version 20, matching DB_VERSION. The helper is built
      // only once, so later calls return it whatever account they pass.
      this.mInnerDbHelper = new QQEntityManagerFactory.SQLiteOpenHelperImpl(this, "belbebex_" + account + ".db", null, 20);
      this.dbHelper = new SQLiteOpenHelper(this.mInnerDbHelper);
    }
    return this.dbHelper;
  }
  
  /**
   * Compares each stored table's CREATE statement with the fields of the class
   * com.belbebex.data.<table name> and adds any field that has no column. Tables with no such class
   * are logged and skipped.
   */
  public void checkColChange(SQLiteDatabase db)
  {
    long startTime = System.currentTimeMillis();
    // A table and its indexes share one tbl_name, so distinct gives one row per table; every row
    // is read before any ALTER runs.
    Cursor tableCursor = db.rawQuery("select distinct tbl_name from Sqlite_master", null);
    // ALTER statements are only collected here; they run after both cursors are closed, inside one
    // transaction at the end.
    ArrayList alterStatements = new ArrayList();
    if (tableCursor != null) {
      while (tableCursor.moveToNext())
      {
        String tableName = SecurityUtile.decode(tableCursor.getString(0));
        // Fetches the stored CREATE statement of this table; with no row, moveToFirst fails and
        // the table adds nothing.
        Cursor sqlCursor = db.rawQuery("select sql from sqlite_master where type=? and name=?", new String[] { "table", tableName });
        if (sqlCursor != null)
        {
          try
          {
            Class entityClass = Class.forName("com.belbebex.data." + tableName);
            List validFields = TableBuilder.getValidField(entityClass);
            if (sqlCursor.moveToFirst())
            {
              // Splitting on commas gives one part per column definition; for example, the part "
              // mStatus INTEGER" trims and splits on a space to "mStatus", which is then compared
              // with the field name.
              String[] columnDefs = SecurityUtile.decode(sqlCursor.getString(0)).split(",");
              int j = validFields.size();
              int i = 0;
              while (i < j)
              {
                Field field = (Field)validFields.get(i);
                // the first part starts with the CREATE TABLE prefix, so the search starts at 1
                int k = 1;
                while ((k < columnDefs.length) && (!field.getName().equals(columnDefs[k].trim().split(" ")[0]))) {
                  k += 1;
                }
                // k ran past the last part, so no part named this field and a column has to be
                // added.
                if (k == columnDefs.length)
                {
                  // defaultzero gives a default of 0 and defaultValue gives its defaultInteger;
                  // with neither, hasDefault stays false and defaultInt 0 is still passed.
                  boolean hasDefault = false;
                  int defaultInt = 0;
                  if (field.isAnnotationPresent(defaultzero.class)) {
                    hasDefault = true;
                  } else if (field.isAnnotationPresent(defaultValue.class))
                  {
                    defaultInt = ((defaultValue)field.getAnnotation(defaultValue.class)).defaultInteger();
                    hasDefault = true;
                  }
                  // TYPES maps the field's Java type to the column type text for the ALTER
                  // statement on this table.
                  alterStatements.add(TableBuilder.addColumn(tableName, field.getName(), (String)TableBuilder.TYPES.get(field.getType()), hasDefault, defaultInt));
                }
                i += 1;
              }
            }
          }
          catch (ClassNotFoundException classNotFoundException)
          {
            // A failure in one table is only logged and the loop goes on with the next table;
            // finally still closes its cursor.
            Util.logAlways(this.TAG, "checkColChange|CNFE. " + classNotFoundException.getMessage());
          }
          catch (Exception exception)
          {
            Util.logAlways(this.TAG, "checkColChange|EXP. " + exception.getMessage());
          }
          finally
          {
            sqlCursor.close();
          }
        }
      }
    }
    if (tableCursor != null) {
      tableCursor.close();
    }
    // The host hooks bracket the transaction as a pair; endTransaction and onEndTransaction run in
    // finally even when an ALTER throws.
    com.tencent.mobileqq.app.SQLiteDatabase.onBeginTransaction();
    db.beginTransaction();
    try
    {
      Iterator iterator = alterStatements.iterator();
      // If any statement throws, setTransactionSuccessful is skipped, so endTransaction rolls back
      // every added column and the exception leaves the method.
      while (iterator.hasNext())
      {
        String sql = (String)iterator.next();
        db.execSQL(sql);
      }
      db.setTransactionSuccessful();
      return;
    }
    finally
    {
      db.endTransaction();
      com.tencent.mobileqq.app.SQLiteDatabase.onEndTransaction();
    }
  }
  
  public void createDatabase(SQLiteDatabase db)
  {
    // FavoriteData is created first because the index below is built on its mStatus and
    // mModifyTime columns.
    db.execSQL(TableBuilder.createSQLStatement(new FavoriteData()));
    try
    {
      QLog.i(this.TAG, 1, "[DB]|create");
      db.execSQL("create index IF NOT EXISTS favoritedata_idx on FavoriteData(mStatus,mModifyTime DESC)");
    }
    catch (Exception exception)
    {
      // A failed index is only logged, so the remaining tables are still created.
      QLog.i(this.TAG, 1, "[DB]|create index exp:", exception);
    }
    db.execSQL(TableBuilder.createSQLStatement(new FavoriteTimeStamp()));
    db.execSQL(TableBuilder.createSQLStatement(new BizRelatedData()));
    db.execSQL(TableBuilder.createSQLStatement(new PicResumeUploadEntity()));
    db.execSQL(TableBuilder.createSQLStatement(new FavoriteGroupData()));
    db.execSQL(TableBuilder.createSQLStatement(new FileResumeUploadEntity()));
  }
  
  public String getPackageName()
  {
    // Package of the runtime class, which for this class is com.belbebex.data, the same package
    // checkColChange searches for entity classes.
    return getClass().getPackage().getName();
  }
  
  public void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    QLog.i(this.TAG, 1, "[DB]|upgrade. oldver=" + oldVersion + ",newver=" + newVersion);
    // Each block tests oldVersion on its own, so an old database passes through every later block
    // as well: from version 3 all four blocks run, and from 10 only FavoriteGroupData and
    // FileResumeUploadEntity are rebuilt. Dropping a table discards its rows.
    if (oldVersion < 5)
    {
      db.execSQL(TableBuilder.dropSQLStatement(FavoriteData.class.getSimpleName()));
      db.execSQL(TableBuilder.dropSQLStatement(FavoriteTimeStamp.class.getSimpleName()));
      db.execSQL(TableBuilder.dropSQLStatement(BizRelatedData.class.getSimpleName()));
      db.execSQL(TableBuilder.createSQLStatement(new FavoriteData()));
      db.execSQL(TableBuilder.createSQLStatement(new FavoriteTimeStamp()));
      db.execSQL(TableBuilder.createSQLStatement(new BizRelatedData()));
    }
    // Also reached right after the block above, which recreated FavoriteData without its index.
    if (oldVersion < 6)
    {
      try
      {
        db.execSQL("create index IF NOT EXISTS favoritedata_idx on FavoriteData(mStatus,mModifyTime DESC)");
      }
      catch (Exception exception)
      {
        QLog.i(this.TAG, 1, "[DB]|create index exp:" + exception.getMessage());
      }
      db.execSQL(TableBuilder.dropSQLStatement(PicResumeUploadEntity.class.getSimpleName()));
      db.execSQL(TableBuilder.createSQLStatement(new PicResumeUploadEntity()));
    }
    if (oldVersion < 14)
    {
      db.execSQL(TableBuilder.dropSQLStatement(FavoriteGroupData.class.getSimpleName()));
      db.execSQL(TableBuilder.createSQLStatement(new FavoriteGroupData()));
    }
    if (oldVersion < 18)
    {
      db.execSQL(TableBuilder.dropSQLStatement(FileResumeUploadEntity.class.getSimpleName()));
      db.execSQL(TableBuilder.createSQLStatement(new FileResumeUploadEntity()));
    }
    // Runs after every upgrade; tables recreated above already have every column, so only the
    // tables that were kept can gain columns.
    checkColChange(db);
  }
  
  public boolean verifyAuthentication()
  {
    // Stays true on first use and when the stored marker matches; only a mismatch returns false.
    boolean verified = true;
    // Only names of the form "belbebex_" followed by digits (possibly none) are checked. Any other
    // name returns true without touching the database.
    if (this.name.matches("^qqfav_[0-9]*$"))
    {
      EntityManager entityManager = createEntityManager();
      String[] selectionArgs = new String[1];
      selectionArgs[0] = "belbebex_verify_entity";
      // Looks up the marker row by its flag text; with no match, a new row named after this
      // database is stored.
      QfavEntityManagerFactory.VerifyEntity entity = (QfavEntityManagerFactory.VerifyEntity)entityManager.find(QfavEntityManagerFactory.VerifyEntity.class, "verifyFlag=?", selectionArgs);
      if (entity == null)
      {
        entity = new QfavEntityManagerFactory.VerifyEntity();
        entity.name = this.name;
        entityManager.persistOrReplace(entity);
      }
      else if ((!entity.verifyFlag.equals("belbebex_verify_entity")) || (!entity.name.equals(this.name)))
      {
        // the stored data belongs to another database name, so start over
        this.mInnerDbHelper.dropAllTable();
        // Once all tables are dropped, a fresh marker for the current name is written so the next
        // check finds a match.
        entity = new QfavEntityManagerFactory.VerifyEntity();
        entity.name = this.name;
        entityManager.persistOrReplace(entity);
        verified = false;
      }
    }
    return verified;
  }
  
  static class VerifyEntity
    extends Entity
  {
    /**
     * Database name the marker was written for, compared with this.name on each check.
     */
    public String name = "";
    /**
     * Fixed flag text that verifyAuthentication queries by; every new marker keeps this default.
     */
    public String verifyFlag = "belbebex_verify_entity";
    
    private VerifyEntity() {}
  }
}
