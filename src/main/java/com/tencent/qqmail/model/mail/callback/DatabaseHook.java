/*
 * Base hook whose creation and enabled-change handlers are empty; subclasses override what they
 * need.
 */
package com.tencent.qqmail.model.mail.callback;

import com.tencent.moai.database.sqlite.SQLiteDatabase;

public class DatabaseHook {
	public DatabaseHook() {
	}

	public void onCreate(SQLiteDatabase database) {
	}

	public void onEnabledChanged(boolean enabled) {
	}

	/**
	 * Fixed constant returned unless a subclass overrides it.
	 */
	public int getDefaultResult() {
		return -1010101;
	}
}
