/*
 * Declares the calendar database's schema upgrade steps and the version bounds they sit within.
 * addVersions builds a SparseArray of anonymous upgrade objects, each pairing a target version
 * with a doUpgrade body that calls one creation method of QMCalendarSQLiteHelper on the supplied
 * database. The array and the bounds are returned to the inherited upgrade manager, and the steps
 * are added in ascending version order.
 */
package com.tencent.qqmail.calendar.sqlite;

import android.util.SparseArray;

import com.tencent.moai.database.sqlite.SQLiteDatabase;
import com.tencent.moai.database.sqlite.SQLiteOpenHelper;
import com.tencent.qqmail.model.mail.upgrade.ISQLIteDatabaseUpgrade;
import com.tencent.qqmail.model.mail.upgrade.QMSQLiteDatabaseUpgrade;
import com.tencent.qqmail.model.mail.upgrade.QMSQLiteDatabaseUpgradeManager;

public class QMCalendarSQLiteDatabaseUpgradeManager extends QMSQLiteDatabaseUpgradeManager {

	/**
	 * Current schema version; it equals the version of the last step, 5330.
	 */
	protected final int VERSION = 5330;
	/**
	 * Oldest supported version; it equals the first, empty step at 3500.
	 */
	protected final int MIN_VERSION = 3500;

	@Override
	public SparseArray<ISQLIteDatabaseUpgrade> addVersions() {
		SparseArray<ISQLIteDatabaseUpgrade> list = new SparseArray<>();

		addVersion(list, new QMSQLiteDatabaseUpgrade(this) {

			@Override
			public int getVersion() {
				return 3500;
			}

			@Override
			public void doUpgrade(SQLiteOpenHelper helper, SQLiteDatabase db,
					int oldVersion) {
				// Does nothing, so this step changes no schema for version 3500.
				;
			}

		});

		addVersion(list, new QMSQLiteDatabaseUpgrade(this) {

			@Override
			public int getVersion() {
				return 5000;
			}

			@Override
			public void doUpgrade(SQLiteOpenHelper helper, SQLiteDatabase db,
					int oldVersion) {
				// Only this step checks the helper type before casting; the later steps cast
				// unconditionally and so require a QMCalendarSQLiteHelper.
				if (helper instanceof QMCalendarSQLiteHelper) {
					((QMCalendarSQLiteHelper) helper).createScheduleTables(db);
				}
			}

		});

		addVersion(list, new QMSQLiteDatabaseUpgrade(this) {

			@Override
			public int getVersion() {
				return 5200;
			}

			@Override
			public void doUpgrade(SQLiteOpenHelper helper, SQLiteDatabase db,
					int oldVersion) {
				((QMCalendarSQLiteHelper) helper).createReminderTables(db);
			}

		});

		addVersion(list, new QMSQLiteDatabaseUpgrade(this) {

			@Override
			public int getVersion() {
				return 5201;
			}

			@Override
			public void doUpgrade(SQLiteOpenHelper helper, SQLiteDatabase db,
					int oldVersion) {
				((QMCalendarSQLiteHelper) helper).createShareTable(db);
			}

		});

		addVersion(list, new QMSQLiteDatabaseUpgrade(this) {

			@Override
			public int getVersion() {
				return 5202;
			}

			@Override
			public void doUpgrade(SQLiteOpenHelper helper, SQLiteDatabase db,
					int oldVersion) {
				((QMCalendarSQLiteHelper) helper).createIndexes(db);
			}

		});

		addVersion(list, new QMSQLiteDatabaseUpgrade(this) {

			@Override
			public int getVersion() {
				return 5203;
			}

			@Override
			public void doUpgrade(SQLiteOpenHelper helper, SQLiteDatabase db,
					int oldVersion) {
				((QMCalendarSQLiteHelper) helper).createAccountConfigTable(db);
            }

        });

        // Version 5210 adds the setting table, after the account config table created at 5203.
        addVersion(list, new QMSQLiteDatabaseUpgrade(this) {

            @Override
            public int getVersion() {
                return 5210;
            }

            @Override
            public void doUpgrade(SQLiteOpenHelper helper, SQLiteDatabase db,
                                  int oldVersion) {
                ((QMCalendarSQLiteHelper) helper).createSettingTable(db);
            }

		});

		// This step calls createIndexes(db) again, the same method as the 5202 step, so a database upgraded
		// from below 5202 runs v twice unless the base manager skips it.
		addVersion(list, new QMSQLiteDatabaseUpgrade(this) {

			@Override
			public int getVersion() {
				return 5330;
			}

			@Override
			public void doUpgrade(SQLiteOpenHelper helper, SQLiteDatabase db, int oldVersion) {
				((QMCalendarSQLiteHelper) helper).createIndexes(db);
			}

		});

		// Holds eight steps: 3500, 5000, 5200, 5201, 5202, 5203, 5210 and 5330.
		return list;
	}

	@Override
	public int getMinVersion() {
		return MIN_VERSION;
	}

	/**
	 * Matches the highest key in the array built by addVersions.
	 */
	@Override
	public int getVersion() {
		return VERSION;
	}

}
