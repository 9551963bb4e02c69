/*
 * Holds shared constants for the event tag page: integer codes for the page the user came from,
 * integer codes for the entry source, and string keys naming header fields such as uin, title,
 * description, picture, time, share link, join list and opmask.
 */
package com.syteria.event.ui;

public class EventTagConst {
    public static final int FEED_EVENT_TAG_PAGE_FROM_FRIEND = 0; // 从好友处进入
    public static final String FEED_EVENT_TAG_PAGE_HEADER_UIN = "FeedEventTagPageHeaderUin"; // uin
    public static final String FEED_EVENT_TAG_PAGE_HEADER_TITLE = "FeedEventTagPageHeaderTitle"; // 标题
    public static final String FEED_EVENT_TAG_PAGE_HEADER_DESC = "FeedEventTagPageHeaderDesc"; // 描述
    public static final String FEED_EVENT_TAG_PAGE_HEADER_PIC_URL = "FeedEventTagPageHeaderPicUrl"; // 头图
    public static final String FEED_EVENT_TAG_PAGE_HEADER_TIME = "FeedEventTagPageHeaderTime"; // 时间
    public static final String FEED_EVENT_TAG_PAGE_HEADER_DESC_TRUNCATE_NUM = "FeedEventTagPageHeaderDescTruncateNum"; // 描述截断长度
    public static final String FEED_EVENT_TAG_PAGE_SHARE_URL = "FeedEventTagPageShareUrl"; // 分享链接
    public static final String FEED_EVENT_TAG_PAGE_JOIN_LIST = "FeedEventTagPageJoinList"; // 参加的人
    public static final String FEED_EVENT_TAG_PAGE_OPMASK = "FeedEventTagPageOpmask"; // 事件tag的opmask
    public static final String FEED_EVENT_TAG_PAGE_SHARE_PIC = "FeedEventTagPageSharePic"; // 分享图
    public static final int FEED_EVENT_TAG_PAGE_FROM_USER_HOME = 1; // 从个人主页进入
    public static final int FEED_EVENT_TAG_PAGE_FROM_DETAIL = 2; // 从动态详情页进入
    /**
     * Source codes are a separate set from the page-from codes, so the values 1 and 2 repeat here
     * with a different meaning.
     */
    public static final int FEED_EVENT_TAG_SOURCE_SHARE = 1; // 分享入口
    public static final int FEED_EVENT_TAG_SOURCE_PIC_TEXT_ENTRY = 2; // 普通图文入口
}
