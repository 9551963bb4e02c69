/*
 * Gets the application's private preference file for a name through the application context. Each
 * getEditor call opens a new editor on that file, and the caller must commit or apply it for
 * changes to be saved.
 */
package com.tencent.qqmail.utilities.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqmail.QMApplicationContext;

/**
 * The mail pieces' settings files by name.
 */
public final class SPManager {
    private SPManager() {
    }

    public static SharedPreferences getSharedPreferences(String name) {
        return QMApplicationContext.sharedInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(String name) {
        return getSharedPreferences(name).edit();
    }
}
