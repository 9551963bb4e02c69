// Stand-in for the host's table of VIP web pages (com.tencent.mobileqq.vas.IndividuationUrlHelper):
// the page address of a key, from the app's settings; none is set here unless a setting gives it.
package com.tencent.mobileqq.vas;

import android.content.Context;

import com.tencent.common.app.BaseApplicationImpl;

public class IndividuationUrlHelper {
    public static final String PREFS = "individuation_urls";

    /** The address of the page named key, or "" when the settings have none. */
    public static String a(String key) {
        return BaseApplicationImpl.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
