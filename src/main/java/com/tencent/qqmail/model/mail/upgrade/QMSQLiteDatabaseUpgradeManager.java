/*
 * Subclasses supply their steps in addVersions, keyed through addVersion, and upgrade runs the
 * ones newer than oldVersion from lowest to highest, since SparseArray keeps its keys sorted.
 */
package com.tencent.qqmail.model.mail.upgrade;

import android.util.SparseArray;

import com.tencent.moai.database.sqlite.SQLiteDatabase;
import com.tencent.moai.database.sqlite.SQLiteOpenHelper;

/**
 * Brings a database from its version up to the manager's: runs, in order of version, every step
 * above the old version.
 */
public abstract class QMSQLiteDatabaseUpgradeManager {

    public abstract SparseArray<ISQLIteDatabaseUpgrade> addVersions();

    public abstract int getMinVersion();

    public abstract int getVersion();

    protected void addVersion(SparseArray<ISQLIteDatabaseUpgrade> list, ISQLIteDatabaseUpgrade upgrade) {
        // A second step with the same version replaces the first.
        list.put(upgrade.getVersion(), upgrade);
    }

    public void upgrade(SQLiteOpenHelper helper, SQLiteDatabase db, int oldVersion) {
        SparseArray<ISQLIteDatabaseUpgrade> steps = addVersions();
        for (int i = 0; i < steps.size(); i++) {
            // For example, with old version 3 and steps 2, 4 and 5, step 4 runs and then step 5;
            // both receive 3 as oldVersion.
            if (steps.keyAt(i) > oldVersion) {
                steps.valueAt(i).doUpgrade(helper, db, oldVersion);
            }
        }
    }
}
