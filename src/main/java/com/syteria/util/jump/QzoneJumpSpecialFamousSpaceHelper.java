/*
 * Looks up whether an account is one of the listed famous spaces and, when it is, starts the
 * famous-space screen on that account's web page in place of the normal space. The one shared
 * instance holds a concurrent map from account number to page address. isFamousSpace gates the
 * jump and getUinJumpUrl supplies the address put into the intent, so both read the same entry for
 * a given uin. Callers use the boolean result to decide whether to handle the click themselves.
 */
package com.syteria.util.jump;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The famous accounts whose space opens as a web page of its own, with that page's address.
 */
public class QzoneJumpSpecialFamousSpaceHelper {
    private static final QzoneJumpSpecialFamousSpaceHelper sInstance = new QzoneJumpSpecialFamousSpaceHelper();

    /**
     * Keyed by the boxed account number; a concurrent map lets lookups from any thread run without
     * a lock.
     */
    private final Map<Long, String> mJumpUrls = new ConcurrentHashMap<Long, String>();

    public static QzoneJumpSpecialFamousSpaceHelper getInstance() {
        return sInstance;
    }

    public boolean isFamousSpace(long uin) {
        return mJumpUrls.containsKey(uin);
    }

    static final String FAMOUS_SPACE_ACTIVITY = "com.syteria.homepage.ui.activity.QZoneFamousSpaceHomePageActivity";

    public boolean jumpToSpecialFamousActivity(Activity activity, long uin, int actionType, String actionUrl) {
        // With no content key, the screen receives a null famous_space_ugc_key extra.
        return jumpToSpecialFamousActivity(activity, uin, actionType, actionUrl, null);
    }

    /**
     * Opens the famous space's own page when {@code uin} has one (true), else leaves the click to the
     * caller (false).
     */
    public boolean jumpToSpecialFamousActivity(Activity activity, long uin, int actionType, String actionUrl, String ugcKey) {
        if (activity == null || !isFamousSpace(uin)) {
            return false;
        }
        // The screen is named by its class name string and started in the caller's task.
        Intent intent = new Intent().setClassName(activity, FAMOUS_SPACE_ACTIVITY);
        intent.putExtra("qqid", uin);
        intent.putExtra("famous_space_webview_url", getUinJumpUrl(uin));
        // The click time is the wall-clock time in milliseconds at the moment of the jump.
        intent.putExtra("click_time", System.currentTimeMillis());
        intent.putExtra("famous_space_ugc_key", ugcKey);
        activity.startActivity(intent);
        return true;
    }

    /** The account's web page, or null when it is no famous space. */
    public String getUinJumpUrl(long uin) {
        return mJumpUrls.get(uin);
    }
}
