/*
 * Holds shared integer ids for banner types, display priorities, feed-push sub-priorities and
 * secondary types. The type ids run from 0 to 20, and each value is used exactly once. Priorities
 * are not unique: operation ads, new-style operation ads and H5 all use 700, and several banners
 * use 1. Each type's matching priority is paired with it by name rather than by any structure in
 * the code.
 */
package com.syteria.component.banner;

public class BannerConst {
    /**
     * TYPE_NONE and PRIORITY_NONE are both 0, and PRIORITY_NONE also equals the passive-feed
     * bubble priority.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_NEWSTYLE_OPERATION_ADS_BANNER = 19;
    public static final int TYPE_WEBVIEW_BANNER = 20;
    /**
     * The network-state priority is 64, while its type id is 1.
     */
    public static final int PRIORITY_NETWORK_STATE = 64;
    public static final int TYPE_NETWORK_STATE = 1;
    /**
     * 低积分申诉入口的banner
     */
    public static final int TYPE_CREDIT_APPEAL_BANNER = 7;
    public static final int PRIORITY_CREDIT_APPEAL_BANNER = 256;
    /**
     * whats new的提示banner
     */
    public static final int TYPE_WHATS_NEW_BANNER = 12;
    public static final int PRIORITY_WHATS_NEW_BANNER = 1;
    /**
     * 特别关心动态的提示banner
     */
    public static final int TYPE_SPECIAL_CARE_FEED_BANNER = 11;
    public static final int PRIORITY_SPECIAL_CARE_PUSH_BANNER = 1;
    /**
     * 访客的banner
     */
    public static final int TYPE_VISIT_NOTIFY = 10;
    public static final int PRIORITY_VISIT_NOTIFY_BANNER = 1;
    /**
     * 运营位广告的banner
     */
    public static final int TYPE_OPERATION_ADS_BANNER = 5;
    /**
     * The operation-ads priority is 700, matching the new-style operation-ads and H5 priorities.
     */
    public static final int PRIORITY_OPERATION_ADS_BANNER = 700;
    public static final int PRIORITY_NEWSTYLE_OPERATION_ADS_BANNER = 700;
    public static final int TYPE_COVER_BANNER = 3;
    public static final int TYPE_COVER_BUBBLE_BANNER = 8; // 封面上的气泡banner
    public static final int PRIORITY_COVER_BANNER = 300;
    public static final int TYPE_MUSIC_PLAYER_BANNER = 4;
    public static final int PRIORITY_MUSIC_BANNER = 32;
    /*--------------------- 朋友圈推送的子优先级 ---------------------------- */
    public static final int SUBPRIORITY_FEEDPUSH_REDPOCKET = 1;   // 是否新领取红包
    /**
     * The new-feed and push-me sub-priorities are both 5, while the red-pocket sub-priority is 1.
     */
    public static final int SUBPRIORITY_FEEDPUSH_NEWFEED = 5;    // 是否有新的动态
    public static final int SUBPRIORITY_FEEDPUSH_PUSHME = 5;     // 是否有新的@我, 动态、照片评论和赞
    public static final int TYPE_FEED_PUSH_BANNER = 2; // 推送banner, 包含了几类子事件
    public static final int PRIORITY_FEED_PUSH_BANNER = 1;

    /**
     * The red-pocket secondary type takes 5, following the secondary types 1 to 4 defined at the
     * end of this class.
     */
    public static final int SECONDARY_TYPE_REDPOCKET_RECEIVE = 5;     // 红包领取
    public static final int TYPE_YELLOW_DIAMOND_REMINDE_FEE=9;//黄钻续费提醒
    public static final int PRIORITY_YELLOW_DIAMOND_REMINDE_FEE=512;
    public static final int TYPE_MEDAL_BANNER = 13;
    public static final int PRIORITY_MEDAL_BANNER = 200;//勋章优先级
    /**
     * No priority constant is defined here for type 14.
     */
    public static final int TYPE_CALL_QZONE_BANNER = 14;
    public static final int TYPE_DOWNLOAD_QZONE_BANNER = 15;
    public static final int PRIORITY_DOWNLOAD_QZONE_BANNER = 1024;
    public static final int TYPE_LIVEVIDEO_BANNER = 16;
    public static final int PRIORITY_LIVEVIDEO_BANNER = 710;
    public static final int TYPE_FRIENDVIDEO_BANNER = 17;
    public static final int PRIORITY_FRIENDVIDEO_BANNER = 720;
    public static final int TYPE_LOCAL_PHOTO_EVENT_BANNER = 6;
    public static final int PRIORITY_LOCAL_PHOTO_GUIDER_BANNER = 750;
    public static final int PRIORITY_H5_BANNER = 700;
    public static final int TYPE_PASSIVE_FEED_BUBBLE_BANNER = 18;
    /**
     * This priority is 0, the same value as PRIORITY_NONE.
     */
    public static final int PRIORITY_PASSIVE_FEED_BUBBLE_BANNER = 0;
    /**
     * The value 1025 is one above 1024, the largest other priority defined here.
     */
    public static final int PRIORITY_LOWEST = 1025;
    public static final int PRIORITY_NONE = 0;
    public static final int SECONDARY_TYPE_PUSH_ME = 1;       // 有新的@我，动态、照片评论和赞
    public static final int SECONDARY_TYPE_FRIEND_NEW_FEED = 2; // 好友有新动态
    public static final int SECONDARY_TYPE_FRIEND_PHOTO_EVENT = 3;   // 照片事件
    public static final int SECONDARY_TYPE_ALBUM_PHOTO_EVENT = 4;//相册合辑事件
}
