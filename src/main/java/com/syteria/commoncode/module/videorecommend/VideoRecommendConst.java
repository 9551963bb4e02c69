/*
 * Shared constants for the video recommend screens. They cover spring tension and friction pairs,
 * alpha and scale limits for gestures and animations, mode values, string keys, countdown timings
 * and default layout positions. The last three fields are static but not final, so they can be
 * changed at run time and every reader sees the new value.
 */
package com.syteria.commoncode.module.videorecommend;

public class VideoRecommendConst {

    public static final String KEY_VIDEO_ID = "key_video_id";
    /****************************Gesture config*****************************/
    /** 反弹回弹动画的张力系数，数值越大，回弹过程的抖动程度越大  */
    public static final int FLING_OUT_RESET_SPRING_QC_TENSION = 70;
    /** 反弹回弹动画的摩擦系数，数值越大，回弹动画时间越短*/
    public static final int FLING_OUT_RESET_SPRING_QC_FRICTION = 15;

    /** 滑动敏感度*/
    public static final int SNAP_VELOCITY = 200;

    /** 判定为稳定静止状态的高度阈值*/
    public static final float STABLE_HEIGHT_FACTOR = 0.6f;
    /** 判定为稳定静止状态的透明度阈值*/
    public static final float STABLE_ALPHA_FACTOR = 0.2f;
    /** 判定为需要上移的透明度阈值*/
    public static final float MASK_THRESHLOD_APPHA = 0.45f;

    /** item被滑出时候缩小的最大缩放比*/
    public static final float FLING_OUT_MAX_SCALE = 0.3f;



    /****************************Video config*****************************/

    public static final String MODE = "mode";

    /**
     * Mode values run from 0 to 7, with 6 not assigned.
     */
    public static final int MODE_BASE = 0;

    public static final int MODE_FEED = 1;

    public static final int MODE_TOPIC = 2;

    public static final int MODE_WINDOW_PLAY = 3;
    
    public static final int MODE_RECOMMEND = 4;

    public static final int MODE_YYTAG = 5;

    public static final int MODE_YYTAG_FULLSCREEN = 7;

    public static final String KEY_BUSIPARAM = "key_busiparam";
    public static final String KEY_BYPASSPARAM = "key_bypassparam";

    public static final String FEEDS_KEY = "feedsKey";

    public static final String KEY_YYTAGTITLE = "key_yytagtitle";

    public static final String KEY_YYTAGDATA = "key_yytagdata";

    public static final String KEY_CURRENT_POSITION = "key_current_position";
    
    public static final int PRE_DOWNLOAD_DATA_LENGTH = 2;

    public static final String KEY_VIDEOLIST = "key_videolist";

    public static final String KEY_FEEDDATA = "key_feeddata";

    public static final String KEY_CURRENT_ITEM_POSITION = "key_current_item_position";

    //倒计时 3s
    public static final int COUNT_DOWN_MILLIS_IN_FUTURE = 3*1000;
    /**
     * Three seconds, consistent with COUNT_DOWN_MILLIS_IN_FUTURE over COUNT_DOWN_INTERVAL (3000 /
     * 1000 = 3).
     */
    public static final int SHOW_UP_WAVE_BTN_COUNT_DOWN_SECOND = 3;
    public static final int COUNT_DOWN_INTERVAL = 1*1000;

    /**
     * 全屏切换动画相关参数
     */
    //旋转角度误差(图片的旋转角度默认为90的整数倍，如果旋转角度大于此误差，则被矫正到90的整数倍),控制图片在少量抖动的时候不被切换
    public static final int FULL_SCREEN_ROTATION_ERROR_DEGREE = 15;

    public static final int FULL_SCREEN_ANIMATION_DURATION = 200;            //动画播放时长
    public static final int FULL_SCREEN_SPRING_QC_TENSION = 70;              //动画效果弹力
    public static final int FULL_SCREEN_SPRING_QC_FRICTION = 20;             //动画效果摩擦力

    //topLayout渐变的最大透明度和最小透明度
    public static final float TOPLAYOUT_MAX_ALPHA = 1f;
    /**
     * The top layout fades across the full 0 to 1 alpha range, while the item and mask ranges stop
     * short of 1, at 0.9 and 0.95.
     */
    public static final float TOPLAYOUT_MIN_ALPHA = 0f;

    //item渐变的最大透明度和最小透明度
    public static final float ITEM_MAX_ALPHA = 0.9f;
    public static final float ITEM_MIN_ALPHA = 0f;
    //item回弹动画的张力系数，数值越大，回弹过程的抖动程度越大
    public static final int ITEM_SPRING_QC_TENSION = 60;
    //item回弹动画的摩擦系数，数值越大，回弹动画时间越短
    public static final int ITEM_SPRING_QC_FRICTION = 15;

    //mask渐变的最大透明度和最小透明度
    public static final float MASK_MAX_ALPHA = 0.95f;
    public static final float MASK_MIN_ALPHA = 0f;
    //mask回弹动画的张力系数，数值越大，回弹过程的抖动程度越大
    public static final int MASK_SPRING_QC_TENSION = 60;
    //mask回弹动画的摩擦系数，数值越大，回弹动画时间越短
    public static final int MASK_SPRING_QC_FRICTION = 18;

    /**
     * Its tension of 18 is much lower than the 60 to 70 used by the other springs, and it is
     * paired with an equal friction.
     */
    public static final int SCROLL_TO_NEXT_SPRING_QC_TENSION = 18;
    public static final int SCROLL_TO_NEXT_SPRING_QC_FRICTION = 18;

    public static final String KEY_IS_FROM_TRANSLUCENT_ACTIVITY = "key_is_from_translucent_activity";
    public static final String KEY_TOPICVIDEO_URL = "keyt_topicvideo_url";

    public static final String ENTER_REFER ="enter_refer";
    //从好友动态进入
    public static final int REFER_FROM_FEED = 1;

    /**
     * Position and duration keys come in millisecond and second pairs.
     */
    public static final String KEY_TOTAL_DURATION_MILLSEC = "key_total_duration_ms";
    public static final String KEY_CURRENT_POSITON_MILLSEC = "key_current_position_ms";
    public static final String KEY_TOTAL_DURATION_SEC = "key_total_duration_s";
    public static final String KEY_CURRENT_POSITON_SEC = "key_current_position_s";
    public static final String KEY_TOPICDATA = "key_topicdata";


    /******************************************************************************
     *                        Class Video Channel
     ******************************************************************************/

    public static final int DEFAULT_VIDEO_VIEW_Y_MIN = 0;
    public static final int DEFAULT_VIDEO_VIEW_Y = 400;
    public static final int DEFAULT_VIDEO_VIEW_Y_ERROR = 50;

    /**
     * These three fields are mutable static fields shared by every reader; STATUS_BAR_HEIGHT stays
     * 0 until something assigns it.
     */
    public static int ADAPTER_FIRST_ITEM_HEIGHT = 45;
    public static int ADAPTER_LAST_ITEM_HEIGHT = 5;
    public static int STATUS_BAR_HEIGHT = 0;
}
