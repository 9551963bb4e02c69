/*
 * Keeps one string under a single key of a private preferences file. getCookie returns null when
 * nothing has been saved.
 */
package com.syteria.commoncode.module.gdt;

import android.content.Context;

import com.tencent.common.app.BaseApplicationImpl;

/** The ad cookie the server hands out, kept between requests and sent back with the next one. */
public class GdtPreferencesForQZone {
    private static final String PREFERENCES = "qzone_gdt";
    private static final String KEY_COOKIE = "gdt_adv_cookie";

    public static String getCookie() {
        return BaseApplicationImpl.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_COOKIE, null);
    }

    /** A null cookie forgets the kept one. */
    public static void setCookie(String cookie) {
        // apply() writes to disk in the background, but a getCookie that follows already sees the
        // new value, because the in-memory preferences change at once.
        BaseApplicationImpl.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_COOKIE, cookie).apply();
    }
}
