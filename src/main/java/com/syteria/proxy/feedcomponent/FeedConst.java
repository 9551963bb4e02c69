/*
 * Groups the feed component's integer and string constants into static nested holder classes, each
 * a flat set of public static fields with no methods or instance state. Most fields are static
 * final primitives or strings set from literals, which Java treats as compile-time constants and
 * copies into every class that reads them, so editing a value takes effect only after those
 * classes are recompiled. The exceptions are in UI: four final sizes computed from screen density
 * during UI's class initialization, and three non-final fields, one of them a width from
 * FeedUIHelper, that can be reassigned at run time.
 */
package com.syteria.proxy.feedcomponent;

import com.syteria.proxy.feedcomponent.util.FeedUIHelper;

public class FeedConst {

    /**
     * BEFORE_* codes run consecutively from 160 to 165, and INDEX_* codes fill 0 to 4 with no gap.
     * The two sets are not offsets of each other: BEFORE_SHARE is 161 but INDEX_SHARE is 2, and
     * BEFORE_LIKE is 160 while the index at 0 is INDEX_PRAISE.
     */
    public static class Action {
        public static final int BEFORE_COMMENT = 162;
        public static final int BEFORE_DEL_FAVORITE = 165;
        public static final int BEFORE_FAVORITE = 164;
        public static final int BEFORE_LIKE = 160;
        public static final int BEFORE_MORE = 163;
        public static final int BEFORE_SHARE = 161;
        public static final int INDEX_COMMENT = 1;
        public static final int INDEX_FAVORITE = 3;
        public static final int INDEX_MORE = 4;
        public static final int INDEX_PRAISE = 0;
        public static final int INDEX_SHARE = 2;
    }

    /**
     * Each in-container group numbers its own actions starting from EXPOSURE = 1, so the same
     * number recurs across groups: CLICK_ADD_FRIEND is 2 for both the recommend-friends and
     * special-care groups. What sets the groups apart is their SUB_ACTION_TYPE values, 7, 13, 10,
     * 11, 4 and 3, none of which repeats, though one can equal an action number, as the
     * welcome-guide value 3 equals its own CLOSE code.
     */
    public static class AdvTopFeedReport {
        public static final int REPORT_FRIEND_ANNIVERSARY_IN_CONTAINER_CLICK_FRIENDSHIP = 2;
        public static final int REPORT_FRIEND_ANNIVERSARY_IN_CONTAINER_CLICK_MESSAGE = 3;
        public static final int REPORT_FRIEND_ANNIVERSARY_IN_CONTAINER_CLOSE = 4;
        public static final int REPORT_FRIEND_ANNIVERSARY_IN_CONTAINER_EXPOSURE = 1;
        public static final int REPORT_FRIEND_ANNIVERSARY_IN_CONTAINER_SUB_ACTION_TYPE = 7;
        public static final int REPORT_FRIEND_ANNIVERSARY_IN_CONTAINER_SUB_ACTION_TYPE_MULTI = 13;
        public static final int REPORT_RECOMMEND_FRIENDS_IN_CONTAINER_CLICK_ADD_FRIEND = 2;
        public static final int REPORT_RECOMMEND_FRIENDS_IN_CONTAINER_CLICK_AVATAR = 3;
        public static final int REPORT_RECOMMEND_FRIENDS_IN_CONTAINER_CLICK_MORE = 4;
        public static final int REPORT_RECOMMEND_FRIENDS_IN_CONTAINER_CLOSE_CARD = 5;
        public static final int REPORT_RECOMMEND_FRIENDS_IN_CONTAINER_CLOSE_CONTAINER = 6;
        public static final int REPORT_RECOMMEND_FRIENDS_IN_CONTAINER_EXPOSURE = 1;
        public static final int REPORT_RECOMMEND_FRIENDS_IN_CONTAINER_SUB_ACTION_TYPE = 10;
        public static final int REPORT_RECOMMEND_FRIENDS_IN_CONTAINER_USER_EXPOSURE = 7;
        public static final int REPORT_SPECIAL_CARE_IN_CONTAINER_CLICK_ADD_FRIEND = 2;
        public static final int REPORT_SPECIAL_CARE_IN_CONTAINER_CLICK_AVATAR = 3;
        public static final int REPORT_SPECIAL_CARE_IN_CONTAINER_CLICK_MORE = 4;
        public static final int REPORT_SPECIAL_CARE_IN_CONTAINER_CLOSE_CARD = 5;
        public static final int REPORT_SPECIAL_CARE_IN_CONTAINER_CLOSE_CONTAINER = 6;
        public static final int REPORT_SPECIAL_CARE_IN_CONTAINER_EXPOSURE = 1;
        public static final int REPORT_SPECIAL_CARE_IN_CONTAINER_SUB_ACTION_TYPE = 11;
        public static final int REPORT_SPECIAL_CARE_IN_CONTAINER_USER_EXPOSURE = 7;
        /**
         * The only ACTION_TYPE in this class, 619; it is an int here, while FeedReport keeps its
         * action types as strings.
         */
        public static final int REPORT_TOPADV_FEED_IN_CONTAINER_ACTION_TYPE = 619;
        public static final int REPORT_USER_RIGHT_GUIDE_IN_CONTAINER_CLICK = 2;
        public static final int REPORT_USER_RIGHT_GUIDE_IN_CONTAINER_CLOSE = 3;
        public static final int REPORT_USER_RIGHT_GUIDE_IN_CONTAINER_EXPOSURE = 1;
        public static final int REPORT_USER_RIGHT_GUIDE_IN_CONTAINER_SUB_ACTION_TYPE = 4;
        public static final int REPORT_WELCOME_GUIDE_IN_CONTAINER_CLICK = 2;
        public static final int REPORT_WELCOME_GUIDE_IN_CONTAINER_CLOSE = 3;
        public static final int REPORT_WELCOME_GUIDE_IN_CONTAINER_EXPOSURE = 1;
        public static final int REPORT_WELCOME_GUIDE_IN_CONTAINER_SUB_ACTION_TYPE = 3;
    }

    /**
     * The REQUEST_CODE_* values form the unbroken run 10000 to 10005, and the four that
     * DetailConst also defines carry identical values there; UPLOAD_PREVIEWPHOTO_REQUEST, 800,
     * lies outside that run.
     */
    public static class Business {
        public static final int REQUEST_CODE_APPINTRO = 10002;
        public static final int REQUEST_CODE_COMMENT = 10001;
        public static final int REQUEST_CODE_FORWARD = 10003;
        public static final int REQUEST_CODE_PIC_EDIT_REPLY = 10005;
        public static final int REQUEST_CODE_REPLY = 10000;
        public static final int REQUEST_CODE_SHARE = 10004;
        public static final int UPLOAD_PREVIEWPHOTO_REQUEST = 800;
    }

    /**
     * Each FEED_TYPE_* value equals some CMD_* value (ACTIVE 0, PASSIVE 1, PROFILE 2, HOTSPOT 3,
     * LBS_EVENT 13, and SUGGEST 16 against CMD_GET_VIEW_MORE_FEEDS 16), while CMD values 5, 6, 7
     * and 10 have no FEED_TYPE counterpart.
     */
    public static class Data {
        public static final int CMD_GET_ACITIVE_FEEDS = 0;
        public static final int CMD_GET_GAMEBAR_CATEGORY_VIDEO_FEEDS = 12;
        public static final int CMD_GET_GAMEBAR_HOME_VIDEO_FEEDS = 11;
        public static final int CMD_GET_HOT_FEEDS = 3;
        public static final int CMD_GET_LBS_EVENT_FEEDS = 13;
        public static final int CMD_GET_RECOM_FAMOUSSPACE = 10;
        public static final int CMD_GET_SEARCH_UGC_FEEDS = 9;
        public static final int CMD_GET_SECRET_ACT_FEEDS = 5;
        public static final int CMD_GET_SECRET_MSG_LIST = 7;
        public static final int CMD_GET_SECRET_PASSIVE_FEEDS = 6;
        public static final int CMD_GET_TIH_FEEDS = 8;
        public static final int CMD_GET_VIEW_MORE_FEEDS = 16;
        public static final int CMD_GTE_PASSIVE_FEEDS = 1;
        public static final int CMD_GTE_PROFILE_FEEDS = 2;
        public static final int CMD_GTE_RELATION_FEEDS = 4;
        /**
         * FEED_ATIVE_SUB_COUNT is 4, the number of subtypes 0 to 3 (friend, care, famous, all);
         * the read-list subtypes 5 and 6 fall outside that count, and no subtype uses 4.
         */
        public static final int FEED_ATIVE_SUB_COUNT = 4;
        public static final int FEED_SUB_TYPE_ACTIVE_ALL = 3;
        public static final int FEED_SUB_TYPE_ACTIVE_CARE = 1;
        public static final int FEED_SUB_TYPE_ACTIVE_FAMOUS = 2;
        public static final int FEED_SUB_TYPE_ACTIVE_FRIEND = 0;
        public static final int FEED_SUB_TYPE_ATIVE_READ_LIST = 5;
        public static final int FEED_SUB_TYPE_ATIVE_READ_LIST_RECOM = 6;
        public static final int FEED_TYPE_ACTIVE_FEED = 0;
        public static final int FEED_TYPE_HOTSPOT_FEED = 3;
        public static final int FEED_TYPE_LBS_EVENT_FEED = 13;
        public static final int FEED_TYPE_PASSIVE_FEED = 1;
        public static final int FEED_TYPE_PROFILE_FEED = 2;
        public static final int FEED_TYPE_RELATION_FEEDS = 4;
        public static final int FEED_TYPE_SEARCH_UGC_FEEDS = 9;
        public static final int FEED_TYPE_SUGGEST_FEEDS = 16;
        public static final int FEED_TYPE_TIH_FEEDS = 8;
        public static final int FEED_TYPE_VIDEOCENTER_LIST_CATEGORY_FEEDS = 12;
        public static final int FEED_TYPE_VIDEOCENTER_LIST_HOME_FEEDS = 11;
        /**
         * KEY_BUNDLE_END_REFRESHING, HASMORE and HASNEXT hold the same literals as the Service
         * constants of the same names, so a value stored under one is found under the other.
         */
        public static final String KEY_BUNDLE_AUTOLOAD = "key_autoLoad";
        public static final String KEY_BUNDLE_END_REFRESHING = "end_refreshing";
        public static final String KEY_BUNDLE_HASMORE = "hasMore";
        public static final String KEY_BUNDLE_HASNEXT = "hasNext";
        public static final String KEY_BUNDLE_NEWCNT = "key_newcnt";
        public static final String KEY_GAMEBAR_CHECKING_NUM = "gamebar_video_checking_num";
        public static final String KEY_SUB_FEED_TYPE = "key_sub_feed_type";
        /**
         * RELATION_TYPE_* repeat the FEED_SUB_TYPE_* numbers suffix for suffix: FRIEND 0, CARE 1,
         * FAMOUS 2, ALL 3, READLIST 5 and READLIST_RECOM 6.
         */
        public static final int RELATION_TYPE_ALL = 3;
        public static final int RELATION_TYPE_CARE = 1;
        public static final int RELATION_TYPE_FAMOUS = 2;
        public static final int RELATION_TYPE_FRIEND = 0;
        public static final int RELATION_TYPE_READLIST = 5;
        public static final int RELATION_TYPE_READLIST_RECOM = 6;
    }

    /**
     * NETWORK_* values give 0 to OFF and 1 to WIFI, and give each cellular generation its own
     * digit, 2 for 2G up to 4 for 4G.
     */
    public static class FeedActionReport {
        public static final int NETWORK_2G = 2;
        public static final int NETWORK_3G = 3;
        public static final int NETWORK_4G = 4;
        public static final int NETWORK_OFF = 0;
        public static final int NETWORK_WIFI = 1;
        public static final int REPORT_ACTION_FLOW_SIZE = 1000;
    }

    /**
     * No two of these string keys share a value, so entries stored under different names never
     * overwrite each other.
     */
    public static class FeedDetail {
        public static final String EXTRA_EDITOR_BLOG_CLIENTKEY = "blog_clientkey";
        public static final String EXTRA_EDITOR_BLOG_DATA = "blog_detail_data";
        public static final String EXTRA_EDITOR_BLOG_ID = "blog_id";
        public static final String EXTRA_EDITOR_BLOG_TITLE = "blog_title";
        public static final String EXTRA_EDITOR_BLOG_UGCKEY = "blog_ugckey";
        public static final String EXTRA_EDITOR_CATEGORY_LIST = "category_list";
        public static final String EXTRA_EDITOR_CUR_CATEGORY = "cur_category";
        public static final String EXTRA_EDITOR_HAS_LOST = "has_lost";
        public static final String EXTRA_EDITOR_IS_EDIT = "is_edit_blog";
        public static final String EXTRA_EDITOR_RIGHT_VALUE = "right_value";
        public static final String EXTRA_EDITOR_SPECIFY_UINS = "spec_uins";
        public static final String EXTRA_EDITOR_UIN = "uin";
        public static final String KEY_FAKE_DETAIL = "key_fake_detail";
    }

    /**
     * Report codes here are strings, so compare them with equals and parse them before any numeric
     * use. They do not line up with AdvTopFeedReport: the special-care add click is "4" here but
     * CLICK_ADD_FRIEND is 2 there.
     */
    public static class FeedReport {
        public static final String ACTION_TYPE_FEED_LIVE_VIDEO_PREVIEW = "8";
        public static final String ACTION_TYPE_FEED_VIDEO_COMPLETE_RECOMMEND = "18";
        public static final String REPORT_ECOMMEND_FRIENDS_IN_CONTAINER_SUB_ACTION_TYPE_CLICK_ADD_FRIEND = "4";
        public static final String REPORT_RECOMMEND_FRIENDS_IN_CONTAINER_ACTION_TYPE = "569";
        public static final String REPORT_RECOMMEND_FRIENDS_IN_CONTAINER_CARD_RESERVES = "2";
        public static final String REPORT_RECOMMEND_FRIENDS_IN_CONTAINER_SUB_ACTION_TYPE_AVATAR_OR_NICKNAME_CLICK = "3";
        public static final String REPORT_RECOMMEND_FRIENDS_IN_CONTAINER_SUB_ACTION_TYPE_CLICK_MORE_FRIENDS = "5";
        public static final String REPORT_RECOMMEND_FRIENDS_IN_CONTAINER_SUB_ACTION_TYPE_CLOSE_CARD = "6";
        public static final String REPORT_RECOMMEND_FRIENDS_IN_CONTAINER_SUB_ACTION_TYPE_EXPOSURE = "1";
        public static final String REPORT_RECOMMEND_FRIENDS_IN_CONTENT_SUB_ACTION_TYPE_NOT_INTERESTED_IN_THE_CONTENT = "2";
        /**
         * The special-care action type "568" sits next to the recommend-friends "569"; the
         * special-care CARD_RESERVES is "2", the same string as its SUB_ACTION_TYPE_CLOSE.
         */
        public static final String REPORT_SPECIAL_CARE_IN_CONTAINER_ACTION_TYPE = "568";
        public static final String REPORT_SPECIAL_CARE_IN_CONTAINER_CARD_RESERVES = "2";
        /**
         * This literal is non-ASCII, so the source must be compiled with an encoding that matches
         * the file, such as UTF-8, or the string will differ.
         */
        public static final String REPORT_SPECIAL_CARE_IN_CONTAINER_INFO = "独立版";
        public static final String REPORT_SPECIAL_CARE_IN_CONTAINER_SUB_ACTION_TYPE_CLICK_ADD = "4";
        public static final String REPORT_SPECIAL_CARE_IN_CONTAINER_SUB_ACTION_TYPE_CLICK_ICON = "3";
        public static final String REPORT_SPECIAL_CARE_IN_CONTAINER_SUB_ACTION_TYPE_CLICK_MORE = "5";
        public static final String REPORT_SPECIAL_CARE_IN_CONTAINER_SUB_ACTION_TYPE_CLOSE = "2";
        public static final String REPORT_SPECIAL_CARE_IN_CONTAINER_SUB_ACTION_TYPE_EXPOSURE = "1";
        public static final String SUB_ACTION_TYPE_FEED_LIVE_VIDEO_PREVIEW_CLICK = "103";
        public static final String SUB_ACTION_TYPE_FEED_LIVE_VIDEO_PREVIEW_EXPOSE = "102";
        public static final String SUB_ACTION_TYPE_FEED_VIDEO_COMPLETE_RECOMMEND_CLICK_PAGE = "2";
        public static final String SUB_ACTION_TYPE_FEED_VIDEO_COMPLETE_RECOMMEND_MORE = "5";
        public static final String SUB_ACTION_TYPE_FEED_VIDEO_COMPLETE_RECOMMEND_REPLAY = "4";
        public static final String SUB_ACTION_TYPE_FEED_VIDEO_COMPLETE_RECOMMEND_SHOW_PAGE = "1";
        public static final String SUB_ACTION_TYPE_FEED_VIDEO_COMPLETE_RECOMMEND_SLIDE = "3";
    }

    public static class Msg {
        public static final int FEEDVIDEO_GET_MORE_RECOMMEND_RESULT = 256;
    }

    /**
     * FROM_* values cover 0 to 5 without a gap. TYPE_READLIST 1 and TYPE_READLIST_RECOM 3 differ
     * from Data.RELATION_TYPE_READLIST 5 and READLIST_RECOM 6, so the two sets are not
     * interchangeable by value.
     */
    public static class Service {
        public static final int FROM_DETAIL = 2;
        public static final int FROM_LAYER = 1;
        public static final int FROM_PLAY = 3;
        public static final int FROM_SLAY = 0;
        public static final int FROM_VIDEO_PLAY = 5;
        public static final int FROM_VOICE_PLAY = 4;
        public static final String KEY_BUNDLE_END_REFRESHING = "end_refreshing";
        public static final String KEY_BUNDLE_HASMORE = "hasMore";
        public static final String KEY_BUNDLE_HASNEXT = "hasNext";
        public static final int TYPE_HOMEPAGE = 2;
        public static final int TYPE_READLIST = 1;
        public static final int TYPE_READLIST_RECOM = 3;
    }

    public static class UI {
        /**
         * AVATAR_DEFAULT_SIZE is -1, a value no real size can take; the padding and spacing values
         * after it are plain numbers with no density scaling applied here.
         */
        public static final int AVATAR_DEFAULT_SIZE = -1;
        public static final int AVATAR_LEFT_PADDING = 40;
        public static final int AVATAR_MAX_ROW_COUNT = 2;
        public static final int AVATAR_RIGHT_PADDING = 10;
        public static final int AVATAR_SPACING = 7;
        public static final String AnswerQuestion_INTENT_MODE = "QZoneAnswerQuestionActivity_mode";
        public static final String AnswerQuestion_INTENT_QUESTIONS = "QZoneAnswerQuestionActivity_questions";
        public static final int AnswerQuestion_MODE_APPLY_FRIEND = 2;
        /**
         * Comment states run LOAD_MORE 0, UN_FOLD 1, FOLD 2; DELETE_COMMENT and DELETE_REPLY are 0
         * and 1, and the FRAGMENT_LISTPAGE codes start at 1 rather than 0.
         */
        public static final int COMMENT_FOLD = 2;
        public static final int COMMENT_LOAD_MORE = 0;
        public static final int COMMENT_UN_FOLD = 1;
        /**
         * Computed once, when UI is first initialized, as density times 85, with the float product
         * truncated toward zero by the int cast: density 2.0 gives 170, and density 1.5 gives
         * 127.5, so 127. A later change in density is not reflected in this final field; the ICON
         * and PASSIVE sizes below follow the same rule with 20, 30 and 50.
         */
        public static final int DEFAULT_LEFT_HEIGHT = ((int) (FeedGlobalEnv.g().getDensity() * 85.0f));
        public static final int DEFAULT_MAX_FORWARD_USER_NUM = 5;
        public static final int DEFAULT_MAX_LIKE_USER_NUM = 15;
        public static final int DEFAULT_MAX_LUCKYMONEY_USER_NUM = 15;
        public static final int DEFAULT_MAX_REDBONUS_USER_NUM = 15;
        public static final int DELETE_COMMENT = 0;
        public static final int DELETE_REPLY = 1;
        public static final String FEED_BACKBUTTON_KEY = "FeedBackButtonTag";
        public static final String FEED_TYPE_KEY = "FeedTypeKey";
        public static final int FRAGMENT_LISTPAGE_BLOG = 3;
        public static final int FRAGMENT_LISTPAGE_MESSAGE = 2;
        public static final int FRAGMENT_LISTPAGE_MOOD = 1;
        public static final int ICON_DEFAULT_HEIGHT_SIZE = ((int) (FeedGlobalEnv.g().getDensity() * 20.0f));
        public static final int ICON_DEFAULT_WIDTH_SIZE = ((int) (FeedGlobalEnv.g().getDensity() * 30.0f));
        public static final String LIST_KEY_NICKNAME = "key_nickname";
        public static final String LIST_KEY_UIN = "key_uin";
        public static final int MENU_EVENT_FAVOR = 0;
        /**
         * Unlike its neighbours this field is not final: it starts as FeedUIHelper.dpToPx(1.0f) at
         * class initialization, any code may reassign it, and readers see the current value rather
         * than an inlined copy.
         */
        public static int OUT_LINE_WIDTH = FeedUIHelper.dpToPx(1.0f);
        public static final int PASSIVE_LEFT_HEIGHT = ((int) (FeedGlobalEnv.g().getDensity() * 50.0f));
        /**
         * REPORT_DOWNLOAD, OPEN, FOLLOW, UNFOLLOW and DOWNLOAD_IMMEDIATELY are multiples of 11,
         * from 11 up to 55.
         */
        public static final int REPORT_DOWNLOAD = 11;
        public static final int REPORT_DOWNLOAD_IMMEDIATELY = 55;
        public static final int REPORT_FOLLOW = 33;
        public static final int REPORT_OPEN = 22;
        public static final int REPORT_UNFOLLOW = 44;
        public static final String RETURN_ANSWER = "QZoneAnswerQuestionActivity_return_answer";
        public static final float SINGLE_SMALL_PHOTO_MAX_SCALE = 2.0f;
        /**
         * Given as a fraction: 0.5 means half, not 50.
         */
        public static final float SINGLE_SMALL_PHOTO_MAX_WIDTH_PERCENT = 0.5f;
        public static final float SINGLE_SMALL_PHOTO_MIN_DPI = 163.80933f;
        public static final int SOURCE_PIC_VIEWER = 2;
        public static final String TARGET_FRAGMENT = "targetFragment";
        /**
         * Not final, so unlike the constants above, these values of 400 and 500 are read at run
         * time and can be changed while the app runs.
         */
        public static int WHAT_FAKE_FEED_ADD_DOODLE_COMMENT_DELAY = 400;
        public static int WHAT_FEED_EDIT_H5_DELAY = 500;
    }
}
