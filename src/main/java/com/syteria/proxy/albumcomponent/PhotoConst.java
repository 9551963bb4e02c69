/*
 * Holds the fixed values the album component passes between its screens, services and handlers:
 * intent and bundle keys, request, task and message codes, observer event ids, server command
 * names, click-report codes, album-type numbers and image addresses, grouped into nested classes
 * by where they are used. Most members are compile-time constants, which javac copies into every
 * class that reads them, so changing one of those values means recompiling all of its users. Two
 * pixel margins and two arrays are instead set in the static block. Reading any of them loads
 * PhotoConst and calls AlbumEnv.g().dip2px, so AlbumEnv must be usable by then.
 */
package com.syteria.proxy.albumcomponent;

import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnv;
import com.tencent.mobileqq.activity.ForwardFriendListActivity;
import com.tencent.mobileqq.app.AppConstants;

/**
 * Has only static fields and nested classes and no instance state. Code reads everything as
 * PhotoConst.NAME or PhotoConst.Nested.NAME, including the members of the non-static inner classes
 * further down.
 */
public class PhotoConst
{
  public static final int APPID_CONST_PHOTO = 4;
  public static final String BABY_ALBUM_BIRTH_TIME = "birth_time";
  /**
   * Album types are numbered DEFAULT 1, VIDEO 7, BABY 8, TRAVEL 9, LOVE 11. This is a separate
   * scale from the *_ANONYMITY_TYPE_VALUE constants, so a value from one scale must not be
   * compared with the other.
   */
  public static final int BABY_ALBUM_TYPE = 8;
  /**
   * Anonymity values are DEFAULT 1, BABY 5, TRAVEL 6, LOVE 8, VIDEO 10, DYNAMIC_ALBUM 101.
   * LOVE_ANONYMITY_TYPE_VALUE 8 equals BABY_ALBUM_TYPE 8. An album type checked against this scale
   * would therefore match the love case instead of the baby case.
   */
  public static final int BABY_ANONYMITY_TYPE_VALUE = 5;
  public static final String CATEGORY_MY_TRACKS_URL = "https://h5.qzone.qq.com/activity/travel2016?_wv=4097&_wwv=4";
  public static final int DEFAULT_ALBUM_TYPE = 1;
  public static final int DEFAULT_ANONYMITY_TYPE = 1;
  public static final int DYNAMIC_ALBUM_ANONYMITY_TYPE_VALUE = 101;
  /**
   * Declared as byte, so a holder of these two edit modes must be a byte or must widen them. The
   * values are 0 for a normal edit and 1 for resending a sharing invitation.
   */
  public static final byte EDIT_ALBUM_TYPE_NORMAL = 0;
  public static final byte EDIT_ALBUM_TYPE_RESEND_SHARING_INVITATION = 1;
  /**
   * Enter models are 0 view, 1 multiple, 2 single. IntentKey.QZonePersonalAlbumContants repeats
   * all three with the same numbers, so either copy compares equal to the other.
   */
  public static final int ENTER_MODEL_MULTIPLE = 1;
  public static final int ENTER_MODEL_SINGLE = 2;
  public static final int ENTER_MODEL_VIEW = 0;
  /**
   * The three entry-page tabs are indexed 0, 1 and 2 with no gap. The ALUBM spelling is part of
   * the names.
   */
  public static final int ENTRYPAGE_TAB_ALUBM_LIST = 0;
  public static final int ENTRYPAGE_TAB_ALUBM_RECENT = 1;
  public static final int ENTRYPAGE_TAB_ALUBM_VIDEO = 2;
  /**
   * ICON_ERROR and ICON_QZONE_ERROR are both 2, and ICON_SUCCESS and ICON_QZONE_SUCCESS are both
   * 3. A switch that lists both names of a pair as case labels fails to compile as a duplicate
   * label.
   */
  public static final int ICON_ERROR = 2;
  public static final int ICON_QZONE_ERROR = 2;
  public static final int ICON_QZONE_SUCCESS = 3;
  public static final int ICON_SUCCESS = 3;
  /**
   * The key string carries the class-name prefix "PhotoConst.", unlike most keys here. Code that
   * writes the literal by hand must include that prefix.
   */
  public static final String IS_SHOW_QZONE_ALBUM = "PhotoConst.IS_SHOW_QZONE_ALBUM";
  public static final String KEY_ALBUM_UPDATE_COMMENT_LIST_COUNT = "key_album_comment_list_count";
  public static final String KEY_HAS_REDTOUCH = "key_redTouch";
  public static final String KEY_PHOTO_CATEGORY = "photocategory";
  public static final String KEY_PHOTO_CATEGORY_DATA_ERROR = "photocategory_data_error";
  public static final String KEY_PHOTO_GUIDE_ENTER_QZONE_DATE = "key_photo_guide_enter_qzone_date";
  /**
   * Bundle and preference keys are case-sensitive. This upper-case "KEY_UIN" is a different key
   * from any lower-case spelling of the same text.
   */
  public static final String KEY_UIN = "KEY_UIN";
  public static final String LOVERS_FOOTER_URL = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_album_lovers_footer.png";
  public static final String LOVERS_LOVE_ICON_URL = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_album_lovers_love_icon.png";
  public static final String LOVERS_SIGH_ICON_URL = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_album_lovers_sigh_icon.png";
  /**
   * The number 10050 also appears as a path segment of LOVE_ALBUM_FONT_URL. Changing one without
   * the other lets the id and the download address refer to different fonts.
   */
  public static final int LOVE_ALBUM_FONT_ID = 10050;
  public static final String LOVE_ALBUM_FONT_URL = "http://qzonestyle.gtimg.cn/qzone/space_item/material/CustomFont/org/2/10050/FZMiaoWu_GB_YS.zip";
  /**
   * The cap on sharing members for a love album is 2. The avatar bar for sharing owners has its
   * own cap, SHARING_OWNER_LIST_BAR_MAX_AVATAR_QUANTITY, which is 4.
   */
  public static final int LOVE_ALBUM_MAX_SHARING_NUMBER = 2;
  public static final int LOVE_ALBUM_TYPE = 11;
  /**
   * This is a blank final, so it is not a constant variable and is not inlined into callers. It
   * gets its value exactly once in the static block. The first read of it from anywhere runs that
   * block.
   */
  public static final int LOVE_ALBUM_TYPE_BG_MARGIN_LEFT;
  /**
   * Unlike the two margins set in the static block, this margin is a plain literal 16 with no
   * dip2px conversion in this file.
   */
  public static final int LOVE_ALBUM_TYPE_BG_MARGIN_TOP = 16;
  public static final int LOVE_ANONYMITY_TYPE_VALUE = 8;
  public static final int MSG_DELAY_REFRESH = 87;
  /**
   * The guest variant of the photo-list template app id is one above the owner's: 2492 for the
   * owner, 2493 for a guest. The dialog id 2534 stands apart from both.
   */
  public static final int QBOSS_APP_ID_ALBUM_PHOTO_LIST_PAGE_TEMPLATES = 2492;
  public static final int QBOSS_APP_ID_ALBUM_PHOTO_LIST_PAGE_TEMPLATES_GUEST = 2493;
  public static final int QBOSS_APP_ID_ALBUM_PHOTO_LIST_SHOW_DIALOG = 2534;
  public static final String QZ_ALBUM_THEME = "QZ_ALBUM_THEME";
  public static final String REFER_SHORT_VIDEO_FOR_VIDEO_COVER = "cover_mall_record_video";
  /**
   * A negative return code, kept apart from the positive message, task and request codes used
   * elsewhere in this class.
   */
  public static final int RETURN_CODE_NO_ACCESS_RIGHT = -10650;
  /**
   * Copies AppConstants.SDCARD_IMG_SAVE, so this component uses the same save path as that class.
   */
  public static final String SDCARD_IMG_SAVE = AppConstants.SDCARD_IMG_SAVE;
  public static final int SHARING_OWNER_LIST_BAR_MAX_AVATAR_QUANTITY = 4;
  public static final String SUGGESTED_NEW_ALBUM_NAME = "suggestedNewAlbumName";
  /**
   * Suggested new-album kinds are numbered baby 1, travel 2, love 3. This is a third numbering,
   * different from both the album types and the anonymity values.
   */
  public static final int SUGGESTED_NEW_ALBUM_TYPE_BABY = 1;
  public static final int SUGGESTED_NEW_ALBUM_TYPE_LOVE = 3;
  public static final int SUGGESTED_NEW_ALBUM_TYPE_TRAVEL = 2;
  public static final int TRAVEL_ALBUM_TYPE = 9;
  /**
   * A blank final set by the static block through dip2px, the same as
   * LOVE_ALBUM_TYPE_BG_MARGIN_LEFT. Reading it triggers class initialization.
   */
  public static final int TRAVEL_ALBUM_TYPE_BG_MARGIN_TOP;
  public static final int TRAVEL_ANONYMITY_TYPE_VALUE = 6;
  public static final String TRAVEL_MAP_HEADER_URL = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_album_travel_map_header.png";
  public static final String TRAVEL_MASK_URL = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_album_travel_mask3.png";
  public static final String TRAVEL_STAMP2_URL = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_album_travel_stamp5.png";
  public static final String TRAVEL_STAMP3_URL = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_album_travel_stamp3.png";
  public static final String TRAVEL_STAMP_URL = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_album_travel_stamp4.png";
  /**
   * TYPE_REFRESH is 1 and TYPE_GET_MORE is 2. ActivityParams.TYPE_GET_MORE uses the same 2, so the
   * two compare equal.
   */
  public static final int TYPE_GET_MORE = 2;
  public static final int TYPE_REFRESH = 1;
  /**
   * Gender is stored as an int: female 0, male 1.
   */
  public static final int USER_GENDER_FEMALE = 0;
  public static final int USER_GENDER_MALE = 1;
  /**
   * VIDEO_ALBUM_TYPE is 7, while VIDEO_TYPE and VIDEO_ANONYMITY_TYPE_VALUE are both 10.
   * ActivityParams.TYPE_SELECT_VIDEO is also 10.
   */
  public static final int VIDEO_ALBUM_TYPE = 7;
  public static final int VIDEO_ANONYMITY_TYPE_VALUE = 10;
  public static final int VIDEO_TYPE = 10;
  /**
   * Left unassigned here and filled in the static block with three int entries, the same count as
   * PHOTOBG. Unlike the members above, neither array is final.
   */
  public static int[] COLORBG;
  public static String[] PHOTOBG;

  /**
   * Runs once, when PhotoConst is first actively used. Reading a compile-time constant does not
   * count as such a use; reading a margin or one of the arrays does. If AlbumEnv.g() or dip2px
   * throws, initialization fails with ExceptionInInitializerError. Every later access that needs
   * initialization then fails with NoClassDefFoundError.
   */
  static
  {
    // Both margins come from the same dip2px(4.0F) call. Their pixel value therefore depends on
    // whatever AlbumEnv.g() returns at load time, not on a fixed number.
    TRAVEL_ALBUM_TYPE_BG_MARGIN_TOP = AlbumEnv.g().dip2px(4.0F);
    LOVE_ALBUM_TYPE_BG_MARGIN_LEFT = AlbumEnv.g().dip2px(4.0F);
    COLORBG = new int[] { 2131035147, 2131035148, 2131035149 };
    PHOTOBG = new String[] { "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_album_lovers_blank_blue.png", "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_album_lovers_blank_pink.png", "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_album_lovers_blank_yellow.png" };
  }

  /**
   * Selection modes are 1 for photo and 10 for video, plus TYPE_GET_MORE 2. The gap between 1 and
   * 10 means these are not consecutive indexes.
   */
  public static class ActivityParams
  {
    public static final int TYPE_GET_MORE = 2;
    public static final int TYPE_SELECT_PHOTO = 1;
    public static final int TYPE_SELECT_VIDEO = 10;
  }

  /**
   * Click-report codes come in both String and int forms for the same numbers. For example, 326 is
   * the int ALBUM_PHOTO_LIST and ACTION_TYPE_ALBUMPHOTO_LIST, and also the String
   * ACTION_ENTRY_PAGE and ACTION_CATEGORY_ENTRY_PAGE. Integer 326 does not equal "326", so a
   * comparison must use the matching type.
   */
  public static class AlbumClickReport
  {
    public static final String ACTION_CATEGORY_ENTRY_PAGE = "326";
    public static final int ACTION_DETAIL_TAIL_TYPE = 302;
    public static final String ACTION_ENTRY_PAGE = "326";
    public static final int ACTION_HAOYOUDONGTAI_TAIL_TYPE = 566;
    public static final int ACTION_SHARING_ALBUM = 402;
    public static final int ACTION_TYPE_ALBUMPHOTO_LIST = 326;
    public static final String ACTION_TYPE_MANAGE_PHOTOLIST = "460";
    public static final String ACTION_TYPE_THEME_ALBUM = "368";
    public static final String ACTION_TYPE_VIDEO_LIST = "354";
    public static final String ACTION_TYPE_VIDEO_OPEN_VIP = "328";
    public static final int ALBUM_LIST_SUB = 1;
    public static final int ALBUM_PHOTO_LIST = 326;
    public static final int ALBUM_PHOTO_LIST_SUB_ADD_CLOSE = 13;
    public static final int ALBUM_PHOTO_LIST_SUB_ADD_OPEN = 12;
    public static final String QZONE_APP_LIST = "getApplist";
    /**
     * Many RESERVES_ strings share a value. RESERVES_AVATAR_LIST, RESERVES_CATEGORY_CLICK,
     * RESERVES_PARENTING_TYPE and RESERVES_TRAVEL_RESEND are all "2". A reserve string alone
     * therefore cannot tell which of these constants produced it.
     */
    public static final String RESERVES_AVATAR_LIST = "2";
    public static final String RESERVES_CANCEL = "4";
    public static final String RESERVES_CATEGORY_CLICK = "2";
    public static final String RESERVES_CATEGORY_DELETE_ALL_CLICK = "4";
    public static final String RESERVES_CATEGORY_EXPOSURE = "1";
    public static final String RESERVES_CATEGORY_FACE_CLICK = "13";
    public static final String RESERVES_CATEGORY_LABEL_CLICK = "15";
    public static final String RESERVES_CATEGORY_MANAGE_CLICK = "3";
    public static final String RESERVES_CATEGORY_MODIFY_NAME_CLICK = "5";
    public static final String RESERVES_CATEGORY_PHOTO_CLICK = "6";
    public static final String RESERVES_CATEGORY_POI_CLICK = "14";
    public static final String RESERVES_CLICK_PLUS = "1";
    public static final String RESERVES_COMMON_TAIL_CLICK = "5";
    public static final String RESERVES_ENTRY_PAGE_CLICK_ALBUM_IN_ALBUM_LIST_TAB = "26";
    public static final String RESERVES_ENTRY_PAGE_CLICK_BLANK_IN_ALBUM_RECENT_TAB = "25";
    public static final String RESERVES_ENTRY_PAGE_CLICK_IMAGE_IN_ALBUM_RECENT_TAB = "24";
    public static final String RESERVES_ENTRY_PAGE_SELECT_ALBUM_LIST_TAB = "22";
    public static final String RESERVES_ENTRY_PAGE_SELECT_ALBUM_RECENT_TAB = "23";
    public static final String RESERVES_ENTRY_PAGE_UPLOAD_DYNAMIC_ALBUM = "21";
    public static final String RESERVES_ENTRY_PAGE_UPLOAD_PICTURE = "19";
    public static final String RESERVES_ENTRY_PAGE_UPLOAD_VIDEO = "20";
    /**
     * RESERVES_HAS_CHANGE "1" and RESERVES_NO_CHANGE "2" form a two-way flag.
     */
    public static final String RESERVES_HAS_CHANGE = "1";
    public static final String RESERVES_LOVER_ADD = "5";
    public static final String RESERVES_LOVER_DELETE_SHARING_MEMBER = "7";
    public static final String RESERVES_LOVER_RESEND = "6";
    public static final String RESERVES_LOVER_TAIL_CLICK = "8";
    public static final String RESERVES_LOVE_TYPE = "4";
    public static final String RESERVES_NORMAL_TYPE = "1";
    public static final String RESERVES_NO_CHANGE = "2";
    public static final String RESERVES_PARENTING_CHANGE_NICKNAME = "3";
    public static final String RESERVES_PARENTING_DELETE_SHARING_MEMBER = "4";
    public static final String RESERVES_PARENTING_MULTI_ADD = "2";
    public static final String RESERVES_PARENTING_RESEND = "1";
    /**
     * RESERVES_PARENTING_SINGLE_ADD and RESERVES_PARENTING_RESEND are both "1", so equality on the
     * value cannot tell them apart.
     */
    public static final String RESERVES_PARENTING_SINGLE_ADD = "1";
    public static final String RESERVES_PARENTING_TYPE = "2";
    public static final String RESERVES_PARENT_TAIL_CLICK = "6";
    public static final String RESERVES_TRAVEL_ADD = "3";
    public static final String RESERVES_TRAVEL_DELETE_SHARING_MEMBER = "5";
    public static final String RESERVES_TRAVEL_RESEND = "2";
    public static final String RESERVES_TRAVEL_TAIL_CLICK = "7";
    public static final String RESERVES_TRAVEL_TYPE = "3";
    public static final String RESERVES_TYPE_ACTIVE_SERARCH_EDITTEXT = "1";
    public static final String RESERVES_TYPE_CHOOSE_ADDRESS = "2";
    public static final String RESERVES_TYPE_LOVERS_ALBUM = "4";
    public static final String RESERVES_TYPE_PARENTING_ALBUM = "2";
    /**
     * These reserve values are words such as "bigMode", "smallMode", "common", "lover", "parent"
     * and "travel", not numeric strings like the other reserve codes.
     */
    public static final String RESERVES_TYPE_PHOTO_BIGMODE = "bigMode";
    public static final String RESERVES_TYPE_PHOTO_LIST_AVATAR_CLICK = "27";
    public static final String RESERVES_TYPE_PHOTO_LIST_AVATAR_INVITE_CLICK = "28";
    public static final String RESERVES_TYPE_PHOTO_LIST_BIG_PHOTO_CLICK = "30";
    public static final String RESERVES_TYPE_PHOTO_LIST_COMMENTVIEW_CLICK = "12";
    public static final String RESERVES_TYPE_PHOTO_LIST_COMMENT_CLICK = "9";
    public static final String RESERVES_TYPE_PHOTO_LIST_COMMON = "common";
    public static final String RESERVES_TYPE_PHOTO_LIST_COVER_CLICK = "7";
    public static final String RESERVES_TYPE_PHOTO_LIST_DECORATE_ALBUM = "4";
    public static final String RESERVES_TYPE_PHOTO_LIST_EDITALBUM = "3";
    public static final String RESERVES_TYPE_PHOTO_LIST_LOVER = "lover";
    public static final String RESERVES_TYPE_PHOTO_LIST_LOVE_WAVE_CLICK = "29";
    public static final String RESERVES_TYPE_PHOTO_LIST_MANAGER_PHOTO = "5";
    public static final String RESERVES_TYPE_PHOTO_LIST_MENU_CLICK = "1";
    public static final String RESERVES_TYPE_PHOTO_LIST_PARENT = "parent";
    public static final String RESERVES_TYPE_PHOTO_LIST_PRAISE_CLICK = "8";
    public static final String RESERVES_TYPE_PHOTO_LIST_SHARE = "2";
    public static final String RESERVES_TYPE_PHOTO_LIST_SMALL_BIG_PHOTO_CHANGE = "6";
    public static final String RESERVES_TYPE_PHOTO_LIST_TRAVEL = "travel";
    public static final String RESERVES_TYPE_PHOTO_LIST_VIEW_CLICK = "10";
    public static final String RESERVES_TYPE_PHOTO_SMALLMODE = "smallMode";
    public static final String RESERVES_TYPE_THEME_ALBUM_NORMAL = "1";
    public static final String RESERVES_TYPE_THEME_ALBUM_PARENTING = "2";
    public static final String RESERVES_TYPE_THEME_ALBUM_TRAVELING = "3";
    public static final String RESERVES_TYPE_TIME_LINE_THEME_ALBUM_PARENTING = "1";
    public static final String RESERVES_TYPE_TIME_LINE_THEME_ALBUM_TRAVELING = "2";
    public static final String RESERVES_TYPE_TRAVEL_ALBUM = "3";
    public static final String REVERSE_TYPE_VIDEO_OPEN_VIP_SHOW = "1";
    /**
     * The SUBACTION_ codes are a mix of int and String. Among the ints, SUBACTION_LOVE_TIME_CLICK
     * and SUBACTION_NORMAL_TAIL_TYPE are both 10.
     */
    public static final int SUBACTION_ADD_PERSON_TYPE = 4;
    public static final String SUBACTION_CATEGORY_FACE_DETAIL = "6";
    public static final String SUBACTION_CATEGORY_FACE_LIST = "5";
    public static final String SUBACTION_CATEGORY_LABEL_DETAIL = "9";
    public static final String SUBACTION_CATEGORY_LABEL_LIST = "10";
    public static final String SUBACTION_CATEGORY_PHOTO_LIST = "2";
    public static final String SUBACTION_CATEGORY_POI_DETAIL = "8";
    public static final String SUBACTION_CATEGORY_POI_LIST = "7";
    public static final int SUBACTION_CHANGE_TYPE = 3;
    public static final int SUBACTION_CLICK_ACTIONSHEET_TYPE = 5;
    public static final int SUBACTION_CLICK_BIRDAY = 7;
    public static final int SUBACTION_CLICK_COVER = 8;
    public static final int SUBACTION_CLICK_PRIV = 6;
    public static final String SUBACTION_ENTRY_PAGE = "1";
    public static final int SUBACTION_FEED_DETAIL_TAIL_TYPE = 27;
    public static final int SUBACTION_LOVERS_TAIL_TYPE = 8;
    public static final int SUBACTION_LOVE_TIME_CLICK = 10;
    public static final int SUBACTION_NORMAL_TAIL_TYPE = 10;
    public static final int SUBACTION_PARENT_TAIL_TYPE = 9;
    public static final int SUBACTION_TRAVEL_TAIL_TYPE = 7;
    public static final String SUBACTION_TYPE_BIG_EVENT_CLICKED = "30";
    public static final String SUBACTION_TYPE_BIG_EVENT_COMPLETED = "31";
    public static final String SUBACTION_TYPE_DELETE = "3";
    public static final String SUBACTION_TYPE_DOWNLOAD = "1";
    public static final String SUBACTION_TYPE_LOCATION_PAGE = "32";
    public static final String SUBACTION_TYPE_MAP_MOVE = "28";
    public static final String SUBACTION_TYPE_MAP_ZOOM = "29";
    public static final String SUBACTION_TYPE_MOVE = "2";
    /**
     * The int SUBACTION_TYPE_PHOTO_LIST is 2, and the String SUBACTION_CATEGORY_PHOTO_LIST is "2".
     * They share a number but not a type.
     */
    public static final int SUBACTION_TYPE_PHOTO_LIST = 2;
    public static final String SUBACTION_TYPE_THEME_ALBUM_CHANGE_SMALL_BIG_MODE = "10";
    public static final String SUBACTION_TYPE_THEME_ALBUM_CIRCLED = "15";
    public static final String SUBACTION_TYPE_THEME_ALBUM_EDIT_PHOTO_DESC = "7";
    public static final String SUBACTION_TYPE_THEME_ALBUM_EDIT_SHOOT_LOCATION = "4";
    public static final String SUBACTION_TYPE_THEME_ALBUM_EDIT_SHOOT_TIME = "3";
    public static final String SUBACTION_TYPE_THEME_ALBUM_PRAISE = "12";
    public static final String SUBACTION_TYPE_THEME_ALBUM_SAVE_SHOOT_TIME = "5";
    public static final String SUBACTION_TYPE_THEME_ALBUM_SHARE = "14";
    public static final String SUBACTION_TYPE_THEME_ALBUM_TIMELINE = "2";
    public static final String SUBACTION_TYPE_THEME_ALBUM_VISIT = "13";
    public static final String SUBACTION_TYPE_TIME_LINE_CLICKED = "27";
    public static final String SUBACTION_TYPE_VIDEO_MANAGEMENT_CLICK = "1";
    public static final String SUBACTION_TYPE_VIDEO_OPEN_VIP = "16";
    public static final String SUBACTION_TYPE_VIDEO_UPLOAD_CLICK = "3";
  }

  /**
   * A non-static inner class can still declare these static fields because they are constant
   * variables. They are read as PhotoConst.AlbumJsConstants.NAME without any instance. Each value
   * is used as a broadcast action, and Android delivers a broadcast only to receivers whose filter
   * action string matches exactly.
   */
  public class AlbumJsConstants
  {
    public static final String ACTION_ALBUM_SKIN_JS_TO_QZONE = "com.tencent.tim.action_album_skin_js_to_qzone";
    public static final String ACTION_UPDATE_ALBUM_COMMENT_LIST = "com.tencent.tim.broadcastActionUpdateAlbumCommentList";
  }

  /**
   * Single-picture usages are 0 list preview, 1 detail normal, 2 detail cover.
   */
  public static class CategorySinlePicUsage
  {
    public static final int CATEGORY_DETAIL_COVER = 2;
    public static final int CATEGORY_DETAIL_NORMAL = 1;
    public static final int CATEGORY_LIST_PREVIEW = 0;
  }

  /**
   * Footer states use 1, 3, 4, 5, 6 and 7, with no 2. EVENT_LOAD_MORE_MANUAL is -10000, well
   * outside that range, so it cannot be mistaken for a state.
   */
  public static class FooterConst
  {
    public static final int EVENT_LOAD_MORE_MANUAL = -10000;
    public static final int HIDE = 3;
    public static final int LOADING_MORE_DATA = 1;
    public static final int LOAD_MORE_MANUAL = 5;
    public static final int NO_MORE_DATA = 4;
    public static final int NO_MORE_DATA_INVISIABLE = 6;
    public static final int NO_MORE_DATA_VISIABLE = 7;
  }

  /**
   * Implicit request kinds are 1 for the VIP banner and 2 for the photo-list dialog. These are
   * small tags, unrelated to the QBOSS_APP_ID_ numbers.
   */
  public static class ImplicitRequestType
  {
    public static final int QBOSS_ALBUM_PHOTO_LIST_DIALOG = 2;
    public static final int QBOSS_ALBUM_VIP_BANNER = 1;
  }

  /**
   * Keys for Intent extras and Bundles. CATEGORY_BUSI_TYPE ("categoryBusiType") and
   * CATEGOTY_BUSI_TYPE ("categorybusitype") differ only in letter case. Keys are case-sensitive,
   * so a value written under one is not found under the other.
   */
  public static class IntentKey
  {
    public static final String CATEGORY_BUSI_TYPE = "categoryBusiType";
    public static final String CATEGORY_DETIALS_COUNT = "categorydetialscount";
    public static final String CATEGORY_DETIALS_NICK = "categorydetialsnick";
    public static final String CATEGORY_DETIALS_URL = "categorydetialsurl";
    public static final String CATEGORY_ID = "categoryId";
    public static final String CATEGOTY_BUSI_TYPE = "categorybusitype";
    /**
     * This position and unikey pair name two separate extras for the same commented item.
     */
    public static final String COMMENT_SINGLE_PHOTO_OR_VIDEO_POSITION = "comment_single_photo_or_video_position";
    public static final String COMMENT_SINGLE_PHOTO_OR_VIDEO_UNIKEY = "comment_single_photo_or_video_unikey";
    /**
     * The only int in this class; every other IntentKey member is a String key. Its value is -1.
     */
    public static final int DEFAULT_MAX = -1;
    public static final String EDIT_ALBUM_NEED_SCROLL_TO_END = "editAlbumNeedScrollToEnd";
    public static final String EDIT_ALBUM_NEED_SELECT_LOVER = "editAlbumNeedSelectLover";
    public static final String EDIT_ALBUM_SHARING_ALBUM_URL = "editAlbumSharingAlbumUrl";
    public static final String EXTRA_CHOOSE_FRIEND_NAME = "extra_choose_friend_name";
    /**
     * Aliases ForwardFriendListActivity.EXTRA_CHOOSE_FRIEND_REMARK, so this key always matches the
     * one that activity uses.
     */
    public static final String EXTRA_CHOOSE_FRIEND_REMARK = ForwardFriendListActivity.EXTRA_CHOOSE_FRIEND_REMARK;
    public static final String EXTRA_CHOOSE_FRIEND_UIN = "extra_choose_friend_uin";
    public static final String EXTRA_KEY_CACHE_UNIKEY = "extraCacheKey";
    /**
     * EXTRA_KEY_CONTENT_INTENT and FEEDACTIONPANELACTIVITY_KEY_COMMENT_ALBUM_CONTENT are both
     * "contentIntentKey". Writing through either name and reading through the other reaches the
     * same extra.
     */
    public static final String EXTRA_KEY_CONTENT_INTENT = "contentIntentKey";
    public static final String FEEDACTIONPANELACTIVITY_EXTRA_BUNDLE_KEY = "extra_key_bundle_within_intent";
    public static final String FEEDACTIONPANELACTIVITY_EXTRA_KEY_PRIVATE_COMMENT = "extraPrivateComment";
    public static final String FEEDACTIONPANELACTIVITY_KEY_COMMENT_ALBUM_CONTENT = "contentIntentKey";
    public static final String FORWARD_ALBUM_BUNDLE_KEY_ALBUM_ID = "forwardAlbumBundleKeyAlbumId";
    /**
     * The input, output and count keys start with an underscore, unlike the other keys here.
     */
    public static final String INPUT_IMAGES = "_input_images";
    public static final String INPUT_MAX = "_input_max";
    public static final String IS_PHOTO_LIST_ACTIVITY_NEED_TITLE_BAR = "isPhotoListActivityNeedTitleBar";
    public static final String IS_PHOTO_LIST_SKIP_AFTER_CREATE_ALBUM = "isPhotoListSkipAfterAlbum";
    public static final String ITEM_SELECT_PHOTO_LIST_POI = "key_select_photo_list_poi";
    public static final String ITEM_SELECT_POI = "key_select_poi";
    /**
     * Carries the "UploadPhoto." prefix, as does QZoneAlbumConstants.KEY_ALBUM_ID.
     */
    public static final String KEY_ALBUM_COVER = "UploadPhoto.key_album_cover";
    /**
     * Three different KEY_ALBUM_ID constants exist: this one ("albumId"),
     * QZonePersonalAlbumContants ("key_album_id") and QZoneAlbumConstants
     * ("UploadPhoto.key_album_id"). Writer and reader must qualify the name with the same nested
     * class, or the extra is not found.
     */
    public static final String KEY_ALBUM_ID = "albumId";
    public static final String KEY_ALBUM_NAME = "albumName";
    /**
     * KEY_ALBUM_SHARE_DATA and KEY_PHOTOLIST_TOTAL_NUM have the same values as the constants of
     * the same names in QZoneContants, so either copy addresses the same entry.
     */
    public static final String KEY_ALBUM_SHARE_DATA = "key_album_share_data";
    public static final String KEY_COVER_SELECTED_IMG_PATH = "key_cover_selected_img_path";
    public static final String KEY_HAS_SHOOT_INFO = "key_has_shoot_info";
    public static final String KEY_IS_PERSONAL_ALBUM_RECENT_PHOTO = "QZonePersonalAlbumListt.key_recent_photo";
    public static final String KEY_LEFT_TAB_TITLE = "key_left_tab_title";
    public static final String KEY_PHOTOLIST_TOTAL_NUM = "key_photolist_total_num";
    public static final String KEY_PHOTO_CATEGORY_MODIFY = "key_photo_category_modify";
    public static final String KEY_PHOTO_NEW_COVER_PICITEM = "key_photo_new_cover_picitem";
    /**
     * The value is spelled "key_rihgt_tab_title". Any code using the literal instead of this
     * constant must match that spelling exactly.
     */
    public static final String KEY_RIGHT_TAB_TITLE = "key_rihgt_tab_title";
    public static final String KEY_SELECTED_ALBUMINFO = "key_selected_albuminfo";
    public static final String KEY_SELECTED_SHARE_UIN = "key_selected_share_uin";
    public static final String KEY_SELECTED_TAB = "key_selected_tab";
    public static final String KEY_THIRD_TAB_TITLE = "key_third_tab_title";
    public static final String OUTPUT_IMAGES = "_output_images";
    public static final String PHOTO_CATEGORY_INFO = "photocategoryinfo";
    public static final String PHOTO_CATEGORY_SINGLE_PIC_INFO = "photocategorysinglepicinfo";
    public static final String QQ_SELECT_COUNT = "_qq_select_count";

    /**
     * Keys and modes for the personal album page. Its ENTER_MODEL_ values repeat the outer class's
     * 0, 1 and 2 exactly.
     */
    public static class QZonePersonalAlbumContants
    {
      /**
       * Answer-page content flags are 0 for normal and 1 for error.
       */
      public static final int ANSWER_PAGE_CONGENT_FLAG_ERROR = 1;
      public static final int ANSWER_PAGE_CONGENT_FLAG_NORMAL = 0;
      public static final int ENTER_MODEL_MULTIPLE = 1;
      public static final int ENTER_MODEL_SINGLE = 2;
      public static final int ENTER_MODEL_VIEW = 0;
      public static final String KEY_ALBUM_ANONYMITY = "key_album_anonymity";
      public static final String KEY_ALBUM_FACE_NICKNAME = "key_album_face_nickname";
      public static final String KEY_ALBUM_FACE_UIN = "key_album_face_uin";
      public static final String KEY_ALBUM_FACE_URL = "key_album_face_url";
      public static final String KEY_ALBUM_ID = "key_album_id";
      public static final String KEY_ALBUM_NAME = "key_album_name";
      public static final String KEY_ALBUM_OWNER_UIN = "key_album_owner_uin";
      public static final String KEY_ALBUM_REFER = "key_album_refer";
      /**
       * KEY_ENTER_MODEL and KEY_IS_SELECT_VIDEO share the "key_personal_album_" prefix. The other
       * keys here use "key_album_" or a bare "key_" prefix.
       */
      public static final String KEY_ENTER_MODEL = "key_personal_album_enter_model";
      public static final String KEY_IS_INDIVIDUAL_ALBUM = "key_is_individual_album";
      public static final String KEY_IS_SELECT_VIDEO = "key_personal_album_is_select_video";
      public static final String KEY_IS_SORTING_MODEL = "key_album_is_sorting_model";
      /**
       * The begin and end times travel as two separate keys.
       */
      public static final String KEY_JUMP_PHOTOLIST_BEGIN_TIME = "key_jump_photolist_begin_time";
      public static final String KEY_JUMP_PHOTOLIST_END_TIME = "key_jump_photolist_end_time";
      public static final String KEY_MULTIPLE_MODEL_NEED_DOWNLOAD_IMG = "key_multiple_model_need_download_img";
      public static final String KEY_SINGLE_MODEL_NO_NEED_BIG_IMG = "key_single_model_no_need_big_img";
      public static final String KEY_SORTING_MODEL_BUSI_PARAM = "key_album_sorting_model_busi_param";
      public static final String KEY_TITLE = "key_title";
    }

    /**
     * Holds a single key, which differs from the other two KEY_ALBUM_ID constants.
     */
    public static class QZoneAlbumConstants
    {
      public static final String KEY_ALBUM_ID = "UploadPhoto.key_album_id";
    }
  }

  /**
   * Event ids repeat across the three sources. For example, 2 is both
   * QzoneAlbum.EVENT_EDIT_ALBUM_INFO_SUCCESS and QzoneVideo.EVENT_DELETE_VIDEO_LIST_SUCCESS. An id
   * therefore identifies an event only together with its EVENT_SOURCE_NAME.
   */
  public static class Observer
  {
    public static class QzoneAlbum
    {
      /**
       * The QzoneAlbum ids cover 2 through 18, each used once, and 1 is not used. A new event here
       * needs a number outside that set.
       */
      public static final int EVENT_ALBUM_COUNT_INFO_CHANGED = 18;
      public static final int EVENT_CATEGOTY_DETAILS_DATA_CHANGE = 11;
      public static final int EVENT_DELETE_BATCH_PHOTO_SUCCESS = 4;
      public static final int EVENT_EDIT_ALBUM_INFO_SUCCESS = 2;
      public static final int EVENT_EDIT_INDIVIDAL_ALBUM_SUCCESS = 17;
      public static final int EVENT_EDIT_PHOTO_DESC_RESULT = 9;
      public static final int EVENT_FAKE_WRITE_COVER = 10;
      public static final int EVENT_MOVE_BATCH_PHOTO_SUCCESS = 5;
      public static final int EVENT_PERSONAL_PHOTO_LIST_CACHE_DATA_CHANGE = 3;
      public static final int EVENT_PERSONAL_PHOTO_LIST_FACE_DATA_CHANGE = 6;
      public static final int EVENT_PHOTO_CATEGORY_SUMMARY_MODIFY = 16;
      public static final int EVENT_PHOTO_CATEGOTY_ALBUMS_LOAD_CACHE = 14;
      public static final int EVENT_PHOTO_CATEGOTY_DELETE_FROM_PICVIEWER = 15;
      public static final int EVENT_PHOTO_CATEGOTY_DETAILS_LOAD_CACHE = 13;
      public static final int EVENT_PHOTO_CATEGOTY_LOAD_CACHE = 12;
      public static final int EVENT_PHOTO_DELETED_PHOTOLIST = 7;
      public static final int EVENT_RECENT_LIST_CACHE_CHANGED = 8;
      public static final String EVENT_SOURCE_NAME = "QzoneAlbum";
    }

    /**
     * Video events are 1 for list change and 2 for delete success. The DELETE_QUENE_ string is a
     * separate extra key, not an event id.
     */
    public static class QzoneVideo
    {
      public static final String DELETE_QUENE_REFRESH_VIDEO_EXTRA_INFO = "DeleteQueneRefreshVideoExtraInfo";
      public static final int EVENT_DELETE_VIDEO_LIST_SUCCESS = 2;
      public static final String EVENT_SOURCE_NAME = "QzoneVideo";
      public static final int EVENT_VIDEO_LIST_CHANGE = 1;
    }

    /**
     * WriteOperation ids are not contiguous: 4, 7, 8, 11, 18, 34, 40, 45, 47 and 48.
     */
    public static class WriteOperation
    {
      public static final int EVENT_DELETE_ALBUM_SUCCESS = 34;
      public static final int EVENT_DELETE_COMMENT_RESULT = 40;
      public static final int EVENT_FEED_COMMENTED_RESULT = 4;
      public static final int EVENT_FEED_DELTED = 8;
      public static final int EVENT_FEED_LIKE_RESULT = 7;
      public static final int EVENT_PHOTO_DELTED_SUCCESS = 18;
      public static final int EVENT_PHOTO_VIDEO_DELTED_SUCCESS = 47;
      public static final int EVENT_RECENT_PHOTO_COMMENTED_RESULT = 48;
      public static final String EVENT_SOURCE_NAME = "WriteOperation";
      public static final int EVENT_UPLOAD_PIC_SUCCESS = 11;
      public static final int EVENT_UPLOAD_VIDEO_SUCCESS = 45;
    }
  }

  /**
   * Keys for album cache data, social info and list parameters. The two lower-case keys repeat
   * IntentKey values with the same spelling.
   */
  public static class QZoneContants
  {
    public static final String KEY_ALBUMCACHEDATA = "albumcachedata";
    public static final String KEY_ALBUMSOCIALINFO = "albumsocialinfo";
    public static final String KEY_ALBUM_SHARE_DATA = "key_album_share_data";
    public static final String KEY_PHOTOLIST_TOTAL_NUM = "key_photolist_total_num";
    public static final String QZ_ALBUM_ALBUM_INFO = "QZ_ALBUM_ALBUM_INFO";
    public static final String QZ_ALBUM_BUSI_PARAM = "QZ_ALBUM_BUSI_PARAM";
    public static final String QZ_ALBUM_NUM = "QZ_ALBUM_NUM";
    public static final String QZ_PHOTO_LIST = "QZ_PHOTO_LIST";
  }

  /**
   * These request codes come back with the activity result, where they are matched to the request
   * that produced it. The small codes cover 1 through 17, each once, and QZ_GET_LOCATION_FOR_POI
   * and REQUESTCODE_PREVIEW are far larger. All nineteen values are distinct.
   */
  public static class RquestCode
  {
    public static final int QZ_GET_LOCATION_FOR_POI = 201208;
    public static final int REQUESTCODE_PREVIEW = 20121204;
    public static final int REQUEST_CODE_EDIT_ALBUM = 1;
    public static final int REQUEST_CODE_JUMP_TO_VISITOR = 4;
    public static final int REQUEST_CODE_OPEN_VIP = 5;
    public static final int REQUEST_CODE_SELECT_MOVE_TO_ALBUM = 2;
    public static final int REQUEST_CODE_SORTING_MODE = 3;
    public static final int REQUEST_CREATE_OR_EDIT_ALBUM_SELECT_FRIENDS = 12;
    public static final int REQUEST_CREATE_OR_EDIT_ALBUM_SELECT_LOVER = 14;
    public static final int REQUEST_CREATE_OR_EDIT_ALBUM_SELECT_SINGLE_FRIENDS = 13;
    public static final int REQUEST_MODIFY_BIG_EVENT_DESC = 7;
    public static final int REQUEST_MODIFY_PHOTO_BIG_EVENT_DESC = 15;
    public static final int REQUEST_MODIFY_PHOTO_DESC = 6;
    public static final int REQUEST_PHOTO_CATEGORY_DETAIL = 17;
    public static final int REQUEST_PHOTO_CATEGORY_LIST = 16;
    public static final int REQUEST_RESHIP_PHOTOS = 8;
    public static final int REQUEST_WRITE_ALBUM_COMMENT = 9;
    public static final int REQUEST_WRITE_ALBUM_FORWARD_REASON = 10;
    public static final int REQUEST_WRITE_PHOTO_OR_VIDEO_COMMENT = 11;
  }

  /**
   * A non-static inner class, so creating an instance needs an enclosing PhotoConst, as in
   * outer.new SpecialThingParameters(). Its static fields can stay only while they are constant
   * variables, unless the code is built with Java 16 or later. The string names label operations,
   * and ALBUM_LIST_TAB_SPEC_SHOW_LOCAL_EVENT_PHOTO_GUIDE_BANNER is the only int among them.
   */
  public class SpecialThingParameters
  {
    public static final int ALBUM_LIST_TAB_SPEC_SHOW_LOCAL_EVENT_PHOTO_GUIDE_BANNER = 1;
    public static final String PHOTO_LIST_CLOSE_WAITING_DIALOG = "photo_list_close_waiting_dialog";
    public static final String PHOTO_LIST_GET_MORE = "photo_list_get_more";
    public static final String PHOTO_LIST_GET_PHOTO_CACHE_BY_INDEX = "photo_list_get_photo_cache_by_index";
    public static final String PHOTO_LIST_GET_SHARE_TAG = "photo_list_get_share_tag";
    public static final String PHOTO_LIST_IS_GUEST = "photo_list_is_guest";
    public static final String PHOTO_LIST_ON_PULL_UP = "photo_list_on_pull_up";
    public static final String PHOTO_LIST_REFRESH = "photo_list_refresh";
    public static final String PHOTO_LIST_SET_SHARE_TAG = "photo_list_set_share_tag";
    public static final String PHOTO_LIST_SHOW_WAITING_DIALOG = "photo_list_show_waiting_dialog";

    public SpecialThingParameters()
    {
    }
  }

  /**
   * Receiver ids are in the 2000s (2001, 2002) and sender ids in the 1000s (1001, 1002), so a
   * receiver id never equals a sender id.
   */
  public class SpecialThingReceiver
  {
    public static final int ALBUM_LIST_TAB_SPEC_VIEWCONTROLLER = 2001;
    public static final int PHOTO_LIST_BASE_PHOTO_MODEL_VIEWCONTROLLER = 2002;

    public SpecialThingReceiver()
    {
    }
  }

  public class SpecialThingSender
  {
    public static final int ALBUM_LIST_TAB_SPEC_ACTIVITY = 1001;
    public static final int PHOTO_LIST_ACTIVITY = 1002;

    public SpecialThingSender()
    {
    }
  }

  /**
   * Each list command has a refresh form and a form with the "_getmore" suffix. Going by the
   * values, CMD_GETPHOTOLIST is "getPhotoList2" and CMD_GETPHOTOLIST2 is its "_getmore" form.
   * CMD_DELETEBATCHPHOTOS and CMD_MOVEBATCHPHOTOS use snake_case, and CMD_GETCATE is dotted.
   */
  public static class ServiceCMD
  {
    public static final String CMD_BATCHDELVIDEO = "batchDelVideo";
    public static final String CMD_CATEGORY_OPERATION_CONFIRMLABEL = "categoryOperation_confirmLabel";
    public static final String CMD_CATEGORY_OPERATION_CONFIRMUIN = "categoryOperation_confirmUin";
    public static final String CMD_CATEGORY_OPERATION_FACEDEL = "categoryOperation_facedel";
    public static final String CMD_CATEGORY_OPERATION_GROUPDEL = "categoryOperation_groupdel";
    public static final String CMD_CATEGORY_OPERATION_LABELDEL = "categoryOperation_labeldel";
    public static final String CMD_COMMENTALBUM = "commentAlbum";
    public static final String CMD_DELETEBATCHPHOTOS = "del_batch_photos";
    public static final String CMD_EDITPHOTO = "editPhoto";
    public static final String CMD_EDITPHOTOTIME = "editPhotoTime";
    public static final String CMD_EDITPHOTO_BIGEVENT = "editPhotoBigEvent";
    public static final String CMD_FORWARDALBUM = "forwardAlbum";
    public static final String CMD_GETCATE = "Material.GetCate";
    public static final String CMD_GETMORERECENTLIST = "getMoreRecentList";
    public static final String CMD_GETPARENTPHOTOLIST = "getParentPhotoList";
    public static final String CMD_GETPARENTPHOTOLIST_GETMORE = "getParentPhotoList_getmore";
    public static final String CMD_GETPHOTOLIST = "getPhotoList2";
    public static final String CMD_GETPHOTOLIST2 = "getPhotoList2_getmore";
    public static final String CMD_GETPHOTOLISTBYTIMELINE = "getPhotoListByTimeLine";
    public static final String CMD_GETTRAVELPHOTOLIST = "getTravelPhotoList";
    public static final String CMD_GETTRAVELPHOTOLIST_GETMORE = "getTravelPhotoList_getmore";
    public static final String CMD_GETVIDEOLIST = "getVideoList";
    public static final String CMD_GETVIDEOLIST_GETMORE = "getVideoList_getmore";
    public static final String CMD_GET_CATEGORY_DETAIL_GETMORE = "getCategoryDetail_getmore";
    public static final String CMD_GET_CATEGORY_DETAIL_REFRESH = "getCategoryDetail_refresh";
    public static final String CMD_LIST_ALL_CATEGORY_MORE = "listAllCategoryMore";
    public static final String CMD_LIST_ALL_CATEGORY_REFRESH = "listAllCategoryRefresh";
    public static final String CMD_MODTRAVELSCENCE = "modTravelScence";
    public static final String CMD_MOVEBATCHPHOTOS = "move_batch_photos";
    /**
     * "queryAlbum" and "queryAlbum2" are distinct command strings.
     */
    public static final String CMD_QUERTALBUM = "queryAlbum";
    public static final String CMD_QUERTALBUM2 = "queryAlbum2";
    public static final String CMD_REFRESHALBUMLIST = "refreshAlbumList";
    public static final String CMD_REFRESHALBUMLIST_GETMORE = "refreshAlbumList_getmore";
    public static final String CMD_REFRESHRECENTLIST = "refreshRecentList";
    public static final String CMD_UPDATEPHOTOTIME = "updatePhotoTime";
  }

  /**
   * All thirty message codes are distinct. They fall into two bands, 999914 to 999979 and 1000056
   * to 1000204, so a single handler can switch on them without collisions.
   */
  public static class ServiceHandlerConstant
  {
    public static final int MSG_ALBUM_EDIT_PHOTO_FINISH = 1000072;
    public static final int MSG_ALBUM_LIST_QBOSS_VIPBANNER = 1000149;
    public static final int MSG_ALBUM_QBOSS_SHOW_DIALOG = 1000148;
    public static final int MSG_CATEGORY_OPERATION = 1000203;
    public static final int MSG_COMMENT_ALBUM = 1000136;
    public static final int MSG_DELETE_VIDEO_FINISH = 1000082;
    public static final int MSG_DEL_BATCH_PHOTO_FINISH = 1000056;
    public static final int MSG_FORWARD_ALBUM = 1000137;
    public static final int MSG_GET_ACCESS_PERMISSION = 999979;
    public static final int MSG_GET_CATEGORY_DETAIL_MORE = 1000204;
    public static final int MSG_GET_CATEGORY_DETAIL_REFRESH = 1000202;
    public static final int MSG_GET_MORE_APPLIST_FINISH = 999916;
    public static final int MSG_GET_MORE_PHOTO_FINISH = 999961;
    public static final int MSG_GET_MORE_VIDEO_FINISH = 1000081;
    public static final int MSG_GET_OUT_SHARE_URL = 1000083;
    public static final int MSG_GET_PHOTO_LIST_BY_TIME_LINE = 1000119;
    public static final int MSG_LIST_ALL_CATEGORY_MORE = 1000201;
    public static final int MSG_LIST_ALL_CATEGORY_REFRESH = 1000200;
    public static final int MSG_MOVE_BATCH_PHOTO_FINISH = 1000057;
    public static final int MSG_PHOTO_LIST_QBOSS_TEMPLATE = 1000138;
    public static final int MSG_PHOTO_LIST_QBOSS_TEMPLATE_GUEST = 1000145;
    public static final int MSG_QUERY_ALBUM_FINISH = 999969;
    public static final int MSG_QUERY_ALBUM_SOCIAL_INFO_FINISH = 999976;
    public static final int MSG_REFRESH_APPLIST_FINISH = 999914;
    public static final int MSG_REFRESH_PHOTO_FINISH = 999960;
    public static final int MSG_REFRESH_VIDEO_FINISH = 1000080;
    public static final int MSG_SET_MODIFY_BIG_EVENT = 1000164;
    public static final int MSG_SET_MODIFY_PHOTO_TIME = 1000118;
    public static final int MSG_SET_MODIFY_TRAVEL_SCENE = 1000117;
    public static final int MSG_VERIFY_PASSWORD = 999964;
  }

  /**
   * Stored-flag names for the family-member guide, the delete-share prompt and the lovers red dot.
   */
  public static class Sp
  {
    public static final String KEY_ADD_FAMILY_MEMBER_GUIDE = "keyAddFamilyMemberGuide";
    public static final String KEY_DELETE_SHARE_PERSON = "keyDeleteSharePerson";
    public static final String KEY_LOVERS_NEW_RED_DOT = "keyLoversNewRedDot";
  }

  /**
   * All 48 task codes are distinct, covering 0 to 35 and 50 to 61. A switch over them compiles
   * without duplicate labels, and a new code must avoid those numbers.
   */
  public static class TaskKey
  {
    public static final int TASK_TYPE_ALBUM_QBOSS_DIALOG = 34;
    public static final int TASK_TYPE_ALBUM_VIP_BANNER = 33;
    public static final int TASK_TYPE_COMMENT_ALBUM = 28;
    public static final int TASK_TYPE_CREATE_ALBUM = 12;
    public static final int TASK_TYPE_DEL_ALBUM = 14;
    public static final int TASK_TYPE_EDIT_ALBUM = 13;
    public static final int TASK_TYPE_EDIT_ALBUM_RESEND_SHARING_INVITATION = 31;
    public static final int TASK_TYPE_EDIT_PHOTO = 22;
    public static final int TASK_TYPE_FORWARD_ALBUM = 29;
    public static final int TASK_TYPE_MODIFY_PHOTO_DESC = 25;
    public static final int TASK_TYPE_MODIFY_PHOTO_TIME = 24;
    public static final int TASK_TYPE_MODIFY_TRAVEL_SCENE = 23;
    public static final int TASK_TYPE_PHOTO_BIG_EVENT = 35;
    public static final int TASK_TYPE_PHOTO_LIST_PAGE_QBOSS_TEMPLATE = 30;
    public static final int TASK_TYPE_PHOTO_LIST_PAGE_QBOSS_TEMPLATE_GUEST = 32;
    public static final int TYPE_QUERY_MATERIAL_CATE_TASK = 27;
    public static final int TYPE_ALBUM_MORE = 1;
    public static final int TYPE_ALBUM_REFRESH = 0;
    public static final int TYPE_CATEGORY_OPERATION_CONFIRMLABEL = 58;
    public static final int TYPE_CATEGORY_OPERATION_CONFIRMUIN = 57;
    public static final int TYPE_CATEGORY_OPERATION_FACEDEL = 59;
    public static final int TYPE_CATEGORY_OPERATION_GROUPDEL = 61;
    public static final int TYPE_CATEGORY_OPERATION_LABELDEL = 60;
    public static final int TYPE_DELETE_VIDEO = 52;
    public static final int TYPE_DEL_BATCH_PHOTOS = 19;
    public static final int TYPE_GET_CATEGORY_DETAIL_MORE = 56;
    public static final int TYPE_GET_CATEGORY_DETAIL_REFRESH = 55;
    public static final int TYPE_GET_MORE_VIDEO = 51;
    public static final int TYPE_GET_PHOTOLIST_BY_TIMELINE = 26;
    public static final int TYPE_LIST_ALL_CATEGORY_MORE = 54;
    public static final int TYPE_LIST_ALL_CATEGORY_REFRESH = 53;
    public static final int TYPE_MOVE_BATCH_PHOTOS = 20;
    public static final int TYPE_PARENTING_PHOTO_MORE = 16;
    public static final int TYPE_PARENTING_PHOTO_REFRESH = 15;
    public static final int TYPE_PHOTO_MORE = 2;
    public static final int TYPE_PHOTO_REFRESH = 3;
    /**
     * The view side is 4 for both, 5 for left and 6 for right, between the photo refresh code 3
     * and TYPE_VERIFY_PASSWORD 7.
     */
    public static final int TYPE_PHOTO_VIEW_BOTH = 4;
    public static final int TYPE_PHOTO_VIEW_LEFT = 5;
    public static final int TYPE_PHOTO_VIEW_RIGHT = 6;
    public static final int TYPE_QUERY_ALBUM = 8;
    public static final int TYPE_QUERY_ALBUM_SOCIAL_INFO_TASK = 21;
    public static final int TYPE_QUERY_ALBUM_SVRTIME = 9;
    public static final int TYPE_RECENT_MORE = 11;
    public static final int TYPE_RECENT_REFRESH = 10;
    public static final int TYPE_TRAVELLING_PHOTO_MORE = 18;
    public static final int TYPE_TRAVELLING_PHOTO_REFRESH = 17;
    public static final int TYPE_VERIFY_PASSWORD = 7;
    public static final int TYPE_VIDEO_REFRESH = 50;
  }

  /**
   * Addresses of the guide, error and empty-state images shown by the photo and video lists.
   */
  public static class URL
  {
    public static final String QZONE_FOLLOW_GUIDE_URL = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_follow_guide.png";
    public static final String QZONE_MY_ALBUM_GUIDE_URL = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_album_show_guide.png";
    public static final String QZONE_PHOTOLIST_ERROR_PIC_URL = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_photolist_error_pic.png";
    public static final String QZONE_QUN_DEFAULT_GUIDE_URL = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_photolist_empty_img_bg.png";
    public static final String QZONE_UPLOAD_PHOTO_GUIDE_URL = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_photo_video_publish_guide.png";
    public static final String QZONE_VIDEO_DEFAULT_GUIDE_URL = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_video_empty_bg.png";
  }

  /**
   * KEY_QZONESETTING names the settings group, and the two SECONDARY_ strings are keys within it.
   * The DEFAULT_ members are ints: 0 for the small-mode default and 1 for the video-footer
   * default.
   */
  public static class WnsKey
  {
    public static final int DEFAULT_SMALL_MODE = 0;
    public static final int DEFAULT_VIDEO_FOOTER_OPEN = 1;
    public static final String KEY_QZONESETTING = "QZoneSetting";
    public static final String SECONDARY_ALBUM_SHOW_MODE = "themePhotoDefaultMode";
    public static final String SECONDARY_VIDEO_FOOTER = "videoFooter";
  }
}
