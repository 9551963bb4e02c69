/*
 * Holds click and exposure reporting codes as constants and serves one fixed set of temporary
 * action IDs through the ClickReport.ClickReportData interface. The only changing state is the
 * static tempIdSet, which the static block fills once when the class is initialised and
 * getTempIdSet returns, so every caller sees the same set object. Most fields, including those of
 * the two nested holder classes, are static final int or String constants grouped by action,
 * sub-action and reserve prefixes. Each is a compile-time constant, so a class that reads one
 * embeds its value, and a changed value only reaches classes that are recompiled.
 */
package com.syteria.network.report;

import java.util.HashSet;

/**
 * getTempIdSet is the only interface method overridden here. Everything else is static and
 * reachable without an object, for example QZoneClickReportConfig.ACTION_TYPE_SEND_VIP, while
 * getTempIdSet needs an instance only because it is an instance method; the state it returns is
 * static.
 */
public class QZoneClickReportConfig implements ClickReport.ClickReportData {
    /**
     * A compile-time false constant. A reading class gets the literal copied in, so changing it
     * only affects classes compiled afterwards. getTempIdSet does not consult it and returns the
     * set either way.
     */
    public static final boolean IS_REPORT_TEMP = false;
    private static final QZoneClickReportConfig instance = new QZoneClickReportConfig();
    /**
     * The field is static and not final, and getTempIdSet returns this same object. An add or
     * remove made through any returned reference is therefore seen by every later caller. HashSet
     * keeps no order, so the order in which the three IDs come back when iterating is not fixed by
     * this code.
     */
    private static HashSet<String> tempIdSet = new HashSet<String>();

    /**
     * 表配置
     */
    public static final int TABLE_TYPE_DC00937 = 1002;

    static {
        // The three IDs are read by qualified name before their declarations appear further down.
        // This works because each is a static final String initialised with a literal, which makes
        // it a constant resolved at compile time. If one became a computed value, the qualified
        // forward reference would still compile, but this block would add null, because such
        // fields are assigned in textual order after the block has run.
        tempIdSet.add(QZoneClickReportConfig.FEEDS_FILTER);
        tempIdSet.add(QZoneClickReportConfig.PHOTO_CANCEL_BTNS);
        // The three strings are distinct, so the set ends up holding exactly 3 entries. Adding an
        // ID that is already present would leave the size unchanged, since a HashSet drops
        // duplicates by equals.
        tempIdSet.add(QZoneClickReportConfig.GIFT_SEND_BTNS);
    }

    /**
     * Returns the shared static set itself, not a copy, so two instances give back the identical
     * object. The result is non-null because the field is assigned during class initialisation and
     * never reassigned in this class.
     */
    @Override
    public HashSet<String> getTempIdSet() {
        return tempIdSet;
    }

    /**
     * 动态过滤器临时动作ID
     */
    public static final String FEEDS_FILTER = "feedsFilter20130201";

    /**
     * 取消照片上传临时动作ID
     */
    public static final String PHOTO_CANCEL_BTNS = "cancelBtns20130201";

    /**
     * 送礼临时动作ID
     */
    public static final String GIFT_SEND_BTNS = "sendGift20130311";

    /**
     * 留存动作默认值
     */
    public static final int ACTION_RESERVE_DEFAULT = 0;
    /**
     * Shares the value 0 with ACTION_RESERVE_DEFAULT and RESERVE_DETAIL_FEED_DESC_VIP_CLICK. An
     * int field or array slot that was never assigned also reads 0, so a zero alone does not show
     * which of these, if any, was meant.
     */
    public static final int OPERATION_FEED_APPID = 0;
    /**
     * 公共引用
     */
    public static final String REFER_PERSONAL = "personal";
    /**
     * This group holds word-style strings rather than digit strings. Integer.parseInt on any of
     * them throws NumberFormatException, so they cannot be handled the same way as the numeric
     * codes below. PHOTOBANNER sits in this group although it lacks the REFER_ prefix.
     */
    public static final String PHOTOBANNER = "photoBanner";
    public static final String REFER_QZONE = "qzone";
    public static final String REFER_USERHOME = "userhome";
    /**
     * REFER_GUESTAVATAR and REFER_HOSTAVATAR differ only in their first four letters. String
     * equals is exact and case-sensitive, so a value matches one of them only if every character
     * is the same.
     */
    public static final String REFER_GUESTAVATAR = "guestavatar";
    public static final String REFER_HOSTAVATAR = "hostavatar";


    /**
     * Its text equals the name of the int constant shuoshuoFeedsBubble (27) at the end of the
     * class. Nothing in the class links the two, so changing either one leaves the other as it
     * was.
     */
    public static final String REFER_FEEDS_BUBBLE = "shuoshuoFeedsBubble";

    /**
     * Has no numeric link to the int ACTION_TYPE_VIDEO_LIST (354). That field is an action code,
     * while this one is a word-style refer string, and the similar names do not connect their
     * values.
     */
    public static final String REFER_VIDEO_LIST = "playVideoList";


    /**
     * 动态相关
     *
     */
    public static final String QZONE_FRIEND_FEED = "getActiveFeeds";     // 空间-动态页面
    //发说说
    public static final String REFER_FEEDS_MOOD_ENTRY = "shuoshuoFeeds";        //动态入口————说说图标
    /**
     * Differs from REFER_FEEDS_MOOD_ENTRY only by a trailing lowercase "pic". A
     * startsWith("shuoshuoFeeds") test would match both, while equals keeps them apart. Its int
     * namesake is shuoshuoFeedspic = 26, next to shuoshuoFeeds = 24.
     */
    public static final String REFER_FEEDS_MOOD_ENTRY_PIC = "shuoshuoFeedspic";    //动态入口————相片图标
    /**
     * Its text is the name of the int constant shuoshuoPlus (21) at the end of the class. The
     * long-press value on the next line starts with this same text, so it would also pass a prefix
     * match.
     */
    public static final String REFER_TOOLBAR_FOR_PUBLISH_MOOD = "shuoshuoPlus";    //加号入口发表说说
    /**
     * Matches the int namesake shuoshuoPluscamera (25). Together with shuoshuoPlus (21), the
     * toolbar click and the toolbar long click map to ints that are not adjacent.
     */
    public static final String REFER_TOOLBAR_LONGCLICK_FOR_PUBLISH_MOOD = "shuoshuoPluscamera";    //加号入口拍照发表说说
    /**
     * An all-lowercase word, like "uploadphoto" in QZONE_UPLOAD_PHOTO, while page names such as
     * QZONE_FRIEND_FEED use camel case ("getActiveFeeds"). Comparisons are case-sensitive, so
     * "publishMood" would not match this value.
     */
    public static final String QZONE_SHUOSHUO = "publishmood";
    //说说列表
    public static final String REFER_MOOD_LIST = "shuoshuoList";            //说说列表
    /**
     * REFER_MOOD_LIST and REFER_MOOD_OTHER have int namesakes shuoshuoList (22) and shuoshuoOther
     * (23), which are consecutive, just as these two strings are declared one after the other.
     */
    public static final String REFER_MOOD_OTHER = "shuoshuoOther";            //说说
    public static final String REFER_DECOFEEDS = "decofeeds";
    /**
     * The leading dot is part of the literal. For example, "qzone" + REFER_QZONE_SCHEME gives
     * "qzone.qzone_scheme_refer", with the separator already in place, and stripping the dot would
     * make equality checks fail.
     */
    public static final String REFER_QZONE_SCHEME = ".qzone_scheme_refer"; //scheme引荐源

    //上传照片
    public static final String QZONE_UPLOAD_PHOTO = "uploadphoto";

    //相册
    public static final String QZONE_APP_LIST = "getApplist";   //相册列表
    /**
     * The middle segment repeats the text of QZONE_APP_LIST ("getApplist") inside a literal rather
     * than by concatenation, so changing that constant leaves these three strings as they are. The
     * three differ only in their last segment: localphoto, shot and createalbum.
     */
    public static final String PERSONAL_ALBUM_ADD_LOCAL = ".getApplist.localphoto";
    public static final String PERSONAL_ALBUM_ADD_SHOT = ".getApplist.shot";
    public static final String PERSONAL_ALBUM_ADD_NEW_ALBUM = ".getApplist.createalbum";

    //单个相册-本地图片
    public static final String SINGLE_ALBUM_LOCAL_PIC = ".getPhotoList.localphoto";	//单个相册-本地照片

    //加载照片列表
    public static final String PHOTO_LIST = "getPhotoList";

    // 个人空间主页
    public static final String QZONE_SELF_HOME = "getMainPage";

    //二维码
    public static final String QRCODE_SHUOSHUO = "QRcode";	//发说说-二维码

    //查看空间设置按钮
    public static final String RESERVE_SETTING_FROM_CLIENT_MAIN_PAGE = "1";

    //微信同步签到
    public static final String ACTION_TYPE_WECHAT_SYNC = "406";
    /**
     * The sub-action and reserve codes of this action reuse the digits "1" and "2".
     * SUBACTION_TYPE_WECHAT_SYNC and RESERVES_ACTION_WECHAT_SYNC are both "1", so the level a
     * value belongs to has to be known apart from the value itself.
     */
    public static final String SUBACTION_TYPE_WECHAT_SYNC = "1";
    public static final String SUBACTION_TYPE_WECHAT_SYNC_UNCHECK = "2";
    public static final String RESERVES_ACTION_WECHAT_SYNC = "1";
    /**
     * Equals SUBACTION_TYPE_WECHAT_SYNC_UNCHECK ("2"). The two are told apart only by which field
     * of a report they fill, not by their content.
     */
    public static final String RESERVES_ACTION_WECHAT_SYNC_SIGNIN = "2";

    /**
     * 照片引入-拍摄入口-QQ相册-拍照
     */
    public static final int PHOTO_ALBUM = 1;
    /**
     * The value 4 is also used by ADD_PHOTO_ALBUM_LIST_SUB, ADD_PHOTO_TAKEPIC and
     * ADD_PHOTO_SELECT. Of these, only the reserve codes 306 and 307 paired with the last two
     * separate taking a picture from choosing one.
     */
    public static final int PHOTO_BTN = 4;


    /**
     * 照片查看
     */
    public static final int PHOTO_PREVIEW = 301;
    /**
     * Has the same number as the int PHOTO_PREVIEW (301) but is typed String. An Integer and a
     * String are never equal under equals, so comparing them needs a conversion such as
     * String.valueOf(PHOTO_PREVIEW) or Integer.parseInt("301").
     */
    public static final String ACTION_PICTUREVIEWER_QRCODE = "301";
    public static final String SUB_ACTION_PICTUREVIEWER_QRCODE = "5";
    /**
     * Reserve codes of the QR-code sub-action "5". "22" and "23" are consecutive. As strings they
     * sort correctly with compareTo only because both have two digits; "100" would sort before
     * "22".
     */
    public static final String RESERVES_PICTUREVIEWER_QRCODE_COMMON = "22";
    public static final String RESERVES_PICTUREVIEWER_QRCODE_ALBUM = "23";

    //直接发说说
    public static final int ADD_SHUOSHUO_RESERVE = 1;
    /**
     * The reserve (1) and sub-action (2) of this pair are both small ints. Swapping them in a call
     * would still compile and would send the other meaning without any error.
     */
    public static final int ADD_SHUOSHUO_SUB = 2;

    //相册列表加号
    public static final int ADD_PHOTO_ALBUM_LIST_SUB = 4;
    /**
     * Its value 1 repeats many other codes, including ALBUM_LIST_SUB and PHOTO_PREVIEW_OPEN. It is
     * meaningful only together with ADD_PHOTO_ALBUM_LIST_SUB (4) above.
     */
    public static final int ADD_PHOTO_ALBUM_SUB_LOCAL = 1;

    //上传拍照
    public static final int ADD_PHOTO_TAKEPIC = 4;
    /**
     * 306 is the take-picture reserve. It is one below ADD_PHOTO_SELECT_RESERVE (307), and
     * together the two are the only values that distinguish the two sub-actions that share 4.
     */
    public static final int ADD_PHOTO_TAKEPIC_RESERVE = 306;

    //选择照片
    public static final int ADD_PHOTO_SELECT = 4;
    /**
     * 307 is also the value of ADD_PHOTO_ALBUM_LIST declared just below, so a 307 does not show
     * which of the two was used. The nearby ADD_PHOTO (309) in turn equals PLUS_ACTION,
     * ACTION_PUBLISHMOOD_RECENTPHOTO and the String ACTION_REDBAG.
     */
    public static final int ADD_PHOTO_SELECT_RESERVE = 307;

    /**
     * ADD_PHOTO_ALBUM_LIST	加号
     */
    public static final int ADD_PHOTO_ALBUM_LIST = 307;
    //显示新消息的提醒点
    public static final int RESERSE2_DOT_SHOW = 1;

    //正常数据上报结束，不存在未读数了
    public static final int RESERSE2_DOT_GONE = 2;

    /**
     * ADD_PHOTO加号上传图片入口
     */
    public static final int ADD_PHOTO = 309;

    /**
     * 获取Feed的一级表main_action定义
     */
    public static final int MAIN_ACTION_SHUOSHUO = 3;        //说说
    /**
     * This group mixes types: MAIN_ACTION_SHUOSHUO and MAIN_ACTION_PHOTOPLUS are ints, while this
     * one and MAIN_ACTION_PV are Strings. "355" also matches the int ACTION_RECORD_VIDEO, so each
     * use must pick the matching type or convert.
     */
    public static final String MAIN_ACTION_VIDEO = "355";
    /**
     * "43" is one above the int ACTION_TYPE_VIDEO_PV (42). The two are separate codes that happen
     * to be neighbours, not the same value in two types.
     */
    public static final String MAIN_ACTION_PV = "43";
    public static final int MAIN_ACTION_PHOTOPLUS = 358;


    //3为说说
    public static final String PERSONAL_ACTION_TYPE = "3";
    /**
     * Carries the same "3" as PERSONAL_ACTION_TYPE on the line above. Action and sub-action are
     * equal here, and the order of the arguments is the only thing that tells them apart.
     */
    public static final String PERSONAL_SUBACTION_TYPE = "3";
    //1代表行为代表是封面
    public static final String PERSONAL_RESERVES_COVER = "1";
    //4代表行为类型是电话号码标记
    public static final String PERSONAL_RESERVES_PHONE_TAG = "4";

    public static final String SUBACTION_TYPE_THIRD_SHARE = "4";
    /**
     * Widget choice (1) and widget use (2) are ints, while the neighbouring
     * SUBACTION_TYPE_THIRD_SHARE is the String "4". These sub-action codes are therefore not
     * interchangeable in one typed parameter.
     */
    public static final int SUBACTION_TYPE_CHOOSE_WIDGET = 1;
    public static final int SUBACTION_TYPE_USE_WIDGET = 2;

    //封面对应行为上报
    public static final int RESERVES_FROM_PROFILECARD = 1;
    /**
     * Source reserves for the cover: 1 for the profile card and 2 for the space itself. The same
     * pair of numbers reappears under many other actions with unrelated meanings.
     */
    public static final int RESERVES_FROM_QZONE = 2;

    //编辑设置上报
    public static final String PERSONAL_RESERVES_FACADE = "30";                    //普通编辑设置
    /**
     * The font-tab pair "1"/"2" mirrors the ints RESERVES_PERSONAL_SUPER_FONT_TAB_EXPOSED (1) and
     * RESERVES_PERSONAL_SUPER_FONT_ITEM_CLICK (2) further down. They carry the same numbers in
     * different types.
     */
    public static final String RESERVES_PERSONAL_FONT_TAB_EXPOSED = "1";            //个性字体面板tab暴露
    public static final String RESERVES_PERSONAL_FONT_ITEM_CLICK = "2";            //个性字体item点击
    public static final String PERSONAL_RESERVES_FLICKER = "31";                //个性挂件
    public static final String PERSONAL_RESERVES_MUSIC = "32";                    //背景音乐
    /**
     * Equals PERSONAL_RESERVES_MUSIC ("32") on the line above. The next constant, "33", likewise
     * equals PERSONAL_RESERVES_DESCRIPTION, so within this editing group two pairs of meanings
     * share a value.
     */
    public static final String RESERVE_NICKNAME_SETTING_SHOW = "32";          //昵称修饰入口展示
    public static final String RESERVE_NICKNAME_SETTING_CLICK = "33";          //昵称修饰入口点击
    /**
     * An int, while its partner RESERVES_REDBAG_NEW_ICON_SHOW is the String "2". A method taking
     * one of the two types cannot accept the other without a conversion.
     */
    public static final int RESERVES_REDBAG_CLICK = 1;                        // 封面-红包入口点击
    public static final String RESERVES_REDBAG_NEW_ICON_SHOW = "2";            //红包入口new图标出现

    //个性装扮根据不同位置报行为
    public static final String PERSONAL_RESERVES_DESCRIPTION = "33";

    /**
     * "308" is the String action code of many fields here, among them
     * ACTION_TYPE_FEEDS_MANAGEMENT_SETTING, PERSONAL_ACTION_TYPE_FACADE,
     * ACTION_TYPE_HOME_PAGE_SEARCH and ACTION_AVATAR. Many int fields use 308 as well. Two such
     * constants cannot both be case labels in one switch, because Java rejects duplicate case
     * values at compile time.
     */
    public static final String ACTION_TYPE_YELLOW_DIAMOND = "308";
    /**
     * "52" and "53" are also the values of SUBACTION_TYPE_FEED_SHARE and
     * SUBACTION_TYPE_DETAIL_SHARE, so these sub-actions are distinguishable only by the action
     * code they travel with.
     */
    public static final String SUBACTION_TYPE_YELLOW_DIAMOND_SHOW = "52";
    public static final String SUBACTION_TYPE_YELLOW_DIAMOND_CLICK = "53";

    /**
     * "31" equals PERSONAL_RESERVES_FLICKER, which is a reserve code, whereas this one names an
     * action. A bare "31" therefore has two readings depending on the level it is used at.
     */
    public static final String ACTION_QBOSS_MYFEED_FEEDS = "31";
    public static final String SUBACTION_QBOSS_MYFEED_FEEDS_EXPOSE = "1";
    public static final String SUBACTION_QBOSS_MYFEED_FEEDS_PIC_CLICK = "2";

    /**
     * No action constant is declared beside this set-and-cancel pair. The values "1" and "2"
     * repeat those of the neighbouring groups.
     */
    public static final String SUBACTION_QBOSS_CLIENTPAGE_VISIT_NOTIFY_SET = "1";
    public static final String SUBACTION_QBOSS_CLIENTPAGE_VISIT_NOTIFY_CANCEL = "2";


    /**
     * The sub-actions "1" through "6" under this action are contiguous with no gaps: expose,
     * picture, button, avatar, other and praise-list clicks.
     */
    public static final String ACTION_QBOSS_PURCHASE_FEEDS = "30";
    public static final String SUBACTION_QBOSS_PURCHASE_FEEDS_EXPOSE = "1";
    public static final String SUBACTION_QBOSS_PURCHASE_FEEDS_PIC_CLICK = "2";
    public static final String SUBACTION_QBOSS_PURCHASE_FEEDS_BT_CLICK = "3";
    public static final String SUBACTION_QBOSS_PURCHASE_FEEDS_AVATAR_CLICK = "4";
    public static final String SUBACTION_QBOSS_PURCHASE_FEEDS_OTHER_CLICK = "5";
    public static final String SUBACTION_QBOSS_PURCHASE_FEEDS_PRAISELIST_CLICK = "6";

    /**
     * Unlike nearly all reserve codes, these three are words, not digits. Numeric parsing of them
     * fails, and matching must use the exact lowercase text.
     */
    public static final String RESERVES_QBOSS_PURCHASE_FEEDS_HUANGZUAN = "huangzuan";
    public static final String RESERVES_QBOSS_PURCHASE_FEEDS_LVZUAN = "lvzuan";
    public static final String RESERVES_QBOSS_PURCHASE_FEEDS_PIAOWU = "piaowu";

    /**
     * 动态管理设置
     */
    public static final String ACTION_TYPE_FEEDS_MANAGEMENT_SETTING = "308";
    /**
     * "64" also belongs to SUB_ACTION_TYPE_FEEDS_NEARBY_CLICK and
     * ACTION_TYPE_SHUOSHUO_SELECT_VIDEO. Its reserves that follow run "1" through "9" without
     * gaps, one per setting entry.
     */
    public static final String SUB_ACTION_TYPE_FEEDS_MANAGEMENT_SETTING = "64";
    public static final String RESERVES_FEEDS_MANAGEMENT_SETTING_VIP_SETTING = "1";
    public static final String RESERVES_FEEDS_MANAGEMENT_SETTING_PHOTO_MODE = "2";//图片隐藏模式
    public static final String RESERVES_FEEDS_MANAGEMENT_SETTING_PHOTO_RECYCLE = "3";//照片回收站
    /**
     * Not the same entry as RESERVES_FEEDS_MANAGEMENT_SETTING_PERMISSION_EXCLUDE ("7"). The names
     * differ only by the QZONE_ infix, so the wrong one is easy to pick.
     */
    public static final String RESERVES_FEEDS_MANAGEMENT_SETTING_QZONE_PERMISSION_EXCLUDE = "4";
    public static final String RESERVES_FEEDS_MANAGEMENT_SETTING_GETVISITOR_PERMISSION = "5";//允许看动态的人查看我的访客
    public static final String RESERVES_FEEDS_MANAGEMENT_SETTING_GETCOMMENT_PERMISSION = "6";//允许看动态的人评论我的照片
    public static final String RESERVES_FEEDS_MANAGEMENT_SETTING_PERMISSION_EXCLUDE = "7";//管理不允许动态里看见我的人
    public static final String RESERVES_FEEDS_MANAGEMENT_SETTING_ENVELOP_MYFEED = "8";//收到的礼物不在动态显示
    public static final String RESERVES_FEEDS_MANAGEMENT_SETTING_VISIT_SETTING = "9";//访问我空间和动态的人提醒设置

    /**
     * 分享
     */
    public static final String ACTION_TYPE_FORWARD_SHARE = "595";

    /**
     * The three share targets are numbered "1" to "3". The outcome is reported with a separate
     * reserve value, "1" for success and "2" for failure, below.
     */
    public static final String SUB_ACTION_TYPE_FORWARD_QQ = "1";//点击分享按钮-分享到QQ
    public static final String SUB_ACTION_TYPE_FORWARD_WECHAT = "2";//点击分享按钮-分享到微信
    public static final String SUB_ACTION_TYPE_FORWARD_PENGYOUQUAN = "3";//点击分享按钮-分享到朋友圈

    public static final String RESERVE_FORWARD_SHARE_SUC = "1";//分享成功
    public static final String RESERVE_FORWARD_SHARE_FAILED = "2";//分享失败

    /**
     * 赠送黄钻渠道入口
     */
    public static final int ACTION_TYPE_SEND_VIP = 328;

    /**
     * Both sub-actions are ints under the int action ACTION_TYPE_SEND_VIP (328). The String
     * ACTION_YELLOW_VIP below carries the same 328 as text.
     */
    public static final int SUBACTION_TYPE_SEND_VIP_PERSONAL_PAGE_CLICK = 4;//个人主页赠送黄钻入口
    public static final int SUBACTION_TYPE_SEND_VIP_TOUXIANG_CLICK = 5;//头像赠送黄钻透出

    /**
     * The String twin of the int ACTION_TYPE_SEND_VIP. "328" is also the value of
     * ACTION_YELLOWDIAMOND_DIALOG_CLICK and ACTION_TYPE_VIDEO_OPEN_VIP.
     */
    public static final String ACTION_YELLOW_VIP = "328";

    public static final String RESERVES_YELLOW_VIP = "1";

    //透出引导开通黄钻（高）版按钮
    public static final String SUBACTION_YELLOW_VIP_OPEN = "11";
    /**
     * Reserve "6" marks the open-button click under sub-action "11". SUBACTION_AVATAR_OPEN_VIP
     * below is also "11" and uses reserve "8", so only the reserve separates the two clicks.
     */
    public static final String RESERVE_YELLOW_VIP_OPEN_CLICK = "6";

    //透出关系链
    public static final String SUBACTION_YELLOW_VIP_FEED_ICON = "14";
    /**
     * Show ("1") and click ("2") for the relation-chain icon under sub-action "14". "14" is also
     * PERSONAL_SUBACTION_TYPE_FACADE and SUBACTION_BANNER.
     */
    public static final String RESERVES_YELLOW_VIP_FEED_ICON_SHOW = "1";
    public static final String RESERVES_YELLOW_VIP_FEED_ICON_CLICK = "2";

    //会员动态头像透出点击
    public static final String SUBACTION_AVATAR_OPEN_VIP = "11";
    public static final String RESERVE_AVATAR_OPEN_VIP_CLICK = "8";

    /**
     * These lover-VIP clicks use different sub-actions per page, "9", "63" and "62", while the
     * shuoshuo-list variant uses "1" as a refer value instead.
     */
    public static final String SUBACTION_DETAIL_FEED_LOVER_VIP_CLICK = "9";
    public static final String SUBACTION_FRIEND_FEED_LOVER_VIP_CLICK = "63";
    public static final String REFER_SHUOSHUO_LIST_LOVER_VIP_CLICK = "1";
    public static final String SUBACTION_MYSPACE_FEED_LOVER_VIP_CLICK = "62";

    public static final String ACTION_TYPE_STAR_VIP = "446";

    /**
     * The avatar, widget and feed variants take sub-actions "1" to "3". Whether a report is an
     * exposure or a click comes from RESERVES_STAR_VIP_SHOW or RESERVES_STAR_VIP_CLICK.
     */
    public static final String SUBACTION_TYPE_STAR_VIP_AVATAR = "1"; //透出头像
    public static final String SUBACTION_TYPE_STAR_VIP_WIDGET = "2"; //透出手机尾巴
    public static final String SUBACTION_TYPE_STAR_VIP_FEED = "3"; //透出背景

    public static final String RESERVES_STAR_VIP_SHOW = "1"; //透出
    public static final String RESERVES_STAR_VIP_CLICK = "2"; //点击


    /**
     * 点击TAB 上报
     */
    public static final String PERSONAL_SUBACTION_TYPE_FACADE = "14";
    /**
     * The int form of the 308 action, next to PERSONAL_ACTION_TYPE_FACADE, which is the String
     * form. Both name the same number in different types.
     */
    public static final int ACTION_TYPE_PERSONALIZATION = 308;           // 封面
    public static final String PERSONAL_ACTION_TYPE_FACADE = "308";
    public static final int SUBACTION_TYPE_PERSONALIZE_CLICK = 45;            // 点击了编辑封面按钮，非H5
    public static final String ACTION_TYPE_HOME_PAGE_SEARCH = "308";               // 空间搜索
    /**
     * The search sub-actions, together with the header and section icons, occupy "66" to "70" in a
     * contiguous run: header 66, section 67, icon 68, start 69, result 70.
     */
    public static final String SUB_ACTION_SEARCH_ICON_CLICK = "68";
    public static final String SUB_ACTION_SEARCH_START = "69";
    public static final String SUB_ACTION_SEARCH_RESULT_CLICK = "70";
    public static final String SUB_ACTION_HEADER_ICON_CLICK = "66";
    public static final String SUB_ACTION_SECTION_ICON_CLICK = "67";
    public static final int ACTION_TYPE_MYFEED_NOTIFICATION = 308;
    /**
     * 58 is also SUBACTION_TYPE_TAIL_CLICK. Under this notification sub-action, open is "2" and
     * close is "1", the reverse of the order in which they are declared.
     */
    public static final int SUBACTION_TYPE_MYFEED_NOTIFICATION = 58;
    public static final String RESERVES_TYPE_MYFEED_NOTIFICATION_OPEN = "2";
    public static final String RESERVES_TYPE_MYFEED_NOTIFICATION_CLOSE = "1";

    /**
     * QQ空间好友生日礼物
     */
    public static final String ACTION_TYPE_FRIEND_BIRTHDAY = "594";

    /**
     * Another int 302. The same value is used by ACTION_FRIEND_FEED, ACTION_BANNAR,
     * HEAD_MENU_ACTION, QZONE_3RD_APP_MAIN and others, and as the String "302" by
     * EVENT_TAG_FRIEND_FEED and ACTION_TYPE_SHARE.
     */
    public static final int ACTION_TYPE_THRID_SHRID = 302;
    public static final int SUB_ACTION_RESIDENT_PORTAL = 1;//驻屏定投pv
    /**
     * Red dot is 1 and normal is 2 under sub-action 1 of this action. The REVERSE_ prefix here
     * holds reserve-style values just as RESERVE_ does elsewhere.
     */
    public static final int REVERSE_RESIDENT_PORTAL_REDDOT = 1;
    public static final int REVERSE_RESIDENT_PORTAL_NORMAL = 2;

    /**
     * 8 is also ACTION_LIVE_BANNER and ACTION_TYPE_PHOTOWALL_UPLOAD. These action codes coincide
     * in value and cannot be told apart by number.
     */
    public static final int ACTION_TYPE_LIVE_READ = 8;

    public static final int ACTION_TYPE_ALBUM_PIC_UPLOAD = 602;
    /**
     * The int 604 has a String twin, ACTION_ALBUM_VIDEO_UPLOAD ("604"), declared further down.
     */
    public static final int ACTION_TYPE_ALBUM_VIDEO_UPLOAD = 604;

    public static final String ACTION_USER_HOME_AVATAR_DECORATION = "606";
    /**
     * Show and click are "1" and "2" here. The reserves that follow use the same two digits for
     * normal versus nameplate decoration.
     */
    public static final String SUB_ACTION_USER_HOME_AVATAR_DECORATION_SHOW = "1";
    public static final String SUB_ACTION_USER_HOME_AVATAR_DECORATION_CLICK = "2";
    public static final String RESERVES_USER_HOME_AVATAR_DECORATION_NORMAL = "1";
    public static final String RESERVES_USER_HOME_AVATAR_DECORATION_NAMEPLATE = "2";

    /**
     * "605" sits one below ACTION_USER_HOME_AVATAR_DECORATION ("606"). Its nameplate and normal
     * reserves appear in the sorted block as RESERVES_FEEDS_AVATAR_DECORATION_NORMAL ("1") and
     * _NAMEPLATE ("2").
     */
    public static final String ACTION_FEEDS_AVATAR_DECORATION = "605";
    public static final String SUB_ACTION_FEEDS_AVATAR_DECORATION_SHOW = "1";

    public static final String ACTION_PUBLISH_SECRET_SHUOSHUO = "438";

    /**
     * Publish, cancel and tab click are "5" to "7". SUB_ACTION_SECRET_SHUOSHUO_EXPOSE is also "6",
     * but as a sub-action, not a reserve.
     */
    public static final String RESERVE_PUBLISH_SECRET_SHUOSHUO_PUBLISH = "5";
    public static final String RESERVE_PUBLISH_SECRET_SHUOSHUO_CANCEL = "6";
    public static final String RESERVE_PUBLISH_SECRET_SHUOSHUO_CLICK_SHUOSHUO_TAB = "7";

    // 全局搜索
    public static final String ACTION_TYPE_GLOBAL_SEARCH = "616";
    /**
     * The global search sub-actions run "1" through "5" under action "616" with no gaps.
     */
    public static final String SUB_ACTION_GLOBAL_SEARCH_START = "1";
    public static final String SUB_ACTION_GLOBAL_SEARCH_RESULT_CLICK = "2";
    public static final String SUB_ACTION_GLOBAL_SEARCH_THOSE_YEAR = "3";
    public static final String SUB_ACTION_GLOBAL_SEARCH_CONCERN = "4";
    public static final String SUB_ACTION_GLOBAL_SEARCH_PUBLIC_SPACE = "5";



    // 位置信息
    public static final String ACTION_POI_INFO = "437";

    /**
     * Upload-photo ("1") and shuoshuo ("2") reserves. The show and remove sub-actions,
     * SUBACTION_SHOW_POI_INFO and SUBACTION_REMOVE_POI_INFO, use the same digits.
     */
    public static final String RESERVE_POI_INFO_UPLOAD_PHOTO = "1";
    public static final String RESERVE_POI_INFO_SHOUSHUO = "2";

    /**
     * 底部全屏Banner
     */
    public static final int ACTION_FOOT_BANNER = 425;

    /**
     * One sub-action per page, 1 through 7, under ACTION_FOOT_BANNER (425). The outcome comes from
     * RESERVES_FOOT_BANNER_* (1 show, 2 open, 3 download, 4 close).
     */
    public static final int SUBACTION_DETAIL_FOOT_BANNER = 1;
    public static final int SUBACTION_FRIENDFEED_FOOT_BANNER = 2;
    public static final int SUBACTION_USERHOME_FOOT_BANNER = 3;
    public static final int SUBACTION_ALBUMLIST_FOOT_BANNER = 4;
    public static final int SUBACTION_MOODLIST_FOOT_BANNER = 5;
    public static final int SUBACTION_BLOGLIST_FOOT_BANNER = 6;
    public static final int SUBACTION_MSGLIST_FOOT_BANNER = 7;

    public static final int RESERVES_FOOT_BANNER_SHOW = 1;
    public static final int RESERVES_FOOT_BANNER_OPEN = 2;
    public static final int RESERVES_FOOT_BANNER_DOWNLOAD = 3;
    public static final int RESERVES_FOOT_BANNER_CLOSE = 4;

    /**
     * Live banner sub-actions are 29 to 31, the navigation bar is 32 and the red bag is 35. 33 and
     * 34 are not defined here, and 36 marks receiving.
     */
    public static final int SUBACTION_LIVE_BANNER_EXPOSE = 29;
    public static final int SUBACTION_LIVE_BANNER_CLICK = 30;
    public static final int SUBACTION_LIVE_BANNER_CLICK_CLOSE = 31;
    public static final int SUBACTION_NAVIGATOR_BAR = 32;//导航栏露出
    public static final int SUBACTION_READBAG = 35;//导航栏红包
    public static final int SUBACTION_LIVE_BANNER_RECEIVE = 36;

    /**
     * Banner reserves come in show/click pairs at 1/2, 3/4 and 5/6, then 101/102 and 208/209. The
     * String constants RESERVE_BANNER_PAGE_SHOW/CLICK ("210"/"211") and the ints RESERVES_MEDEL_*
     * (212–215) continue the 208 run without a gap.
     */
    public static final int RESERVES_BANNER_FEED_SHOW = 1;
    public static final int RESERVES_BANNER_FEED_CLICK = 2;
    public static final int RESERVES_BANNER_MYFEED_SHOW = 3;
    public static final int RESERVES_BANNER_MYFEED_CLICK = 4;
    public static final int RESERVES_BANNER_PHOTO_SHOW = 5;
    public static final int RESERVES_BANNER_PHOTO_CLICK = 6;
    public static final int RESERVES_BANNER_OPERATION_SHOW = 101;//运营广告露出
    public static final int RESERVES_BANNER_OPERATION_CLICK = 102;//运营广告点击
    public static final int RESERVES_BANNER_SPECIALCARE_SHOW = 208;//特别关心入口露出
    public static final int RESERVES_BANNER_SPECIALCARE_CLICK = 209;//特别关心入口点击

    /**
     * "411" and "479" are two action codes for badges. Their reserve values overlap:
     * RESERVE_MEDAL_ON and RESERVE_MEDAL_ACTIVITY are both "1", and RESERVE_MEDAL_OFF and
     * RESERVE_MEDAL_DETAIL are both "2".
     */
    public static final String ACTION_MEDAL_TYPE = "411";                // 徽章
    public static final String ACTION_MEDAL_NEW_TYPE = "479"; //徽章透出新行为类型
    public static final String SUBACTION_MEDAL_EXPOSE_TYPE = "1";
    public static final String SUBACTION_MEDAL_CLICK_TYPE = "2";
    public static final String RESERVE_MEDAL_ON = "1";                        //徽章透出
    public static final String RESERVE_MEDAL_OFF = "2";    //徽章行为
    public static final String RESERVE_MEDAL_ACTIVITY = "1"; //活动入口点击
    public static final String RESERVE_MEDAL_DETAIL = "2";   //徽章详情页跳转
    public static final String RESERVE_MEDAL_USERHOME = "3"; //徽章展架点击
    public static final String RESERVE_MEDAL_OTHER = "5";

    /**
     * A static nested holder whose fields are reached as QZoneClickReportConfig.HOME_PAGE.X. It
     * adds no behaviour, and its ACTION_TYPE_HOME shares 308 with many top-level ints, so the
     * nested name is what sets these codes apart.
     */
    public static class HOME_PAGE {
        public static final int ACTION_TYPE_HOME = 308;

        /**
         * Home-page sub-actions. Follow (77) and unfollow (79) are not consecutive, and 78 in
         * between is share.
         */
        public static final int SUB_ACTION_TYPE_HOME_EXPOSURE = 71;
        public static final int SUB_ACTION_TYPE_SHARE = 78;
        public static final int SUB_ACTION_TYPE_H5_FOLLOW = 77;
        public static final int SUB_ACTION_TYPE_H5_UNFOLLOW = 79;
        public static final int SUB_ACTION_TYPE_MORE = 9;

        /**
         * Reserve values 1–5, 8, 10–15, 22 and 23 are defined. The gaps (6, 7, 9, 16–21) have no
         * constant in this class.
         */
        public static final int RESERVE_TYPE_CLICK_SHARE = 1;
        public static final int RESERVE_TYPE_CLICK_SHARE_TO_QZONE = 2;
        public static final int RESERVE_TYPE_CLICK_SHARE_TO_QQ = 3;
        public static final int RESERVE_TYPE_CLICK_SHARE_TO_WECHAT = 4;
        public static final int RESERVE_TYPE_CLICK_SHARE_TO_WECHAT_PENGYOUQUAN = 5;
        public static final int RESERVE_TYPE_CLICK_CANCEL = 8;
        public static final int RESERVE_TYPE_CLICK_SHARE_TO_FRIEND = 10;
        public static final int RESERVE_TYPE_CLICK_COPY_UIN = 11;
        public static final int RESERVE_TYPE_CLICK_CHANGE_COVER = 12;
        public static final int RESERVE_TYPE_CLICK_FOLLOW = 13;
        public static final int RESERVE_TYPE_CLICK_UNFOLLOW = 14;
        public static final int RESERVE_TYPE_CLICK_H5_SETTINGS = 15;
        public static final int RESERVE_TYPE_CLICK_REPORT = 22;
        public static final int RESERVE_TYPE_CLICK_MORE = 23;
    }

    /**
     * A second static nested holder, for event-tag codes, all typed String. Its "302" equals the
     * int ACTION_FRIEND_FEED, and its values repeat heavily: seven of its fields are "3".
     */
    public static class EVENT_TAG {
        public static final String EVENT_TAG_FRIEND_FEED = "302";
        public static final String EVENT_TAG_FEED_ACTION_TYPE = "629";
        /**
         * Single-tag ("1") and multi-tag ("2") values are mirrored by their click variants "3" and
         * "4" a few lines down.
         */
        public static final String EVENT_TAG_FEEDS_SINGLE_TAG = "1";
        public static final String EVENT_TAG_FEEDS_MULTI_TAG = "2";
        public static final String EVENT_TAG_UNREAD_TAG = "557";
        public static final String EVENT_TAG_FEEDS_FEEDBACK = "5";
        public static final String EVENT_TAG_FEEDS_SINGLE_TAG_CLICK = "3";
        public static final String EVENT_TAG_FEEDS_MULTI_TAG_CLICK = "4";

        public static final String ADD_EVENT_TAG_PAGE_ACTION_TYPE = "638";
        public static final String ADD_EVENT_TAG_CLICK_SUBACTION_TYPE = "25";
        /**
         * Create ("2") and PUBLISH_MOOD_CLICK_SUBACTION_TYPE ("2") share a value, while select is
         * "1". The page action "638" is what scopes them.
         */
        public static final String CREATE_SUBACTION_TYPE = "2";
        public static final String SELECT_SUBACTION_TYPE = "1";
        public static final String PUBLISH_MOOD_CLICK_SUBACTION_TYPE = "2";
        public static final String JOINLIST_CLICK_SUBACTION_TYPE = "4";
        public static final String HISTORY_TAG_CLICK_REVERSES = "1";
        public static final String RECOMMEND_TAG_CLICK_REVERSES = "2";
        public static final String INPUT_TAG_CLICK_REVERSES = "3";

        /**
         * "586" is also ACTION_SECRET_SHUOSHUO_NEW_RED_DOT and, as an int,
         * ACTION_TYPE_PERSONAL_FONT.
         */
        public static final String WRITE_MMOD_PAGE_ACTION_TYPE = "586";
        public static final String SHARE_SUBACTION_TYPE = "3";
        public static final String SHARE_CLICK_REVERSES = "1";
        public static final String SHARE_QQ_CLICK_REVERSES = "2";
        public static final String SHARE_QZONE_CLICK_REVERSES = "3";
        public static final String EXPOSE_SUBACTION_TYPE = "1";
        /**
         * Exposure sources are "1" for the friend feed, "2" for detail and "3" for my space. The
         * later REVERSES_PRAISE_FROM_SOURCE_* group numbers its sources in a similar way.
         */
        public static final String EXPOSE_FRIEND_FEED_REVERSES = "1";
        public static final String EXPOSE_DETAIL_REVERSES = "2";
        public static final String EXPOSE_MY_SPACE_REVERSES = "3";
        public static final String SHARE_REVERSES3 = "3";
        public static final String EVENT_REVERSES3 = "3";
    }

    /**
     * 相册徽章banner
     */
    public static final int RESERVES_MEDEL_BANNERE_EXPOSE = 212; //相册徽章banner露出
    /**
     * 212 to 215 follow the banner reserves 208–211 declared elsewhere. Expose, open, download and
     * close are numbered in that order.
     */
    public static final int RESERVES_MEDEL_BANNER_OPEN = 213;  //相册徽章banner点击
    public static final int RESERVES_MEDEL_BANNERE_DOWNLOAD = 214;//相册徽章banner下载
    public static final int RESERVES_MEDEL_BANNER_CLOSE = 215;  //相册徽章banner关闭


    /**
     * 驻屏定投banner
     */
    public static final String RESERVE_BANNER_PAGE_SHOW = "210";      //驻屏定投Banner页面展示
    /**
     * Typed String although the neighbouring banner reserves 208/209 and 212–215 are ints.
     */
    public static final String RESERVE_BANNER_PAGE_CLICK = "211";     //驻屏定投Banner页面点击

    public static final int ACTION_MOOD_EGG = 347;
    /**
     * MORE is 2 and IMAGE is 1, listed in reverse numeric order.
     */
    public static final int REVERSE_MOOD_EGG_BUBBLE_MORE = 2;
    public static final int REVERSE_MOOD_EGG_BUBBLE_IMAGE = 1;

    /**
     * 57 is also SUB_ACTION_PHOTO_BUBBLE. Here it is an action code, with sub-actions 1 to 3 for
     * image, bubble and action sheet.
     */
    public static final int ACTION_EGG_IMAGE_EXPOSE = 57;
    public static final int SUB_ACTION_EGG_IMAGE_EXPOSE = 1;
    public static final int SUB_ACTION_MOOD_EGG_BUBBLE = 2;
    public static final int SUB_ACTION_MOOD_EGG_ACTIONSHEET = 3;
    public static final int SUB_ACTION_TYPE_LIVE_PLUS_EXPOSE = 135;
    public static final int REVERSE_MY_FEEDS = 4;//我的动态

    /**
     * Values 1 through 7, one per feed operation. They share their numbers with many unrelated
     * sub-action codes, such as SUBACTION_TYPE_FAMOUS_*.
     */
    public static final int ACTION_FEED_OPERATION_SHOW = 1;
    public static final int ACTION_FEED_OPERATION_DETAIL = 2;
    public static final int ACTION_FEED_OPERATION_FORWARD = 3;
    public static final int ACTION_FEED_OPERATION_COLLECT = 4;
    public static final int ACTION_FEED_OPERATION_CANCEL_COLLECT = 5;
    public static final int ACTION_FEED_OPERATION_DELETE = 6;
    public static final int ACTION_FEED_OPERATION_INFORM = 7;
    // 动态 - More - 浮层
    public static final int ACTION_FEED_OPERATION_LAYER = 302;
    /**
     * The sub-action for the More layer under action 302. ACTION_FEED_OPERATION_* above supply the
     * values that go with it.
     */
    public static final int SUB_ACTION_FEED_OPERATION_LAYER = 22;

    public static final int ACTION_FRIEND_FEED = 302;
    public static final int ACTION_COVER_GUAJIAN = 308;
    public static final int SUBACTION_COVER_GUAJIAN = 12;

    public static final int ACTION_BLOG = 340;
    public static final String ACTION_FAMOUS_WRITE = "2";

    public static final int ACTION_TYPE_FRIENDSHIP = 308;
    /**
     * The String "14" paired with the int action ACTION_TYPE_FRIENDSHIP (308). A caller mixing the
     * two needs a conversion for one of them.
     */
    public static final String SUBACTION_NICKNAME_SETTING = "14";

    public static final int ACTION_TYPE_FRIENDFEEDS = 1; //好友动态

    public static final int ACTION_TYPE_FRIENDFEEDS_COVER = 302;

    public static final int ACTION_TYPE_FRIENDSHIP_SUB = 17;


    public static final int ACTION_DETAIL_FEED_DESC = 304;
    public static final int SUBACTION_DETAIL_FEED_DESC_VIP_CLICK = 10;
    /**
     * A reserve of 0, which also equals the default of an unset int field. This value cannot be
     * told apart from "no reserve given".
     */
    public static final int RESERVE_DETAIL_FEED_DESC_VIP_CLICK = 0;

    /**
     * 快速评论
     */
    public static final int ACTION_RAPID_COMMENT = 359;
    /**
     * Open is 1 and click is 2. Right is 1 and left is 2 in the reserves that follow.
     */
    public static final int SUBACTION_RAPID_COMMENT_OPEN = 1;
    public static final int SUBACTION_RAPID_COMMENT_CLICK = 2;
    public static final int RESERVES_RAPID_COMMENT_RIGHT = 1;
    public static final int RESERVES_RAPID_COMMENT_LEFT = 2;

    //录制PV
    public static final int ACTION_RECORD_VIDEO = 355;
    /**
     * Sub-action 1 under the int ACTION_RECORD_VIDEO (355). The String MAIN_ACTION_VIDEO also
     * carries "355".
     */
    public static final int SUBACTION_RECORD_VIDEO_LAUNCH = 1;//启动摄像页面

    public static final String ACTION_SHUOSHUO_LIST_FEED = "6";//说说列表上Feed
    public static final String SUBACTION_SHUOSHUO_LIST_FEED_LOVER_VIP_CLICK = "1";

    public static final int ACTION_FRIEND_RECOMMEND_GIF = 302;
    /**
     * Sub-action 84 under action 302. Its third-level values,
     * THIRD_ACTION_FRIEND_RECOMMEND_GIF_EXPLORE ("1") and _CLICK ("2"), sit in the sorted block.
     */
    public static final int SUB_ACTION_FRIEND_RECOMMEND_GIF = 84;

    public static final int ACTION_FRIEND_RECOMMEND_FEED = 22;
    public static final int SUBACTION_FRIEND_RECOMMEND_FEED = 1;

    public static final int ACTION_LIVE_BANNER = 8;

    /**
     * 空间老访客
     */
    public static final String ACTION_VISIT_NOTIFY = "17";
    /**
     * Two actions are involved: "17" (also ACTION_FRIEND_VISIT_NOTIFY) and "302". Dialog show is
     * "9" and dialog click is "6".
     */
    public static final String ACTION_VISIT_NOTIFY_FROM_FRIENDFEED = "302";
    public static final String SUBACTION_DIALOG_CLICK = "6";              //浮层点击
    public static final String SUBACTION_DIALOG_SHOW = "9";               //浮层弹出
    public static final String SUBACTION_ORIGINDIALOG_CLICK = "1";            //原始弹出
    public static final String SUB_ACTION_FRIEND_VIDEO_EXPOSE = "1";
    public static final String SUB_ACTION_FRIEND_VIDEO_CLOSE = "2";
    public static final String SUB_ACTION_FRIEND_VIDEO_CLICK = "3";
    public static final String SUB_ACTION_FRIEND_VIDEO_SHOT = "5";

    public static final int ACTION_PHOTO_BUBBLE = 302;
    public static final int SUB_ACTION_PHOTO_BUBBLE = 57;
    /**
     * Show is 1 and click is 2 under sub-action 57 of action 302.
     */
    public static final int RESERVES_PHOTO_BUBBLE_SHOW = 1;
    public static final int RESERVES_PHOTO_BUBBLE_CLICK = 2;

    /**
     * Music ("2"), FM ("3") and FM broadcast ("4") correspond by name to MUSIC_TYPE_MUSIC
     * ("music"), MUSIC_TYPE_FM ("radio") and MUSIC_TYPE_FM_BROADCAST ("livefm"). Nothing in the
     * class maps one set to the other.
     */
    public static final String RESERVE_CLICK_BG_MUSIC = "2";
    public static final String RESERVE_CLICK_BG_FM = "3";
    public static final String RESERVE_CLICK_BG_FM_BROADCAST = "4";

    //空间老访客 访客入口点击
    public static final String SUBACTION_USERHOME = "46";

    public static final String SUBACTION_MUSICBANNER_FLOAT_LAYER = "3";

    public static final String SUBACTION_RELATIVE_FEED_VIP_SHOW = "6";
    public static final String SUBACTION_RELATIVE_FEED_VIP_CLICK = "7";

    public static final int ACTION_TYPE_LIKEFORLLOW_FAMOUS = 580;
    /**
     * Button show is 1 and enter click is 2 under action 580.
     */
    public static final int SUBACTION_TYPE_LIKEFORLLOW_BTN_SHOW = 1;
    public static final int SUBACTION_TYPE_LIKEFORLLOW_CLICK_ENTER = 2;

    public static final int SUBACTION_TYPE_SHIELD_FEED = 2;
    public static final int SUBACTION_TYPE_TAIL_CLICK = 58;

    /**
     * "52"/"53" repeat SUBACTION_TYPE_YELLOW_DIAMOND_SHOW/CLICK. Set-top is "1" and cancel-top is
     * "2", declared in reverse order.
     */
    public static final String SUBACTION_TYPE_FEED_SHARE = "52";
    public static final String SUBACTION_TYPE_DETAIL_SHARE = "53";
    public static final String SUBACTION_TYPE_CANNEL_FEED_TOP = "2";
    public static final String SUBACTION_TYPE_SET_FEED_TOP = "1";

    /**
     * The video sub-actions mix types: 1–3 are ints here, while "16" and the record ones ("2"–"5")
     * are Strings. "2" and "3" appear as both int and String with different meanings.
     */
    public static final int ACTION_TYPE_VIDEO_PV = 42;     //视频PV行为类型
    public static final int SUBACTION_TYPE_VIDEO_MANAGEMENT_CLICK = 1;  //视频封面-视频管理-点击
    public static final int SUBACTION_TYPE_VIDEO_CANCEL_CLICK = 2;   //视频PV-视频管理-取消
    public static final int SUBACTION_TYPE_VIDEO_UPLOAD_CLICK = 3;    //视频PV-视频上传入口点击
    public static final String SUBACTION_TYPE_VIDEO_OPEN_VIP = "16";
    public static final String SUBACTION_VIDEO_RECORD_START = "2";        //录像PV-点击开始录像
    public static final String SUBACTION_VIDEO_RECORD_PAUSE = "3";        //录像PV-点击暂停
    public static final String SUBACTION_VIDEO_ON_LOCAL = "4";
    public static final String SUBACTION_VIDEO_TRIM = "5";

    /**
     * 14 is both ACTION_VIDEO and SUBACTION_BANNAR. The same number serves as an action and as a
     * sub-action.
     */
    public static final int ACTION_VIDEO = 14;
    public static final int SUBACTION_UPLOAD_VIDEO = 1;
    public static final int SUBACTION_BANNAR = 14;
    /**
     * Video is "429" and topic is "430". The radio variant, ACTION_BIZRECOMFEEDS_RADIO ("447"), is
     * in the sorted block, along with each one's reserve set.
     */
    public static final String ACTION_BIZRECOMFEEDS_VIDEO = "429";
    public static final String ACTION_BIZRECOMFEEDS_TOPIC = "430";
    public static final String RESERVE_BIZRECOMFEEDS_VIDEO_EXPOSE = "1";
    public static final String RESERVE_BIZRECOMFEEDS_VIDEO_MORE = "7";
    public static final String SUBACTION_BIZRECOMFEEDS_VIDEO_ONE = "1";
    public static final String SUBACTION_BIZRECOMFEEDS_VIDEO_TWO = "2";
    public static final String SUBACTION_BIZRECOMFEEDS_VIDEO_THREE = "3";

    //会员年费提醒浮层上报行为
    public static final String ACTION_REMIND_FEE_BANNER = "410";
    /**
     * Show is "1" and click is "2". RESERVE_REMIND_FEE_BANNER ("1") in the sorted block is their
     * reserve.
     */
    public static final String SUBACTION_REMIND_FEE_BANNER_SHOW = "1";
    public static final String SUBACTION_REMIND_FEE_BANNER_CLICK = "2";

    /**
     * Show uses action "45" and click uses action "328", so one dialog spans two action codes.
     */
    public static final String ACTION_YELLOWDIAMOND_DIALOG_SHOW = "45";
    public static final String ACTION_YELLOWDIAMOND_DIALOG_CLICK = "328";
    public static final String SUBACTION_YELLOWDIAMOND_SHOW = "8";

    //qq 红包
    public static final String ACTION_REDBAG = "309";


    /**
     * Action 313 with sub-action 8. ACTION_PUBLISH_BOX_PHOTO is also "313", but as a String.
     */
    public static final int WATER_MARK_ACTION_TYPE = 313;
    public static final int WATER_MARK_SUB_ACTION_TYPE = 8;
    // 黄钻过期提醒
    public static final int YELLOW_DIAMOND_EXPIRED_PUSH_ACTIONTYPE = 322;
    public static final int SUB_ACTION_FEED_GAME_RECOMMAND = 28;
    public static final String SUBACTION_MUSIC_STOP = "1";
    public static final String SUB_ACTION_FAMOUS_FEEDS = "1";
    public static final String SUB_ACTION_FAMOUS_FOLLOWED = "4";
    public static final int SUB_ACTION_TYPE_EXPOSURE_EVENT = 3;

    public final static int SUB_ACTION_PUBLISH_MOOD = 1;

    /**
     * The flower widget is 4. The other choices, weather 1, constellation 2 and lunar 3, are in
     * the sorted block, and RESERVES_ENTER_WIDGET_DETAIL_* reuse the same four numbers.
     */
    public final static int RESERVES_CHOOSE_WIDGET_FLOWER = 4;
    /**
     * Written in hex: 0x140 is 320 and 0x141 is 321. These cover reserves are unrelated in value
     * to RESERVES_COVER_CLICK_WIDGET_VISITOR (401).
     */
    public final static int RESERVES_COVER_PHOTOWALL_HOST = 0x140;
    public final static int RESERVES_COVER_PHOTOWALL_GUEST = 0x141;
    public final static String ACTOIN_TYPE_FOR_THEME_ALBUM_FEED = "565";
    public final static String SUB_ACTION_TYPE_FRIEND_BIRTHDAY_GIFT = "5";

    /**
     * AIO is 1 and search is 2. RESERVE_ENTER_FROM_OTHER (5), in the sorted block, is the
     * remaining defined source.
     */
    public static final int RESERVE_JUMP_FROM_QQ_AIO = 1;
    public static final int RESERVE_JUMP_FROM_QQ_SEARCH = 2;


    public static final String RESERVE_MUSIC_JUMP = "3";
    /**
     * Enabled is 1 and disabled is 2. The two constants carry identical trailing comments, so only
     * their names and values tell them apart.
     */
    public static final int RESERVES_USE_WIDGET_ENABLED = 1;//封面使用尾巴、自定义封面
    public static final int RESERVES_USE_WIDGET_DISABLED = 2;//封面使用尾巴、自定义封面


    /**
     * Equals SUBACTION_MUSIC_STOP ("1"), one used as a reserve and the other as a sub-action.
     */
    public static final String RESERVE_FM_MUSIC_STOP = "1";

    public static final String SUB_ACTION_SECRET_SHUOSHUO_EXPOSE = "6";//密说浮层露出

    //qq空间升级上报
    public static final String ACTION_QZDOWNLOAD_BANNER = "455";
    /**
     * Show, click and close are "1" to "3" under action "455".
     */
    public static final String SUBACTION_QZDOWNLOAD_BANNER_SHOW = "1";              //露出
    public static final String SUBACTION_QZDOWNLOAD_BANNER_CLICK = "2";             //点击
    public static final String SUBACTION_QZDOWNLOAD_BANNER_CLOSE = "3";             //关闭

    /**
     * 新动态页头部密说浮层
     */
    public static final String ACTION_SECRET_SHUOSHUO_NEW_RED_DOT = "586";
    /**
     * Sub-action "22" under action "586". The reserves are expose "1", click "2" and never-show
     * "3".
     */
    public static final String SUB_ACTION_SECRET_SHUOSHUO_NEW_RED_DOT = "22";
    public static final String RESERVE_SECRET_SHUOSHUO_NEW_RED_DOT_EXPOSE = "1";
    public static final String RESERVE_SECRET_SHUOSHUO_NEW_RED_DOT_CLICK = "2";
    public static final String RESERVE_SECRET_SHUOSHUO_NEW_RED_DOT_NEVER_SHOW = "3";

    /**
     * 新版点赞点亮引导
     */
    public final static String RESERVES_PRESS_FORWARD = "1";

    public static final String ACTION_MUSICPLAYER = "642";

    /**
     * From here to the end, fields are ordered by name in character order, with uppercase before
     * lowercase, not by feature. Related codes are therefore spread out:
     * ACTION_TYPE_FEED_RED_POCKET (461) and its sub-actions lie far apart.
     */
    public static final String ACTION_ALBUM_VIDEO_UPLOAD = "604";
    public static final String ACTION_AVATAR = "308";
    public static final int ACTION_BANNAR = 302;
    public static final String ACTION_BIZRECOMFEEDS_RADIO = "447";
    public static final String ACTION_COVER_VIDEO_ACTIONSHEET = "426";
    public static final String ACTION_DETAIL_FEED = "304";
    public static final String ACTION_FEED_ACTION_PANEL = "431";
    public static final int ACTION_FEED_GAME_RECOMMAND = 302;
    public static final String ACTION_FRIEND_LOVER_FEED = "302";
    public static final String ACTION_FRIEND_VISIT_NOTIFY = "17";
    public static final String ACTION_MUSICBANNER = "427";
    public static final String ACTION_MYSPACE_FEED = "308";
    public static final String ACTION_NICKNAME_FLASH = "308";
    public static final int ACTION_OPERATION_FEED_URL_CLICK = 302;
    public static final int ACTION_OPERATION_FEED_URL_CLICK_RESERVE = 1;
    public static final int ACTION_PUBLISHMOOD_RECENTPHOTO = 309;
    public static final String ACTION_PUBLISH_BOX_PHOTO = "313";
    public static final String ACTION_RELATIVE_FEED = "303";
    public static final String ACTION_SIMI = "357";
    public static final String ACTION_TYPE_ACTIVE_FEEDS_REDPOCKET = "302";
    public static final String ACTION_TYPE_ALBUMLIST = "326";
    public static final String ACTION_TYPE_ALBUM_LIST_PICTURE_VIEWER = "583";
    public static final int ACTION_TYPE_DETAIL_ENTER_HOST_SPACE = 463;
    public static final int ACTION_TYPE_FAMOUS_DETAIL = 581;
    public static final String ACTION_TYPE_FAMOUS_ZONE = "308";
    public static final String ACTION_TYPE_FEEDS_TAIL = "566";
    /**
     * The int twin of the String ACTION_FEED_ACTION_PANEL ("431"). Its
     * SUBACTION_FEED_ACTION_PANEL_* values pair exposure "1"–"4" with clicks "5"–"8" in the same
     * order: emo, at, private and picture comment.
     */
    public static final int ACTION_TYPE_FEED_ACTION_PANEL = 431;
    public static final String ACTION_TYPE_FEED_DETAIL_MAIN_ACTION = "302";
    public static final String ACTION_TYPE_FEED_LBS_EVENT_FRIEND_FEED = "302";
    public static final String ACTION_TYPE_FEED_PICTURE_VIEWER = "582";
    /**
     * The red-pocket actions use the codes 451, 461, 481, 483, 484, 621, 624 and 635. Their
     * SUB_ACTION_TYPE_FEED_RED_POCKET_* values reuse "1"–"4", for example PASSWORD_WRONG and
     * EDIT_PRAISE are both "4", so the action fixes the meaning.
     */
    public static final String ACTION_TYPE_FEED_RED_POCKET = "461";
    public static final String ACTION_TYPE_FEED_RED_POCKET_COMMAND_DIALOG = "621";
    public static final String ACTION_TYPE_FEED_RED_POCKET_FEED = "481";
    public static final String ACTION_TYPE_FEED_RED_POCKET_FORWARD_FEED = "484";
    public static final String ACTION_TYPE_FEED_RED_POCKET_PASSWORD_DIALOG = "635";
    public static final String ACTION_TYPE_FEED_RED_POCKET_QUESTION_DIALOG = "624";
    public static final String ACTION_TYPE_FEED_RED_POCKET_VISITOR = "451";
    public static final String ACTION_TYPE_FEED_TOP = "29";
    public static final String ACTION_TYPE_FORWARD_FOLLOW = "462";
    /**
     * The int action 448 with ENTER 1 and publish 3 as ints, while ENTER_PLSU "3", publish_cancel
     * "10" and publish_send "11" are Strings. ENTER_PLSU and publish carry the same number 3 in
     * different types.
     */
    public static final int ACTION_TYPE_FOR_DYNAMIC = 448;
    public static final int ACTION_TYPE_FOR_DYNAMIC_ENTER = 1;
    public static final String ACTION_TYPE_FOR_DYNAMIC_ENTER_PLSU = "3";
    public static final int ACTION_TYPE_FOR_DYNAMIC_publish = 3;
    public static final String ACTION_TYPE_FOR_DYNAMIC_publish_cancel = "10";
    public static final String ACTION_TYPE_FOR_DYNAMIC_publish_send = "11";
    public static final String ACTION_TYPE_FRIEND_VIDEO_BANNAR = "607";
    /**
     * Actions 467, 468 and 469 are declared as card, common entry and recommend page, which is not
     * numeric order. Their sub-actions run 1–5, 1–2 and 1–4.
     */
    public static final int ACTION_TYPE_HISTORY_PHOTO_CARD = 467;
    public static final int ACTION_TYPE_HISTORY_PHOTO_COMMON_ENTRY = 469;
    public static final int ACTION_TYPE_HISTORY_PHOTO_RECOMMEND_PAGE = 468;
    public static final int ACTION_TYPE_LOCAL_EVENT_UPLOAD = 80;
    public static final String ACTION_TYPE_LOVER_ZONE = "308";
    public static final String ACTION_TYPE_PASSIVE_FEEDS = "303";
    public static final String ACTION_TYPE_PASSIVE_PRAISE = "633";
    /**
     * 586 also appears as the String "586" in two other actions. The font-tab sub-actions are 7
     * (video), 8 (picture), 9 (interactive), 17 and 23.
     */
    public static final int ACTION_TYPE_PERSONAL_FONT = 586;
    public static final int ACTION_TYPE_PHOTOWALL = 334;
    public static final int ACTION_TYPE_PHOTOWALL_UPLOAD = 8;
    public static final String ACTION_TYPE_PHOTO_CARD_DETAIL = "302";
    public static final String ACTION_TYPE_PHOTO_CARD_FEED = "566";
    public static final String ACTION_TYPE_PUBLISH_MOOD_PHOTO_MOVE_DELETION = "46";
    public static final String ACTION_TYPE_SHARE = "302";
    public static final String ACTION_TYPE_SHUOSHUO_SELECT_VIDEO = "64";
    public static final String ACTION_TYPE_THEME_ALBUM = "368";
    public static final String ACTION_TYPE_THEME_ALBUM_PAGE = "56";
    public static final String ACTION_TYPE_THIRD_SHARE_MOOD = "46";
    public static final String ACTION_TYPE_THIRD_SHARE_PHOTO = "47";
    public static final String ACTION_TYPE_THIRD_SHARE_VIDEO = "48";
    public static final String ACTION_TYPE_UPLOAD_PHOTO_PHOTO_MOVE_DELETION = "47";
    public static final int ACTION_TYPE_USERHOME_COVER = 308;
    public static final String ACTION_TYPE_USER_HOME_REDPOCKET = "483";
    public static final String ACTION_TYPE_VIDEO_FLOAT = "584";
    public static final int ACTION_TYPE_VIDEO_LIST = 354;
    public static final String ACTION_TYPE_VIDEO_OPEN_VIP = "328";
    public static final int ACTION_TYPE_VIDEO_SHUOSHUO = 350;
    public static final int ACTION_TYPE_VIDEO_WINDOW_PLAY = 10;
    public static final int ACTION_TYPE_WIDGET = 327;
    public static final int ALBUM_LIST_SUB = 1;
    public static final int ALBUM_PHOTO_LIST = 326;
    /**
     * Close is 13 and open is 12 under ALBUM_PHOTO_LIST (326). ACTION_TYPE_ALBUMLIST holds the
     * same 326 as a String.
     */
    public static final int ALBUM_PHOTO_LIST_SUB_ADD_CLOSE = 13;
    public static final int ALBUM_PHOTO_LIST_SUB_ADD_OPEN = 12;
    public static final int BACK_SEND_GIFT_SUB_ACTION_TYPE = 9;
    public static final int BG_MUSIC_PLAY = 1;
    public static final int BG_MUSIC_STOP = 2;
    public static final int COVER_FEED_CLICK_ACTIONTYPE = 32;
    public static final int COVER_FEED_CLICK_SUB_ACTIONTYPE = 1;
    /**
     * Mood 54, photo 55, video 62 and photo upload 77 are all sub-actions of 302.
     */
    public static final int FEEEDS_MOOD_ENTRY_ACTION_MAIN = 302;
    public static final int FEEEDS_MOOD_ENTRY_ACTION_SUB_MOOD = 54;
    public static final int FEEEDS_MOOD_ENTRY_ACTION_SUB_PHOTO = 55;
    public static final int FEEEDS_MOOD_ENTRY_ACTION_SUB_PHOTO_UPLOAD = 77;
    public static final int FEEEDS_MOOD_ENTRY_ACTION_SUB_VIDEO = 62;
    public static final int GIFT_ACTION_TYPE = 312;
    public static final int GIFT_DETAIL_ACTION_TYPE = 2;
    public static final int HEAD_MENU_ACTION = 302;
    public static final int HEAD_MENU_RESERVES_CLICK = 1;
    public static final int HEAD_MENU_RESERVES_INVAILD = 2;
    public static final int HEAD_MENU_SUBACTION = 556;
    /**
     * Under 308/14, own-space jump and play are 8 and 9, and guest jump and play are 10 and 11.
     * These four consecutive reserves split into two pairs.
     */
    public static final int HOMEPAGE_BG_MUSIC_ACTIONTYPE = 308;
    public static final int HOMEPAGE_BG_MUSIC_GUEST_JUMP = 10;
    public static final int HOMEPAGE_BG_MUSIC_GUEST_PLAY = 11;
    public static final int HOMEPAGE_BG_MUSIC_OWN_JUMP = 8;
    public static final int HOMEPAGE_BG_MUSIC_OWN_PLAY = 9;
    public static final int HOMEPAGE_BG_MUSIC_SUB_ACTIONTYPE = 14;
    public static final int HOME_PAGE_VISITOR_TAB_ACTIONTYPE = 308;
    public static final int HOME_PAGE_VISITOR_TAB_CLICK = 11;
    public static final int HOME_PAGE_VISITOR_TAB_SUB_ACTIONTYPE = 13;
    public static final String HUANGZUAN_DIALOG_CANCEL_RESERVE = "2";
    public static final String HUANGZUAN_DIALOG_OPEN_RESERVE = "1";
    public static final String MUSIC_TYPE_FM = "radio";
    public static final String MUSIC_TYPE_FM_BROADCAST = "livefm";
    public static final String MUSIC_TYPE_MUSIC = "music";
    /**
     * Sub-actions 1–4 under 641 each have their own third-level values, so the digits repeat with
     * different meanings. For example, "2" is cancel-selected under card detail (2) but a click
     * under friend-feed entry (4).
     */
    public static final int NEW_FIRST_ACTION_PHOTO_GUIDE_RECOMMEND_ACTION = 641;
    public static final int NEW_SECOND_ACTION_PHOTO_GUIDE_CARD_DETAIL_ACTION = 2;
    public static final int NEW_SECOND_ACTION_PHOTO_GUIDE_FRIEND_FEED_ENTRY_ACTION = 4;
    public static final int NEW_SECOND_ACTION_PHOTO_GUIDE_PHOTO_LIST_ENTRY_ACTION = 3;
    public static final int NEW_SECOND_ACTION_PHOTO_GUIDE_UPLOAD_PHOTOS_ACTION = 1;
    public static final String NEW_THREE_ACTION_PHOTO_GUIDE_CARD_DETAIL_CLICK_CANCEL_SELECTED_ACTION = "2";
    public static final String NEW_THREE_ACTION_PHOTO_GUIDE_CARD_DETAIL_CLICK_RETURN_BTN_ACTION = "1";
    public static final String NEW_THREE_ACTION_PHOTO_GUIDE_CARD_DETAIL_CLICK_UPLOAD_BTN_ACTION = "3";
    public static final String NEW_THREE_ACTION_PHOTO_GUIDE_CARD_DETAIL_EXPLORE_ACTION = "4";
    public static final String NEW_THREE_ACTION_PHOTO_GUIDE_FRIEND_FEED_ENTRY_CLICK_ACTION = "2";
    public static final String NEW_THREE_ACTION_PHOTO_GUIDE_FRIEND_FEED_ENTRY_EXPLORE_ACTION = "1";
    public static final String NEW_THREE_ACTION_PHOTO_GUIDE_PHOTO_LIST_ENTRY_CLICK_ACTION = "2";
    public static final String NEW_THREE_ACTION_PHOTO_GUIDE_PHOTO_LIST_ENTRY_EXPLORE_ACTION = "1";
    public static final String NEW_THREE_ACTION_PHOTO_GUIDE_UPLOAD_PHOTOS_CLICK_CARD_ACTION = "2";
    public static final String NEW_THREE_ACTION_PHOTO_GUIDE_UPLOAD_PHOTOS_CLICK_CLOSE_BTN_ACTION = "4";
    public static final String NEW_THREE_ACTION_PHOTO_GUIDE_UPLOAD_PHOTOS_CLICK_UPLOAD_BTN_ACTION = "3";
    public static final String NEW_THREE_ACTION_PHOTO_GUIDE_UPLOAD_PHOTOS_EXPLORE_ACTION = "1";
    public static final String PERSONAL_RESERVES_H5_EXPOSE = "40";
    public static final String PERSONAL_RESERVES_ICON_EXPOSE = "39";
    public static final String PERSONAL_RESERVES_SETTING = "34";
    public static final int PHOTO_PREVIEW_DISCOVER_MORE_WEBPIC_RESERVE_CLICKED = 2;
    public static final int PHOTO_PREVIEW_DISCOVER_MORE_WEBPIC_RESERVE_EXPOSED = 1;
    public static final int PHOTO_PREVIEW_DISCOVER_MORE_WEBPIC_SUB = 16;
    public static final int PHOTO_PREVIEW_LONG_CLICK = 6;
    public static final int PHOTO_PREVIEW_LONG_CLICK_SUB = 1;
    public static final int PHOTO_PREVIEW_OPEN = 1;
    public static final int PHOTO_UPLOAD_CANCEL = 303;
    /**
     * The sub-actions are 101 click, 102 expose and 103 long click, while the reserves are 2, 1
     * and 3. Click comes first among the sub-actions but its reserve is 2, so the two orders do
     * not line up.
     */
    public static final int PLUS_ACTION = 309;
    public static final int PLUS_RESERVES_CLICK = 2;
    public static final int PLUS_RESERVES_EXPOSE = 1;
    public static final int PLUS_RESERVES_LONGCLICK = 3;
    public static final int PLUS_SUBACTION_CLICK = 101;
    public static final int PLUS_SUBACTION_EXPOSE = 102;
    public static final int PLUS_SUBACTION_LONGCLICK = 103;
    public static final int QUN_ALBUM_BATCH_DOWNLOAD = 23;
    public static final int QUN_ALBUM_BATCH_OPERATION = 4;
    /**
     * The word value "qzone3rdapp" has int companions: main 302, click 5, start 8 and download 9.
     */
    public static final String QZONE_3RD_APP = "qzone3rdapp";
    public static final int QZONE_3RD_APP_CLICK = 5;
    public static final int QZONE_3RD_APP_DOWNLOAD = 9;
    public static final int QZONE_3RD_APP_MAIN = 302;
    public static final int QZONE_3RD_APP_START = 8;
    /**
     * Two-letter word reserves. They are kept as given and compared by exact text.
     */
    public static final String RESERVE3_NORMAL_YELLOW_VIP = "pt";
    public static final String RESERVE3_PERSONALIZED_YELLOW_VIP = "gx";
    public static final String RESERVES_ACTION_DELFAV = "7";
    public static final String RESERVES_ACTION_FAV = "6";
    public static final String RESERVES_ACTION_FORWARDPENYOUQUAN = "5";
    public static final String RESERVES_ACTION_FORWARDQQ = "3";
    public static final String RESERVES_ACTION_FORWARDQZONE = "2";
    public static final String RESERVES_ACTION_FORWARDWEIXIN = "4";
    public static final int RESERVES_CHOOSE_WIDGET_CONSTELLATION = 2;
    public static final int RESERVES_CHOOSE_WIDGET_LUNAR = 3;
    public static final int RESERVES_CHOOSE_WIDGET_WEATHER = 1;
    /**
     * User-home widget exposure and click (9/10) and the general widget exposure and click (11/12)
     * form four consecutive reserve codes.
     */
    public static final int RESERVES_COMMWIDGET_CLICKED = 12;
    public static final int RESERVES_COMMWIDGET_EXPOSURE = 11;
    public static final int RESERVES_COVER_CANCEL = 4;
    public static final int RESERVES_COVER_CLICK = 1;
    public static final int RESERVES_COVER_CLICK_BANNER = 101;
    public static final int RESERVES_COVER_CLICK_WIDGET_VISITOR = 401;
    public static final int RESERVES_COVER_CLICK_WIDGET_VISITOR_WITH_NANE_PLATGE = 406;
    public static final int RESERVES_COVER_SET_COVER = 3;
    public static final int RESERVES_COVER_SET_WIDGET = 2;
    /**
     * The dropdown reserves "1" through "15" are all distinct and gap-free, but the name ordering
     * scatters them. For example, toggle "1" is declared last and download "15" first.
     */
    public static final String RESERVES_DROPDOWN_MENU_CLICK_CANCEL_COLLECT_BTN = "7";
    public static final String RESERVES_DROPDOWN_MENU_CLICK_CANCEL_CONCERN_BTN = "3";
    public static final String RESERVES_DROPDOWN_MENU_CLICK_COLLECT_BTN = "6";
    public static final String RESERVES_DROPDOWN_MENU_CLICK_CONCERN_BTN = "2";
    public static final String RESERVES_DROPDOWN_MENU_CLICK_DOWNLOAD_VIDEO = "15";
    public static final String RESERVES_DROPDOWN_MENU_CLICK_EXTRA_BTN_ONE = "12";
    public static final String RESERVES_DROPDOWN_MENU_CLICK_EXTRA_BTN_THREE = "14";
    public static final String RESERVES_DROPDOWN_MENU_CLICK_EXTRA_BTN_TWO = "13";
    public static final String RESERVES_DROPDOWN_MENU_CLICK_HIDE_ALL_FEEDS_BTN = "5";
    public static final String RESERVES_DROPDOWN_MENU_CLICK_HIDE_SINGLE_FEED_BTN = "4";
    public static final String RESERVES_DROPDOWN_MENU_CLICK_REPORT_BTN = "11";
    public static final String RESERVES_DROPDOWN_MENU_CLICK_SHARE_TO_FRIEND_CIRCLE_BTN = "10";
    public static final String RESERVES_DROPDOWN_MENU_CLICK_SHARE_TO_QQ_BTN = "8";
    public static final String RESERVES_DROPDOWN_MENU_CLICK_SHARE_TO_WEXIN_BTN = "9";
    public static final String RESERVES_DROPDOWN_MENU_CLICK_TOGGLE_BTN = "1";
    public static final int RESERVES_ENTER_WIDGET_DETAIL_CONSTELLATION = 2;
    public static final int RESERVES_ENTER_WIDGET_DETAIL_FLOWER = 4;
    public static final int RESERVES_ENTER_WIDGET_DETAIL_LUNAR = 3;
    public static final int RESERVES_ENTER_WIDGET_DETAIL_WEATHER = 1;
    public static final String RESERVES_FEEDS_AVATAR_DECORATION_NAMEPLATE = "2";
    public static final String RESERVES_FEEDS_AVATAR_DECORATION_NORMAL = "1";
    public static final String RESERVES_FEED_DETAIL_MAIN_ACTION_COMMENT = "4";
    public static final String RESERVES_FEED_DETAIL_MAIN_ACTION_FAVOR = "5";
    public static final String RESERVES_FEED_DETAIL_MAIN_ACTION_FORWARD = "1";
    public static final String RESERVES_FEED_DETAIL_MAIN_ACTION_LIKE = "2";
    public static final String RESERVES_FEED_DETAIL_MAIN_ACTION_SHARE = "7";
    public static final String RESERVES_FEED_DETAIL_MAIN_ACTION_UNFAVOR = "6";
    public static final String RESERVES_FEED_DETAIL_MAIN_ACTION_UNLIKE = "3";
    public static final String RESERVES_LOVER_VIP = "2";
    public static final String RESERVES_MORE_VIDEO_COVER = "1";
    public static final int RESERVES_PERSONAL_SUPER_FONT_ITEM_CLICK = 2;
    public static final int RESERVES_PERSONAL_SUPER_FONT_TAB_EXPOSED = 1;
    /**
     * "17"/"18" as Strings here, while the ints RESERVES_PHOTO_UPLOAD (17) and
     * RESERVES_RECOMMEND_FEED_FORWARD_BUTTON_CLICK/COMMENT (17/18) reuse the same numbers.
     */
    public static final String RESERVES_PHOTO_GUIDE_CLICK = "18";
    public static final String RESERVES_PHOTO_GUIDE_EXPOSE = "17";
    public static final int RESERVES_PHOTO_UPLOAD = 17;
    public static final int RESERVES_PUBLISHMOOD_RECENTPHOTO_CLICK = 11;
    public static final int RESERVES_PUBLISHMOOD_RECENTPHOTO_SHOW = 6;
    public static final String RESERVES_PUBLISH_BOX_TRAFFIC_PROTECTED = "7";
    public static final String RESERVES_PUBLISH_MOOD_PHOTO_MOVE_DELETION_DELETE_PHOTO = "2";
    public static final String RESERVES_PUBLISH_MOOD_PHOTO_MOVE_DELETION_HMOVE_START = "3";
    public static final String RESERVES_PUBLISH_MOOD_PHOTO_MOVE_DELETION_LONG_CLICK_START = "1";
    /**
     * Recommend-feed reserves are photo 3, praise 15, forward 17 and comment 18. The values 4–14
     * and 16 are not defined in this group.
     */
    public static final int RESERVES_RECOMMEND_FEED_COMMENT_BUTTON_CLICK = 18;
    public static final int RESERVES_RECOMMEND_FEED_FORWARD_BUTTON_CLICK = 17;
    public static final int RESERVES_RECOMMEND_FEED_PHOTO_CLICK = 3;
    public static final int RESERVES_RECOMMEND_FEED_PRAISE_BUTTON_CLICK = 15;
    public static final String RESERVES_TYPE_ALERT_CANCEL = "2";
    public static final String RESERVES_TYPE_ALERT_OPEN_VIP = "1";
    public static final String RESERVES_TYPE_SHUOSHUO_SELECT_VIDEO = "4";
    public static final String RESERVES_TYPE_SHUOSHUO_VIDEO_SIZE_ALERT = "2";
    public static final String RESERVES_TYPE_TAIL_CLICK_DETAIL = "1";
    public static final String RESERVES_TYPE_TAIL_CLICK_FRIENDS = "2";
    public static final String RESERVES_TYPE_THEME_ALBUM_NORMAL = "1";
    public static final String RESERVES_TYPE_THEME_ALBUM_PARENTING = "2";
    public static final String RESERVES_TYPE_THEME_ALBUM_TRAVELING = "3";
    public static final String RESERVES_UPLOAD_PHOTO_PHOTO_MOVE_DELETION_DELETE_PHOTO = "2";
    public static final String RESERVES_UPLOAD_PHOTO_PHOTO_MOVE_DELETION_HMOVE_START = "3";
    public static final String RESERVES_UPLOAD_PHOTO_PHOTO_MOVE_DELETION_LONG_CLICK_START = "1";
    public static final int RESERVES_USERHOME_COMMWIDGET_CLICKED = 10;
    public static final int RESERVES_USERHOME_COMMWIDGET_EXPOSURE = 9;
    public static final String RESERVES_VIDEO_FLOAT_ORIGINAL_VIDEO = "1";
    public static final String RESERVES_VIDEO_FLOAT_RECOMMEND_VIDEO = "2";
    /**
     * Alert cancel/open and banner renew/open both use 2/1, and the String RESERVES_TYPE_ALERT_*
     * repeat the same numbers as text. The sub-action, alert 2 or banner 1, decides which pair
     * applies.
     */
    public static final int RESERVES_VIDEO_SHUOSHUO_VIP_ALERT_CANCEL = 2;
    public static final int RESERVES_VIDEO_SHUOSHUO_VIP_ALERT_OPEN_VIP = 1;
    public static final int RESERVES_VIDEO_SHUOSHUO_VIP_BANNER_OPEN_VIP = 1;
    public static final int RESERVES_VIDEO_SHUOSHUO_VIP_BANNER_RENEW_VIP = 2;
    public static final String RESERVES_VIDEO_YYTAG_BTN_CLICK = "2";
    public static final String RESERVES_VIDEO_YYTAG_BTN_EXPOSED = "1";
    public static final String RESERVE_ACTION_FORWARD_FOLLOW_DETAIL = "1";
    public static final String RESERVE_ACTION_FORWARD_FOLLOW_FEED = "2";
    /**
     * Red-pocket reserves reuse "1"–"6" across several sub-actions. For example, FEED_DETAIL and
     * FEED_EDIT are both "4", and the FROM_* sources run "1" to "6" without gaps.
     */
    public static final String RESERVE_ACTION_TYPE_FEED_RED_POCKET_FEED_ACTIVE_FEEDS = "1";
    public static final String RESERVE_ACTION_TYPE_FEED_RED_POCKET_FEED_DETAIL = "4";
    public static final String RESERVE_ACTION_TYPE_FEED_RED_POCKET_FEED_EDIT = "4";
    public static final String RESERVE_ACTION_TYPE_FEED_RED_POCKET_FEED_SHARE_TO_QQ = "3";
    public static final String RESERVE_ACTION_TYPE_FEED_RED_POCKET_FEED_SHARE_TO_WEIXIN = "2";
    public static final String RESERVE_ACTION_TYPE_FEED_RED_POCKET_FEED_SHARE_TO_WEIXIN_FRIEND = "1";
    public static final String RESERVE_ACTION_TYPE_FEED_RED_POCKET_FEED_SHUOSHUO = "3";
    public static final String RESERVE_ACTION_TYPE_FEED_RED_POCKET_FEED_USER_HOME = "2";
    public static final String RESERVE_ACTION_TYPE_FEED_RED_POCKET_FROM_FEED_DETAIL = "3";
    public static final String RESERVE_ACTION_TYPE_FEED_RED_POCKET_FROM_FRIEND_FEED = "1";
    public static final String RESERVE_ACTION_TYPE_FEED_RED_POCKET_FROM_FRIEND_FEED_REWARD = "6";
    public static final String RESERVE_ACTION_TYPE_FEED_RED_POCKET_FROM_SHUOSHUO_LIST = "5";
    public static final String RESERVE_ACTION_TYPE_FEED_RED_POCKET_FROM_USER_HOME = "2";
    public static final String RESERVE_ACTION_TYPE_FEED_RED_POCKET_FROM_VIDEO_RECOMMEND = "4";
    public static final String RESERVE_ACTION_TYPE_FEED_RED_POCKET_VISITOR_REDPOCKET_TAB = "2";
    public static final int RESERVE_ACTION_TYPE_VIDEO_WINDOW_PLAY_LIVE = 2;
    public static final int RESERVE_ACTION_TYPE_VIDEO_WINDOW_PLAY_RECOMMEND = 1;
    public static final String RESERVE_BIZRECOMFEEDS_RADIO_AVATOR = "5";
    public static final String RESERVE_BIZRECOMFEEDS_RADIO_BUTTON = "3";
    public static final String RESERVE_BIZRECOMFEEDS_RADIO_CLICK = "2";
    public static final String RESERVE_BIZRECOMFEEDS_RADIO_DETAIL = "7";
    public static final String RESERVE_BIZRECOMFEEDS_RADIO_EXPOSE = "1";
    public static final String RESERVE_BIZRECOMFEEDS_RADIO_FROM = "6";
    public static final String RESERVE_BIZRECOMFEEDS_RADIO_PIC = "4";
    public static final String RESERVE_BIZRECOMFEEDS_RADIO_SLIDE = "8";
    public static final String RESERVE_BIZRECOMFEEDS_TOPIC_AVATOR = "6";
    public static final String RESERVE_BIZRECOMFEEDS_TOPIC_BUTTON = "5";
    public static final String RESERVE_BIZRECOMFEEDS_TOPIC_CLICK = "2";
    public static final String RESERVE_BIZRECOMFEEDS_TOPIC_DETAIL = "4";
    public static final String RESERVE_BIZRECOMFEEDS_TOPIC_EXPOSE = "1";
    public static final String RESERVE_BIZRECOMFEEDS_TOPIC_PIC = "3";
    public static final String RESERVE_BIZRECOMFEEDS_TOPIC_SLIDE = "7";
    public static final String RESERVE_BIZRECOMFEEDS_VIDEO_LIKE = "3";
    public static final String RESERVE_BIZRECOMFEEDS_VIDEO_PLAY = "4";
    public static final String RESERVE_BIZRECOMFEEDS_VIDEO_SHARE = "2";
    public static final int RESERVE_ENTER_FROM_OTHER = 5;
    public static final String RESERVE_EVENT_COLLECTED_COMMENT = "1";
    public static final String RESERVE_EVENT_COLLECTED_REPLY = "2";
    public static final String RESERVE_EXPOSURE_EVENT_IN_ALBUM = "2";
    public static final String RESERVE_EXPOSURE_EVENT_IN_FIREND = "1";
    public static final String RESERVE_FEEDS_NEARBY_COMMENT = "1";
    public static final String RESERVE_FEEDS_NEARBY_REPLY = "2";
    public static final String RESERVE_FEED_ACTION_PANEL_FROM_OTHER = "2";
    public static final String RESERVE_FEED_ACTION_PANEL_FROM_PICTUREVIEWER = "1";
    public static final int RESERVE_FEED_GAME_RECOMMAND_CLICK = 2;
    public static final int RESERVE_FEED_GAME_RECOMMAND_SHOW = 1;
    public static final String RESERVE_MUSICBANNER = "1";
    public static final String RESERVE_PHOTO_EVENT_CLICK_IN_ALBUM = "2";
    public static final String RESERVE_PHOTO_EVENT_CLICK_IN_FRIEND = "1";
    public static final String RESERVE_PHOTO_EVENT_CLOSE_IN_ALBUM = "2";
    public static final String RESERVE_PHOTO_EVENT_CLOSE_IN_FRIEND = "1";
    public static final String RESERVE_RECOMMEND_EVENT_IN_ALBUM = "2";
    public static final String RESERVE_RECOMMEND_EVENT_IN_FIREND = "1";
    public static final String RESERVE_REMIND_FEE_BANNER = "1";
    public static final String RESERVE_SIMI_CLICK = "1";
    public static final String RESERVE_SUB_ACTION_TYPE_FEED_RED_POCKET_FEED_AVATAR_CLICKED = "2";
    public static final String RESERVE_SUB_ACTION_TYPE_FEED_RED_POCKET_FEED_LIST_DETAIL_CLICKED = "1";
    public static final String RESERVE_SUB_ACTION_TYPE_PASSIVE_FEEDS_REDPOCKET_BLANK_CLICK = "4";
    public static final String RESERVE_SUB_ACTION_TYPE_PASSIVE_FEEDS_REDPOCKET_CHECK_DETAIL_CLICK = "3";
    public static final String RESERVE_SUB_ACTION_TYPE_PASSIVE_FEEDS_REDPOCKET_EXPOSED = "1";
    public static final String RESERVE_SUB_ACTION_TYPE_PASSIVE_FEEDS_REDPOCKET_LEFT_THUME_CLICK = "2";
    public static final String RESERVE_SUB_ACTION_TYPE_USER_HOME_REDPOCKET_ICON_CLICKED = "2";
    public static final String RESERVE_SUB_ACTION_TYPE_USER_HOME_REDPOCKET_ICON_EXPOSED = "1";
    public static final String RESERVE_TYPE_FRIEND_TITLEBAR_CLICK = "2";
    public static final String RESERVE_TYPE_FRIEND_TITLEBAR_CLICK2 = "3";
    public static final String RESERVE_TYPE_FRIEND_TITLEBAR_EXPOSE = "1";
    public static final int RESERVE_TYPE_LIVE_NOT_DOWNLOAD_PLUGIN = 3;
    public static final int RESERVE_TYPE_LIVE_NOT_DOWNLOAD_PTU_SO = 1;
    public static final int RESERVE_TYPE_LIVE_NOT_DOWNLOAD_STL_SO = 2;
    public static final int RESERVE_TYPE_PASSIVEFEED_BUBBLE = 6;
    public static final int RESERVE_TYPE_PASSIVEFEED_BUBBLE_EXPOSE = 7;
    /**
     * Photo-card detail reserves are normal 5, baby 6, travel 7 and lover 8, while the feed
     * sub-actions SUB_ACTION_TYPE_PHOTO_CARD_FEED_* are travel 7, lover 8, baby 9 and normal 10.
     * "Baby" is therefore 6 as a reserve but 9 as a sub-action.
     */
    public static final String RESERVE_TYPE_PHOTO_CARD_DETAIL_BABY_ALBUM = "6";
    public static final String RESERVE_TYPE_PHOTO_CARD_DETAIL_LOVER_ALBUM = "8";
    public static final String RESERVE_TYPE_PHOTO_CARD_DETAIL_NORMAL_ALBUM = "5";
    public static final String RESERVE_TYPE_PHOTO_CARD_DETAIL_TRAVEL_ALBUM = "7";
    public static final String RESERVE_TYPE_SLIDE_OUT_CAMERA_EXPOSE = "1";
    public static final int RESERVE_UPLOAD_LOCAL_VIDEO = 5;
    public static final int RESERVE_UPLOAD_RECORD_VIDEO = 4;
    public static final int RESERVE_USE_PASTER = 51;
    public static final int RESERVE_VIDEO_BANNER_MULTI = 2;
    public static final int RESERVE_VIDEO_BANNER_SINGLE = 1;
    public static final String RESERVE_WRITE_BLOG_BUTTON = "1";
    public static final String RESERVE_ZHUANG_BAN_BO_FANG_QI = "1";
    public static final String REVERSES_PRAISE_FROM_SOURCE_DETAIL_FEED = "2";
    public static final String REVERSES_PRAISE_FROM_SOURCE_MY_FEED = "1";
    public static final String REVERSES_PRAISE_FROM_SOURCE_MY_SPACE = "3";
    public static final String REVERSE_TYPE_FAMOUS_ZONE_CLICK = "1";
    public static final String REVERSE_TYPE_LOVER_ZONE_GUEST = "2";
    public static final String REVERSE_TYPE_LOVER_ZONE_HOST = "1";
    public static final String REVERSE_TYPE_VIDEO_OPEN_VIP_CLICK = "2";
    public static final String REVERSE_TYPE_VIDEO_OPEN_VIP_SHOW = "1";
    public static final String SERVERS_PERSONALIZED_VIP_CLICK_OR_SHOW = "1";
    public static final String SUBACTION_BANNER = "14";
    public static final int SUBACTION_BLOG_LIST = 2;
    public static final String SUBACTION_DIALOG_USER_ACTION = "10";
    public static final String SUBACTION_FEED_ACTION_PANEL_AT_CLICKED = "6";
    public static final String SUBACTION_FEED_ACTION_PANEL_AT_EXPOSE = "2";
    public static final String SUBACTION_FEED_ACTION_PANEL_EMO_CLICKED = "5";
    public static final String SUBACTION_FEED_ACTION_PANEL_EMO_EXPOSE = "1";
    public static final String SUBACTION_FEED_ACTION_PANEL_PICCOMMENT_CLICKED = "8";
    public static final String SUBACTION_FEED_ACTION_PANEL_PICCOMMENT_EXPOSE = "4";
    public static final String SUBACTION_FEED_ACTION_PANEL_PRIVATE_CLICKED = "7";
    public static final String SUBACTION_FEED_ACTION_PANEL_PRIVATE_EXPOSE = "3";
    public static final String SUBACTION_MORE_VIDEO_COVER = "12";
    public static final String SUBACTION_MUSIBBANNER_CLOSED = "5";
    public static final String SUBACTION_MUSICBANNER_CLICKED = "2";
    public static final String SUBACTION_MUSICBANNER_EXPOSED = "1";
    public static final String SUBACTION_MUSICBANNER_PLAY = "4";
    public static final String SUBACTION_PREVIEW_PV = "2";
    public static final String SUBACTION_PUBLISH_BOX_UPLOAD = "6";
    public static final String SUBACTION_RECORD_PV = "1";
    public static final String SUBACTION_REMOVE_POI_INFO = "2";
    public static final String SUBACTION_SHOW_POI_INFO = "1";
    public static final String SUBACTION_SIMILIUYAN = "3";
    public static final String SUBACTION_SIMIPINGLUN = "2";
    public static final int SUBACTION_TYPE_ACTIONSHEET = 65;
    public static final String SUBACTION_TYPE_ALBUMLIST = "1";
    /**
     * The album-list viewer (583) and the feed viewer (582) share sub-actions 1–3 and 5–7 for
     * like, comment, detail, scroll, click and exposure. At 4 they differ: back in the album list,
     * bottom bar up in the feed viewer.
     */
    public static final String SUBACTION_TYPE_ALBUM_LIST_PICTURE_VIEWER_BACK = "4";
    public static final String SUBACTION_TYPE_ALBUM_LIST_PICTURE_VIEWER_COMMENT = "2";
    public static final String SUBACTION_TYPE_ALBUM_LIST_PICTURE_VIEWER_DETAIL = "3";
    public static final String SUBACTION_TYPE_ALBUM_LIST_PICTURE_VIEWER_LIKE = "1";
    public static final String SUBACTION_TYPE_ALBUM_LIST_PICTURE_VIEWER_PAGE_SCROLL = "5";
    public static final String SUBACTION_TYPE_ALBUM_LIST_PICTURE_VIEWER_PICTURE_CLICK = "6";
    public static final String SUBACTION_TYPE_ALBUM_LIST_PICTURE_VIEWER_PICTURE_EXPOSED = "7";
    public static final int SUBACTION_TYPE_ALL_USE = 6;
    public static final int SUBACTION_TYPE_CLICKCOVER = 7;
    public static final int SUBACTION_TYPE_COVER = 4;
    public static final int SUBACTION_TYPE_FAMOUS_CLICK_ENTER = 1;
    public static final int SUBACTION_TYPE_FAMOUS_OPERATION_CANCEL_FOLLOW = 4;
    public static final int SUBACTION_TYPE_FAMOUS_OPERATION_COMMENT = 6;
    public static final int SUBACTION_TYPE_FAMOUS_OPERATION_FOLLOW = 3;
    public static final int SUBACTION_TYPE_FAMOUS_OPERATION_LIKE = 7;
    public static final int SUBACTION_TYPE_FAMOUS_OPERATION_SHARE = 5;
    public static final String SUBACTION_TYPE_FAMOUS_ZONE_SHOW = "63";
    public static final String SUBACTION_TYPE_FEED_DETAIL_MAIN_ACTION = "34";
    public static final String SUBACTION_TYPE_FEED_PICTURE_VIEWER_BOTTOM_BAR_UP = "4";
    public static final String SUBACTION_TYPE_FEED_PICTURE_VIEWER_COMMENT = "2";
    public static final String SUBACTION_TYPE_FEED_PICTURE_VIEWER_DETAIL = "3";
    public static final String SUBACTION_TYPE_FEED_PICTURE_VIEWER_LIKE = "1";
    public static final String SUBACTION_TYPE_FEED_PICTURE_VIEWER_PAGE_SCROLL = "5";
    public static final String SUBACTION_TYPE_FEED_PICTURE_VIEWER_PICTURE_CLICK = "6";
    public static final String SUBACTION_TYPE_FEED_PICTURE_VIEWER_PICTURE_EXPOSED = "7";
    public static final String SUBACTION_TYPE_LOVER_ZONE_CLICK = "48";
    public static final String SUBACTION_TYPE_LOVER_ZONE_SHOW = "47";
    public static final int SUBACTION_TYPE_ONLY_USE = 5;
    public static final int SUBACTION_TYPE_SHIELD_FAMOUS = 3;
    /**
     * A sub-action whose value "350" equals the int action ACTION_TYPE_VIDEO_SHUOSHUO. The level
     * has to be known separately.
     */
    public static final String SUBACTION_TYPE_SHUOSHUO_SELECT_VIDEO = "350";
    public static final String SUBACTION_TYPE_THEME_ALBUM_CHANGE_SMALL_BIG_MODE = "10";
    public static final String SUBACTION_TYPE_THEME_ALBUM_CIRCLED = "15";
    public static final String SUBACTION_TYPE_THEME_ALBUM_EDIT_PHOTO_DESC = "7";
    public static final String SUBACTION_TYPE_THEME_ALBUM_EDIT_SHOOT_LOCATION = "4";
    public static final String SUBACTION_TYPE_THEME_ALBUM_EDIT_SHOOT_TIME = "3";
    public static final String SUBACTION_TYPE_THEME_ALBUM_FEED_COMMENT = "3";
    public static final String SUBACTION_TYPE_THEME_ALBUM_FEED_LIKE = "4";
    /**
     * Theme-album sub-actions reuse "1"–"5", for example TIMELINE and PARENTING are both "2" and
     * FEED_COMMENT and EDIT_SHOOT_TIME are both "3". The reserves RESERVES_TYPE_THEME_ALBUM_*
     * carry normal/parenting/traveling as "1"/"2"/"3".
     */
    public static final String SUBACTION_TYPE_THEME_ALBUM_NORMAL = "1";
    public static final String SUBACTION_TYPE_THEME_ALBUM_PARENTING = "2";
    public static final String SUBACTION_TYPE_THEME_ALBUM_PRAISE = "12";
    public static final String SUBACTION_TYPE_THEME_ALBUM_SAVE_SHOOT_TIME = "5";
    public static final String SUBACTION_TYPE_THEME_ALBUM_SHARE = "14";
    public static final String SUBACTION_TYPE_THEME_ALBUM_TIMELINE = "2";
    public static final String SUBACTION_TYPE_THEME_ALBUM_TRAVELING = "3";
    public static final String SUBACTION_TYPE_THEME_ALBUM_VISIT = "13";
    public static final int SUBACTION_TYPE_UPLOAD = 4;
    public static final int SUBACTION_TYPE_USERHOME_COVER = 11;
    public static final int SUBACTION_TYPE_VIDEO_PLAY_CLICK = 2;
    public static final String SUBACTOIN_TYPE_CLICK_FEED_ENTRY_THEME_ALBUM = "2";
    public static final String SUBACTOIN_TYPE_THEME_ALBUM_FEED_EXPOSURE = "1";
    public static final String SUB_ACTION_ALBUM_VIDEO_CANCEL = "1";
    public static final String SUB_ACTION_ALBUM_VIDEO_CONFIRM = "2";
    public static final String SUB_ACTION_ALBUM_VIDEO_POI = "5";
    public static final String SUB_ACTION_ALBUM_VIDEO_PREVIEW = "6";
    public static final String SUB_ACTION_ALBUM_VIDEO_QUALITY = "4";
    public static final String SUB_ACTION_ALBUM_VIDEO_QUALITY_HD = "1";
    public static final String SUB_ACTION_ALBUM_VIDEO_QUALITY_ORIGIN = "2";
    public static final String SUB_ACTION_ALBUM_VIDEO_SELECT_ALBUM = "3";
    public static final int SUB_ACTION_ENTER = 3;
    public static final String SUB_ACTION_FAMOUS_COMMENT = "1";
    public static final String SUB_ACTION_FAMOUS_DETAIL = "2";
    public static final String SUB_ACTION_FAMOUS_ESSENCE = "3";
    public static final String SUB_ACTION_FAMOUS_REPLY = "2";
    public static final String SUB_ACTION_FAMOUS_UNFOLLOW = "5";
    public static final String SUB_ACTION_FORWARD_FOLLOW_CLICK = "2";
    public static final String SUB_ACTION_FORWARD_FOLLOW_ONSCREEN = "1";
    public static final String SUB_ACTION_FORWARD_FOLLOW_UNCLICK = "3";
    public static final int SUB_ACTION_OPERATION_FEED_URL_CLICK = 16;
    public static final int SUB_ACTION_PUBLISHMOOD_RECENTPHOTO = 2;
    public static final String SUB_ACTION_TYPE_ACTIVE_FEEDS_REDPOCKET_DECORATE_CLICK = "73";
    public static final String SUB_ACTION_TYPE_ACTIVE_FEEDS_REDPOCKET_DECORATE_EXPOSED = "72";
    public static final int SUB_ACTION_TYPE_ACTIVE_FEEDS_REDPOCKET_PUSH_BANNER_CLICK = 8;
    public static final int SUB_ACTION_TYPE_ACTIVE_FEEDS_REDPOCKET_PUSH_BANNER_EXPOSED = 7;
    public static final int SUB_ACTION_TYPE_ENTER_HOST_SPACE_CLICK = 2;
    public static final int SUB_ACTION_TYPE_ENTER_HOST_SPACE_EXPOSE = 1;
    public static final String SUB_ACTION_TYPE_EVENT_COLLECTED_CLICK = "65";
    public static final String SUB_ACTION_TYPE_EVENT_COLLECTED_PAGE = "67";
    public static final String SUB_ACTION_TYPE_FEEDS_NEARBY_CLICK = "64";
    public static final String SUB_ACTION_TYPE_FEEDS_NEARBY_PAGE = "66";
    public static final String SUB_ACTION_TYPE_FEEDS_TAIL_REDPOCKET = "11";
    public static final String SUB_ACTION_TYPE_FEED_RED_POCKET_EDIT_BONUS = "7";
    public static final String SUB_ACTION_TYPE_FEED_RED_POCKET_EDIT_CLICKED = "3";
    public static final String SUB_ACTION_TYPE_FEED_RED_POCKET_EDIT_COMMENT = "6";
    public static final String SUB_ACTION_TYPE_FEED_RED_POCKET_EDIT_FORWARD = "5";
    public static final String SUB_ACTION_TYPE_FEED_RED_POCKET_EDIT_PRAISE = "4";
    public static final String SUB_ACTION_TYPE_FEED_RED_POCKET_ENTRY = "1";
    public static final String SUB_ACTION_TYPE_FEED_RED_POCKET_FEED_AVATAR = "8";
    public static final String SUB_ACTION_TYPE_FEED_RED_POCKET_FEED_CLICKED = "2";
    public static final String SUB_ACTION_TYPE_FEED_RED_POCKET_FEED_CLOSE_BUTTON = "3";
    public static final String SUB_ACTION_TYPE_FEED_RED_POCKET_FEED_EXPOSED = "1";
    public static final String SUB_ACTION_TYPE_FEED_RED_POCKET_FEED_LIST_DETAIL = "10";
    public static final String SUB_ACTION_TYPE_FEED_RED_POCKET_FEED_SEND_BUTTON = "2";
    public static final String SUB_ACTION_TYPE_FEED_RED_POCKET_LIST = "2";
    public static final String SUB_ACTION_TYPE_FEED_RED_POCKET_PASSWORD_WRONG = "4";
    public static final String SUB_ACTION_TYPE_FEED_RED_POCKET_VISITOR_REDPOCKET = "8";
    public static final String SUB_ACTION_TYPE_FRIEND_TITLEBAR = "68";
    public static final int SUB_ACTION_TYPE_HISTORY_PHOTO_CARD_DYNAMIC_ALBUM = 3;
    public static final int SUB_ACTION_TYPE_HISTORY_PHOTO_CARD_EXPOSURE = 1;
    public static final int SUB_ACTION_TYPE_HISTORY_PHOTO_CARD_MORE = 5;
    public static final int SUB_ACTION_TYPE_HISTORY_PHOTO_CARD_SCROLL_HIDE = 4;
    public static final int SUB_ACTION_TYPE_HISTORY_PHOTO_CARD_UPLOAD_PHOTO = 2;
    public static final int SUB_ACTION_TYPE_HISTORY_PHOTO_COMMON_ENTRY_CLICK = 2;
    public static final int SUB_ACTION_TYPE_HISTORY_PHOTO_COMMON_ENTRY_EXPOSURE = 1;
    public static final int SUB_ACTION_TYPE_HISTORY_PHOTO_RECOMMEND_PAGE_CLOSE = 4;
    public static final int SUB_ACTION_TYPE_HISTORY_PHOTO_RECOMMEND_PAGE_DYNAMIC_ALBUM = 2;
    public static final int SUB_ACTION_TYPE_HISTORY_PHOTO_RECOMMEND_PAGE_EXPOSURE = 1;
    public static final int SUB_ACTION_TYPE_HISTORY_PHOTO_RECOMMEND_PAGE_UPLOAD_PHOTO = 3;
    public static final int SUB_ACTION_TYPE_INTERACTIVE_PERSONAL_FONT_TAB = 9;
    /**
     * The live sub-actions are OS not supported 125, not downloaded 128, manual plugin download
     * 129 and plus expose 135. The not-downloaded case is refined by
     * RESERVE_TYPE_LIVE_NOT_DOWNLOAD_* 1–3.
     */
    public static final int SUB_ACTION_TYPE_LIVE_NOT_DOWNLOAD = 128;
    public static final int SUB_ACTION_TYPE_LIVE_OS_NOT_SUPPORT = 125;
    public static final int SUB_ACTION_TYPE_LIVE_PLUGIN_MANUL_DOWNLOAD = 129;
    public static final int SUB_ACTION_TYPE_LIVE_PLUS_CLICK = 1;
    public static final int SUB_ACTION_TYPE_MORE_AGGREGATION_EVENT_COUNT = 1;
    public static final String SUB_ACTION_TYPE_MORE_BIRTHDAY_GIFT = "2";
    public static final String SUB_ACTION_TYPE_MORE_FRIEND_BIRTHDAY = "3";
    public static final String SUB_ACTION_TYPE_PASSIVE_FEEDS_REDPOCKET = "9";
    public static final String SUB_ACTION_TYPE_PASSIVE_PRAISE_CLICK = "2";
    public static final String SUB_ACTION_TYPE_PASSIVE_PRAISE_EXPOSURE = "1";
    public static final int SUB_ACTION_TYPE_PERSONAL_FONT_TAB = 17;
    public static final int SUB_ACTION_TYPE_PERSONAL_SUPER_FONT_TAB = 23;
    public static final String SUB_ACTION_TYPE_PHOTO_CARD_DETAIL = "27";
    public static final String SUB_ACTION_TYPE_PHOTO_CARD_FEED_BABY_ALBUM = "9";
    public static final String SUB_ACTION_TYPE_PHOTO_CARD_FEED_LOVER_ALBUM = "8";
    public static final String SUB_ACTION_TYPE_PHOTO_CARD_FEED_NORMAL_ALBUM = "10";
    public static final String SUB_ACTION_TYPE_PHOTO_CARD_FEED_TRAVEL_ALBUM = "7";
    public static final int SUB_ACTION_TYPE_PHOTO_EVENT_CLICK = 4;
    public static final int SUB_ACTION_TYPE_PHOTO_EVENT_CLOSE = 5;
    public static final int SUB_ACTION_TYPE_PIC_PERSONAL_FONT_TAB = 8;
    public static final String SUB_ACTION_TYPE_PUBLISH_MOOD_PHOTO_MOVE_DELETION = "5";
    public static final int SUB_ACTION_TYPE_RECOMMEND_EVENT = 2;
    /**
     * "805" is much larger than the other sub-action values declared here.
     */
    public static final String SUB_ACTION_TYPE_SLIDE_OUT_CAMERA = "805";
    public static final String SUB_ACTION_TYPE_UPLOAD_PHOTO_PHOTO_MOVE_DELETION = "5";
    public static final String SUB_ACTION_TYPE_USER_HOME_REDPOCKET_GRAP = "1";
    /**
     * Video-float sub-actions run "1"–"14" and then "18" and "19". "15"–"17" are not defined, and
     * the related YYTAG button uses "20" under a different name prefix.
     */
    public static final String SUB_ACTION_TYPE_VIDEO_FLOAT_CHANGE_TO_LANDSCAPE_MODE = "6";
    public static final String SUB_ACTION_TYPE_VIDEO_FLOAT_CHANGE_TO_PORTRAIT_MODE = "7";
    public static final String SUB_ACTION_TYPE_VIDEO_FLOAT_CLICK_AVATAR = "4";
    public static final String SUB_ACTION_TYPE_VIDEO_FLOAT_CLICK_COMMENT_BTN = "11";
    public static final String SUB_ACTION_TYPE_VIDEO_FLOAT_CLICK_CONCERN_BTN = "13";
    public static final String SUB_ACTION_TYPE_VIDEO_FLOAT_CLICK_DROPDOWN_MENU = "19";
    public static final String SUB_ACTION_TYPE_VIDEO_FLOAT_CLICK_FORWARD_BTN = "12";
    public static final String SUB_ACTION_TYPE_VIDEO_FLOAT_CLICK_NICKNAME = "5";
    public static final String SUB_ACTION_TYPE_VIDEO_FLOAT_CLICK_ORIGINAL_VIDEO = "3";
    public static final String SUB_ACTION_TYPE_VIDEO_FLOAT_CLICK_PAUSE_VIDEO_BTN = "9";
    public static final String SUB_ACTION_TYPE_VIDEO_FLOAT_CLICK_PLAY_VIDEO_BTN = "8";
    public static final String SUB_ACTION_TYPE_VIDEO_FLOAT_CLICK_PRAISE_BTN = "10";
    public static final String SUB_ACTION_TYPE_VIDEO_FLOAT_CLICK_RAPID_FORWARD = "18";
    public static final String SUB_ACTION_TYPE_VIDEO_FLOAT_CLICK_ZOOM_IN = "2";
    public static final String SUB_ACTION_TYPE_VIDEO_FLOAT_CLICK_ZOOM_OUT = "1";
    public static final String SUB_ACTION_TYPE_VIDEO_FLOAT_VIDEO_EXPOSED = "14";
    public static final int SUB_ACTION_TYPE_VIDEO_PERSONAL_FONT_TAB = 7;
    public static final int SUB_ACTION_TYPE_VIDEO_SHUOSHUO_VIP_ALERT = 2;
    public static final int SUB_ACTION_TYPE_VIDEO_SHUOSHUO_VIP_BANNER = 1;
    /**
     * Window-play sub-actions 1–8 are all assigned: button 1, close 2, stay time 3, back to full
     * screen 4, then the four corners 5–8 as top-left, top-right, bottom-left and bottom-right.
     */
    public static final int SUB_ACTION_TYPE_VIDEO_WINDOW_PLAY_BACK_TO_FULLSREEN = 4;
    public static final int SUB_ACTION_TYPE_VIDEO_WINDOW_PLAY_BUTTON_CLICK = 1;
    public static final int SUB_ACTION_TYPE_VIDEO_WINDOW_PLAY_CLOSE = 2;
    public static final int SUB_ACTION_TYPE_VIDEO_WINDOW_PLAY_MOVE_TO_BOTTOM_LEFT = 7;
    public static final int SUB_ACTION_TYPE_VIDEO_WINDOW_PLAY_MOVE_TO_BOTTOM_RIGHT = 8;
    public static final int SUB_ACTION_TYPE_VIDEO_WINDOW_PLAY_MOVE_TO_TOP_LEFT = 5;
    public static final int SUB_ACTION_TYPE_VIDEO_WINDOW_PLAY_MOVE_TO_TOP_RIGHT = 6;
    public static final int SUB_ACTION_TYPE_VIDEO_WINDOW_PLAY_STAY_TIME = 3;
    public static final String SUB_ACTION_TYPE_VIDEO_YYTAG_BTN = "20";
    public static final String SUB_SUB_ACTION_TYPE_USER_HOME_REDPOCKET_ICON = "2";
    public static final int THEME_FEED_CLICK_ACTIONTYPE = 33;
    public static final int THEME_FEED_CLICK_SUB_ACTIONTYPE = 1;
    public static final String THIRD_ACTION_FRIEND_RECOMMEND_GIF_CLICK = "2";
    public static final String THIRD_ACTION_FRIEND_RECOMMEND_GIF_EXPLORE = "1";
    /**
     * Action 346 with entries act 1, forward 2, passive 3 and detail bar 4, all distinct.
     */
    public static final int TODAYINHISTORY_ENTRY = 346;
    public static final int TODAYINHISTORY_ENTRY_ACT = 1;
    public static final int TODAYINHISTORY_ENTRY_DETAILBAR = 4;
    public static final int TODAYINHISTORY_ENTRY_FWD = 2;
    public static final int TODAYINHISTORY_ENTRY_PAS = 3;
    public static final String TOOLBAR = "toolBar";
    public static final int TOOLBAR_LONG_PRESS_TAKE_PHOTO = 32;
    public static final int TOOLBAR_OPEN_SIGNIN = 9;
    public static final int VIDEO_SHUOSHUO_PLUS_OP_SUB_ACTION_TYPE = 22;
    public static final String WATER_MARK_SHUOSHUO = "watermark";
    /**
     * 16 is also PHOTO_PREVIEW_DISCOVER_MORE_WEBPIC_SUB and SUB_ACTION_OPERATION_FEED_URL_CLICK,
     * and "16" is SUBACTION_TYPE_VIDEO_OPEN_VIP, so this number has several unrelated meanings.
     */
    public static final int YELLOW_DIAMOND_EXPIRED = 16;
    public static final int YELLOW_DIAMOND_EXPIRED_PUSH_RESERVES = 5;
    public static final int YELLOW_DIAMOND_EXPIRED_PUSH_SUB = 3;
    /**
     * Each of the seven lowercase ints from here to the end is named after the text of a REFER_
     * string near the top; for example, shuoshuoFeeds matches REFER_FEEDS_MOOD_ENTRY. Their values
     * 21–27 are consecutive and distinct, but no code in the class converts between the names and
     * the numbers.
     */
    public static final int shuoshuoFeeds = 24;
    public static final int shuoshuoFeedsBubble = 27;
    public static final int shuoshuoFeedspic = 26;
    public static final int shuoshuoList = 22;
    public static final int shuoshuoOther = 23;
    public static final int shuoshuoPlus = 21;
    /**
     * 25 sits between shuoshuoFeeds (24) and shuoshuoFeedspic (26), so the numeric order does not
     * follow the toolbar and plus grouping of the matching refer strings.
     */
    public static final int shuoshuoPluscamera = 25;


}
