/*
 * Holds feed and home-bar settings as static fields behind getters. It also answers two switches
 * from the local preferences: whether a uin is on the famous-home list, and whether the new
 * commands are used. The getters only return the fields, while the switches read LocalConfig on
 * each call, so a changed preference applies at once.
 */
package com.syteria.config.preference;

import com.syteria.config.LocalConfig;

public class QZoneConfigHelper {
    /**
     * Preference key whose value is a comma-separated list of uins, such as 10001,10002.
     */
    public static final String KEY_FAMOUS_USER_HOME_WHITE = "famous_user_home_white";
    /**
     * Preference key for a boolean; absent means true.
     */
    public static final String KEY_USE_NEW_COMMAND = "use_new_command";

    /**
     * Numbers start at 0 and the flag at false.
     */
    private static int detailMaxPicShowNum;
    private static int feedBannerActiveMaxCount;
    private static long feedBannerDuration;
    private static boolean isBubbleStyle;
    private static long photoRestrictBeginTime;
    private static long photoRestrictEndTime;
    private static byte photoRestrictFlag;
    private static int preDwonLoadVideoConfig;
    /**
     * The string settings start as empty strings, so these getters return "" rather than null
     * until the field changes.
     */
    private static String userHomeBarFamousZoneSchema = "";
    private static int userHomeBarFamousZoneShow;
    private static String userHomeBarFansIconUrl = "";
    private static String userHomeBarYellowDiamondSchema = "";
    private static String userHomeBarYellowDiamondShow = "";
    private static String userhomeBarIconUrl = "";
    private static String userhomeBarName = "";
    private static int userhomeBarPersonalizeID;
    private static String userhomeBarPersonalizeIconUrl = "";
    private static String userhomeBarPersonalizeName = "";
    private static String userhomeBarPersonalizeSchema = "";
    private static String userhomeBarPersonalizeShow = "";
    private static String userhomeBarSchema = "";
    private static String userhomeBarShow = "";
    private static String userhomeBarYellowDiamondIconUrl = "";
    private static String userhomeBarYellowDiamondName = "";

    /** How often the friends' feed asks for new feed alerts, in milliseconds (a minute). */
    public static long DEFAULT_FEED_ALERT_TIMEINTERVAL = 60000L;

    public static int getDetailMaxPicShowNum() {
        return detailMaxPicShowNum;
    }

    public static int getFeedBannerActiveMaxCount() {
        return feedBannerActiveMaxCount;
    }

    public static long getFeedBannerDuration() {
        return feedBannerDuration;
    }

    public static boolean getIsBubbleStyle() {
        return isBubbleStyle;
    }

    public static long getPhotoRestrictBeginTime() {
        return photoRestrictBeginTime;
    }

    public static long getPhotoRestrictEndTime() {
        return photoRestrictEndTime;
    }

    public static byte getPhotoRestrictFlag() {
        return photoRestrictFlag;
    }

    public static int getPreDwonLoadVideoConfig() {
        return preDwonLoadVideoConfig;
    }

    public static String getUserHomeBarFamousZoneSchema() {
        return userHomeBarFamousZoneSchema;
    }

    public static int getUserHomeBarFamousZoneShow() {
        return userHomeBarFamousZoneShow;
    }

    public static String getUserHomeBarFansIconUrl() {
        return userHomeBarFansIconUrl;
    }

    public static String getUserHomeBarYellowDiamondSchema() {
        return userHomeBarYellowDiamondSchema;
    }

    public static String getUserHomeBarYellowDiamondShow() {
        return userHomeBarYellowDiamondShow;
    }

    public static String getUserhomeBarIconUrl() {
        return userhomeBarIconUrl;
    }

    public static String getUserhomeBarName() {
        return userhomeBarName;
    }

    public static int getUserhomeBarPersonalizeID() {
        return userhomeBarPersonalizeID;
    }

    public static String getUserhomeBarPersonalizeIconUrl() {
        return userhomeBarPersonalizeIconUrl;
    }

    public static String getUserhomeBarPersonalizeName() {
        return userhomeBarPersonalizeName;
    }

    public static String getUserhomeBarPersonalizeSchema() {
        return userhomeBarPersonalizeSchema;
    }

    public static String getUserhomeBarPersonalizeShow() {
        return userhomeBarPersonalizeShow;
    }

    public static String getUserhomeBarSchema() {
        return userhomeBarSchema;
    }

    public static String getUserhomeBarShow() {
        return userhomeBarShow;
    }

    public static String getUserhomeBarYellowDiamondIconUrl() {
        return userhomeBarYellowDiamondIconUrl;
    }

    public static String getUserhomeBarYellowDiamondName() {
        return userhomeBarYellowDiamondName;
    }

    /** Whether the famous-space home page serves {@code uin}: the uins listed in the setting. */
    public static boolean isFamousUserHomeWhite(String uin) {
        // A missing setting reads as empty, so nothing matches.
        String list = LocalConfig.getString(KEY_FAMOUS_USER_HOME_WHITE, "");
        // Wrapping both sides in commas makes only whole entries match. With list 10001,10002, uin
        // 10002 searches ",10001,10002," for ",10002," and matches, while uin 1000 does not match
        // on the prefix of 10001. A null or empty uin gives false.
        return uin != null && uin.length() > 0 && ("," + list + ",").contains("," + uin + ",");
    }

    /** Whether requests use the new command names. */
    public static boolean useNewCommand() {
        // True unless the setting has been stored as false.
        return LocalConfig.getBool(KEY_USE_NEW_COMMAND, true);
    }
}
