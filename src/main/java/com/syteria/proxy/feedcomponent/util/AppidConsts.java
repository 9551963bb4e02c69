/*
 * Maps integer app ids for feed kinds to labels: getTextById gives a Chinese display name and
 * getEventById a short English report event string, both through switch statements over the
 * constants declared here.
 */
package com.syteria.proxy.feedcomponent.util;

public class AppidConsts {
    /**
     * UNKNOW (-1) has no case in either lookup, so it falls to the empty-string default.
     */
    public static final int   UNKNOW = -1;
    public static final int   SHUOSHUO = 311;
    public static final int   BLOG = 2;
    public static final int   MESSAGE = 334;
    public static final int   GIFT = 333;
    public static final int   PHOTO = 4;
    public static final int   FAVOR = 7035;
    public static final int   SHARE = 202;
    public static final int   SECRET_FEED = 330;
    public static final int   SECRET = 7057;
    public static final int   PLAY_BAR = 6100;
    public static final int   PLAY_BAR_RECOMMENDED = 6300;
    public static final int   TOPIC = 7062;

    public static final String REPORT_BLOG = "Blog";
    public static final String REPORT_PHOTO = "Photo";
    public static final String REPORT_SHUOSHUO = "Shuo";
    public static final String REPORT_SHARE = "Share";
    public static final String REPORT_MESSAGE = "Msg";
    public static final String REPORT_GIFT = "Gift";


    /**
     * Covers FAVOR but not the secret, play bar or topic ids; any unlisted id, e.g. TOPIC 7062,
     * returns an empty string rather than null.
     */
    public static String getTextById(int id) {
        switch (id) {
            case FAVOR:
                return "收藏";
            case BLOG:
                return "日志";
            case PHOTO:
                return "照片";
            case GIFT:
                return "礼物";
            case MESSAGE:
                return "留言板";
            case SHUOSHUO:
                return "说说";
            case SHARE:
                return "分享";
            default:
                return "";
        }
    }

    /**
     * Unlike getTextById, this has no case for FAVOR, so 7035 yields an empty string; an empty
     * result means no event name.
     */
    public static String getEventById(int id) {
        switch (id) {
            case BLOG:
                return REPORT_BLOG;
            case PHOTO:
                return REPORT_PHOTO;
            case SHUOSHUO:
                return REPORT_SHUOSHUO;
            case SHARE:
                return REPORT_SHARE;
            case GIFT:
                return REPORT_GIFT;
            case MESSAGE:
                return REPORT_MESSAGE;
            default:
                return "";
        }
    }
}
