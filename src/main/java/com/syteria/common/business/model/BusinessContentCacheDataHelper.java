/*
 * Clears the draft stored for the signed-in account under an input's cache key in the
 * multi-process config.
 */
package com.syteria.common.business.model;

import android.text.TextUtils;

import com.syteria.common.account.LoginData;

import cooperation.qzone.LocalMultiProcConfig;

/**
 * The words typed into an input (a comment, a reply, a photo's description) and not sent yet,
 * kept per account under the input's unique key; once they are sent they are dropped.
 */
public class BusinessContentCacheDataHelper {
    private static final String KEY_PREFIX = "BusinessContentCache_";

    public static void deleteContentCache(String cacheKey) {
        // A null or empty key does nothing, so a bare prefix key is never written.
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }
        // Keys are prefixed and stored per uin, so the same input key of two accounts does not
        // collide.
        LocalMultiProcConfig.putString4Uin(KEY_PREFIX + cacheKey, "", LoginData.getInstance().getUin());
    }
}
