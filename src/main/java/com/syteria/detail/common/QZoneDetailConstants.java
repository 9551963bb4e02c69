/*
 * Groups the integer and string constants of the feed detail screens into nested holder classes,
 * one per concern: long-click actions on comments, intent extra keys for favorites, Handler
 * message codes, referral sources, activity request codes and share actions. Nothing in this file
 * reads the values.
 */
package com.syteria.detail.common;

public class QZoneDetailConstants {
  public class CommentCnt {
    public static final int COMMENT_LONG_CLICK = 103;
    public static final int REPLY_LONG_CLICK = 104;
  }
  
  public class FavoriteCnt {
    public static final String INTENT_KEY_CELLID = "qzone.cellid";
    
    public static final String INTENT_KEY_FROM_OTHER = "qzone.sourceFrom";
    
    public static final String INTENT_KEY_OWNER_UIN = "qzone.favorOwner";
  }
  
  /**
   * Every code in this class has a different value, so a switch on Message.what can tell them
   * apart; a new code should keep that.
   */
  public class MessageCnt {
    public static final int BEFORE_DELETE_COMMENT = 153;
    
    public static final int BEFORE_REPLY = 152;
    
    /**
     * Same value as QzoneFakeDetailActivity.DELETE_FEED, which that activity's onHandleMessage
     * switches on.
     */
    public static final int DELETE_FEED = 24;
    
    public static final int DO_AS_SCHEMA_FROM_SUMMARY = 20;
    
    public static final int GET_MORE_COMMENT_DATA = 158;
    
    public static final int OPEN_ALBUM = 7;
    
    public static final int OPEN_LIKELIST = 9;
    
    public static final int OPEN_PICTURE_VIEWER = 16;
    
    public static final int OPEN_URL = 5;
    
    public static final int OPEN_USERINFO = 6;
    
    public static final int OPEN_VIDEO = 18;
    
    public static final int OPEN_VIP_PAGE = 23;
    
    public static final int OPEN_VISITOR = 8;
    
    public static final int REFRESH_COMMENT_DATA = 157;
    
    public static final int RENDER = 156;
    
    public static final int REPLAY_MSG = 21;
    
    public static final int SHOW_CLICK_DIALOG = 19;
  }
  
  /**
   * Members here mix String and int types, so each source constant is compared only against values
   * of its own type.
   */
  public class ReferCnt {
    public static final String SOURCE_LOCALCITY = "local_city";
    
    public static final int SOURCE_PIC_VIEWER = 2;
    
    public static final String SOURCE_SPECIALPUSH = "specialpush";
  }
  
  public class RequestCodeCnt {
    public static final int OPEN_SHUOSHUO_EDIT = 21;
  }
  
  public class ShareCnt {
    public static final int ACTION_SHEET_ACCUSATION = 101;
    
    public static final int WEIXIN_FRIENDS = 100;
  }
}
