package com.syteria.util.scheme;

public class QZoneSchemeConstans
{

    /**
     * Only a scheme name with its colon and no path, unlike the full arouse prefixes below.
     */
    public static final String SCHEME_MQQ_API = "mqqapi:";
    public static final String SCHEME_THRID_APP = "mqzone://arouse/app";// 第三方app
    /*
     * 自定义设置中心scheme
     */
    public static final String SCHEMA_PREFIX_CUSTOM_SETTING_CENTER = "mqzone://arouse/customsetting";
    public static final String SCHEMA_PREFIX_SET_WIDGET = "mqzone://arouse/setwidget";
    /**
     * Only the bare scheme name, without the colon or "://", so it suits a comparison against a
     * parsed scheme rather than a string-prefix test.
     */
    public static final String SCHEME_V2 = "mqzonev2";
    /*
     * 开通直播页面
     */
    public static final String SCHEME_OPENDULI_CREATE_LIVE = "mqzonev2://arouse/livevideo?room=&uin=&nickname=&source=qq&version=1&type=1&syncuin=&from=";
    /**
     * Uses the path homepage under mqzone, while SCHEME_HOME_PAGE below uses openhomepage under
     * mqzonev2, so the two differ by more than the scheme.
     */
    public static final String SCHEME_OPEN_HOME_PAGE_IN_QQ_ONLY = "mqzone://arouse/homepage";

    public static final String SCHEME_HOME_PAGE = "mqzonev2://arouse/openhomepage";

    public static final String SCHEME_ACTIVE_FEED = "mqzonev2://arouse/activefeed";
    /**
     * Same activefeed path as SCHEME_ACTIVE_FEED, only under the mqzone scheme instead of
     * mqzonev2.
     */
    public static final String SCHEME_ACTIVE_FEED2 = "mqzone://arouse/activefeed";
    public static final String SCHEME_WEB_VIEW = "mqzone://arouse/webview";
    /**
     * An https web page rather than an app scheme.
     */
    public static final String SCHEMA_H5_OPEN_SHARE_HOME = "https://h5.qzone.qq.com/mqzone/profile";
    // 签到
    public static final String SCHEME_SIGN_IN1 = "mqzone://arouse/signin";
    /**
     * A second sign-in path, moodsignin, alongside signin above; SCHEME_PREFIX_NEW_MOOD_SIGN_IN
     * adds a third.
     */
    public static final String SCHEME_SIGN_IN2 = "mqzone://arouse/moodsignin";
    public static final String SCHEME_PREFIX_AVATAR = "mqzone://arouse/avatarwidget";
    // 写说说
    public static final String SCHEME_PREFIX_WRITE_MOOD = "mqzone://arouse/writemood";
    // 新签到
    public static final String SCHEME_PREFIX_NEW_MOOD_SIGN_IN = "mqzone://arouse/newmoodsignin";
    /*
     * 视频直播
     */
    public static final String SCHEME_OPEN_VIDEOLIVE = "mqzone://arouse/livevideo";
    /*
    * 发起直播
    */
    public static final String SCHEME_LAUNCH_VIDEOLIVE = "mqzone://arouse/launchlive";

    /**
     * A key name, not a URI.
     */
    public static final String IS_TAKE_GIF = "is_take_gif";
    /*
     * 打开视频浮层
     */
    public static final String SCHEME_OPEN_VIDEOLAYER = "mqzone://arouse/openvideolayer";

    /*
         * 打开视频浮层全屏播放器
         */
    public static final String SCHEME_OPEN_VIDEO_LAYER_FULL_SCREEN = "mqzone://arouse/videolayerfullscreen";
    public static final String SCHEMA_DYNAMICNICKNAME = "mqzone://arouse/dynamicnickname";
    /**
     * Same value as SCHEME_PREFIX_SET_THEME_V2 below; editing one constant leaves the other
     * unchanged.
     */
    public static final String SCHEMA_SETTHEME_V2 = "mqzonev2://arouse/settheme";
    /**
     * Same value as SCHEME_PREFIX_SET_COVER_V2 below, so the two have to be kept in step by hand.
     */
    public static final String SCHEMA_COVER_V2 = "mqzonev2://arouse/setcover";
    public static final String SCHEMA_PREFIX_BLOGLIST = "mqzone://arouse/bloglist";
    public static final String SCHEMA_PREFIX_MOODLIST = "mqzone://arouse/moodlist";
    public static final String SCHEMA_PREFIX_PICSETTING = "mqzone://arouse/picsetting";
    public static final String SCHEMA_PREFIX_HIDE_VISITOR = "mqzone://arouse/hidevisitorrecordsetting";
    public static final String SCHEMA_PREFIX_STEAL_VISIT = "mqzone://arouse/stealthvisitsetting";
    public static final String SCHEMA_PREFIX_VISITOR_NOTIFY = "mqzone://arouse/visitingnotification";
    public static final String SCHEMA_PREFIX_MYFEED = "mqzone://arouse/myfeed";
    public static final String SCHEMA_PREFIX_FEED_SETTING = "mqzone://arouse/rightssetting";
    public static final String SCHEMA_PREFIX_READSCHEMA = "mqzone://arouse/readschema";

    // 基础信息设置界面
    public static final String SCHEMA_PREFIX_PERSONSETTING = "mqzone://arouse/persionsetting";

    public static final String SCHEMA_PREFIX_FRIEND_BIRTHDAY = "mqzone://arouse/friendbirthday";
    public final static String SCHEMA_SCAN_MY_QZONE = "mqzone://arouse/scanmyqzone";
    //看我访客
    public final static String SCHEMA_SCAN_MY_VISITOR = "mqzone://arouse/scanmyvister";
    public final static String SCHEMA_HIDE_SETTING = "mqzone://arouse/hidesetting";
    //归档我的说说
    public final static String SCHEMA_ARCHIVE_MY_FEEDS = "mqzone://arouse/archivemyfeeds";
    //不看TA说说
    public final static String SCHEMA_NO_SCAN_FEEDS = "mqzone://arouse/noscanfeeds";
    public final static String SCHEMA_PASSIVE = "mqzone://arouse/passive";
    /*
     * 钻石tab的入口
     */
    public static final String SCHEME_PREFIX_STAR_DIAMOND = "mqzone://arouse/stardiamond";
    public static final String SCHEME_PREFIX_YELLOW_DIAMOND = "mqzone://arouse/yellowdiamond";

    public final static String SCHEMA_PASTER = "mqzone://arouse/pastercategory";
    public final static String SCHEME_PREFIX_VISITOR = "mqzone://arouse/visitor";
    public final static String SCHEME_PREFIX_SET_DECORATION = "mqzone://arouse/setdecoration";
    public final static String SCHEME_PREFIX_CHOOSE_GIFT = "mqzonev2://arouse/choosegift";
    public final static String SCHEME_PREFIX_NEW_WATERMARK = "mqzone://arouse/newwatermark";
    //phonetag
    public final static String SCHEME_PREFIX_SET_PHONE_TAG = "mqzone://arouse/setphonetag";
    /**
     * A plain http page with query parameters instead of an arouse scheme.
     */
    public final static String SCHEMA_PREFIX_LOVER_ICON = "http://h5.qzone.qq.com/mood/lover?jump=qqwallet_open&_wv=2&_proxy=1";
    /**
     * The {uin} placeholder appears twice, in the path and in the query, so substitution has to
     * replace every occurrence; String.replace does, while replaceFirst would leave the second.
     */
    public final static String SCHEMA_PREFIX_LOVER_ZONE = "http://h5.qzone.qq.com/mood/lover/{uin}?_wv=16777219&from=jhwk&uin={uin}&qzUseTransparentNavBar=1&_proxy=1";
    public final static String SCHEMA_PREFIX_MESSAGE = "mqzone://arouse/listmessage";
    /**
     * Carries two placeholders, {sid} and {uin}, and each needs substituting before use.
     */
    public final static String SCHEMA_PREFIX_ZEBRA_ALBUM = "http://get.photo.qq.com/get/page/home?_bid=359&_wv=2098179&sid={sid}&uin={uin}";
    /**
     * Pairs with SCHEME_PREFIX_SET_COVER_V2: the same setcover path under a different scheme.
     */
    public final static String SCHEME_PREFIX_SET_COVER= "mqzone://arouse/setcover";
    public final static String SCHEME_PREFIX_SET_COVER_V2 = "mqzonev2://arouse/setcover";
    public final static String SCHEME_PREFIX_UPLOAD_PHOTO= "mqzone://arouse/uploadphoto";
    public final static String SCHEME_PREFIX_SET_THEME = "mqzone://arouse/settheme";
    public final static String SCHEME_PREFIX_SET_THEME_V2 = "mqzonev2://arouse/settheme";
    public final static String SCHEME_PREFIX_ALBUM_LIST = "mqzone://arouse/albumlist";
    public static final String SCHEME_PREFIX_NEW_ALBUM = "mqzone://arouse/albumedit";
    public final static String SCHEMA_PREFIX_GAMEBAR = "mqzone://arouse/gamebar";
    //相关人信息页面
    public static final String SCHEMA_PREFIX_RELATION_FEED = "mqzone://arouse/relationfeed";
    public static final String SCHEME_PREFIX_GAME_CENTER = "mqzone://arouse/gamecenter";

    public static final String SCHEME_PREFIX_TODAYINHISTORY = "mqzone://arouse/todayinhistory";

    public static final String SCHEME_PREFIX_UPDATE_QZDESC = "mqzone://arouse/updateqzonedesc";

    //共享相册
    public static final String SCHEME_BIZ_FRIEND_ALBUM = "mqzone://arouse/bizfriendalbum";
    /**
     * This value is a prefix of the albumlist and albumedit constants, so a startsWith test
     * against it also matches those.
     */
    public static final String SCHEME_ALBUM_DTAIL = "mqzone://arouse/album";
    //单条说说
    public static final String SCHEME_FEED_DETAIL = "mqzone://arouse/detail";
    public static final String SCHEME_EVENT_TAG_PAGE = "mqzone://arouse/eventtagpage";
    public static final String SCHEME_EVENT_PHOTO_RECOMMAND = "mqzone://arouse/photorecommend";
    //跳转动态单条页面(h5跳转安卓)
    public static final String SCHEME_FEED_DTAIL = "mqzone://arouse/webtofeeddetail";
    //跳转红包详情页面
    public static final String SCHEME_REDPOCKET_DETAIL = "mqzone://arouse/redpocketdetail";
    //跳转背景音乐页面
    public static final String SCHEME_BACKGROUDMUSIC_LIST = "mqzone://arouse/backgroundmusic";
    /**
     * Equals SCHEMA_PREFIX_VIDEO with one extra adtag parameter appended.
     */
    public static final String SCHEMA_PREFIX_FLOAT_VIDEO = "http://h5.qzone.qq.com/topicGroup/homev3?_proxy=1&_wv=1027&adtag=recommend";
    public static final String SCHEMA_PREFIX_VIDEO = "http://h5.qzone.qq.com/topicGroup/homev3?_proxy=1&_wv=1027";
    /**
     * Targets a scheme outside the arouse family and carries a {songID} placeholder.
     */
    public static final String SCHEMA_DOWNSONG_QQMUSIC = "androidqqmusic://from=html5page&mid=23&k1=0&k2={songID}";
    /**
     * A key name, like IS_TAKE_GIF.
     */
    public static final String DEFAULT_TEXT = "defaultText";
    /**
     * 跳转到录制视频图片的中间页面
     */
    public static final String SCHEME_PREFIX_TAKEVIDEO = "mqzone://arouse/takevideo";

    public static final String SCHEME_PREFIX_DISCOVER = "mqzone://arouse/discover";

    public static final String SCHEME_PREFIX_OPAPP = "mqzone://arouse/opapp";
    /**
     * 跳转到设置本地封面界面
     */
    public static final String SCHEME_LAUNCH_LOCAL_COVER = "mqzone://arouse/setLocalCover";
    public static final String SCHEME_PREFIX_FACADE = "mqzone://arouse/facade";

}
