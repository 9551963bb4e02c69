/*
 * Checks an account against a comma-separated id list read from the server config on every call.
 */
package com.syteria.proxy.feedcomponent.adapter;

import common.config.service.QzoneConfig;

/** The famous accounts whose space opens as a famous space: the server's settings list them (comma separated). */
public class FeedDataFamousUinHelper {
    static final String CONFIG_MAIN_KEY = "QZoneSetting";
    static final String CONFIG_FAMOUS_WHITE_UINS = "FamousWhiteUins";

    public static boolean isFamousWhiteUin(long uin) {
        String list = QzoneConfig.getInstance().getConfig(CONFIG_MAIN_KEY, CONFIG_FAMOUS_WHITE_UINS, "");
        // Spaces are stripped and the list wrapped in commas so only whole ids match: "12, 345"
        // becomes ",12,345,", which holds 345 but not 34.
        return uin > 0 && list != null && ("," + list.replace(" ", "") + ",").contains("," + uin + ",");
    }
}
