package com.syteria.proxy.feedcomponent.ui;

/**
 * 元素，一般是区域的成份，如：昵称、赞等
 */

public enum FeedElement
{
    /**
     * Constants are grouped by feed region; inserting one mid-list shifts the ordinal of every
     * later constant, so add new ones just before OTHER if any code stores or compares ordinals.
     */
    USER_AVATAR, // 用户头像
    USER_DECORATION, // 用户头像挂件
    USER_NICKNAME, // 用户昵称
    FRIEND_NICKNAME, //好友昵称
    PHOTO, //图片
    PRAISE_BUTTON, // 赞按钮
    PRAISE_AVATAR, // 赞了的人的头像
    PRAISE_LIST, // 赞了的人的昵称列表
    REDPOCKET_LIST, // 抢到红包的人的昵称列表, 也复用为赠送了礼物的好友列表
    SPACE_REDPOCKET_LIST,// 抢到空间红包的人的昵称列表
    COMMENT_BUTTON, // 评论按钮
    REPLY_BUTTON,
    FORWARD_BUTTON,
    GIFT_BUTTON,
    COMMENT_ITEM,
    COMMENT_LONG_CLICK, // 评论区域长按
    COMMENT_DELETE, //删除评论
    COMMENT_GUIDE_ITEM, // 引导评论
    COMMENT_PIC, // 评论图片
    COMMENT_PIC_LONG_CLICK, // 评论图片的长按
    COMMENT_LIST, // 评论列表
    CONTENT, // 内容
    REPLY_ITEM, // 回复项
    REPLY_LONG_CLICK, //回复长按
    
    /**
     * Placeholder for a region that should not trigger any element-specific handling.
     */
    NOTHING, // 无效
    
    URL, // url
    VIDEO,  // 视频
    DELFEED, // 删除feed 按钮
    REFER,
    PHONE,
    TITLE,
    SUMMARY, // 摘要
    
    /**
     * Reused for the first part of a reply row, not only for the feed owner's nickname.
     */
    FEED_OWNER_NICKNAME, // 回复消息区域中的firstPart
    
    RECOMM_HEADER_BUTTON,//频道推荐头部
    RECOMM_CLOSE,// 推荐移除
    RECOMM_HEADER, // 推荐头部
    RECOMM_APP_DOWNLOAD, //应用下载
    RECOMM_APP_OPEN, //应用打开
    RECOMM_FOLLOW, //关注
    RECOMM_CANCEL_FOLLOW,// 取消关注
   
    RECOMM_FOLLOW_USERS, //多个feed刷头像的 区域
    MYCOMM_APP_DOWNLOAD, //应用下载
    MYCOMM_APP_OPEN, // ap启动打开
    QZONE_DESCRIPTION, // 个人描述
    VIP_ICON, // VIP 图标
    
    THOSEYEARS,  // 那年那月
    MUSIC, //音乐
    MUSIC_URL, // 音乐分享url
    LBS_INFO, // lbs信息
    SHARE, // 右上角点击区域
    FEED_SIGN_GOTO_DETAIL,
    SIGN_PACK_OR_UNPACK, // 签到折叠展开按钮
    BUY_ACTION,  //购买
    LEFT_FRIEND_NICKNAME,
    ACCEPT_BUTTON,
    REJECT_BUTTON,
    CANCEL_BUTTON,
    RECOMMAD_ACTION_STAR,
    LEFT_THUMB,
    DELETE_BUTTON,
    DROPDOWN_BUTTON,
    MORE_COMMENT,
    MORE_RECOMM,
    SHIELD_RECOMM,
    ACTION_BUTTON,
    PHONE_TAIL_BUTTON,
    MY_PARTICIPATE_TIP,
    LEFT_THUMB_PIC, // 图片列表，第一张图专用
    RECOMM_NICK_NAME,
    ITEM_LONG_CLICKED,
    VISIT, // 最近访客
    HABITED_AREA, // 右上角区域，笔记、群、签名档、歌单之类的
    PLAYBAR, // 播放区域
    FEEDBACK, // 媒体反馈
    FEEDBACK_BAR,
    HOT_STAR,
    
    FEEDBACK_LEFT_TITLE, // 反馈左边的列表项
    DOWNLOAD_APP, // 下载类广告里的UI控件
    SEPARATOR, // 分隔线控件
    NEWYEAR_SEPARATOR,//过年分隔线控件
    
    STANDALONE_ICON, //vip独立标识
    LOVER_ZONE_ICON, // 情侣空间标识
    /**
     * Mixed-case name; referencing code must use it exactly as Debug.
     */
    Debug, //Debug区域
    PERMISSION, // 权限
    TAIL, //TAIL

    /**
     * 视频
     */
    AUTO_VIDEO,
    AUTO_VIDEO_FLOW,
    AUTO_VIDEO_CLICK,
    AUTO_VIDEO_REPLAY, //auto video 重播

    FEEDVIDEO_GET_MORE_RECOMMEND_REQ, // 短拍视频拉取推荐列表
    FEEDVIDEO_PLAY_RECOMMEND, //点击热度推荐
    FEEDVIDEO_GOTO_VIDEO_TAB, //点击视频图标，跳转到视频频道
    FEEDVIDEO_REPORT_RECOMMEND_EXPOSED, //上报热度推荐曝光


    /**
     * These two elements share one message area but split the click by position: body text opens
     * comment input, blank space claims the red packet.
     */
    RAPID_COMMENT_IMMEDIATELY, // 点击超级快报正文直接进入评论输入框
    RED_POCKET_IMMEDIATELY, // 点击超级快报空白直接领红包

    FOLLOW_FAMOUS, // 关注达人
    URL_BY_POST, // post web url

    FAVORITE_BUTTON, // 收藏按钮
    DELETE_FAVORITE, // 取区收藏

    OPEN_VISITOR, // 打开访客面板
    OPEN_PICTURE_VIEWER, // 打开大图浏览
    HABITED_AREA_RIGHT,// AppListFeedHabitedBarManagerBase中右边的区域

    STAR_VIP_ICON,
    YELLOW_VIP_ICON,

    /**
     * ADV_CONTAINER is the element; the event codes for that container are in FeedEvent.
     */
    ADV_CONTAINER,  // 右边“广告“键
    MESSAGE_ITEM, // feed中心页广告
    VIDEO_REMARK, //视频底部的热度进度条
    AUTO_VIDEO_ADV_GET_MORE, // auto video 获取更多广告
    ADV_MICRO_VIDEO,
    BOTTOM_BAR,
    CONTENT_EXTERNAL_URL_CLICK, // 富文本中点击普通外链的事件

    RICH_TEXT_LONG_CLICKED, // 富文本长按事件
    LIKE_FOLLOW, // 点赞关注
    SPECIAL_CARE_IN_CONTAINER, // 特别关心顶层容器
    SPECIAL_CARE_IN_CONTAINER_INTIMACY, // 特别关心头像及亲密度区
    JUMP_TO_SPECIAL_CARE, // 跳转到发特别关心页面
    SPECIAL_CARE_IN_CONTAINER_EXPOSURE, // 特别关心入口规范上报
    SUPERLIKE_ANIMATION, // 超级赞逻辑区域
    SUPERLIKE, // 超级赞列表

    //点击头像的区域
    REMARK,
    /**
     * The FEED_RECOMMEND_FRIENDS group covers click and exposure reports of the friend banner; the
     * three *_CARD_CLOSE entries below close the matching cards.
     */
    FEED_RECOMMEND_FRIENDS_ADD_FRIEND,/*<Qzone_feed群好友Banner><点击加好友>*/
    FEED_RECOMMEND_FRIENDS_GOTO_MAYKNOW_PERSONS_PAGE,/*<QZONE_feed群好友banner><点击“更多”>*/
    FEED_RECOMMEND_FRIENDS_EXPOSE_REPORT, /*<Qzone_feed群好友Banner><人列表>*/
    FEED_RECOMMEND_FRIENDS_CLICK_AVATAR_OR_NICKNAME,/*<Qzone_feed群好友Banner><点击头像或昵称>*/
    FEED_RECOMMEND_FRIENDS_CLICK_MORE_FRIEND,/*<Qzone_feed群好友Banner><点击查看更多好友352>*/

 ADD_DOODLE_COMMENT,
    FRIEND_BIRTHDAY_GIFT,
    FRIEND_BITTHDAY_GIFT_MORE,
    FRIEND_BIRTHDAY_MORE_FRIENDS,
    FORWARD_FOLLOW,
  FEED_LBS_EVENT,
    DETAIL_WIDGET_ENTER_HOST_SPACE_CLICK,
    DETAIL_WIDGET_ENTER_HOST_SPACE_EXPOSE,
	FEED_RECOMMEND_FRIENDS_CARD_CLOSE,
	FEED_SPECIAL_CARE_CARD_CLOSE,
	FEED_FRIEND_BIRTHDAY_CARD_CLOSE,

    /**
     * From here on, entries carry their meaning in the Javadoc above each constant.
     */
    LOGO_ATTACH,
	
	/*操作按钮区域 【采集】顶  踩*/
	FEED_FUNCTION_GUIDE_BUTTON_CLICKED,

	/**
	 * 曝光检测
	 */
	FEED_VIEW_EXPOSURE,
	/**
	 * FEED标题空白区域长按
	 */
	FEED_TITLE_BLANK_LONG_CLICKED,
	/**
	 * FEED内容简介空白区域长按
	 */
	FEED_CONTENT_BLANK_LONG_CLICKED,

    /**
     * 在本条feed展示的时候向容器层发送消息，上报 R包curkey以及curoffset
     */
    FEED_CONTAINER_VIEW_OBTAIN,

    /**
     * 如果是广告的时候，点击下载
     */
    ADV_APP_INSTALL,

    /**
     * 2代广告
     */
    ADV_STYLE_2,
    
    /**
     *
     *更多相似推荐
     */
    FEED_SUGGEST_MORE,
    /**
     *
     *建议加好友
     */
    FEED_ADD_FRIEND,
    
    /**
     * 好友纪念日--左边按钮区域
     */
    FEED_FRIEND_ANNIVERSARY_LEFT_BUTTON_CLICKED,
    
    /**
     * 好友纪念日--右边按钮区域
     */
    FEED_FRIEND_ANNIVERSARY_RIGHT_BUTTON_CLICKED,
    
    /**
     * 好友纪念日--图片区域
     */
    FEED_FRIEND_ANNIVERSARY_PIC_AREA_CLICKED,
    
    /**
     * 好友纪念日--左边文字
     */
    
    RECOMM_ACTION_LEFT_TEXT,
    
    /**
     * 维度拓扑 -- 距今多久块
     */
    FEED_DATE_HEADER_ICON_CLICK,
    
    /**
     * 推荐feed画报点击
     */
    RECOMMEND_OPEN_CANVAS_CLICK,
    
    /**
     * 广告图文卡片advid点击
     */
    FEED_PIC_TEXT_CARD_VIEW_CLICK_ADV,
    
    /**
     * 广告图文卡片photo点击
     */
    FEED_PIC_TEXT_CARD_VIEW_CLICK_PHOTO,
    /**
     * 广告图文卡片事件标签点击
     */
    FEED_PIC_TEXT_CARD_VIEW_CLICK_EVENT_TAG,

    /**
     * 女王专场音乐分享feed的播放按钮
     */
    FRIEND_PLAY_MUSIC,
    
    /**
     * 好友印象关键词feed，了解型用户点击feed下方了解按钮
     */
    LOOKUP_BUTTON,
    
    /**
     * 视频推荐、图集推荐底部点击事件
     */
    FEED_RECOMM_BOTTOM_CLICK,

    /**
     * 新图文广告标题区域
     */
    FEED_QBOSS_PSV_ADV_AREA,

    /**
     * 新图文广告删除按钮
     */
    FEED_QBOSS_PSV_ADV_DELETE,

    /**
     * 转载列表，点击评论回复
     */
    FEED_FORWARD_LIST,

    /**
     * 点赞评论
     */
    COMMENT_PRAISE_BUTTON,

    /**
     *
     * feed关注指导关注卡片
     */
    FEED_FOLLOW_GUIDE,

    /**
     * 图集tag标签区域点击事件
     */
    FEED_GALLERY_EVENT_TAG_CLICKED,

    LIVE_VIP_ICON,

    /**
     * 广告的标题信息，包含标题、广告文字标签、评论数和原图按钮
     */
    LOCAL_AD_TITLE_INFO,
   /**
    * Kept last as the catch-all value; new constants go above it.
    */
   OTHER;

}
