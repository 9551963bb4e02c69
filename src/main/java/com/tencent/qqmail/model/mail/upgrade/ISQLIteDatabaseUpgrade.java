/*
 * The version a step returns is its key in the manager's list, and doUpgrade gets the database's
 * version from before the whole upgrade began.
 */
package com.tencent.qqmail.model.mail.upgrade;

import com.tencent.moai.database.sqlite.SQLiteDatabase;
import com.tencent.moai.database.sqlite.SQLiteOpenHelper;

/**
 * One step of a database's schema: the version it brings the database to, and the change.
 */
public interface ISQLIteDatabaseUpgrade {
    int getVersion();

    void doUpgrade(SQLiteOpenHelper helper, SQLiteDatabase db, int oldVersion);
}
