/*
 * Declares the key text and fallback values for a two-level configuration lookup, plus two static
 * getConfig methods that perform the reads. A caller passes a main key that picks a section, a
 * secondary key that picks an entry, and a default, and each overload forwards all three unchanged
 * to getConfig on whatever FeedEnv.g() returns. The nested QzoneConfig holds most of the names.
 * The outer class repeats a few of them next to the two methods. No field here ever changes, so
 * nothing in this file depends on the order of calls.
 */
package com.syteria.adapter.feedcomponent;

/**
 * Key names for a two-level setting lookup: a main key picks a section and a secondary key picks
 * an entry within it. Some entries also have defaults here. Lookups go by string value, so two
 * constants with the same text read the same setting whatever they are called.
 */
public class FeedConfig {
    /**
     * Several top-level constants repeat QzoneConfig entries with identical text, such as
     * MAIN_KEY_H5URL, MAIN_KEY_PHOTOVIEW, MAIN_QZONE_SETTING and the FEEDTEXT and star-page keys.
     * Changing one copy without the other splits them into two different settings.
     */
    public static final String MAIN_KEY_H5URL = "H5Url";
    /**
     * Every constant in this file is a compile-time constant, so javac copies its text or number
     * into each class that names it. Changing a value here does not reach callers compiled earlier
     * until they are rebuilt. Two classes built at different times can then read different entries
     * through what looks like the same constant.
     */
    public static final String MAIN_KEY_PHOTOVIEW = "PhotoView";
    /**
     * QzoneConfig has no copy of "QzCustomFont", so code that looks only in the nested class will
     * not find this main key. Neither it nor DownloadFontAnyway has a default declared in this
     * file, so each caller picks its own fallback.
     */
    public static final String MAIN_KEY_QZ_CUSTOM_FONT = "QzCustomFont";
    public static final String MAIN_QZONE_SETTING = "QZoneSetting";
    public static final String SECONDARY_DOWNLOAD_FONT_ANYWAY = "DownloadFontAnyway";
    /**
     * FeedTextMaxLine and the four FeedSummary keys below have no default in either class. Each
     * getConfig call for them states its own fallback, so two call sites can disagree about the
     * value used when the entry is absent.
     */
    public static final String SECONDARY_FEEDTEXT_MAXLINE = "FeedTextMaxLine";
    /**
     * The Java names and the key text differ here ("MAX_PACK" reads "FeedSummaryMaxMaxLine").
     * Search by the string when tracing where a setting is read.
     */
    public static final String SECONDARY_FEEDTEXT_MAX_PACK = "FeedSummaryMaxMaxLine";
    /**
     * This key and the MAX one above both contain "MaxLine". The Min or Max that the constant name
     * stresses comes earlier in the text, as in "FeedSummaryMinMaxLine". A text search for
     * "MaxLine" matches these two and FeedTextMaxLine as well, so check the whole string before
     * editing a hit.
     */
    public static final String SECONDARY_FEEDTEXT_MIN_PACK = "FeedSummaryMinMaxLine";
    /**
     * The name speaks of packing, but the key text is "FeedSummaryExpandDirect", and the next key
     * reads "FeedSummaryShowNumUnExpand". Neither text contains the word pack, so a search for
     * PACK finds only the Java names and never where the entry is set.
     */
    public static final String SECONDARY_FEEDTEXT_PACK_OR_UNPACK = "FeedSummaryExpandDirect";
    public static final String SECONDARY_FEEDTEXT_PACK_SHOW_LINE = "FeedSummaryShowNumUnExpand";
    /**
     * The default below is an int, so reading this key with it goes through the int getConfig
     * overload. It is the only secondary key in the outer class that has a default next to it.
     */
    public static final String SECONDARY_QZONE_SETTING_FEED_NICK_NAME_SPLASHCOUNT = "FeedNickNameSplashCount";
    /**
     * This equals SECONDARY_QZONE_SETTING_FEED_NICK_NAME_SPLASHCOUNT_DEFAULT in QzoneConfig. Both
     * are 2, and callers using either copy get the same fallback only while they stay equal.
     */
    public static final int SECONDARY_QZONE_SETTING_FEED_NICK_NAME_SPLASHCOUNT_DEFAULT = 2;
    /**
     * QzoneConfig declares this key under the same name with the same text. It pairs with the
     * template on the next line.
     */
    public static final String SECONDARY_STAR_VIP_MAIN_PAGE_URL = "StarVipMainPageUrl";
    /**
     * The fallback is a template with a single lower-case {aid} placeholder and no other tokens.
     * As a String it goes through the String getConfig overload, and nothing in this file replaces
     * {aid}. QzoneConfig repeats this exact text under the same name.
     */
    public static final String SECONDARY_STAR_VIP_MAIN_PAGE_URL_DEFAULT = "http://xing.qq.com/?aid={aid}";

    /**
     * Holds constants only, with no state. Where a default exists it sits right after its key and
     * has that key's type: int defaults pair with the int getConfig overload and String defaults
     * with the String one.
     */
    public static class QzoneConfig {
        /**
         * These sample-rate keys have no declared defaults and no stated unit or range, so each
         * reader supplies both. Check the code that consumes the value before assuming a rate is a
         * fraction, a percentage or a one-in-N count.
         */
        public static final String ANR_REPORT_SAMPLE_RATE = "AnrReportSampleRate";
        public static final String BITMAP_MEMORY_THRESHOLD = "BitmapMemoryThreshold";
        /**
         * The constant says BLP, while its key text spells out "BussinessLoopReportSampleRate"
         * with a doubled s. Lookups use that exact text, so searching for "Business" with the
         * usual spelling will not find it.
         */
        public static final String BLP_REPORT_SAMPLE_RATE = "BussinessLoopReportSampleRate";
        /**
         * This key text is lower snake case, as are the two max_* report-task keys further down,
         * while most keys here are CamelCase. Case counts in an exact match, so a CamelCase form
         * of this text reads a different entry.
         */
        public static final String CAN_REPORT_TASK_RUN_AT_FRONT = "can_report_task_run_at_front";
        /**
         * Defaults named with a DEFAULT_ prefix sit at the top of the class, away from their keys,
         * unlike the *_DEFAULT ones that follow their keys. This one and the next pair with
         * SECONDARY_COMMENT_ESSENCE_TITLE and SECONDARY_COMMENT_FRIEND_TITLE. Both are Strings, so
         * they go through the String overload.
         */
        public static final String DEFAULT_COMMENT_ESSENCE_TITLE = "全部评论";
        public static final String DEFAULT_COMMENT_FRIEND_TITLE = "好友评论";
        /**
         * This default pairs with SECONDARY_FAKE_FEED_INVALID_TIME ("FakeFeedInvalidTime"). No
         * unit appears anywhere in this file, so 30 takes whatever unit the reading code applies.
         */
        public static final int DEFAULT_FAKE_FEED_INVALID_TIME_VALUE = 30;
        /**
         * Four values joined by '/', namely 5, 5, 10 and 20, are held in one String. The
         * neighbouring invalid-time default is an int, so the two go through different getConfig
         * overloads.
         */
        public static final String DEFAULT_FAKE_FEED_RETRY_PULL_TIME_VALUE = "5/5/10/20";
        /**
         * These two int defaults pair with SECONDARY_GIF_LOOP_COUNT and
         * SECONDARY_GIF_LOOP_DURATION. No unit is stated for 1000, so check the caller before
         * treating it as milliseconds.
         */
        public static final int DEFAULT_GIF_LOOP_COUNT = 1;
        public static final int DEFAULT_GIF_LOOP_DURATION = 1000;
        public static final String DEFAULT_JCR_FORBIDDEN_LIST = "";
        /**
         * The three webapp defaults, 3, 60 and 3, pair in order with
         * SECONDARY_LATEST_WEBAPP_IP_COUNT, SECONDARY_LATEST_WEBAPP_IP_RECORD_SECONDS and
         * SECONDARY_LATEST_WEBAPP_TIMESTAMP_COUNT. Only the middle key names its unit, seconds.
         */
        public static final int DEFAULT_LATEST_WEBAPP_IP_COUNT = 3;
        public static final int DEFAULT_LATEST_WEBAPP_IP_RECORD_SECONDS = 60;
        public static final int DEFAULT_LATEST_WEBAPP_TIMESTAMP_COUNT = 3;
        public static final String DEFAULT_PATCH_FORBIDDEN_LIST = "";
        /**
         * The plural TIMES in these default names does not match the keys. This 1 pairs with
         * SECONDARY_QZONESETTINGS_MOOD_DELETE_REFRESH_TIME ("QzoneMoodDeleteRefreshTime"). The
         * 86400 below pairs with SECONDARY_QZONESETTINGS_MOOD_DELETE_TIMES, whose text
         * "QzoneMoodDeleteTime" is singular.
         */
        public static final int DEFAULT_QZONESETTINGS_MOOD_DELETE_REFRESH_TIMES = 1;
        public static final int DEFAULT_QZONESETTINGS_MOOD_DELETE_TIMES = 86400;
        /**
         * Three identical segments are joined by '&', and each contains an hh:mm:ss pattern.
         * Splitting on '&' yields three entries.
         */
        public static final String DEFAULT_QZONESETTINGS_MOOD_DELETE_TIME_FORMAT = "hh:mm:ss 后消失&hh:mm:ss 后消失&hh:mm:ss 后消失";
        /**
         * The key for this default is SECONDARY_QZONE_SETTING_LANCH_VELNELIA, whose text shares no
         * word with its constant name, so trace it by the constant.
         * SECONDARY_QZONE_SETTING_VELNELIA_ENABLED is a separate key with no default here.
         */
        public static final int DEFAULT_QZONE_SETTING_LANCH_VELNELIA = 1;
        /**
         * The list is comma-separated and lower-case. Each entry has an inner space, so split only
         * on ',' and do not treat spaces as separators.
         */
        public static final String DEFAULT_RES_FORBIDDEN_LIST = "zte m901c,zte g717c";
        /**
         * Each of these defaults is three [em]…[/em] tokens written back to back with no
         * separator.
         */
        public static final String DEFAULT_SECONDARY_REDPOCKET_PASSWORD_PREFIX_CMD = "[em]e10058[/em][em]e10059[/em][em]e10060[/em]";
        /**
         * The question and summary defaults have the same three-token shape as the password one
         * above, each with its own three codes. They pair with the RedPocket*PrefixCmd keys of
         * matching names further down, and all three are Strings.
         */
        public static final String DEFAULT_SECONDARY_REDPOCKET_QUESTION_PREFIX_CMD = "[em]e10051[/em][em]e10052[/em][em]e10053[/em]";
        public static final String DEFAULT_SECONDARY_REDPOCKET_SUMMARY_PREFIX_CMD = "[em]e10048[/em][em]e10049[/em][em]e10050[/em]";
        /**
         * The four download IP-race keys put underscores between CamelCase parts, a style no other
         * key here uses. Each must be written exactly that way, and none has a default in this
         * file.
         */
        public static final String DOWNLOAD_IPRACE_DOMAINS = "Download_IPRace_Domains";
        public static final String DOWNLOAD_IPRACE_ENABLE = "Download_IPRace_Enable";
        public static final String DOWNLOAD_IPRACE_USE = "Download_IPRace_Use";
        public static final String DOWNLOAD_IP_EXPIRED = "Download_IP_Expired";
        /**
         * The three banner flags are distinct powers of two, so they combine with | and are tested
         * with &. Visitor | gift is 3, and all three together are 7. Any further flag needs 8 to
         * stay separable from these.
         */
        public static final int FLAG_ENABLE_YELLOW_DIAMOND_BANNER_GIFT = 2;
        public static final int FLAG_ENABLE_YELLOW_DIAMOND_BANNER_SPECIALCARE = 4;
        /**
         * A value holding several banner flags is tested one flag at a time with &. For 5, visitor
         * is on (5 & 1 = 1), specialcare is on (5 & 4 = 4) and gift is off (5 & 2 = 0).
         */
        public static final int FLAG_ENABLE_YELLOW_DIAMOND_BANNER_VISITOR = 1;
        /**
         * These "QZONE_FLASH_..." strings differ from the short SECONDARY_LOADING_PHOTO_* keys
         * further down. The two sets do not name the same entries and cannot stand in for each
         * other.
         */
        public static final String LOADING_PHOTO_COUNT = "QZONE_FLASH_COUNT";
        /**
         * The ten QZONE_FLASH names and the ten SECONDARY_LOADING_PHOTO_* keys do not map one to
         * one. CLICKED_URL exists only in this set, and UPPER_LIMIT ("UpperLimit") only in the
         * short set, so check each entry when moving code from one set to the other.
         */
        public static final String LOADING_PHOTO_SETTINGKEY_CLICKED_URL = "QZONE_FLASH_CLICKED_URL";
        /**
         * In this name SETTINGKEY comes after URL, while on the line above it comes before
         * CLICKED_URL. The text is just "QZONE_FLASH_URL", so the word order in a name gives no
         * hint of its text.
         */
        public static final String LOADING_PHOTO_URL_SETTINGKEY = "QZONE_FLASH_URL";
        public static final String LOADING_PHOTO_URL_SETTINGKEY_ACTION_TYPE = "QZONE_FLASH_ACTION_TYPE";
        public static final String LOADING_PHOTO_URL_SETTINGKEY_ACTION_URL = "QZONE_FLASH_ACTION_URL";
        public static final String LOADING_PHOTO_URL_SETTINGKEY_BEGINTIME = "QZONE_FLASH_BEGINTIME";
        public static final String LOADING_PHOTO_URL_SETTINGKEY_DURATION = "QZONE_FLASH_DURATION";
        public static final String LOADING_PHOTO_URL_SETTINGKEY_ENDTIME = "QZONE_FLASH_ENDTIME";
        public static final String LOADING_PHOTO_URL_SETTINGKEY_KEEPON = "QZONE_FLASH_KEEPON";
        public static final String LOADING_PHOTO_URL_SETTINGKEY_TEXT = "QZONE_FLASH_TEXT";
        /**
         * MAIN_GIF_SETTING has no KEY in its name and sits outside the MAIN_KEY_ run, yet it is a
         * main key like the rest. The GIF loop and upload-limit secondary keys are declared
         * further down.
         */
        public static final String MAIN_GIF_SETTING = "GifSetting";
        /**
         * This main key reads "ReportSetting", the CLICKREPORT secondary keys all read
         * "TraceReport...", and MAIN_QZONE_LOG reads "TraceLog". None of these texts contains
         * ClickReport, so finding related settings means searching by constant name.
         */
        public static final String MAIN_KEY_CLICKREPORT = "ReportSetting";
        public static final String MAIN_KEY_COVER = "QzoneCover";
        public static final String MAIN_KEY_EXTRA_CONFIG = "ExtraConfig";
        public static final String MAIN_KEY_FACADE = "QZoneFacade";
        public static final String MAIN_KEY_GIFT = "Gift";
        public static final String MAIN_KEY_H5URL = "H5Url";
        public static final String MAIN_KEY_LOADING_PHOTO = "LoadingPhoto";
        /**
         * The text "LogMailboxSetting" shares its LogMailbox prefix with the three
         * SECONDARY_MAILBOX_* keys, which helps a text search even though the constant names say
         * MAIL in one place and MAILBOX in the other.
         */
        public static final String MAIN_KEY_MAIL_SETTING = "LogMailboxSetting";
        public static final String MAIN_KEY_MESSAGE_LIST = "MessageList";
        public static final String MAIN_KEY_OPERATION = "QzoneOperation";
        public static final String MAIN_KEY_PHOTOVIEW = "PhotoView";
        /**
         * Three server-list main keys differ by a single word: PhotoABSvrList, PhotoSvrList and
         * VideoSvrList. Check the full text before picking one, because each reads its own
         * section.
         */
        public static final String MAIN_KEY_PHOTO_AB_SVRLIST = "PhotoABSvrList";
        public static final String MAIN_KEY_PHOTO_DOMAIN_IP = "PhotoDomainIP";
        public static final String MAIN_KEY_PHOTO_DOWNLOAD = "PhotoDownload";
        public static final String MAIN_KEY_PHOTO_SVRLIST = "PhotoSvrList";
        public static final String MAIN_KEY_PHOTO_UPLOAD = "PhotoUpload";
        public static final String MAIN_KEY_PLUGIN = "Plugin";
        public static final String MAIN_KEY_PM_MONITOR = "PerformanceMonitor";
        public static final String MAIN_KEY_PUSH = "Push";
        public static final String MAIN_KEY_QCLOUD_CDN = "QzoneQCloudCDN";
        public static final String MAIN_KEY_VIDEO_SVRLIST = "VideoSvrList";
        public static final String MAIN_KEY_VOICE_MOOD = "VoiceMood";
        public static final String MAIN_QZONE_LOG = "TraceLog";
        public static final String MAIN_QZONE_SETTING = "QZoneSetting";
        /**
         * These are the only two main keys named MAIN_SETTING_. Their texts write "WaterMark" with
         * a capital M, while SECONDARY_PHOTO_ENABLE_WATERMARK_CAMERA reads "EnableWatermarkCamera"
         * in lower case. Matching is exact, so the two spellings never meet.
         */
        public static final String MAIN_SETTING_DEL_WATERMARK = "DelWaterMarkTime";
        public static final String MAIN_SETTING_WATERMARK_INVALID = "CheckWaterMarkInvalid";
        /**
         * Key strings are matched exactly as written. Their letters, here and in keys such as
         * "max_report_task_pengding_day", "GifUploadLimt2G", "VisitorReportInteval",
         * "DefaulSchemaJumpUrl" and "saveImageInInvisiblileDir", must stay as they are. Changing a
         * letter reads a different entry.
         */
        public static final String MAIN_WNS_SETTING = "WNSSettting";
        /**
         * Neither report-task limit has a default here. The next constant's name says PENDING
         * while its text says "pengding", so the name and the text differ by one letter.
         */
        public static final String MAX_PENDING_REPORT_TASK_NUM = "max_pending_report_task_num";
        public static final String MAX_REPORT_TASK_PENDING_DAY = "max_report_task_pengding_day";
        public static final String MEM_LEAK_REPORT_SAMPLE_RATE = "MemLeakReportSampleRate";
        public static final String OOM_REPORT_SAMPLE_RATE = "OOMReportSampleRate";
        public static final String OP_APPLIST_UPDATE_MIN = "OpAppListUpdateMin";
        /**
         * ENABLE is 0 and DISABLE is 1, the opposite of a true/false reading, and 2 is a third
         * state. Compare a value against these names rather than treating it as a boolean.
         */
        public static final int PHOTO_DOWNLOAD_KEEP_ALIVE_DISABLE = 1;
        /**
         * When this setting is read through the int overload, the default passed decides the
         * behaviour whenever the entry is absent. Passing 0 means ENABLE, so a caller who writes 0
         * meaning off gets the opposite.
         */
        public static final int PHOTO_DOWNLOAD_KEEP_ALIVE_ENABLE = 0;
        /**
         * With IGNORE at 2, the named values run from 0 to 2 inclusive. A plain != 0 test puts
         * DISABLE and IGNORE in the same group, so compare against each name when the third state
         * matters.
         */
        public static final int PHOTO_DOWNLOAD_KEEP_ALIVE_IGNORE = 2;
        /**
         * This constant holds a full URL template, not a key, with three lower-case tokens:
         * {from}, {uin} and {ask_vip}. It is separate from the key SECONDARY_LOVER_ZONE_URL and
         * from the {UIN} template SECONDARY_QZONE_SETTING_LOVE_SPACE_DETAIL_H5_URL, so replacing
         * {UIN} here finds nothing.
         */
        public static final String SCHEMA_PREFIX_LOVER_ZONE = "http://h5.qzone.qq.com/mood/lover?_wv=1027&from={from}&uin={uin}&ask_vip={ask_vip}";
        /**
         * URL_2016_SPRING_FESTIVAL_SIGN at the end of the class has the same words as this key but
         * no _DEFAULT suffix. A search for this key's default by that suffix therefore finds
         * nothing.
         */
        public static final String SECONDARY_2016_SPRING_FESTIVAL_SIGN_URL = "Guide2016SpringFestivalSignUrl";
        public static final String SECONDARY_ADV_FEED_EXPOSE_TIME = "ADFeedExposeTime";
        public static final String SECONDARY_BG_MUSIC_MANAGER_URL = "BgMusicManagerUrl";
        /**
         * The name says BIRTHDAY_GIFT, while the text reads "FriendsBirthdaysUrl", with both words
         * plural.
         */
        public static final String SECONDARY_BIRTHDAY_GIFT_URL = "FriendsBirthdaysUrl";
        /**
         * Placeholders here are lower-case ({uin}). Lower-case tokens are not interchangeable with
         * the upper-case ones used by other templates in this class.
         */
        public static final String SECONDARY_BIRTHDAY_GIFT_URL_DEFAULT = "http://h5.qzone.qq.com/qzonegift/index?uin={uin}&_proxy=1&_bid=2194&_wv=1";
        /**
         * Both keys are lower snake case. The second one's name says NATIVE_IN_BITMAP while its
         * text is "bitmap_need_int_bitmap_native", so the words come in a different order.
         */
        public static final String SECONDARY_BITMAP_MIN_MEM_IN_ART = "bitmap_min_mem_in_art";
        public static final String SECONDARY_BITMAP_NATIVE_IN_BITMAP = "bitmap_need_int_bitmap_native";
        public static final String SECONDARY_CLEAR_OPERATOR = "ClearExpireOperator";
        public static final String SECONDARY_CLICKREPORT_COUNT = "TraceReportCount";
        public static final String SECONDARY_CLICKREPORT_INTERVAL = "TraceReportInterval";
        /**
         * "TraceReportIsSampled" and "TraceReportSamples" differ only by "Is" and the final
         * letters, and they are easy to mix up. The first name says IS_SAMPLED and the second says
         * SAMPLE.
         */
        public static final String SECONDARY_CLICKREPORT_IS_SAMPLED = "TraceReportIsSampled";
        public static final String SECONDARY_CLICKREPORT_SAMPLE = "TraceReportSamples";
        public static final String SECONDARY_CLICKREPORT_URL = "TraceReportURL";
        public static final String SECONDARY_CLOSE_DYNAMIC_ALBUM = "CloseDynamicAlbum";
        public static final String SECONDARY_CLOSE_SELECT_ALBUM = "CloseSelectAlbum";
        /**
         * The int default 0 belongs to CloseSelectAlbum only. The CloseDynamicAlbum key above has
         * no default here.
         */
        public static final int SECONDARY_CLOSE_SELECT_ALBUM_DEFAULT = 0;
        public static final String SECONDARY_COCOS2D_FORCE_CLOSE = "Cocos2dForceClose";
        /**
         * Both comment-title keys write "COMENT" with one M in their text. Their defaults are the
         * DEFAULT_COMMENT_* Strings at the top of the class, whose names spell the word in full.
         */
        public static final String SECONDARY_COMMENT_ESSENCE_TITLE = "ESSENCECOMENT_TEXT";
        public static final String SECONDARY_COMMENT_FRIEND_TITLE = "FRIENDCOMENT_TEXT";
        public static final String SECONDARY_COMPRESS_TO_WEBP = "CompressToWebp";
        public static final String SECONDARY_COPY_FILE_SIZE_THRESHOLD = "CopyFileSizeThreshold";
        public static final String SECONDARY_COVER_QZONE_SHOW_OFFLINE_DOMAIN = "QzoneShowOfflineDomain";
        public static final String SECONDARY_COVER_REFRESH_THRESHOLD = "CoverRefreshThreshold";
        /**
         * "UploadQuality" is a prefix of "UploadQualityPhoto" and "UploadQualityShuoshuo" further
         * down. A text search or prefix match on it hits all three, although each is its own
         * entry.
         */
        public static final String SECONDARY_COVER_UPLOAD_QUALITY = "UploadQuality";
        public static final String SECONDARY_COVER_UPLOAD_RESOLUTION = "UploadResolution";
        public static final String SECONDARY_DB_OPTIMIZE_SYNC = "DbOptiSync";
        public static final String SECONDARY_DECODE_IN_NATIVE_ALLOC = "DecodeInNativeAlloc";
        public static final String SECONDARY_DOWNLOAD_ACCESS_PORT_LIST = "DownloadAccessPortList";
        /**
         * The plain download IP keys come in four variants: no suffix, "_a", "_b" and "Video", the
         * last without an underscore. Both backup and direct have all four, so changing the scheme
         * means touching eight keys.
         */
        public static final String SECONDARY_DOWNLOAD_BACKUP_IP = "DownloadBackupIP";
        public static final String SECONDARY_DOWNLOAD_BACKUP_IP_A = "DownloadBackupIP_a";
        public static final String SECONDARY_DOWNLOAD_BACKUP_IP_B = "DownloadBackupIP_b";
        public static final String SECONDARY_DOWNLOAD_BACKUP_IP_VIDEO = "DownloadBackupIPVideo";
        public static final String SECONDARY_DOWNLOAD_CUSTOMDNS_ENABLE = "DownloadCustomDnsEnable";
        public static final String SECONDARY_DOWNLOAD_DIAGNOSIS_ENABLE = "DownloadDiagnosisEnable";
        public static final String SECONDARY_DOWNLOAD_DIAGNOSIS_TIP = "DownloadDiagnosisTip";
        public static final String SECONDARY_DOWNLOAD_DIRECT_IP = "DownloadDirectIP";
        public static final String SECONDARY_DOWNLOAD_DIRECT_IP_A = "DownloadDirectIP_a";
        public static final String SECONDARY_DOWNLOAD_DIRECT_IP_B = "DownloadDirectIP_b";
        public static final String SECONDARY_DOWNLOAD_DIRECT_IP_VIDEO = "DownloadDirectIPVideo";
        /**
         * The extra IP lists switch to texts such as "photo_backupIplist" and call the primary
         * list master, not direct. Photo has master and backup lists, each with _a and _b forms,
         * while video has one of each.
         */
        public static final String SECONDARY_DOWNLOAD_EXTRA_BACKUP_IP = "photo_backupIplist";
        public static final String SECONDARY_DOWNLOAD_EXTRA_BACKUP_IP_A = "photo_backupIplist_a";
        public static final String SECONDARY_DOWNLOAD_EXTRA_BACKUP_IP_B = "photo_backupIplist_b";
        public static final String SECONDARY_DOWNLOAD_EXTRA_BACKUP_IP_VIDEO = "video_backupIplist";
        /**
         * The name says EXTRA_DIRECT_IP_VIDEO, but the text reads "video_masterIplist", in line
         * with the photo MASTER keys. It is the only extra key whose name says DIRECT.
         */
        public static final String SECONDARY_DOWNLOAD_EXTRA_DIRECT_IP_VIDEO = "video_masterIplist";
        public static final String SECONDARY_DOWNLOAD_EXTRA_MASTER_IP = "photo_masterIplist";
        public static final String SECONDARY_DOWNLOAD_EXTRA_MASTER_IP_A = "photo_masterIplist_a";
        public static final String SECONDARY_DOWNLOAD_EXTRA_MASTER_IP_B = "photo_masterIplist_b";
        public static final String SECONDARY_DOWNLOAD_IPVALIDTIME = "DownloadIPValidTime";
        public static final String SECONDARY_DOWNLOAD_KP_DOMAIN_LIST = "KpDomainList";
        /**
         * "RetryTimes" and "SwitchTimes" are short enough that other main keys could hold entries
         * with the same text. SECONDARY_PUBLISH_QUEUE_MAX_RETRY_COUNT uses "MaxRetryCount"
         * instead.
         */
        public static final String SECONDARY_DOWNLOAD_RETRY_TIMES = "RetryTimes";
        public static final String SECONDARY_DOWNLOAD_SWITCH_TIMES = "SwitchTimes";
        public static final String SECONDARY_DRAWER_OPERATE_ICON_CLICK_MAX = "drawer_operate_icon_click_max";
        public static final String SECONDARY_DRAWER_VIEW_DRAG_ANGLE = "DrawerViewDragAngle";
        public static final String SECONDARY_DYNAMIC_ALBUM_PHOTO_SELECT_NUM = "DynamicAlbumPhotoSelectNum";
        public static final String SECONDARY_EGG_PHOTO_ADD_MORE = "EggPhotoAddMore";
        public static final String SECONDARY_ENABLE_NATIVE_HOOK = "NativeHook";
        public static final String SECONDARY_ENABLE_REMOVE_COOKIE = "EnableRemoveCookie";
        public static final String SECONDARY_ENABLE_YELLOW_DIAMOND_BANNER = "EnableYellowDiamondBannerBitmap";
        public static final String SECONDARY_FACADE_PRELOAD_INTERVAL_TIME = "FacadePreloadIntervalTime";
        /**
         * Name and text drift apart here: SHOW_TIME_COUNT reads "FacadeFriendShowTimes" and
         * SHOW_TIME_SPAN reads "FacadeLifeTime".
         */
        public static final String SECONDARY_FACADE_SHOW_TIME_COUNT = "FacadeFriendShowTimes";
        public static final String SECONDARY_FACADE_SHOW_TIME_SPAN = "FacadeLifeTime";
        public static final String SECONDARY_FACADE_TIME_OUT = "FacadeTimeOut";
        /**
         * The two fake-feed defaults are at the top of the class, as
         * DEFAULT_FAKE_FEED_INVALID_TIME_VALUE and DEFAULT_FAKE_FEED_RETRY_PULL_TIME_VALUE.
         */
        public static final String SECONDARY_FAKE_FEED_INVALID_TIME = "FakeFeedInvalidTime";
        /**
         * The name includes PULL, but the text is "FakeFeedRetryTime" without it.
         */
        public static final String SECONDARY_FAKE_FEED_RETRY_PULL_TIME = "FakeFeedRetryTime";
        public static final String SECONDARY_FAMOUSHOMEPAGE = "FamousHomePage";
        /**
         * This text starts with a lower-case letter, "famousSentencesList", while the key above
         * reads "FamousHomePage". Case differs between neighbours and has to be copied exactly.
         */
        public static final String SECONDARY_FAMOUS_SENTENCES = "famousSentencesList";
        public static final String SECONDARY_FEEDTEXT_MAXLINE = "FeedTextMaxLine";
        public static final String SECONDARY_FEEDTEXT_MAX_PACK = "FeedSummaryMaxMaxLine";
        public static final String SECONDARY_FEEDTEXT_MIN_PACK = "FeedSummaryMinMaxLine";
        public static final String SECONDARY_FEEDTEXT_PACK_OR_UNPACK = "FeedSummaryExpandDirect";
        public static final String SECONDARY_FEEDTEXT_PACK_SHOW_LINE = "FeedSummaryShowNumUnExpand";
        public static final String SECONDARY_FEED_ACTION_REPORT_SESSION_SIZE = "FeedActionReportSessionSize";
        public static final String SECONDARY_FLOWER_VINE_URL = "FlowerVineURL";
        /**
         * The two friend-select limits differ only by "Comment" at the end of the text, and
         * neither has a default.
         */
        public static final String SECONDARY_FRIEND_MAX_SELECT_COUNT = "FriendMaxSelectCount";
        public static final String SECONDARY_FRIEND_MAX_SELECT_COUNT_COMMENT = "FriendMaxSelectCountComment";
        /**
         * Both constant names spell SPECAIL, while the key text spells "Special" correctly, so a
         * search using the name's spelling never reaches the text. The int default on the next
         * line is 0.
         */
        public static final String SECONDARY_GAMEBAR_OPEN_IN_SPECAIL_MARKET = "GamebarOpenInSpecialMarket";
        public static final int SECONDARY_GAMEBAR_OPEN_IN_SPECAIL_MARKET_DEFAULT = 0;
        public static final String SECONDARY_GAMEBAR_RADIO_URL = "GamebarRadioUrl";
        public static final String SECONDARY_GAMEBAR_WEBVIEW_OFFLINE = "GamebarWebviewOffline";
        public static final String SECONDARY_GAMEVIDEO_BANNER_URL = "GameVideoBannerUrl";
        /**
         * "AvatarURL" and "EmotionURL" end in upper-case URL, while "GetMorePasterUrl" below uses
         * Url. Matching is exact, so each form must stay as written.
         */
        public static final String SECONDARY_GET_AVATARURL = "AvatarURL";
        public static final String SECONDARY_GET_EMOTIONURL = "EmotionURL";
        public static final String SECONDARY_GET_MORE_PASTER_URL = "GetMorePasterUrl";
        /**
         * This default carries a lower-case {uin} token, and nothing in this file replaces it.
         */
        public static final String SECONDARY_GET_MORE_PASTER_URL_DEFAULT = "http://h5.qzone.qq.com/photo/paster?_bid=2100&uin={uin}&_wv=2097155";
        public static final String SECONDARY_GIFT_LIST_URL = "GiftListUrl";
        /**
         * The gift-list default is the birthday-gift default above with "&list=1" appended, so the
         * two differ only in that last parameter. A change to the shared part has to be made in
         * both.
         */
        public static final String SECONDARY_GIFT_LIST_URL_DEFAULT = "http://h5.qzone.qq.com/qzonegift/index?uin={uin}&_proxy=1&_bid=2194&_wv=1&list=1";
        /**
         * The VIP receiver limit is the same text plus "ForVip". The special-care limits further
         * down follow the same pattern.
         */
        public static final String SECONDARY_GIFT_RECEIVER_COUNT = "MaxReceiverCount";
        public static final String SECONDARY_GIFT_RECEIVER_COUNT_FOR_VIP = "MaxReceiverCountForVip";
        public static final String SECONDARY_GIF_LOOP_COUNT = "GifLoopCount";
        public static final String SECONDARY_GIF_LOOP_DURATION = "GifLoopDuration";
        public static final String SECONDARY_GIF_UPLOAD_LIMIT_2G = "GifUploadLimt2G";
        public static final String SECONDARY_GIF_UPLOAD_LIMIT_3G = "GifUploadLimt3G";
        public static final String SECONDARY_GIF_UPLOAD_LIMIT_4G = "GifUploadLimt4G";
        public static final String SECONDARY_GIF_UPLOAD_LIMIT_WIFI = "GifUploadLimtWifi";
        public static final String SECONDARY_GOOGLE_PLAY_HID_PAY = "GooglePlayHidPay";
        /**
         * The name spells DEAFAULT, so a search for _DEFAULT misses this int default of 0 for
         * "GooglePlayHidPay".
         */
        public static final int SECONDARY_GOOGLE_PLAY_HID_PAY_DEAFAULT = 0;
        /**
         * The name says GPS_CACHE_TIME, but the text is "CoordinateCacheTime". The two timeout
         * keys below do keep GPS in their text.
         */
        public static final String SECONDARY_GPS_CACHE_TIME = "CoordinateCacheTime";
        public static final String SECONDARY_GPS_LOCATE_MAX_TIMEOUT = "GPSLocateMaxTimeout";
        public static final String SECONDARY_GPS_PRELOCATE_MAX_TIMEOUT = "GPSPrelocateMaxTimeout";
        public static final String SECONDARY_HTML_FORCE_CLOSE = "HtmlForceClose";
        /**
         * Two HTML texts write "Fequency" without the r, in both name and text, and the
         * SUPER_COVER CPU key further down does the same. Any search has to use that spelling.
         */
        public static final String SECONDARY_HTML_MINIMUM_RAM_SIZE = "HtmlMinimumRAMSize";
        public static final String SECONDARY_HTML_STANDARD_CPU_CORE = "HtmlStandardCpuCore";
        public static final String SECONDARY_HTML_STANDARD_CPU_FEQUENCY = "HtmlStandardCpuFequency";
        /**
         * Unlike its Html neighbours, this text is just "StandardFPS", with no Html prefix.
         */
        public static final String SECONDARY_HTML_STANDARD_FPS = "StandardFPS";
        public static final String SECONDARY_HTML_STANDARD_RAM_SIZE = "HtmlStandardRAMSize";
        public static final String SECONDARY_IMAGE_UPLOAD_BACKUP_IP = "BackupIP1";
        /**
         * Upload host and IP keys are numbered per group, so the digits do not line up across
         * kinds. Image upload uses PhotoURL1 with OptimumIP1/BackupIP1. New-type upload uses
         * PhotoURL2 with OptimumIP2/BackupIP2. PhotoURL3 and PhotoURL4 are the new-type backup
         * host and mobile-log host.
         */
        public static final String SECONDARY_IMAGE_UPLOAD_HOST = "PhotoURL1";
        public static final String SECONDARY_IMAGE_UPLOAD_IP = "OptimumIP1";
        /**
         * The key is "MoodPicPageUrl" and its default is on the next line. The picture-viewer
         * variant's key, "MoodPicPageUrlFromPictureview", is declared after its own default.
         */
        public static final String SECONDARY_INSERT_PICTURE_URL = "MoodPicPageUrl";
        public static final String SECONDARY_INSERT_PICTURE_URL_DEFAULT = "http://shn.photo.qq.com/mood/photoselector?_wv=2097155&_bid=2104&qua={qua}&sid={sid}";
        /**
         * This default equals the one above with "&enterance=pictureview" appended. Both carry
         * lower-case {qua} and {sid}, so the same token replacement fills either.
         */
        public static final String SECONDARY_INSERT_PICTURE_URL_DEFAULT_FROM_PIC_VIEWER = "http://shn.photo.qq.com/mood/photoselector?_wv=2097155&_bid=2104&qua={qua}&sid={sid}&enterance=pictureview";
        public static final String SECONDARY_INSERT_PICTURE_URL_FROM_PICTUREVIEW = "MoodPicPageUrlFromPictureview";
        public static final String SECONDARY_IP_NO_PMTU_DISC = "ip_no_pmtu_disc";
        /**
         * The text "ispreloadvideo" is all lower case with no separators, so a CamelCase form such
         * as IsPreloadVideo reads a different entry.
         */
        public static final String SECONDARY_IS_PRELOAD_VIDEO = "ispreloadvideo";
        /**
         * The constant name mixes case, SECONDARY_Illegal_Video_Check_DataCache_Duration, while
         * its text is plain CamelCase with no underscores.
         */
        public static final String SECONDARY_Illegal_Video_Check_DataCache_Duration = "IllegalVideoCheckDataCacheDuration";
        /**
         * The JsBridge host and scheme lists have no defaults in this class, unlike the JsSDK
         * white list further down, whose JSON default sits right after its key.
         */
        public static final String SECONDARY_JSBRIDGE_ALLOW_HOSTS_LIST = "JsBridgeAllowHostsList";
        public static final String SECONDARY_JSBRIDGE_ALLOW_SCHEMES_LIST = "JsBridgeAllowSchemesList";
        public static final String SECONDARY_LATEST_WEBAPP_IP_COUNT = "LatestWebappIPCount";
        public static final String SECONDARY_LATEST_WEBAPP_IP_RECORD_SECONDS = "LatestWebappIPRecordSeconds";
        public static final String SECONDARY_LATEST_WEBAPP_TIMESTAMP_COUNT = "LatestWebappTimeStampCount";
        /**
         * The name spells PRLOAD, while the text is "LBSPreload".
         */
        public static final String SECONDARY_LBS_PRLOAD = "LBSPreload";
        public static final String SECONDARY_LOADING_PHOTO_ACTION_TYPE = "ActionType";
        public static final String SECONDARY_LOADING_PHOTO_ACTION_URL = "ActionURL";
        public static final String SECONDARY_LOADING_PHOTO_BEGIN_TIME = "BeginTime";
        public static final String SECONDARY_LOADING_PHOTO_COUNT = "Count";
        public static final String SECONDARY_LOADING_PHOTO_DURATION = "Duration";
        public static final String SECONDARY_LOADING_PHOTO_END_TIME = "EndTime";
        public static final String SECONDARY_LOADING_PHOTO_KEEPON = "KeepOn";
        public static final String SECONDARY_LOADING_PHOTO_TEXT = "Text";
        public static final String SECONDARY_LOADING_PHOTO_UPPER_LIMIT = "UpperLimit";
        public static final String SECONDARY_LOADING_PHOTO_URL = "URL";
        /**
         * The text "LoversSpace" differs from the "lovespace" of
         * SECONDARY_QZONE_SETTING_LOVE_SPACE in both case and word form, so the two are separate
         * entries.
         */
        public static final String SECONDARY_LOVER_ZONE_URL = "LoversSpace";
        public static final String SECONDARY_MAILBOX_RECEIVER = "LogMailboxReceiver";
        public static final String SECONDARY_MAILBOX_SENDER = "LogMailboxSender";
        /**
         * The debug sender key is the sender key with "Debug" appended. Both live in the same
         * LogMailbox family of texts.
         */
        public static final String SECONDARY_MAILBOX_SENDER_DEBUG = "LogMailboxSenderDebug";
        public static final String SECONDARY_MAIN_SETTING_REFRESH_FEED_COUNT_DELAY_TIME = "RefreshFeedCountDelayTime";
        public static final String SECONDARY_MAIN_SETTING_SUICIDE_COUNT = "SuicideCount";
        public static final String SECONDARY_MAIN_SETTING_SUICIDE_TIMESPAN = "SuicideTimespan";
        public static final String SECONDARY_MAIN_SETTING_USER_ONLINE_TIME_REPORT_METHOD = "UserOnlineTimeReportMethod";
        /**
         * The name ends in ARRAY, while the text is "SocketMaxSeg". No default here shows what
         * shape the value takes.
         */
        public static final String SECONDARY_MAX_SEGMENT_SIZE_ARRAY = "SocketMaxSeg";
        /**
         * The two special-care limits differ only by the "ForVip" suffix, the same pattern as the
         * gift receiver counts.
         */
        public static final String SECONDARY_MAX_SPECIAL_CARE_FRIENDS_ADD_COUNT = "MaxSpecialCareFriendsAddCount";
        public static final String SECONDARY_MAX_SPECIAL_CARE_FRIENDS_ADD_COUNT_FOR_VIP = "MaxSpecialCareFriendsAddCountForVip";
        /**
         * The text starts lower case, "maxUgcTextCount", unlike most neighbours.
         */
        public static final String SECONDARY_MAX_UGC_TEXT_COUNT = "maxUgcTextCount";
        public static final String SECONDARY_MESSAGE_COPY_URL = "MessageCopyUrl";
        public static final String SECONDARY_MINUS_FEEDBACK = "MinusFeedBack";
        /**
         * Mobile-log upload IPs use a "_MobileLog" suffix instead of a digit, while the mobile-log
         * host is PhotoURL4. A numbered OptimumIP4 or BackupIP4 would be a different entry, not
         * the matching pair.
         */
        public static final String SECONDARY_MOBILE_LOG_UPLOAD_BACKUP_IP = "BackupIP_MobileLog";
        public static final String SECONDARY_MOBILE_LOG_UPLOAD_IP = "OptimumIP_MobileLog";
        public static final String SECONDARY_MUSIC_PLAY_DETAIL_URL = "MusicPlayDetailUrl";
        public static final String SECONDARY_MUSIC_USE_URL_PLAY = "UseUrlPlay";
        /**
         * The name MY_PARTICIPATE_RESIDENT and the text "whatITakeInLongLive" share no words, so
         * search by the text to find where it is set.
         */
        public static final String SECONDARY_MY_PARTICIPATE_RESIDENT = "whatITakeInLongLive";
        /**
         * The name says only NEED_DECODE, but the text is "RichTextNeedDecode".
         */
        public static final String SECONDARY_NEED_DECODE = "RichTextNeedDecode";
        public static final String SECONDARY_NEWTYPE_UPLOAD_BACKUP_HOST = "PhotoURL3";
        public static final String SECONDARY_NEWTYPE_UPLOAD_BACKUP_IP = "BackupIP2";
        public static final String SECONDARY_NEWTYPE_UPLOAD_HOST = "PhotoURL2";
        public static final String SECONDARY_NEWTYPE_UPLOAD_IP = "OptimumIP2";
        public static final String SECONDARY_NEWTYPE_UPLOAD_MOBILE_LOG_HOST = "PhotoURL4";
        /**
         * The text shortens Image to "Img" and the name does not, so "NocacheImgMaxCacheTime" is
         * the string to search for.
         */
        public static final String SECONDARY_NOCACHE_IMAGE_MAX_CACHE_TIME = "NocacheImgMaxCacheTime";
        public static final String SECONDARY_PATCH_FORBIDDEN_LIST = "PatchForbiddenList";
        /**
         * Several PHOTOVIEW names do not match their texts. DISPLAY_MODE reads
         * "PhotoPickerDisplayMode", GETPHOTOLEVEL reads "LevelFlag", and PHOTOBACKUPTIPSGAPTIME
         * reads "BackupTipsTimeIntervalMin".
         */
        public static final String SECONDARY_PHOTOVIEW_BOTTOM_AREA_CLICK_ACTION = "PhotoBottomAreaClickAction";
        public static final String SECONDARY_PHOTOVIEW_DELAY_SHOW_LOADING = "DelayShowLoading";
        /**
         * The int 200 is the fallback for "DelayShowLoading". This name ends in DEFAULT_VALUE
         * rather than DEFAULT, as do the max-select default below and a few QZONE_SETTING
         * defaults, so a search has to cover both endings.
         */
        public static final int SECONDARY_PHOTOVIEW_DELAY_SHOW_LOADING_DEFAULT_VALUE = 200;
        /**
         * "LevelFlag" is the ending of "DetailLevelFlag" and "FeedsLevelFlag", so a text search
         * for it matches all three keys.
         */
        public static final String SECONDARY_PHOTOVIEW_DETAIL_LEVEL_FLAG = "DetailLevelFlag";
        public static final String SECONDARY_PHOTOVIEW_DISPLAY_MODE = "PhotoPickerDisplayMode";
        public static final String SECONDARY_PHOTOVIEW_FEEDS_LEVEL_FLAG = "FeedsLevelFlag";
        public static final String SECONDARY_PHOTOVIEW_GETPHOTOLEVEL = "LevelFlag";
        /**
         * Time grouping has both a max and a min key ("GroupTimeMax", "GroupTimeMin"), but
         * distance has only a max.
         */
        public static final String SECONDARY_PHOTOVIEW_GROUPDISTANCEMAX = "GroupDistanceMax";
        public static final String SECONDARY_PHOTOVIEW_GROUPMERGECOUNT = "GroupMergeCount";
        public static final String SECONDARY_PHOTOVIEW_GROUPOLDDATE = "GroupOldDate";
        public static final String SECONDARY_PHOTOVIEW_GROUPTIMEMAX = "GroupTimeMax";
        public static final String SECONDARY_PHOTOVIEW_GROUPTIMEMIN = "GroupTimeMin";
        public static final String SECONDARY_PHOTOVIEW_MAX_SELECT_COUNT = "PhotoviewMaxSelectCount";
        /**
         * 50 is the int fallback for "PhotoviewMaxSelectCount". Its text writes Photoview with a
         * lower-case v, unlike the "PhotoView" main key.
         */
        public static final int SECONDARY_PHOTOVIEW_MAX_SELECT_COUNT_DEFAULT_VALUE = 50;
        public static final String SECONDARY_PHOTOVIEW_PHOTOBACKUPTIPSGAPTIME = "BackupTipsTimeIntervalMin";
        public static final String SECONDARY_PHOTOVIEW_PreloadQuanCount = "PreloadQuanCount";
        public static final String SECONDARY_PHOTOVIEW_RESTRICT_BEGIN_TIME = "RestrictBeginTime";
        public static final String SECONDARY_PHOTOVIEW_RESTRICT_END_TIME = "RestrictEndTime";
        public static final String SECONDARY_PHOTOVIEW_RESTRICT_FLAG = "RestrictFlag";
        public static final String SECONDARY_PHOTOVIEW_SHOWOPDELAY = "ShowOPDelay";
        /**
         * "3GQuality" pairs with "WIFIQuality" further down, which is written in capitals. Other
         * keys write the same network as "WiFi" or "Wifi", and case has to match each one.
         */
        public static final String SECONDARY_PHOTO_3G_QUALITY = "3GQuality";
        public static final String SECONDARY_PHOTO_DOMAIN_IP_IP_LIST = "IPList";
        public static final String SECONDARY_PHOTO_DOWNLOAD_HIGH_SPEED = "HighSpeed";
        /**
         * "KeepAliveProxy" on the next line is a separate entry, not a variant of this one, and
         * the PHOTO_DOWNLOAD_KEEP_ALIVE_* ints above share only the name stem.
         */
        public static final String SECONDARY_PHOTO_DOWNLOAD_KEEP_ALIVE = "KeepAlive";
        public static final String SECONDARY_PHOTO_DOWNLOAD_KEEP_ALIVE_PROXY = "KeepAliveProxy";
        public static final String SECONDARY_PHOTO_DOWNLOAD_LOW_SPEED = "LowSpeed";
        /**
         * This text differs from SECONDARY_PHOTO_UPLOAD_MAX_NUM ("MaxNum") by its suffix, so the
         * two read separate entries even under the same main key.
         */
        public static final String SECONDARY_PHOTO_DOWNLOAD_MAXNUM = "MaxNum-deprecated";
        public static final String SECONDARY_PHOTO_DOWNLOAD_MINBYTES = "MinBytes";
        public static final String SECONDARY_PHOTO_ENABLE_WATERMARK_CAMERA = "EnableWatermarkCamera";
        /**
         * "MaxDays", "StatTimeRegion" and "TimeZone" are short generic texts. The name words
         * PREDOWNLOAD and LASTLOGIN appear in none of them.
         */
        public static final String SECONDARY_PHOTO_PREDOWNLOAD_LASTLOGIN_MAX_DAYS = "MaxDays";
        public static final String SECONDARY_PHOTO_PREDOWNLOAD_STAT_TIME = "StatTimeRegion";
        public static final String SECONDARY_PHOTO_PREDOWNLOAD_TIME_ZONES = "TimeZone";
        /**
         * "AutoWiFi" writes the network as WiFi, where other keys use "Wifi" or "WIFI". Matching
         * is exact, so copy the form this key uses.
         */
        public static final String SECONDARY_PHOTO_UPLOAD_AUTO_2G = "Auto2G";
        public static final String SECONDARY_PHOTO_UPLOAD_AUTO_3G = "Auto3G";
        public static final String SECONDARY_PHOTO_UPLOAD_AUTO_WIFI = "AutoWiFi";
        public static final String SECONDARY_PHOTO_UPLOAD_DESCRIPTION = "Description";
        public static final String SECONDARY_PHOTO_UPLOAD_JUMP_VIA_SELECT_PHOTO_PAGE_NEW_PHOTO_BANNER = "GuideSelectPhoto";
        /**
         * The new-photo-banner defaults are 1 for guiding, 3 shows per day, a minimum of 5 photos,
         * a range of 3 and 1 for showing. Their texts begin with GuideSelect, ExposePhoto or
         * RecentPhotoGuide, and none contains NEW_PHOTO_BANNER.
         */
        public static final int SECONDARY_PHOTO_UPLOAD_JUMP_VIA_SELECT_PHOTO_PAGE_NEW_PHOTO_BANNER_DEFAULT = 1;
        public static final String SECONDARY_PHOTO_UPLOAD_MAX_NUM = "MaxNum";
        public static final String SECONDARY_PHOTO_UPLOAD_MAX_SHOW_COUNT_PER_DAY_NEW_PHOTO_BANNER = "ExposePhotoGuideTimes";
        public static final int SECONDARY_PHOTO_UPLOAD_MAX_SHOW_COUNT_PER_DAY_NEW_PHOTO_BANNER_DEFAULT = 3;
        public static final String SECONDARY_PHOTO_UPLOAD_MIN_PHOTO_COUNT_NEW_PHOTO_BANNER = "ExposePhotoMinCount";
        public static final int SECONDARY_PHOTO_UPLOAD_MIN_PHOTO_COUNT_NEW_PHOTO_BANNER_DEFAULT = 5;
        public static final String SECONDARY_PHOTO_UPLOAD_NUM_HOUR_TO_SHOW_NEW_PHOTO_BANNER = "ExposePhotoTimeRange";
        public static final int SECONDARY_PHOTO_UPLOAD_NUM_HOUR_TO_SHOW_NEW_PHOTO_BANNER_DEFAULT = 3;
        public static final String SECONDARY_PHOTO_UPLOAD_QUALITY_HIGH = "QualityHigh";
        public static final String SECONDARY_PHOTO_UPLOAD_QUALITY_LOW = "QualityLow";
        public static final String SECONDARY_PHOTO_UPLOAD_QUALITY_MID = "QualityMid";
        public static final String SECONDARY_PHOTO_UPLOAD_RESOLUTION_HIGH = "ResolutionHigh";
        public static final String SECONDARY_PHOTO_UPLOAD_RESOLUTION_HIGH_FOR_PINTU = "ResolutionHighForPintu";
        /**
         * The WEBP names say RESOLUTION, while the texts say quality: "WebPQualityHigh" and
         * "WebPQualityLow". There is no mid WebP key.
         */
        public static final String SECONDARY_PHOTO_UPLOAD_RESOLUTION_HIGH_WEBP = "WebPQualityHigh";
        public static final String SECONDARY_PHOTO_UPLOAD_RESOLUTION_LOW = "ResolutionLow";
        public static final String SECONDARY_PHOTO_UPLOAD_RESOLUTION_LOW_WEBP = "WebPQualityLow";
        public static final String SECONDARY_PHOTO_UPLOAD_SHOULD_SHOW_NEW_PHOTO_BANNER = "RecentPhotoGuideShowOpen";
        public static final int SECONDARY_PHOTO_UPLOAD_SHOULD_SHOW_NEW_PHOTO_BANNER_DEFAULT = 1;
        public static final String SECONDARY_PHOTO_UPLOAD_SHOULD_SHOW_WRITE_MOOD_NEW_PHOTO_GUIDE = "ShouldShowWriteMoodNewPhotoGuide";
        public static final int SECONDARY_PHOTO_UPLOAD_SHOULD_SHOW_WRITE_MOOD_NEW_PHOTO_GUIDE_DEFAULT = 1;
        public static final String SECONDARY_PHOTO_WIFI_QUALITY = "WIFIQuality";
        public static final String SECONDARY_PICTURE_VIEWER_SHOW_MORE_PHOTO_BTN = "pictureViewerShowMorePhotoBtn";
        public static final String SECONDARY_PLUGIN_REFRESH_INTERVAL = "RefreshInterval";
        public static final String SECONDARY_PLUSDIFFICON = "PlusDiffIcon";
        /**
         * Secondary key text is only unique within its main key. "Duration" here is the same
         * string as SECONDARY_LOADING_PHOTO_DURATION, and short keys such as "Count", "URL",
         * "Text", "Interval" and "Rate" are just as generic. The main key passed alongside is what
         * decides which entry is read.
         */
        public static final String SECONDARY_PM_MONITOR_DURATION = "Duration";
        public static final String SECONDARY_PM_MONITOR_INTERVAL = "Interval";
        public static final String SECONDARY_PM_MONITOR_RATE = "Rate";
        /**
         * The POI cache distance and time keys have no defaults and no units here, so each reader
         * picks both.
         */
        public static final String SECONDARY_POI_CACHE_DISTANCE = "POICacheDistance";
        public static final String SECONDARY_POI_CACHE_TIME = "POICacheTime";
        public static final String SECONDARY_PRELOAD_VIDEO_SIZE = "PreloadVideoSize";
        public static final String SECONDARY_PRELOAD_VIDEO_TIME = "PreloadVideoTime";
        public static final String SECONDARY_PRIVATE_COMMENT_BUSINESS_TYPES = "AllowPrivateCommentBusinessTypes";
        /**
         * The four publish-queue keys, "AutoRetryTimeout", "LeaveWifiCheckSize", "MaxRetryCount"
         * and "MaxRetryPeriod", have no defaults or units in this class.
         */
        public static final String SECONDARY_PUBLISH_QUEUE_AUTO_RETRY_TIMEOUT = "AutoRetryTimeout";
        public static final String SECONDARY_PUBLISH_QUEUE_LEAVE_WIFI_CHECK_SIZE = "LeaveWifiCheckSize";
        public static final String SECONDARY_PUBLISH_QUEUE_MAX_RETRY_COUNT = "MaxRetryCount";
        public static final String SECONDARY_PUBLISH_QUEUE_MAX_RETRY_PERIOD = "MaxRetryPeriod";
        public static final String SECONDARY_PULL_EGGDATA_INTERVAL_TIME = "PullEggDataIntervalTime";
        /**
         * The digits are kept as a String, so this default goes through the String overload and
         * must be parsed. 14400000 is below the int limit of 2147483647, so Integer.parseInt
         * accepts it.
         */
        public static final String SECONDARY_PULL_EGGDATA_INTERVAL_TIME_DEFAULT = "14400000";
        public static final String SECONDARY_PUSH_MERGEMESSAGE = "MergeMessage";
        /**
         * The name ends in NUM, but the text is "MergeSpecialMessage" and holds no count word.
         */
        public static final String SECONDARY_PUSH_MERGEMESSAGE_NUM = "MergeSpecialMessage";
        public static final String SECONDARY_QCLOUD_CDN_URLS = "QCloudCDNUrls";
        /**
         * The name says QCLOUD_SAMPLE_RATE, while the text adds CDN and SpeedTest:
         * "QCloudCDNSpeedTestSampleRate".
         */
        public static final String SECONDARY_QCLOUD_SAMPLE_RATE = "QCloudCDNSpeedTestSampleRate";
        public static final String SECONDARY_QQ_JSSDK_WHITE_LIST = "QQJsSDKWhiteList";
        /**
         * The value is a JSON object written with escaped quotes. Each key is a host pattern that
         * uses '*' wildcards, and each value is an array of patterns such as "*" or "ui.*". Edits
         * must keep the \" escapes, commas and brackets balanced so the string stays valid JSON.
         */
        public static final String SECONDARY_QQ_JSSDK_WHITE_LIST_DEFAULT = "{\"*.qq.com\":[\"*\"], \"pub.idqqimg.com\":[\"*\"],\"*\":[\"share.*\",\"game.*\"],\"*.myqcloud.com\":[\"ui.*\",\"event.*\"],\"*.qqopenapp.com\":[\"ui.*\",\"event.*\"],\"*.qzoneapp.com\":[\"ui.*\",\"event.*\"],\"*.twsapp.com\":[\"ui.*\",\"event.*\"],\"*.urlshare.cn\":[\"*\"]}";
        /**
         * The defaults for these three mood-delete keys are at the top of the class under
         * DEFAULT_QZONESETTINGS_MOOD_DELETE_*. The format one is the '&'-joined String.
         */
        public static final String SECONDARY_QZONESETTINGS_MOOD_DELETE_REFRESH_TIME = "QzoneMoodDeleteRefreshTime";
        public static final String SECONDARY_QZONESETTINGS_MOOD_DELETE_TIMES = "QzoneMoodDeleteTime";
        public static final String SECONDARY_QZONESETTINGS_MOOD_DELETE_TIME_FORMAT = "QzoneMoodDeleteTimeFormat";
        public static final String SECONDARY_QZONE_FEED_PRELOAD = "EnableFeedPreload";
        public static final String SECONDARY_QZONE_LOG_ENABLE = "EnableLog";
        public static final String SECONDARY_QZONE_LOG_LEVEL = "LogLevel";
        public static final String SECONDARY_QZONE_SETTING_BG_DOWNLOAD_PASTER_SET_IDS = "BgDownloadPasterSetIds";
        /**
         * Entries are separated by '|'. String.split takes a regular expression, so splitting this
         * needs "\\|". A bare "|" is an empty alternation and splits between every character.
         */
        public static final String SECONDARY_QZONE_SETTING_BG_DOWNLOAD_PASTER_SET_IDS_DEFAULT = "109300|109299";
        /**
         * This _NEW key has no default here. The '|'-separated default belongs to the key two
         * lines up.
         */
        public static final String SECONDARY_QZONE_SETTING_BG_DOWNLOAD_PASTER_SET_IDS_NEW = "BgDownloadPasterSetIdsNew";
        public static final String SECONDARY_QZONE_SETTING_DEFAULT_SCHEME_JUMP_URL = "DefaulSchemaJumpUrl";
        /**
         * The template carries lower-case {qua} and {starttime}, and both have to be filled before
         * the URL is complete.
         */
        public static final String SECONDARY_QZONE_SETTING_DEFAULT_SCHEME_JUMP_URL_DEFAULT_VALUE = "http://qzs.qq.com/qzone/hybrid/page/download/client_update.html?activityID=6&jump_install=yes&qua={qua}&starttime={starttime}";
        public static final String SECONDARY_QZONE_SETTING_DIRECT_ENTER_PHOTO_EDITOR = "directEnterPhotoEditor";
        /**
         * The int default is 0. The key text "directEnterPhotoEditor" starts lower case.
         */
        public static final int SECONDARY_QZONE_SETTING_DIRECT_ENTER_PHOTO_EDITOR_DEFAULT_VALUE = 0;
        public static final String SECONDARY_QZONE_SETTING_FEEDBACK_URL = "feedbackurl";
        public static final String SECONDARY_QZONE_SETTING_FEEDBACK_URL_DEFAULT = "http://h5.qzone.qq.com/feedback/list?_wv=2";
        public static final String SECONDARY_QZONE_SETTING_FEEDS_SHOW_MOOD_ENTRY = "FeedsShowMoodEntry";
        /**
         * "Coefficent" is spelled this way in both the name and the text. Only int and String
         * getConfig overloads exist, so a fractional coefficient can only come back as text for
         * the caller to parse.
         */
        public static final String SECONDARY_QZONE_SETTING_FEEDS_SINGLE_PICTURE_BIG_PICTURE_MODE_COEFFICIENT = "FeedsSinglePictureBigPictureModeCoefficent";
        public static final String SECONDARY_QZONE_SETTING_FEED_NICK_NAME_SPLASHCOUNT = "FeedNickNameSplashCount";
        public static final int SECONDARY_QZONE_SETTING_FEED_NICK_NAME_SPLASHCOUNT_DEFAULT = 2;
        public static final String SECONDARY_QZONE_SETTING_FORBID_SHOW_DEL_VISITOR = "ForbidShowDeleteVisitor";
        /**
         * This int default of 1 pairs with "ForbidShowDeleteVisitor".
         */
        public static final int SECONDARY_QZONE_SETTING_FORBID_SHOW_DEL_VISITOR_DEFAULT = 1;
        public static final String SECONDARY_QZONE_SETTING_GAME_MESSAGE = "GameMessage";
        /**
         * Unlike the key names around it, this constant holds a URL and ends in "night=". Whatever
         * is appended becomes that parameter's value.
         */
        public static final String SECONDARY_QZONE_SETTING_GAME_MESSAGE_DETAIL_H5_URL = "http://qzs.qzone.qq.com/qzone/v8/pages/message/index.html?night=";
        public static final String SECONDARY_QZONE_SETTING_HAPPY_ROOM_H5_INSTALL_PAGE_URL = "happyRoomH5InstallPageUrl";
        public static final String SECONDARY_QZONE_SETTING_HAPPY_ROOM_H5_MAIN_PAGE_URL = "happyRoomH5MainPageUrl";
        public static final String SECONDARY_QZONE_SETTING_IF_USE_DISCOVERY_TAB = "ifUseDiscoveryTab";
        /**
         * The discovery-tab defaults are 1 for using the tab and 0 for a single secondary tab.
         */
        public static final int SECONDARY_QZONE_SETTING_IF_USE_DISCOVERY_TAB_DEFAULT = 1;
        public static final String SECONDARY_QZONE_SETTING_IF_USE_SINGLE_DISCOVERY_SECONDARY_TAB = "ifUseSingleDiscoverySecondaryTab";
        public static final int SECONDARY_QZONE_SETTING_IF_USE_SINGLE_DISCOVERY_SECONDARY_TAB_DEFAULT = 0;
        public static final String SECONDARY_QZONE_SETTING_IS_SHOW_HAPPY_ROOM = "isShowHappyRoom";
        /**
         * JCRForbiddenList takes its default from DEFAULT_JCR_FORBIDDEN_LIST at the top of the
         * class. JCRSwitch on the next line has none.
         */
        public static final String SECONDARY_QZONE_SETTING_JCR_FORBIDDEN_LIST = "JCRForbiddenList";
        public static final String SECONDARY_QZONE_SETTING_JCR_SWITCH = "JCRSwitch";
        public static final String SECONDARY_QZONE_SETTING_LANCH_VELNELIA = "startweiyun";
        public static final String SECONDARY_QZONE_SETTING_LOVER_USE_REACT_NATIVE = "loverUseReactNative";
        public static final String SECONDARY_QZONE_SETTING_LOVE_SPACE = "lovespace";
        /**
         * This holds a URL template with a {UIN} placeholder, not a key name. Passing it to
         * getConfig as a key would look up the URL text itself.
         */
        public static final String SECONDARY_QZONE_SETTING_LOVE_SPACE_DETAIL_H5_URL = "http://h5.qzone.qq.com/mood/lover?uin={UIN}&mod=cover";
        public static final String SECONDARY_QZONE_SETTING_MEDAL_DETAIL_H5_PAGE_URL = "medalDetailH5PageUrl";
        /**
         * The name says VERSION, while the text says "Edition": "miPushSupportedMIUIEdition".
         */
        public static final String SECONDARY_QZONE_SETTING_MI_PUSH_SUPPORTED_MIUI_VERSION = "miPushSupportedMIUIEdition";
        /**
         * The default is a word rather than a version number. Code comparing a version against
         * this value has to handle non-numeric text.
         */
        public static final String SECONDARY_QZONE_SETTING_MI_PUSH_SUPPORTED_MIUI_VERSION_DEFAULT = "forbid";
        public static final String SECONDARY_QZONE_SETTING_NUM_MEMORY_TO_RELEASE_INACTIVE_DISCOVERY_SECONDARY_TAB = "numMemoryToReleaseInactiveDiscoverySecondaryTab";
        /**
         * The int 10 has no unit in its name, unlike the NUM_MS_ defaults below.
         */
        public static final int SECONDARY_QZONE_SETTING_NUM_MEMORY_TO_RELEASE_INACTIVE_DISCOVERY_SECONDARY_TAB_DEFAULT = 10;
        public static final String SECONDARY_QZONE_SETTING_NUM_MS_TO_REFRESH_DISCOVERY_SECONDARY_TAB = "numMsToRefreshDiscoverySecondaryTab";
        /**
         * Read as milliseconds, as the names say: 600000 is 10 minutes, the 120000 two lines down
         * is 2 minutes, and 10800000 is 3 hours. All three fit in an int.
         */
        public static final int SECONDARY_QZONE_SETTING_NUM_MS_TO_REFRESH_DISCOVERY_SECONDARY_TAB_DEFAULT = 600000;
        public static final String SECONDARY_QZONE_SETTING_NUM_MS_TO_RELEASE_DISCOVERY_SECONDARY_TAB_MEMORY = "numMsToReleaseDiscoverySecondaryTabMemory";
        public static final int SECONDARY_QZONE_SETTING_NUM_MS_TO_RELEASE_DISCOVERY_SECONDARY_TAB_MEMORY_DEFAULT = 120000;
        public static final String SECONDARY_QZONE_SETTING_NUM_MS_TO_SHOW_NEW_PHOTO_NOTIFICATION = "numMsToShowNewPhotoNotification";
        public static final int SECONDARY_QZONE_SETTING_NUM_MS_TO_SHOW_NEW_PHOTO_NOTIFICATION_DEFAULT = 10800000;
        public static final String SECONDARY_QZONE_SETTING_NUM_NEW_PHOTO_TO_SHOW_NOTIFICATION = "numNewPhotoToShowNotification";
        /**
         * These defaults are 4 new photos before a notification and 1 notification per day.
         */
        public static final int SECONDARY_QZONE_SETTING_NUM_NEW_PHOTO_TO_SHOW_NOTIFICATION_DEFAULT = 4;
        public static final String SECONDARY_QZONE_SETTING_NUM_SHOW_NEW_PHOTO_NOTIFICATION_PER_DAY = "numShowNewPhotoNotificationPerDay";
        public static final int SECONDARY_QZONE_SETTING_NUM_SHOW_NEW_PHOTO_NOTIFICATION_PER_DAY_DEFAULT = 1;
        public static final String SECONDARY_QZONE_SETTING_OPEN_ORIGINAL_UPLOAD = "OpenOriginalUpload";
        public static final int SECONDARY_QZONE_SETTING_OPEN_ORIGINAL_UPLOAD_DEFAULT = 1;
        public static final String SECONDARY_QZONE_SETTING_PHOTO_LIST_PIC_SHOW_MODE = "PhotoListPicShowMode";
        public static final int SECONDARY_QZONE_SETTING_PHOTO_LIST_PIC_SHOW_MODE_DEFAULT = 0;
        public static final String SECONDARY_QZONE_SETTING_PIC_PAPER_URL = "picPaperUrl";
        /**
         * The template uses upper-case {UIN} and {STYLE}. Lower-case replacement would leave both
         * tokens in the URL.
         */
        public static final String SECONDARY_QZONE_SETTING_PIC_PAPER_URL_DEFAULT = "http://get.photo.qq.com/get/page/home?_wv=2098179&_bid=359&_proxy=1&uin={UIN}&style={STYLE}";
        public static final String SECONDARY_QZONE_SETTING_PLUS_UNION_PHOTO_BUBBLE_CHECK_TIME_INTERVAL = "plusUnionPhotoBubbleTimeInterval";
        /**
         * These three bubble defaults, 30000, 2000 and 10000, carry no unit in their names, unlike
         * the NUM_MS_ entries above. Read the consuming code before converting them.
         */
        public static final int SECONDARY_QZONE_SETTING_PLUS_UNION_PHOTO_BUBBLE_CHECK_TIME_INTERVAL_DEFAULT = 30000;
        public static final String SECONDARY_QZONE_SETTING_PLUS_UNION_PHOTO_BUBBLE_TOUCH_DISAPPEAR_TIME = "plusUnionPhotoBubbleTouchDisappearTime";
        public static final int SECONDARY_QZONE_SETTING_PLUS_UNION_PHOTO_BUBBLE_TOUCH_DISAPPEAR_TIME_DEFAULT = 2000;
        public static final String SECONDARY_QZONE_SETTING_PLUS_UNION_PHOTO_BUBBLE_WAIT_DISAPPEAR_TIME = "plusUnionPhotoBubbleWaitDisappearTime";
        public static final int SECONDARY_QZONE_SETTING_PLUS_UNION_PHOTO_BUBBLE_WAIT_DISAPPEAR_TIME_DEFAULT = 10000;
        public static final String SECONDARY_QZONE_SETTING_PLUS_UNION_SHOW_PASTER_CAMERA = "PlusUnionShowPasterCamera";
        public static final String SECONDARY_QZONE_SETTING_PRIVATE_BLOG = "privateblog";
        /**
         * This is likewise a URL template with {UIN} and {SID} placeholders, not a key name.
         */
        public static final String SECONDARY_QZONE_SETTING_PRIVATE_BLOG_DETAIL_H5_URL = "http://h5.qzone.qq.com/privatejournal/page/index?uin={UIN}&sid={SID}";
        public static final String SECONDARY_QZONE_SETTING_RES_FORBIDDEN_LIST = "ResForbiddenList";
        public static final String SECONDARY_QZONE_SETTING_SAVE_IMAGE_IN_INVISIBILE_DIR = "saveImageInInvisiblileDir";
        /**
         * The int default is 1. The text spells "Invisiblile" while the name spells INVISIBILE, so
         * the two differ by a letter.
         */
        public static final int SECONDARY_QZONE_SETTING_SAVE_IMAGE_IN_INVISIBILE_DIR_DEFAULT = 1;
        public static final String SECONDARY_QZONE_SETTING_SHARE_IMAGE_SIZE = "shareImageSize";
        /**
         * Two comma-separated numbers, 190 and 190, are held in one String. Reading them means
         * splitting on ',' and parsing each part.
         */
        public static final String SECONDARY_QZONE_SETTING_SHARE_IMAGE_SIZE_DEFAULT_VALUE = "190,190";
        public static final String SECONDARY_QZONE_SETTING_SHOULD_SHOW_NEW_PHOTO_NOTIFICATION = "shouldShowNewPhotoNotification";
        public static final int SECONDARY_QZONE_SETTING_SHOULD_SHOW_NEW_PHOTO_NOTIFICATION_DEFAULT = 1;
        public static final String SECONDARY_QZONE_SETTING_SHOULD_SHOW_PLUS_UNION_PHOTO_BUBBLE = "shouldShowPlusUnionPhotoBubble";
        public static final int SECONDARY_QZONE_SETTING_SHOULD_SHOW_PLUS_UNION_PHOTO_BUBBLE_DEFAULT = 1;
        public static final String SECONDARY_QZONE_SETTING_STOP_INTERCEPT_SHARE = "stopInterceptShare";
        public static final String SECONDARY_QZONE_SETTING_TARGET_OF_NEW_PHOTO_NOTIFICATION = "targetOfNewPhotoNotification";
        public static final int SECONDARY_QZONE_SETTING_TARGET_OF_NEW_PHOTO_NOTIFICATION_DEFAULT = 0;
        /**
         * The name ends in SANDBOX, but the text is "tbsGameEngineSetting".
         */
        public static final String SECONDARY_QZONE_SETTING_TBS_GAME_ENGINE_SANDBOX = "tbsGameEngineSetting";
        public static final String SECONDARY_QZONE_SETTING_TBS_STATE_SETTING = "tbsStateSetting";
        public static final String SECONDARY_QZONE_SETTING_TIOPIC_GROUP_JSBUNDLE_URL = "topicGroupJsbundleUrl";
        /**
         * The names spell TIOPIC, while the texts spell "topicGroup..." correctly. This default
         * URL has no placeholders, and its name ends in NATIVE_DEFAULT.
         */
        public static final String SECONDARY_QZONE_SETTING_TIOPIC_GROUP_JSBUNDLE_URL_NATIVE_DEFAULT = "http://qzonestyle.gtimg.cn/qzone/hybrid/react/app/topicGroup/bundle/160119/topicGroup.android.bundle";
        public static final String SECONDARY_QZONE_SETTING_TIOPIC_GROUP_USE_REACT_NATIVE = "topicGroupUseReactNative";
        public static final int SECONDARY_QZONE_SETTING_TIOPIC_GROUP_USE_REACT_NATIVE_DEFAULT = 1;
        public static final String SECONDARY_QZONE_SETTING_TOPIC_GROUP_SPECIFIC_TOPIC_URL = "topicGroupSpecificUrl";
        /**
         * The template holds one upper-case {TOPICID} token.
         */
        public static final String SECONDARY_QZONE_SETTING_TOPIC_GROUP_SPECIFIC_TOPIC_URL_DEFAULT = "http://h5.qzone.qq.com/topicGroup/topic?module=list&topic_id={TOPICID}&qzUseTransparentNavBar=1&_bid=2026&_ws=3";
        public static final String SECONDARY_QZONE_SETTING_TOPIC_GROUP_URL = "topicGroupUrl";
        /**
         * Placeholder case differs between templates. This one uses {UIN}, {SID}, {STYLE} and
         * {QUA}, while others use {uin}, {sid} and {qua}, and some have {TOPICID}, {screenWidth}
         * or {AppStoreReview}. Any replacement by token text must use the exact case written in
         * that template.
         */
        public static final String SECONDARY_QZONE_SETTING_TOPIC_GROUP_URL_DEFAULT = "http://h5.qzone.qq.com/topicGroup/home?qzUseTransparentNavBar=1&_bid=2026&_wv=1027&_proxy=1&uin={UIN}&sid={SID}&style={STYLE}&qua={QUA}&_ws=3";
        /**
         * The name spells SMAT, while the text is "UseSmartFileDB".
         */
        public static final String SECONDARY_QZONE_SETTING_USE_SMAT_FILE_DB = "UseSmartFileDB";
        public static final String SECONDARY_QZONE_SETTING_VIDEO_RECOMMEND_AUTO_ROTATION_ENABLE = "VideoRecommendAutoRotationEnable";
        public static final int SECONDARY_QZONE_SETTING_VIDEO_RECOMMEND_AUTO_ROTATION_ENABLE_DEFAULT = 0;
        public static final String SECONDARY_QZONE_SETTING_VIDEO_WINDOW_MANAGER_ENABLE = "VideoWindowManagerEnable";
        public static final int SECONDARY_QZONE_SETTING_VIDEO_WINDOW_MANAGER_ENABLE_DEFAULT = 1;
        /**
         * The name spells NTEWORK, while the text is "weaknetworktime", all lower case.
         */
        public static final String SECONDARY_QZONE_SETTING_WEAK_NTEWORK_TIME = "weaknetworktime";
        /**
         * The name WEBVIEW_BROWSE_DIRECT reads just "domainList", a generic text that shares no
         * word with the name.
         */
        public static final String SECONDARY_QZONE_SETTING_WEBVIEW_BROWSE_DIRECT = "domainList";
        public static final String SECONDARY_QZONE_SETTING_VELNELIA_ENABLED = "VelneliaEnabled";
        public static final String SECONDARY_QZONE_SHOW_GUEST_PAGE_URL = "QzoneShowGuestPageUrl";
        /**
         * The guest-page default puts {uin} in the path and adds {screenWidth} and {qua}.
         * SECONDARY_QZONE_SHOW_URL_DEFAULT uses the same path with different query parameters, so
         * the two are not interchangeable.
         */
        public static final String SECONDARY_QZONE_SHOW_GUEST_PAGE_URL_DEFAULT = "http://h5.qzone.qq.com/qzoneshow/cover/{uin}/qzshow?_wv=2098179&incover=no&_ws=32&_proxy=1&_bid=2197&screenWidth={screenWidth}&qua={qua}";
        public static final String SECONDARY_QZONE_SHOW_ICON_DISPLAY = "enableQzoneShowIconAtHomePage";
        /**
         * The int default is 1. The text "enableQzoneShowIconAtHomePage" starts lower case.
         */
        public static final int SECONDARY_QZONE_SHOW_ICON_DISPLAY_DEFAULT = 1;
        public static final String SECONDARY_QZONE_SHOW_NEED_REPORT_MTA = "QzoneShowNeedReportMTA";
        /**
         * The default is the text "1", not the int 1. This setting is therefore read through the
         * String overload, while most neighbouring *_DEFAULT values are ints.
         */
        public static final String SECONDARY_QZONE_SHOW_NEED_REPORT_MTA_DEFAULT = "1";
        public static final String SECONDARY_QZONE_SHOW_SETTING_URL = "QzoneShowSettingUrl";
        /**
         * Unlike the guest-page and show-URL defaults, this default has no {uin} token. It takes
         * only {screenWidth} and {qua}.
         */
        public static final String SECONDARY_QZONE_SHOW_SETTING_URL_DEFAULT = "http://h5.qzone.qq.com/qzoneshow/setcover?_wv=2098179&_ws=32&_proxy=1&_bid=2197&screenWidth={screenWidth}&qua={qua}";
        public static final String SECONDARY_QZONE_SHOW_URL = "QzoneShowUrl";
        public static final String SECONDARY_QZONE_SHOW_URL_DEFAULT = "http://h5.qzone.qq.com/qzoneshow/cover/{uin}/qzshow?screenWidth={screenWidth}&qua={qua}&_proxy=1&_wv=1029";
        /**
         * The name VIP_PAYMENT reads "FloatingViewForPay" in the text.
         */
        public static final String SECONDARY_QZONE_VIP_PAYMENT = "FloatingViewForPay";
        public static final String SECONDARY_REDPOCKET_PASSWORD_PREFIX_CMD = "RedPocketPasswordPrefixCmd";
        public static final String SECONDARY_REDPOCKET_QUESTION_PREFIX_CMD = "RedPocketQuestionPrefixCmd";
        public static final String SECONDARY_REDPOCKET_SUMMARY_PREFIX_CMD = "RedPocketSummaryPrefixCmd";
        public static final String SECONDARY_REFRESH_SKEY_INTERVAL = "RefreshSKeyInterval";
        public static final String SECONDARY_REMIND_UPLOAD_SIZE_IS_LARGE_THRESHOLD = "RemindUploadSizeIsLargeThreshold";
        public static final String SECONDARY_SENDMAIL_PERCENT = "SendMailPercent";
        public static final String SECONDARY_SEND_GIFT_URL = "ClientSendGiftStoreUrl";
        /**
         * The template carries three lower-case tokens, {uin}, {receive_uin} and
         * {receive_nickname}, and its path text must stay exactly as written.
         */
        public static final String SECONDARY_SEND_GIFT_URL_DEFAULT = "http://h5.qzone.qq.com/qzonegift/index/sned?uin={uin}&receive_uin={receive_uin}&receive_nickname={receive_nickname}&_proxy=1&_bid=2194&_wv=1";
        /**
         * The name says SERVER_PORT_LIST, while the text is "UploadPort". "DownloadAccessPortList"
         * is a separate key.
         */
        public static final String SECONDARY_SERVER_PORT_LIST = "UploadPort";
        public static final String SECONDARY_SHOW_VIDEO_SOUND_ICON = "ShowVideoSoundIcon";
        public static final int SECONDARY_SHOW_VIDEO_SOUND_ICON_DEFAULT = 0;
        /**
         * The SID cookie host list has no default, unlike the webview speed host list further
         * down.
         */
        public static final String SECONDARY_SID_COOKIE_ALLOW_HOSTS_LIST = "SidCookieAllowHostsList";
        public static final String SECONDARY_SIGNIN_URL = "SignInUrl";
        /**
         * The template uses one lower-case {uin} token.
         */
        public static final String SECONDARY_SIGNIN_URL_DEFAULT = "http://h5s.qzone.qq.com/checkin/index?_wv=2097155&is_winphone=2&_bid=337&uin={uin}";
        public static final String SECONDARY_STAR_VIP_MAIN_PAGE_URL = "StarVipMainPageUrl";
        public static final String SECONDARY_STAR_VIP_MAIN_PAGE_URL_DEFAULT = "http://xing.qq.com/?aid={aid}";
        /**
         * The name puts 4CORE right after SUPER_COVER, while the text puts it after Standard:
         * "SuperCoverStandard4CoreCpuRamSize".
         */
        public static final String SECONDARY_SUPER_COVER_4CORE_STANDARD_CPU_RAM_SIZE = "SuperCoverStandard4CoreCpuRamSize";
        public static final String SECONDARY_SUPER_COVER_STANDARD_CPU_CORE = "SuperCoverStandardCpuCore";
        public static final String SECONDARY_SUPER_COVER_STANDARD_CPU_FEQUENCY = "SuperCoverStandardCpuFequency";
        public static final String SECONDARY_SUPER_COVER_STANDARD_CPU_RAM_SIZE = "SuperCoverStandardCpuRamSize";
        /**
         * Both time-control texts are lower snake case, and the first spells "forground".
         */
        public static final String SECONDARY_TIMECONTROL_ENTERFORGROUND = "timecontrol_enterforground";
        public static final String SECONDARY_TIMECONTROL_STARTREPORT = "timecontrol_startreport";
        public static final String SECONDARY_TODAY_IN_HISTORY_SHOW = "TodayInHistoryShow";
        public static final String SECONDARY_UPLOAD_ALBUM_MAX_PHOTO_COUNT = "AlbumMaxPhotoCount";
        public static final String SECONDARY_UPLOAD_CONNECT_TIMEOUT = "ConnectTimeout";
        public static final String SECONDARY_UPLOAD_DATA_TIMEOUT = "DataTimeout";
        /**
         * The name says EXCEPTION_REPORT_SAMPLE, while the text is "ReportLogSample".
         */
        public static final String SECONDARY_UPLOAD_EXCEPTION_REPORT_SAMPLE = "ReportLogSample";
        public static final String SECONDARY_UPLOAD_MAX_CONCURRENT_NUM = "MaxConcurrentNum";
        /**
         * The name says PREUPLOAD, while the text is "MoodPreloadNetConfig".
         */
        public static final String SECONDARY_UPLOAD_MOOD_PREUPLOAD = "MoodPreloadNetConfig";
        /**
         * Pre-upload counts exist for 2G, 3G and Wifi only. No 4G key is declared, unlike the GIF
         * upload limits.
         */
        public static final String SECONDARY_UPLOAD_PREUPLOAD_COUNT_2G = "PreloadCount2G";
        public static final String SECONDARY_UPLOAD_PREUPLOAD_COUNT_3G = "PreloadCount3G";
        public static final String SECONDARY_UPLOAD_PREUPLOAD_COUNT_WIFI = "PreloadCountWifi";
        public static final String SECONDARY_UPLOAD_QUALITY_PHOTO = "UploadQualityPhoto";
        public static final String SECONDARY_UPLOAD_QUALITY_SHUOSHUO = "UploadQualityShuoshuo";
        public static final String SECONDARY_UPLOAD_TIMEOUT_RETRY_COUNT = "TimeoutRetryCount";
        public static final String SECONDARY_UPLOAD_VIDEO_FILE_RETRY_COUNT = "VideoFileRetryCount";
        public static final String SECONDARY_UPLOAD_VIDEO_PART_CONCURRENT_COUNT = "VideoPartConcurrentCount";
        public static final String SECONDARY_UPLOAD_VIDEO_PART_RETRY_COUNT = "VideoPartRetryCount";
        public static final String SECONDARY_UPLOAD_VIDEO_PART_SIZE = "VideoPartSize";
        /**
         * The per-network part sizes insert "For", as in "VideoPartSizeFor2G", while the base key
         * is just "VideoPartSize".
         */
        public static final String SECONDARY_UPLOAD_VIDEO_PART_SIZE_2G = "VideoPartSizeFor2G";
        public static final String SECONDARY_UPLOAD_VIDEO_PART_SIZE_3G = "VideoPartSizeFor3G";
        public static final String SECONDARY_USER_ONLINE_INFO_REPORT_FREQUENCY = "OnlineReportFrequency";
        public static final String SECONDARY_USER_ONLINE_INFO_SAVE_FREQUENCY = "OnlineLocalSaveFrequency";
        public static final String SECONDARY_VIDEO_AUTO_PLAY = "VideoAutoPlay";
        public static final String SECONDARY_VIDEO_AUTO_PLAY_TIPS = "VideoAutoPlayTips";
        public static final String SECONDARY_VIDEO_DEFINITION_MOBILE_CONN = "videodefinitionmobileconn";
        public static final String SECONDARY_VIDEO_DEFINITION_WIFI = "videodefinitionwifi";
        /**
         * The name spells FLRST, while the text is "videoplayfirstsegment", all lower case.
         */
        public static final String SECONDARY_VIDEO_PLAY_FLRST_SEGMENT = "videoplayfirstsegment";
        public static final String SECONDARY_VISITORREPORT_COUNT = "VisitorReportCount";
        public static final String SECONDARY_VISITORREPORT_INTEVAL = "VisitorReportInteval";
        public static final String SECONDARY_VISITORREPORT_STOPTIME = "VisitorReportStopSeconds";
        public static final String SECONDARY_VOICE_MOOD_ALLOW_VOICE_FORWARD = "AllowVoiceForward";
        public static final String SECONDARY_VOICE_MOOD_ALLOW_VOICE_MOOD = "AllowVoiceMood";
        public static final String SECONDARY_VOICE_MOOD_ALLOW_VOICE_OP = "AllowVoiceOP";
        /**
         * The name spells WATHER, while the text is "WeatherCacheTime".
         */
        public static final String SECONDARY_WATHER_CACHE_TIME = "WeatherCacheTime";
        /**
         * There are six infix keys, each with its dimensions after "Infix" and a lower-case x in
         * the text, such as "WeatherUrlInfix320x480".
         */
        public static final String SECONDARY_WEATHER_INFIX_320X320 = "WeatherUrlInfix320x320";
        public static final String SECONDARY_WEATHER_INFIX_320X480 = "WeatherUrlInfix320x480";
        public static final String SECONDARY_WEATHER_INFIX_480X480 = "WeatherUrlInfix480x480";
        public static final String SECONDARY_WEATHER_INFIX_480X800 = "WeatherUrlInfix480x800";
        public static final String SECONDARY_WEATHER_INFIX_640X1009 = "WeatherUrlInfix640x1009";
        public static final String SECONDARY_WEATHER_INFIX_640X640 = "WeatherUrlInfix640x640";
        public static final String SECONDARY_WEATHER_PACKAGE_MD5_320 = "WeatherPackageMD5_320";
        public static final String SECONDARY_WEATHER_PACKAGE_MD5_480 = "WeatherPackageMD5_480";
        /**
         * The 640 variants use unsuffixed key text ("WeatherPackageMD5", "WeatherPackageSize",
         * "WeatherPackageURL"), while the 320 and 480 variants carry the number. The MD5 and size
         * keys put an underscore before the number, and the URL keys do not.
         */
        public static final String SECONDARY_WEATHER_PACKAGE_MD5_640 = "WeatherPackageMD5";
        public static final String SECONDARY_WEATHER_PACKAGE_SIZE_320 = "WeatherPackageSize_320";
        public static final String SECONDARY_WEATHER_PACKAGE_SIZE_480 = "WeatherPackageSize_480";
        public static final String SECONDARY_WEATHER_PACKAGE_SIZE_640 = "WeatherPackageSize";
        public static final String SECONDARY_WEATHER_PACKAGE_URL_320 = "WeatherPackageURL320";
        public static final String SECONDARY_WEATHER_PACKAGE_URL_480 = "WeatherPackageURL480";
        public static final String SECONDARY_WEATHER_PACKAGE_URL_640 = "WeatherPackageURL";
        public static final String SECONDARY_WEATHER_PREFIX = "WeatherUrlPrefix";
        /**
         * The fifteen static weather keys have day and night pairs for cloudy, rainy, snowy, sunny
         * and windy. Foggy, overcast, rain-and-snow, sand and thundery each have a single key.
         */
        public static final String SECONDARY_WEATHER_STATIC_CLOUDYDAY = "WeatherCloudyDay";
        public static final String SECONDARY_WEATHER_STATIC_CLOUDYNIGHT = "WeatherCloudyNight";
        public static final String SECONDARY_WEATHER_STATIC_FOGGY = "WeatherFoggy";
        public static final String SECONDARY_WEATHER_STATIC_OVERCAST = "WeatherOvercast";
        public static final String SECONDARY_WEATHER_STATIC_RAINANDSNOW = "WeatherRainAndSnow";
        public static final String SECONDARY_WEATHER_STATIC_RAINYDAY = "WeatherRainyDay";
        public static final String SECONDARY_WEATHER_STATIC_RAINYNIGHT = "WeatherRainyNight";
        public static final String SECONDARY_WEATHER_STATIC_SAND = "WeatherSand";
        public static final String SECONDARY_WEATHER_STATIC_SNOWYDAY = "WeatherSnowyDay";
        public static final String SECONDARY_WEATHER_STATIC_SNOWYNIGHT = "WeatherSnowyNight";
        public static final String SECONDARY_WEATHER_STATIC_SUNNYDAY = "WeatherSunnyDay";
        public static final String SECONDARY_WEATHER_STATIC_SUNNYNIGHT = "WeatherSunnyNight";
        public static final String SECONDARY_WEATHER_STATIC_THUNDERY = "WeatherThundery";
        public static final String SECONDARY_WEATHER_STATIC_WINDYDAY = "WeatherWindyDay";
        public static final String SECONDARY_WEATHER_STATIC_WINDYNIGHT = "WeatherWindyNight";
        public static final String SECONDARY_WEBVIEW_CORE_OPTION = "WebViewCoreOption";
        /**
         * The name says ERROR_REPORT_RATE, while the text is "WebviewErrorSampleRate". Webview is
         * lower case here, while "WebViewCoreOption" and "WebViewLifeTime" capitalise the V.
         */
        public static final String SECONDARY_WEBVIEW_ERROR_REPORT_RATE = "WebviewErrorSampleRate";
        public static final String SECONDARY_WEBVIEW_LIFE_TIME = "WebViewLifeTime";
        public static final String SECONDARY_WEBVIEW_OFFLINE_PRELOAD = "WebviewOfflinePreload";
        public static final String SECONDARY_WEBVIEW_SPEED_ALLOW_HOSTS_LIST = "WebviewSpeedAllowHostsList";
        /**
         * The default holds two comma-separated entries, each starting with a dot, and the first
         * entry ends with the full text of the second.
         */
        public static final String SECONDARY_WEBVIEW_SPEED_ALLOW_HOSTS_LIST_DEFAULT = ".qzone.qq.com,.qq.com";
        public static final String SECONDARY_WEBVIEW_SPEED_REPORT_RATE = "WebviewSpeedSampleRate";
        public static final String SECONDARY_WEBVIEW_WNS_DIFF_ENABLE = "WnsDiffEnable";
        public static final String SECONDARY_WHISPER_EGG_URL = "WhisperEggUrl";
        /**
         * The template takes {word} and {qua}, both lower case.
         */
        public static final String SECONDARY_WHISPER_EGG_URL_DEFAULT = "http://h5.qzone.qq.com/mood/whisper?txt={word}&qua={qua}";
        /**
         * The WNS names and texts do not line up: MAX_RETRY_COUNT_PER_PERIOD reads "ReConnCount",
         * MAX_RETRY_TIMEOUT reads "RetryTime" and NEXT_INTERVAL reads "RetryInterval".
         */
        public static final String SECONDARY_WNS_MAX_RETRY_COUNT_PER_PERIOD = "ReConnCount";
        public static final String SECONDARY_WNS_MAX_RETRY_TIMEOUT = "RetryTime";
        public static final String SECONDARY_WNS_NEXT_INTERVAL = "RetryInterval";
        public static final String SECONDARY_YELLOW_DIAMOND_BANNER_SHOW_INTERVAL = "YellowDiamondBannerShowInterval";
        public static final String SECONDARY_YELLOW_DIAMOND_DETAIL_H5 = "YellowDiamondDetailH5Url";
        /**
         * Unlike SECONDARY_YELLOW_DIAMOND_DETAIL_H5 just above, which is a key name, this holds a
         * URL template with a {qua} placeholder.
         */
        public static final String SECONDARY_YELLOW_DIAMOND_DETAIL_H5_URL = "http://h5.qzone.qq.com/vipinfo/index?_wv=3&source=xinxi&_bid=368&qua={qua}";
        public static final String SECONDARY_YELLOW_DIAMOND_PAY_OFFERID = "YellowDiamondPayOfferId";
        public static final String SECONDARY_YELLOW_DIAMOND_PAY_URL = "YellowDiamondPayURL";
        public static final String SECONDARY_YELLOW_VIP_PROFILE = "VipProfile";
        /**
         * This template mixes {AppStoreReview} with lower-case {qua} and {aid}. The {aid} value
         * fills the source parameter.
         */
        public static final String SECONDARY_YELLOW_VIP_PROFILE_DEFAULT = "http://h5.qzone.qq.com/vipinfo/index?_wv=3&_bid=368&rv={AppStoreReview}&qua={qua}&source={aid}";
        /**
         * The name has a double underscore and spells INTERAL, while the text is
         * "RecentPhotoScanInterval".
         */
        public static final String SECONDARY__RECENT_PHOTOSCAN_INTERAL = "RecentPhotoScanInterval";
        /**
         * This key has no SECONDARY_ or MAIN_ prefix, so its name does not say which level of the
         * lookup it belongs to.
         */
        public static final String TEXT_TO_BITMAP = "TextToBitmap";
        /**
         * This is a complete URL with no placeholders, not a key name like most entries here.
         */
        public static final String URL_2016_SPRING_FESTIVAL_SIGN = "http://h5s.qzone.qq.com/checkin/index?page=shuo/index&checkid=50120&source=splash";
    }

    /**
     * Which overload runs is fixed at compile time by the type of the third argument. An int
     * literal such as 2 picks this one. A String default such as "1", or a null, picks the String
     * overload, because null cannot convert to int. There is no long or boolean form, so any other
     * default type must be converted by the caller first. The first argument is the main key and
     * the second the secondary key. Both are Strings, so swapping them still compiles but looks up
     * a different pair.
     */
    public static int getConfig(String mainKey, String secondKey, int defaultValue) {
        // FeedEnv.g() is called on every lookup and nothing is cached here. If it returns null,
        // the call throws NullPointerException.
        return FeedEnv.g().getConfig(mainKey, secondKey, defaultValue);
    }

    /**
     * Every default kept as text goes through here, including digit-only ones such as "14400000"
     * and "1". The result is a String and has to be parsed before it can be used as a number.
     */
    public static String getConfig(String mainKey, String secondKey, String defaultValue) {
        // The same forwarding as the int overload, returning text. Integer.parseInt on a result
        // such as "forbid" throws NumberFormatException, so callers that need a number must handle
        // non-digit text.
        return FeedEnv.g().getConfig(mainKey, secondKey, defaultValue);
    }
}
