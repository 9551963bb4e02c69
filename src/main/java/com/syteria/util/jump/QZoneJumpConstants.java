/*
 * Shared constants for the jump code: an intent extra key, package names, codes for the screen a
 * jump comes from, and type tags for download jumps. JumpDetailUtil checks PACKAGENAME_QZONE in
 * checkQZoneInstalled and compares the from value with FROM_ACTIVIE_FEED and FROM_MY_FEED.
 */
package com.syteria.util.jump;

public class QZoneJumpConstants {
	public static final String JUMP_SCHEME_SOURCE_QQ = "qq";

	/**
	 * 用于启动QZoneMainActivity的Intent中的Key值，取值表示从哪一个跳转切换过来
	 */
	public static final String KEY_FROM = "from";
	
	/**
	 * App下载的包名
	 */	
	public static final String PACKAGENAME_QZONE = "com.syteria";
	public static final String PACKAGENAME_ZEBRA = "com.tencent.zebra";//zebra
    public static final String PACKAGENAME_FLASHPLAYER = "com.adobe.flashplayer";//flash
    
    /**
     * 取值表示从哪一个跳转切换过来
     */
    
    public static final int FROM_ACTIVIE_FEED = 0;// 好友动态
    /**
     * jumpPassiveDetail forces this value when opened from the own-notification list, and
     * JumpDetail reports brand ad conversions only for it.
     */
    public static final int FROM_MY_FEED = 1; // 我的动态（自己的通知）
    public static final int FROM_USER_HOME = 2; // 用户主页
    public static final int FROM_RELATON_FEED = 3;// 只用于切屏的时候获得类型
    public static final int FROM_TODAY_INHISTORY_FEED = 4;// 历史上的今天
    public static final int FROM_BLOGlIST_FEED = 5;// 日志列表
    public static final int FROM_MSGBLIST = 6;// 消息盒子

    /**
     * Values run from 0 to 12 with no gaps or repeats, though 11 and 12 are declared out of order.
     * JumpDetail compares from against the literal 11, which equals FROM_VIDEO_RECOMMEND_FLOAT.
     */
    public static final int FROM_VIDEOLIST = 7;//视频列表
    public static final int FROM_NEWFRIENDFEED = 8;//新鲜事
    public static final int FROM_SPECIALFRIENDFEED = 9;//特别关系好友
    public static final int FROM_MOODLIST_FEED = 10;//心情列表
    public static final int FROM_FEED_SEARCH = 12;//动态搜索
    public static final int FROM_VIDEO_RECOMMEND_FLOAT = 11;//视频悬浮框
    
	/**
	 * Each type tag is a distinct lowercase string, so comparisons against them must match case
	 * exactly.
	 */
	public static final String JUMP_DOWNLOAD_QZONE_TYPE_OPERATION = "operation";
	public static final String JUMP_DOWNLOAD_QZONE_TYPE_FUNNYMOOD = "funnymood";
	public static final String JUMP_DOWNLOAD_QZONE_TYPE_VISITORTAB = "visitortab";
	public static final String JUMP_DOWNLOAD_QZONE_TYPE_ADBANNER = "adbanner";
	public static final String JUMP_DOWNLOAD_QZONE_TYPE_GAMECENTER = "gamecenter";
	public static final String JUMP_DOWNLOAD_QZONE_TYPE_COVER = "cover";
	public static final String JUMP_DOWNLOAD_QZONE_TYPE_THEME = "theme";
	
	public static final int URL_g_f=22174;
    
}
