/*
 * Defines the integer action codes carried by menu items; the codes run from 0 to 30 with no gaps
 * and no repeats, so a stored code maps back to exactly one constant.
 */
package com.syteria.detail.ui.menu;

public class DetailMenuAction
{
  public static final int ACTION_COPY = 1;
  public static final int ACTION_DEL = 3;
  public static final int ACTION_DOWNLOAD = 8;
  public static final int ACTION_EDIT = 4;
  /**
   * Toggle pairs sit next to each other: favor and unfavor are 16 and 17, follow and unfollow 18
   * and 19, top and untop 20 and 21.
   */
  public static final int ACTION_FAVOR = 16;
  public static final int ACTION_FOLLOW = 18;
  public static final int ACTION_FORWARD = 9;
  public static final int ACTION_FORWARD_PHOTO = 15;
  public static final int ACTION_FORWARD_QQ = 10;
  public static final int ACTION_FORWARD_QZONE = 11;
  public static final int ACTION_FORWARD_WECHAT = 12;
  public static final int ACTION_FORWARD_WECHAT_FRIENDS = 13;
  public static final int ACTION_FORWARD_WEIBO = 14;
  public static final int ACTION_HAS_QRCODE = 25;
  public static final int ACTION_HIDE_ALL_FEEDS = 27;
  public static final int ACTION_HIDE_SINGLE_FEED = 26;
  /**
   * Zero is also the value a menu item holds when no action is given.
   */
  public static final int ACTION_NONE = 0;
  public static final int ACTION_OPEN_WITH_BROWSER = 24;
  public static final int ACTION_PASTE = 2;
  public static final int ACTION_REPORT = 22;
  public static final int ACTION_SAVE = 5;
  public static final int ACTION_SET_CARD = 29;
  public static final int ACTION_SHARE = 6;
  public static final int ACTION_TOP = 20;
  public static final int ACTION_UN_FAVOR = 17;
  public static final int ACTION_UN_FOLLOW = 19;
  public static final int ACTION_UN_INTERESTED = 28;
  public static final int ACTION_UN_TOP = 21;
  public static final int ACTION_UPLOAD = 7;
  public static final int ACTION_VIEW = 23;
  public static final int ACTION_VIEW_CARD = 30;
}
