package com.tencent.qqpim.sdk.utils;

import java.util.Locale;

public class LocaleUtils {

    /**
     * 如 zh_CN
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
