/*
 * Holds string keys for intent extras and stored flags, int request codes, and int IDs for menu
 * entries on the user home page. Each group is a plain set of constants with no behaviour. Callers
 * match these values against one another, so a changed value must change on both sides.
 */
package com.syteria.homepage.business.model;

public class QZoneUserHomeConstants
{
  /**
   * The string values, not the field names, are what get written into and read back from the
   * intent, so renaming a value breaks any reader still using the old text.
   */
  public static final String INTENT_ENTRY_TYPE = "qzone_entry";
  public static final String INTENT_EXTINFO = "extinfo";
  public static final String INTENT_FAMOUS_SPACE_UGCKEY = "famous_space_ugc_key";
  public static final String INTENT_FAMOUS_SPACE_WEBVIEW_URL = "famous_space_webview_url";
  public static final String INTENT_REDPOCKET = "redpocket";
  public static final String INTENT_UIN = "qqid";
  public static final String KEY_HAS_TALK = "key_has_talk";
  public static final String KEY_NEARBY_PROFILE = "key_nearby_profile";
  /**
   * Every menu ID below lies from 201 to 227, just above this base, except
   * ENTRY_FROM_PERSONALIZE_H5 at 256.
   */
  public static final int MOREBTN_ID_BASE = 200;
  /**
   * Request codes run from 2 to 16 and no two are equal, so a result handler can tell each request
   * apart by its code alone.
   */
  public static final int REQUEST_ANSWER_QUESTION = 5;
  public static final int REQUEST_APPLY_ACCESS = 14;
  public static final int REQUEST_MODIFY_INFO = 11;
  public static final int REQUEST_OPEN_AIO = 15;
  public static final int REQUEST_PREVIEW_PHOTO = 4;
  public static final int REQUEST_SELECT_PHOTO = 2;
  public static final int REQUEST_SET_PERMISSION = 12;
  public static final int REQUEST_SHOW_GUIDE = 10;
  public static final int REQUEST_TAKE_PHOTO = 3;
  public static final int REQUEST_VISITOR_NOTIFY_SET = 16;
  /**
   * No two of these IDs share a value, so a click handler can switch on them without ambiguity.
   */
  public static final int ADD_FRIEND_ID = 206;
  public static final int AUTHER_ID = 207;
  public static final int AVATAR_STORE_ID = 220;
  public static final int CHANGE_COVER_ID = 224;
  public static final int COPY_UIN_ID = 226;
  public static final int ENTRY_FROM_PERSONALIZE_H5 = 256;
  public static final int FILTER_IT_ID = 204;
  public static final int FRIEND_VISIT_NOTIFY_CANCEL = 211;
  public static final int FRIEND_VISIT_NOTIFY_SET = 210;
  public static final int H5_ACTIVE_SETTING_ID = 227;
  public static final int INFORM_ID = 223;
  public static final int MEMO_ID = 202;
  public static final int PERMISSION_SETTING = 203;
  public static final int PERSONALIZED_YELLOW_VIP_ID = 222;
  public static final int PROFILE_CARD_ID = 221;
  public static final int RENEW_VIP_TO_FRIEND_ID = 209;
  public static final int SEND_MESSAGE_ID = 205;
  public static final int SEND_VIP_TO_FRIEND_ID = 208;
  public static final int SHARE_TO_FRIEND_ID = 225;
  public static final int SPECIELCARE_ID = 201;
}
