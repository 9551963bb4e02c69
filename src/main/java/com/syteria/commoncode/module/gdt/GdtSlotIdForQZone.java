/*
 * Integer ids for the clickable parts of an ad, used as the slot id of an AdSlot when clicks are
 * reported. GdtReporterForQzoneFeed branches on several of them to choose a landing URL or to skip
 * reporting, and GdtReporterForQZoneVideoFeeds.getPopAdSlotId maps pop-up controls onto them. The
 * values are not contiguous: 11, 13, 14 and 26 are not assigned, BLANK and CLOSE sit apart at 1000
 * and 2001, and UNKNOWN is 0, the fallback for unmapped controls.
 */
package com.syteria.commoncode.module.gdt;

public class GdtSlotIdForQZone
{
    /** 未知-默认 */
    public static final int UNKNOWN = 0;

    /** 广告标记 */
    public static final int ADVERTISE_TIP = 1;
    /** 广告主头像 */
    public static final int ADVERTISER_ICON = 2;
    /** 广告主昵称 */
    public static final int ADVERTISER_NICKNAME = 3;
    /** 文字摘要 */
    public static final int TEXT_SUMMARY = 4;
    /** 图片 */
    public static final int PICTURE = 5;
    /** 视频 */
    public static final int VIDEO = 6;
    /** 左下文字 */
    public static final int TEXT_BOTTOM_LEFT = 7;
    /** 按钮 */
    public static final int BUTTON = 8;
    /** 视频更多 */
    public static final int VIDEO_MORE = 9;
    /** 浮窗视频更多 */
    public static final int FLOAT_VIDEO_GETMORE = 10;
    /** logo区 */
    public static final int LOGO_REGION = 12;
    /** 视频中用户头像 */
    public static final int VIDEO_USER_ICON = 15;
    /** 视频中用户昵称 */
    public static final int VIDEO_USER_NICKNAME = 16;
    /** 视频中按钮 */
    public static final int VIDEO_BUTTON = 17;
    /** 视频中无元素区域 */
    public static final int VIDEO_NOTHING = 18;
    /** 底部小字 */
    public static final int TEXT_TINY = 19;
    /** 应用星级 */
    public static final int STAR_APP = 20;
    /** 重播 */
    public static final int REPLAY = 21;
    /** 被动状态左侧图片 */
    public static final int PASSIVE_LEFT_PIC = 22;
    /** 被动状态右侧文字 */
    public static final int PASSIVE_RIGHT_TEXT = 23;
    /** 被动状态右侧昵称 */
    public static final int PASSIVE_RIGHT_NICKNAME = 24;
    /** 被动状态文字 */
    public static final int PASSIVE_TEXT = 25;
    /** 被动状态时跳转文案 */
    public static final int PASSIVE_GO_DETAIL = 27;
    /** 原生画布扩展按钮 */
    public static final int BUTTON_CANVAS_EXPAND = 28;
    /** 被动状态左侧文字 */
    public static final int PASSIVE_ENGAGEMANT_LEFT_TEXT = 29;
    /** 标题描述 */
    public static final int TITLE_QZONE_DESC = 30;
    /** 空白区域 */
    public static final int BLANK = 1000;

    /** 关闭 */
    public static final int CLOSE = 2001;
}
