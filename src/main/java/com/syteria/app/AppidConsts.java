/*
 * Maps integer app ids to command strings, string resource ids and report event names. Each lookup
 * is a switch over the id constants declared below, and ids without a case fall back to an empty
 * string or a default resource id. getCmdById also checks QZoneConfigHelper.useNewCommand() first.
 */
package com.syteria.app;

import com.syteria.config.preference.QZoneConfigHelper;

public class AppidConsts {
    
    public static boolean useNewCommand = true;

    /**
     * When the config check is off, every id yields an empty string before the switch runs; when
     * it is on, PHOTO (4) gives "photo", while MAINPAGE or GIFT (333) fall through to the empty
     * string because they have no case here.
     */
    public static String getCmdById(int appid)
    {
        if(!QZoneConfigHelper.useNewCommand())
            return "";
        switch(appid)
        {
            case BLOG:
                return "blog";

            case PHOTO:
                return "photo";

            // The literal 311 has the same value as SHUOSHUO, so shuoshuo ids match this case.
            case 311:
                return "shuoshuo";

            case FAVOR:
                return "fav";

            case MESSAGE:
                return "message";

            case SHARE:
                return "share";
        }
        return "";
    }

    // Returns the string resource id describing the given appid.
    public static int getTextById(int appid)
    {
        // Unlike getCmdById, this covers MAINPAGE and GIFT too.
        switch(appid)
        {
            case MAINPAGE:
                return 2131632375;

            case BLOG:
                return 2131632371;

            case PHOTO:
                return 2131632377;

            case 311:
                return 2131632379;

            case FAVOR:
                return 2131632373;

            case SHARE:
                return 2131632378;

            case GIFT:
                return 2131632374;

            case MESSAGE:
                return 2131632376;
        }
        // Any other id, such as SECRET_FEED (330), gets this default resource id.
        return 2131632372;
    }

    /**
     * Returns the event name used for reporting; ids without a case, such as SHARE_PHOTO_FEEDS
     * (7056), get an empty string.
     */
    public static String getEventById(int appid)
    {
        switch(appid)
        {
            case MAINPAGE:
                return REPORT_MAINPAGE;

            case BLOG:
                return REPORT_BLOG;

            case PHOTO:
                return REPORT_PHOTO;

            case SHUOSHUO:
                return REPORT_SHUOSHUO;

            case FAVOR:
                // FAVOR returns a literal because no REPORT_ constant is declared for it.
                return "Favor";

            case SHARE:
                return REPORT_SHARE;

            case GIFT:
                return REPORT_GIFT;

            case MESSAGE:
                return REPORT_MESSAGE;
        }
        return "";
    }

    /**
     * These values are the switch keys above; ids such as FACE, GAME or TOPIC have no case in any
     * lookup, so they take each method's fallback.
     */
    public static final int MAINPAGE = 1;
    public static final int BLOG = 2;
    public static final int PHOTO = 4;
    public static final int FACE = 51;
    public static final int TOUXIANG_ZENGSONG = 52;
    public static final int SHUOSHUO = 311;
    public static final int SECRET_FEED = 330;
    public static final int QUN_PHOTO = 422;
    public static final int SHARE_PHOTO = 423;
    public static final int FAVOR = 7035;
    public static final int GIFT = 333;
    public static final int SHARE = 202;
    public static final int SHARE_2 = 6100;
    public static final int SHARE_PHOTO_FEEDS = 7056;
    public static final int GAME = 352;
    public static final int MESSAGE = 334;
    public static final int TOPIC = 7062;
    public static final int ADVERT = 6600;
    public static final int LIKE = 217;
    public static final int THIRD_PART_SHARE_APPID = 2020014;
    public static final String REPORT_MAINPAGE = "Mainpage";
    public static final String REPORT_BLOG = "Blog";
    public static final String REPORT_PHOTO = "Photo";
    public static final String REPORT_SHUOSHUO = "Shuo";
    public static final String REPORT_QUN_PHOTO = "QunPhoto";
    public static final String REPORT_SHARE_PHOTO = "SharePhoto";
    public static final String REPORT_GIFT = "Gift";
    public static final String REPORT_SHARE = "Share";
    public static final String REPORT_MESSAGE = "Msg";
    public static final String TIPS_NOTSUPPORT = "\u6682\u4E0D\u652F\u6301\u8BE5\u8BE6\u60C5\u7684\u83B7\u53D6";
    public static final int ORIGINALTYPE_BLOG = 1;

}
