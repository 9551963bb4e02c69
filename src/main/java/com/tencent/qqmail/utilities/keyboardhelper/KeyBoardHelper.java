/*
 * Stores and reads one integer, the keyboard height, in the private settings file "qm_keyboard"
 * under the key "height".
 */
package com.tencent.qqmail.utilities.keyboardhelper;

import android.content.Context;

import com.tencent.qqmail.QMApplicationContext;

/**
 * Remembers the soft keyboard's height once a screen has measured it; 0 until then.
 */
public final class KeyBoardHelper {
    private KeyBoardHelper() {
    }

    public static int getKeyboardHeight() {
        return QMApplicationContext.sharedInstance().getSharedPreferences("qm_keyboard", Context.MODE_PRIVATE)
                .getInt("height", 0);
    }

    public static void setKeyboardHeight(int height) {
        // apply writes to disk in the background, but getKeyboardHeight sees the new value at
        // once.
        QMApplicationContext.sharedInstance().getSharedPreferences("qm_keyboard", Context.MODE_PRIVATE).edit()
                .putInt("height", height).apply();
    }
}
