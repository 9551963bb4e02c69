/*
 * Integer operation codes, 100 to 125, that feed elements pass to sendRequest to say which user
 * action triggered it; the title row sends the avatar, nickname, badge, reply and delete codes.
 */
package com.syteria.detail2.ui;

public class FeedElementOperationType {

	public static final int OPEN_USERINFO = 100;// 打开用户信息
	public static final int OPEN_URL = 101;// 打开url
	public static final int OPEN_VIP_PAGE = 102;// 打开vip小卡片
	public static final int DELETE_FEED = 103;// 删除内容
	public static final int QZONE_DESCRIPTION = 104;// 显示空间描述
	public static final int QZONE_REFER = 105;// 空间说说相关

	public static final int PHONE_TAG = 106;

	public static final int LBS_INFO = 107;// 地理位置控件
	public static final int OPEN_ALBUM = 108;// 打开相册
	public static final int DO_AS_SCHEMA_FROM_SUMMARY = 109;
	public static final int OPEN_PICTURE_VIEWER = 110;// 打开图片查看器
	public static final int OPEN_VIDEO = 111;// 直接播放视频
	/**
	 * Sent with the whole feed data, as is CLICK_USERLOGO.
	 */
	public static final int REPLY_LEAVE_MESSAGE = 112;//留言板回复
	public static final int OPEN_FEED_COVER_PAGE = 113;
	public static final int UGC_PERMISSION = 114;
	/**
	 * Sent by the title delete button instead of DELETE_FEED when the feed's common info is null
	 * or its appid is 0.
	 */
	public static final int DELETE_OLD_VIDEO_FEED = 115;// 删除旧视频
	public static final int FEED_LEFT_TUMB_TEXT = 116;
	public static final int FEED_LEFT_TUMB_PIC = 117;
	public static final int RECOMMELEMENT_OPRETION = 118;
	public static final int CLICK_NICKNAME = 119;//点击昵称
	public static final int CLICK_USERLOGO = 120;
	public static final int CLICK_ACTIVE_AD = 121;

	public static final int CLICK_PRIASE = 122;
	public static final int CLICK_FRIEND_NICK = 123;//活跃好友昵称
	public static final int OPEN_STAR_VIP_PAGE = 124;//星钻vip页面
    public static final int OPEN_ALBUM_NUM = 125;//相册数量
}
