package com.syteria.module.feedcomponent.ui;

public class AreaManager {
    private static AreaManager instance;

    public static int ATTACH_PIC_WIDTH_IN_PX;

    public static boolean ATTACH_TEXT_MARGIN_TOP_IN_PX;

    public static String ATTACH_TEXT_SIZIE_IN_PX;

    public static int COMMENT_LINE_HEIGHT;

    public static int CONTAINER_LINE_WIDTH;

    public static Drawable DEFAULT_BACKGROUND;

    public static int DEFAULT_PRAISE_WIDTH;

    public static int DEFAULT_WIDTH;

    public static float FEED_BACKGROUND_PART1_HEIGHT;

    public static int FEED_INTERVAL;

    public static String FORWARD_TEXT_WIDTH;

    public static Drawable GIF_DRAWABLE;

    public static Drawable GOLDEN_CUDGEL_DRAWABLE;

    public static Drawable ICON_FEED_HAS_PHOTO;

    public static Drawable ICON_VIDEO_PLAY;

    public static Drawable IMAGE_BACKGROUND;

    public static String IS_NIGHT_MODE;

    public static Drawable LEFT_BG_DRAWABLE;

    public static int MARGIN_LEFT;

    public static int MARGIN_RIGHT;

    public static Drawable MULTIPICTURE_ARROW;

    public static int NICKNAME_MAX_WIDTH;

    public static int SCREEN_WIDTH;

    public static int SQUARE_CARD_CONTAINER_WIDTH_IN_PX;

    public static Drawable THEME_ALBUM_BABY_TIME1;

    public static Drawable THEME_ALBUM_BABY_TIME2;

    public static Drawable THEME_ALBUM_HAZYLAYER1;

    public static Drawable THEME_ALBUM_HAZYLAYER2;

    public static Drawable THEME_ALBUM_LINE;

    public static Drawable THEME_ALBUM_MORE_HAZYLAYER1;

    public static Drawable THEME_ALBUM_MORE_HAZYLAYER2;

    public static Drawable THEME_ALBUM_POINT;

    public static Drawable THEME_ALBUM_TRAVEL_TIME;

    public static int TIME_LBS_WIDTH;

    public static boolean TIME_LBS_WIDTH_REC;

    public static int cardContainerWidth;

    public static float commentTextSize;

    public static int commentWidth;

    public static int commentWidth_Rec;

    public static int contentColor;

    public static float dp0_5;

    public static int dp1;

    public static int dp10;

    public static int dp11;

    public static int dp12;

    public static int dp13_5;

    public static float dp14;

    public static int dp15;

    public static float dp16;

    public static int dp18;

    public static int dp1_5;

    public static int dp2;

    public static boolean dp20;

    public static int dp23_5;

    public static int dp25;

    public static int dp28;

    public static int dp2_5;

    public static int dp3;

    public static int dp30;

    public static int dp3_5;

    public static int dp4;

    public static int dp40;

    public static int dp5;

    public static float dp50;

    public static int dp53;

    public static int dp6;

    public static int dp60;

    public static int dp6_5;

    public static int dp7;

    public static int dp8;

    public static boolean dp80;

    public static int dp9;

    public static int fbg_feedWidth_Rec;

    public static String feedWidth;

    public static int feedWidth_Rec;

    public static int grayColor;

    public static int linkColor;

    public static Handler mainHanlder;

    public static int secondTextColor;

    public static float secondTextSize;

    public static float thirdTextSize;

    public static synchronized AreaManager getInstance() {
        if (instance == null) {
            instance = new AreaManager();
        }
        return instance;
    }
}
