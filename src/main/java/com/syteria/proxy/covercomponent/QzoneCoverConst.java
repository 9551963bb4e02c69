/*
 * Gathers the cover feature's shared constants in one holder that declares no methods and keeps no
 * state. It holds handler message codes, broadcast action names, configuration keys and their
 * defaults, intent extra names, request codes, numeric and string cover type codes, video cover
 * data keys, status values and user-facing messages. Every field is public static final and set
 * from a constant expression, so Java inlines each value into the classes that read it at compile
 * time, and changing one means rebuilding those classes too. Several URL templates carry brace
 * placeholders such as {uin}, {screenWidth} and {qua}, which nothing here fills in.
 */
package com.syteria.proxy.covercomponent;

public class QzoneCoverConst {
    //const
    public static final String QZONE_COVER_SERVICE_TAG = "QZoneCoverService";
    public static final String COVER_SHOW_GUIDE = "CoverShowGuide";
    public static final String ACTION_SET_COVER_SUCCESS = "action.com.qzone.cover.set_cover_success";

    /**
     * Message codes for a handler; 1192 to 1194 form a consecutive run, so a new code placed near
     * them must avoid reusing one of those three values.
     */
    public static final int MSG_COVER_UPDATE_UI = 1000024;
    public static final int MSG_COVER_INVALIDATE = 1192;

    public static final int MSG_SET_SUPER_COVER = 1193;
    public static final int MSG_UNSET_SUPER_COVER = 1194;

    /**
     * These three extra-info keys share the dynamic_album_cover prefix; the string values, not the
     * field names, are what get matched, so renaming a field is safe but editing a value changes
     * the key.
     */
    public static final String COVER_EXTINFO_DYNAMIC_ALBUM_STATIC_PIC_URL = "dynamic_album_cover_static_pic_url";
    public static final String COVER_EXTINFO_DYNAMIC_ALBUM_TEMPLATE_ID = "dynamic_album_cover_template_id";
    public static final String COVER_EXTINOF_DYNAMIC_ALBUM_H5_URL = "dynamic_album_cover_h5_url";

    //动态封面 字段
    public static final String COVER_QZONE_SHOW_FG_ZIP = "qzone_show_fg_zip";
    public static final String COVER_QZONE_SHOW_DOWNGRADE_BG = "qzone_show_downgrade_bg_url";
    public static final String COVER_QZONE_SHOW_FORCE_DOWNGRADE_FLAG = "qzone_show_force_downgrade_flag";
    public static final String COVER_QZONE_SHOW_FULL_SCREEN_URL = "qzone_show_fullscreen_url";
    public static final String COVER_QZONE_SHOW_FULL_SCREEN_ALIGN = "qzone_show_fullscreen_align";
    public static final String COVER_QZONE_SHOW_TRANS = "qzone_show_fullscreen_transparency";
    public static final String COVER_QZONE_SHOW_FG_IMG_COUNT = "qzone_show_fg_img_count";
    public static final String COVER_QZONE_SHOW_FG_ID = "qzone_show_fg_id";
    public static final String COVER_QZONE_SHOW_USE_DOWNGRADE = "qzone_show_downgrade";
    public static final String COVER_QZONE_SHOW_OLD_COVER_ID = "qzone_show_old_id";
    public static final String COVER_QZONE_SHOW_OLD_COVER_TYPE = "qzone_show_old_type";
    /**
     * Alignment codes are strings compared as text, not ints, and they do not line up with the
     * ALIAN_* ints below: center is "0" here but 3 there, and top is "1" here while ALIAN_UP is
     * also 1, so converting between the two sets needs an explicit mapping.
     */
    public static final String FULL_SCREEN_ALIGN_CENTER = "0";
    public static final String FULL_SCREEN_ALIGN_TOP = "1";
    public static final String FULL_SCREEN_ALIGN_BOTTOM = "2";

    //call for sub cover http download

    public static final String HTTP_TYPE_QZONE_DOWNLOAD_COVER_PIC = "qzCvPicd";

    //跳装逻辑相关
    public static final String CONFIG_PARAM_COVER_SET_JIGSAW = "cover_setjigsaw";


    public static final String MAIN_QZONE_SETTING = "QZoneSetting";
    public static final String MAIN_KEY_H5URL = "H5Url";
    public static final String SECOND_KEY_QZONE_DEFAULT_COVER = "QzoneDefaultCover";
    public static final String SECONDARY_COVER_STORE = "CoverStore";
    public static final String SECONDARY_COVER_QZONE_SHOW_URL = "AndroidQzoneShowCover";
    public static final String SECONDARY_COVER_QZONE_SHOW_NEED_REPORT_DENGTA = "QzoneShowNeedReportDengTa";
    /**
     * Defaults for the flag keys are kept as the string "1" rather than a boolean, so a comparison
     * against them must be a string comparison.
     */
    public static final String SECONDARY_COVER_QZONE_SHOW_NEED_REPORT_DENGTA_DEFAULT = "1";
    public static final String SECONDARY_COVER_QZONE_SHOW_OFFLINE_DOMAIN = "QzoneShowOfflineDomain";
    public static final String SECONDARY_COVER_QZONE_SHOW_BG_IMAGE_CUT_RATE = "QzoneShowBgImageCutRate";
    public static final String SECONDARY_COVER_QZONE_SHOW_BEST_DEVICE_LOW_MEMORY_USE_HECHENGTU = "QzoneShowBestDeviceLowMemoryUseHechengTu";
    public static final String SECONDARY_COVER_QZONE_SHOW_BEST_DEVICE_LOW_MEMORY_USE_HECHENGTU_DEFAULT = "1";
    /**
     * Unlike the string flag defaults, the cut-rate default is an int (80), paired with the string
     * key SECONDARY_COVER_QZONE_SHOW_BG_IMAGE_CUT_RATE above.
     */
    public static final int SECONDARY_QZONE_SHOW_CUT_RATE_DEFAULT = 80;
    public static final String SECONDARY_FAMOUS_SPACE_COVER_BG_IMAGE_URL = "HybridCoverBgImage";
    /**
     * The template holds {uin} and {timestamp} placeholders that stay literal text until some
     * caller replaces them.
     */
    public static final String SECONDARY_FAMOUS_SPACE_COVER_BG_IMAGE_URL_DEFAULT = "http://qzonestyle.gtimg.cn/qzone/hybrid/app/vpage/images/avatar/{uin}.jpg?t={timestamp}";
    public static final String SECONDARY_COVER_VIDEO_USER_DEFINE_TAB_URL = "CoverUserDefined";
    public static final String SECONDARY_COVER_VIDEO_AUTOPLAY_BLACKLIST = "VideoCoverAutoPlayBlackList";
    public static final String SECONDARY_COVER_DYNAMIC_ALBUM_SETTING_URL_DEFAULT = "http://h5.qzone.qq.com/bgstore/index?_wv=2098179&uin={uin}&from={from}&page=1&qua={qua}&router=video&_proxy=1";
    public static final String SECONDARY_COVER_DYNAMIC_ALBUM_SETTING_URL = "DynamicAlbumSettingUrl";
    /**
     * Concatenating an int literal into a string is still a constant expression, so the number is
     * folded into its decimal digits at compile time and the whole URL remains one inlined
     * constant.
     */
    public static final String SECONDARY_QZONE_SHOW_SETTING_URL_DEFAULT = "http://h5.qzone.qq.com/qzoneshow/setcover?_wv="+18875395+"&_ws=32&_proxy=1&screenWidth={screenWidth}&qua={qua}&qzUseTransparentNavBar=1";
    public static final String SECONDARY_COVER_QZONE_SHOW_SETTING_URL = "QzoneShowSettingUrl";
    public static final String SECONDARY_QZONE_SHOW_GUEST_PAGE_URL_DEFAULT = "http://h5.qzone.qq.com/qzoneshow/cover/{uin}/qzshowFull?_wv="+18875395+"&incover=no&_ws=32&qzUseTransparentNavBar=1&_proxy=1&_bid=2197&screenWidth={screenWidth}&qua={qua}";
    public static final String SECONDARY_COVER_QZONE_SHOW_GUEST_PAGE_URL = "QzoneShowGuestPageUrl";
    /**
     * Same folding applies to 1029 here; the {hideperson} placeholder appears only in this
     * template among those shown.
     */
    public static final String  QZONE_SHOW_URL="http://h5.qzone.qq.com/qzoneshow/cover/{uin}/qzshow?screenWidth={screenWidth}&qua={qua}&_proxy=1&_wv="+1029+"&hideperson={hideperson}&_proxyByURL=1";
    public static final String SECONDARY_COVER_QZONE_SHOW_USE_HECHENGTU_IMAGE_AND_EMPTY_WEBVIEW = "QzoneShowUseHechengtuAndEmptyWebview";

    /**
     * Default value paired with KEY_TRANSPARENCY further down, kept as an int unlike the
     * string-valued keys.
     */
    public static final int COVER_TRANSPARENCY_DEFAULT_VALUE = 255;
    //request code
    public static final int REQUEST_CODE_PHOTOWALL = 1;
    public static final int REQUEST_CODE_CUSTOM_LOCAL = 2;
    public static final int REQUEST_CODE_CUSTOM_QZONE = 3;
    public static final int REQUEST_CODE_OPEN_VIP = 4;
    public static final int REQUEST_CODE_WIDGET_ID = 5;
    public static final int REQUEST_CODE_WIDGET_ENABLE = 6;
    public static final int REQUEST_CODE_SET_COVER = 7;
    public static final int REQUEST_CODE_SET_LOCAL_COVER = 8;
    //set source : qzone/profile card
    public static final int SET_SOURCE_QZONE = 0;
    public static final int SET_SOURCE_PROFILECARD = 1;
    //set refer : feed/userhome/profileCard
    public static final int COVER_REFER_UNKNOWN = 0;
    public static final int COVER_REFER_FEED = 1;
    public static final int COVER_REFER_HOME = 2;
    public static final int COVER_REFER_COVER_PREVIEW = 3;
    public static final int COVER_REFER_AVATAR_PREVIEW = 4;
    //sync flag
    public static final int SYNC_FLAG_BOTH = 1;
    // photo num
    public static final int NONWIFI_PHOTO_NUM = 3;
    public static final int WIFI_PHOTO_NUM = 8;
    public static final int MAX_PHOTO_NUM = 8;
    /**
     * MATCH_WIDTH_* reuse 6, 7 and 8, values also held by photo counts and FROME_* codes, so these
     * groups only stay apart if each is read in its own context.
     */
    public static final int MATCH_WIDTH_TOP = 6;
    public static final int MATCH_WIDTH_BOTTOM = 7;
    public static final int MATCH_WIDTH_CENTER = 8;

    //number alian
    public static final int ALIAN_DEFAULT = 0;
    public static final int ALIAN_UP = 1;
    public static final int ALIAN_DOWN = 2;
    public static final int ALIAN_CENTER = 3;

    //from
    public static final int FROME_FEED = 1;
    public static final int FROME_USERHOME = 2;
    public static final int FROME_PROFILE_CARD = 3;
    public static final int FROME_COVER_FEED = 4;

    public static final int FROME_USERHOME_BANNER = 6;
    public static final int FROME_PROFILE_CARD_BANNER = 7;
    public static final int FROME_FEED_SELF = 8;
    public static final int FROME_FEED_FRIEND = 9;
    public static final int FROME_FEED_BANNER = 5;

    // keys
    public static final String KEY_IS_QZONE_SHOW = "qzone_show";
    public static final String KEY_QZONE_SHOW_BG_URL = "qzone_show_url";
    /**
     * The key text "HigeResolutionCover" is kept exactly as written, since lookups match this
     * string and not the field name.
     */
    public static final String KEY_HIGH_RESOLUTION = "HigeResolutionCover";
    public static final String KEY_LOW_RESOLUTION = "LowResolutionCover";
    public static final String KEY_ACTIVITY_COVER_URL = "act_jump";
    public static final String KEY_TRANSPARENCY = "iTransparency";

    public static final int CROP_CENTER = 0;

    //cache
    public static final String PARAM_CACHE_DATA = "CoverCacheData";

    //intent params
    public static final String INTENT_PARAM_FROM = "key_from";
    public static final String INTENT_PARAM_UIN = "cover_uin";
    public static final String INTENT_PARAM_CURRENT_COVER = "current_cover";
    public static final String INTENT_PARAM_PHOTOWALL_MODE = "photowall_mode";
    public static final String INTENT_PARAM_PHOTOWALL_UPDATED = "photowall_updated";
    public static final String INTENT_PARAM_SHOW_WIDGET_SET = "showWidgetSet";
    public static final String INTENT_PARAM_SET_SOURCE = "set_source"; // /qzone/profilecard
    public static final String INTENT_PARAM_JIGSAW_OPEN = "jigsaw_open";
    public static final String INTENT_PARAM_DIRECT_SELECTPHOTO = "direct_select_photo";


    public static final String REFER_QZONE = "qzone";
    public static final String REFER_USERHOME = "userhome";

    public static final String COVER_STRING_TYPE = "COVER_STRING_TYPE";

    //联动相关请求
    public static final String ACTION_WEBVIEW_UPLOADING_VIDEO_COVER = "com.tencent.mobileqq.action.ACTION_WEBVIEW_UPLOADING_VIDEO_COVER";
    public static final String ACTION_COVER_IMG_CROP_END = "com.tencent.tim.action.com.qzone.cover.ui.activity.QZoneCoverSetCustomActivity.cover_img_crop_end";
    public static final String PERMISSION = "com.tencent.tim.msg.permission.pushnotify";
    /**
     * Numeric cover types, split across two blocks, use each integer from 0 to 15 exactly once;
     * COVER_TYPE_MAX equals COVER_TYPE_NEW_VIDEO_COVER at 15, so a type added at 16 would exceed
     * MAX.
     */
    public static final int COVER_TYPE_DEFAULT = 3;
    public static final int COVER_TYPE_MAX = 15;
    public static final int COVER_TYPE_MOVING = 1;
    public static final int COVER_TYPE_GAME = 5;
    public static final int COVER_TYPE_JIGSAW = 2;
    public static final int COVER_TYPE_STATIC = 0;
    public static final int COVER_TYPE_QZONE_SHOW = 6;
    public static final int COVER_TYPE_SUPER_COVER = 7;
    public static final int COVER_TYPE_VIDEO_COVER = 9;
    public static final int COVER_TYPE_COCOS2DX = 14;

    public static final String PRELOAD_COVER_UIN = "preload_cover_uin";
    public static final String PRELOAD_COVER_URL = "preload_cover_url";
    /**
     * A fully qualified class name kept as a plain string, so the compiler does not check it
     * against any real class.
     */
    public static final String COVER_STORE_ACTIVITY_FULL_NAME = "com.syteria.cover.ui.activity.QZoneCoverSetCustomActivity";
    /**
     * Second half of the numeric cover types; together with the block above they fill 0 to 15.
     */
    public static final int COVER_TYPE_UNKNOWN = 4;
    public static final int COVER_TYPE_CUSTOM_DYNAMIC_ALBUM_COVER = 10;
    public static final int COVER_TYPE_DYNAMIC_COVER = 11;
    public static final int COVER_TYPE_HTML_DYNAMIC_COVER = 12;
    public static final int COVER_TYPE_NEW_VIDEO_COVER = 15;
    public static final int COVER_TYPE_CUSTOM_WEBVIEW = 8;
    public static final int COVER_TYPE_WEATHER_COVER = 13;
    /**
     * Video cover keys come in remote and local pairs, such as strVideoCoverPic and
     * strVideoCoverLocalPic, or iVideoHeight and iLocalVideoHeight.
     */
    public static final String KEY_VIDEO_COVER_CLIENT_KEY = "strClientKey";
    public static final String KEY_VIDEO_COVER_LOCAL_CLIENT_KEY = "strLocalClientKey";
    public static final String KEY_VIDEO_COVER_PIC = "strVideoCoverPic";
    public static final String KEY_VIDEO_COVER_LOCAL_PIC = "strVideoCoverLocalPic";
    public static final String KEY_VIDEO_COVER_PIC_HEIGHT = "iVideoHeight";
    public static final String KEY_VIDEO_COVER_PIC_WIDTH = "iVideoWidth";
    public static final String KEY_VIDEO_COVER_LOCAL_PIC_HEIGHT = "iLocalVideoHeight";
    public static final String KEY_VIDEO_COVER_LOCAL_PIC_WIDTH = "iLocalVideoWidth";
    public static final String KEY_VIDEO_COVER_PLAY_URL = "strVideoCoverPlayUrl";
    public static final String KEY_VIDEO_COVER_DURATION = "strVideoCoverDuration";
    public static final String KEY_VIDEO_COVER_START_TIME = "strVideoCoverStartTime";
    public static final String KEY_VIDEO_COVER_LOCAL_VIDEO_ID = "strAlbumVideoId";
    public static final String KEY_VIDEO_COVER_LOCAL_PATH = "strVideoCoverLocalPath";
    public static final String KEY_VIDEO_COVER_ORIGINAL_TYPE = "originalType";

    public static final String EVENT_CODE_VIDEO_COVER_GUEST_VISIT = "QzoneVideoCover_GuestVisit";
    public static final String EVENT_CODE_VIDEO_COVER_HOST_VISIT = "QzoneVideoCover_HostVisit";
    public static final String EVENT_CODE_VIDEO_COVER_SET = "QzoneVideoCover_Set";

    public static final String KEY_VIDEO_ID = "strVideoId"; // 自定义视频ID

    /**
     * Status values are strings, so they must be compared with equals; normal states run "0" to
     * "3", and the fake kinds sit apart at "1000" to "1002".
     */
    public static final String KEY_VIDEO_COVER_STATUS = "iVideoCoverStatus";
    public static final String STATUS_VIDEO_COVER_UNSET = "0";
    public static final String STATUS_VIDEO_COVER_HANDLING = "1";
    public static final String STATUS_VIDEO_COVER_AVAIL = "2";
    public static final String STATUS_VIDEO_COVER_BANNED = "3";
    public static final String STATUS_VIDEO_COVER_FAKE = "1000"; // 伪视频
    public static final String STATUS_VIDEO_COVER_HALF_FAKE = "1001"; // 半伪视频
    public static final String STATUS_VIDEO_COVER_ALBUM_VIDEO_FAKE = "1002"; // 相册伪视频

    /**
     * User-facing messages are hard-coded here as string constants rather than loaded from
     * resources.
     */
    public static final String qzone_video_select_qzone_album_video_unknow_time_alert = "获取视频时间长度失败";
    /**
     * The %d takes one integer argument through String.format, e.g. 15 gives "15s" inside the
     * message.
     */
    public static final String qzone_video_select_qzone_album_video_too_long_alert = "视频时间不能超过%ds，请重新选择";
    public static final String qzone_video_cover_not_support_trim_alert_tips = "由于性能限制，你当前的机型不支持选择本地视频";
    public static final String qzone_video_cover_bad_devices_alert_tips = "由于性能限制，你当前的机型无法使用视频背景";

    public static final String qzone_video_cover_fail_unknow_videotype = "未知视频类型，设置失败";
    public static final String qzone_video_cover_fail_unknow_videocoverurl = "视频封面地址为空，设置失败";
    public static final String qzone_video_cover_fail_unknow_video_width_height_invalid = "视频宽高不正确，设置失败";
    public static final String qzone_video_cover_actionsheet_title = "添加自定义视频背景";
    public static final String qzone_video_cover_actionsheet_recordvideo = "短视频";
    public static final String qzone_video_cover_actionsheet_qzonealbumvideo = "空间相册";
    public static final String qzone_video_cover_actionsheet_qzone_more_video = "更多视频背景";
    public static final String qzone_video_cover_actionsheet_cancel = "取消";

    public static final String qzone_album_title_my_videolist = "我的视频";
    public static final String qzone_video_uploading = "视频上传中";

    public static final String qzone_video_cover_open_vip_succ_tips = "支付成功，可以使用自定义视频背景啦";

    public static final String WEBVIEW_DEFAULT_ERROR_MSG = "糟糕，空间秀加载出错了";

    /**
     * Photo size spec codes run 0 to 7 and then jump to 11 and 12; 8 to 10 are not defined here.
     */
    public static class PhotoEnum{
        public static final int _PhotoSpecOrigin = 0;//原图/预览图
        public static final int _PhotoSpecBig = 1;//大
        public static final int _PhotoSpecMedium = 2;
        public static final int _PhotoSpecSmall = 3;
        public static final int _PhotoSpecThumb = 4;//缩略图
        public static final int _PhotoSpecBigClip = 5;
        public static final int _PhotoSpecMediumClip = 6;
        public static final int _PhotoSpecSmallClip = 7;
        /**
         * For example, on a device 1080 wide an image 1200 wide passes 1080 + 50 = 1130, so it is
         * scaled down to 1080.
         */
        public static final int _PhotoSpecCurrent = 11;//原图和预览图的区别是，会把长 if(width > deviceWidht + 50)，按比例裁成deviceWidht，放在style里
        public static final int _PhotoSpecVideoPlay = 12;
    }

    /**
     * String cover type names; several share field names with the outer int constants
     * (COVER_TYPE_DEFAULT is 3 outside, "default" here), so code inside this nested class sees the
     * string, and outside code must qualify it as CoverStringType.
     */
    public static class CoverStringType{
        public static final String COVER_TYPE_DEFAULT = "default";
        public static final String COVER_TYPE_STATIC = "StaticCover";
        /**
         * PHOTOWALL, CUSTOM, FULL_SCREEN and CARTOON have no same-named int type in the outer
         * class, so the two type sets cannot be mapped one-to-one by name.
         */
        public static final String COVER_TYPE_PHOTOWALL = "PhotoWallCover";
        public static final String COVER_TYPE_CUSTOM = "CustomCover";
        public static final String COVER_TYPE_QZONE_SHOW_COVER = "QzoneShowCover";
        public static final String COVER_TYPE_CUSTOM_DYNAMIC_ALBUM_COVER = "DynamicAlbumCover";
        public static final String COVER_TYPE_DYNAMIC_COVER = "DynamicCover";
        public static final String COVER_TYPE_FULL_SCREEN = "FullScreenCover";
        public static final String COVER_TYPE_NEW_VIDEO_COVER = "VideoCover";
        public static final String COVER_TYPE_VIDEO_COVER = "CustomVideoCover";
        public static final String COVER_TYPE_GAME = "GameStaticCover";
        public static final String COVER_TYPE_COCOS2D_COVER = "Cocos2DCover_v1";
        public static final String COVER_TYPE_WEATHER_COVER = "WeatherCover";
        public static final String COVER_TYPE_CARTOON_COVER = "CartoonCover";
    }

    /**
     * Values for a web view message exchange: a message code, the bundle key that carries the
     * proxied HTTP data, and the key for the URL.
     */
    public static class WebViewConst {
        public static final int MSG_WNS_HTTP_GET_DATA = 203;
        public static final String KEY_WNS_PROXY_HTTP_DATA = "wns_proxy_http_data";
        public static final String WEBVIEW_URL = "url";
    }
}
