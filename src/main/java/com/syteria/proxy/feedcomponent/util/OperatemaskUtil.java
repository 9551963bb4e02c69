/*
 * Reports whether a feed permits each user action by testing one bit of the operatemask in its
 * common info. Each public is* method passes a fixed bit index from 0 to 31 to checkActionEnabled,
 * which logs a warning and returns false for a null feed. printOpmaskInfo logs operatemask and
 * positionmask as binary strings, left-padded by formatStr to the same width so their bits line
 * up.
 */
package com.syteria.proxy.feedcomponent.util;

import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

public class OperatemaskUtil
{
  public static final String TAG = "OperatemaskUtil";

  public static boolean isLike(BusinessFeedData data)
  {
    return checkActionEnabled(data, 0);
  }

  public static boolean isForward(BusinessFeedData data)
  {
    return checkActionEnabled(data, 1);
  }

  public static boolean isShare(BusinessFeedData data)
  {
    return checkActionEnabled(data, 2);
  }

  public static boolean isComment(BusinessFeedData data)
  {
    return checkActionEnabled(data, 3);
  }

  public static boolean isReferComment(BusinessFeedData data)
  {
    return checkActionEnabled(data, 4);
  }

  public static boolean isReply(BusinessFeedData data)
  {
    return checkActionEnabled(data, 5);
  }

  public static boolean isReferReply(BusinessFeedData data)
  {
    return checkActionEnabled(data, 6);
  }

  public static boolean is_OperateQuote(BusinessFeedData data)
  {
    return checkActionEnabled(data, 7);
  }

  public static boolean isReturnGift(BusinessFeedData data)
  {
    return checkActionEnabled(data, 8);
  }

  public static boolean isEdit(BusinessFeedData data)
  {
    return checkActionEnabled(data, 9);
  }

  public static boolean isDelete(BusinessFeedData data)
  {
    return checkActionEnabled(data, 10);
  }

  public static boolean isAuthRequired(BusinessFeedData data)
  {
    return checkActionEnabled(data, 11);
  }

  public static boolean isQuoteLimited(BusinessFeedData data)
  {
    return checkActionEnabled(data, 12);
  }

  public static boolean isForwardWeiXin(BusinessFeedData data)
  {
    return checkActionEnabled(data, 13);
  }

  public static boolean isForwardQQ(BusinessFeedData data)
  {
    return checkActionEnabled(data, 14);
  }

  public static boolean isDelComment(BusinessFeedData data)
  {
    return checkActionEnabled(data, 15);
  }

  public static boolean isDelReply(BusinessFeedData data)
  {
    return checkActionEnabled(data, 16);
  }

  public static boolean isFav(BusinessFeedData data)
  {
    return checkActionEnabled(data, 17);
  }

  public static boolean isCommentPic(BusinessFeedData data)
  {
    return checkActionEnabled(data, 18);
  }

  public static boolean isDownloadOrCallApp(BusinessFeedData data)
  {
    return checkActionEnabled(data, 19);
  }

  public static boolean isUnConcern(BusinessFeedData data)
  {
    return checkActionEnabled(data, 20);
  }

  public static boolean isInform(BusinessFeedData data)
  {
    return checkActionEnabled(data, 21);
  }

  public static boolean isPrivateMsg(BusinessFeedData data)
  {
    return checkActionEnabled(data, 22);
  }

  public static boolean isForwardAndComment(BusinessFeedData data)
  {
    return checkActionEnabled(data, 23);
  }

  public static boolean isHideSingleFeed(BusinessFeedData data)
  {
    return checkActionEnabled(data, 24);
  }

  public static boolean isHideAllFeeds(BusinessFeedData data)
  {
    return checkActionEnabled(data, 25);
  }

  public static boolean isCommentTag(BusinessFeedData data)
  {
    return checkActionEnabled(data, 26);
  }

  public static boolean isFollow(BusinessFeedData data)
  {
    return checkActionEnabled(data, 27);
  }

  public static boolean isHideSecretComment(BusinessFeedData data)
  {
    return checkActionEnabled(data, 28);
  }

  public static boolean isRedBonus(BusinessFeedData data)
  {
    return checkActionEnabled(data, 29);
  }

  public static boolean isUnInterested(BusinessFeedData data)
  {
    return checkActionEnabled(data, 30);
  }

  public static boolean isRedBonusIconEnable(BusinessFeedData data)
  {
    return checkActionEnabled(data, 31);
  }

  /**
   * Tests bit actionType of operatemask: with operatemask 10 (binary 1010), actionType 1 gives 10
   * & 2 = 2, so true, while actionType 0 gives false. Comparing against zero rather than testing
   * for a positive value keeps bit 31, whose mask is Integer.MIN_VALUE, working. Java uses only
   * the low five bits of an int shift distance, so an index of 32 would test bit 0.
   */
  public static boolean checkActionEnabled(BusinessFeedData data, int actionType)
  {
    boolean enabled = false;
    if (data == null)
      FLog.w("OperatemaskUtil", "BusinessFeedData is null while checkActionEnabled for actionType " + actionType + "!");
    else {
      if ((data.getFeedCommInfo().operatemask & 1 << actionType) != 0) {
        enabled = true;
      }
    }
    return enabled;
  }

  /**
   * Integer.toBinaryString drops leading zeros, so both masks are padded to the longer length. For
   * example, operatemask 5 and positionmask 18 give length 5 and print as 00101 and 10010.
   * Exceptions, such as one from a null feed, are logged rather than thrown.
   */
  public static void printOpmaskInfo(BusinessFeedData data)
  {
    try
    {
      String operateBits = Integer.toBinaryString(data.getFeedCommInfo().operatemask);
      String positionBits = Integer.toBinaryString(data.getFeedCommInfo().positionmask);
      int length;
      if (operateBits.length() > positionBits.length())
        length = operateBits.length();
      else
        length = positionBits.length();
      FLog.i("OperatemaskUtil", "After operatemask binary formate ,length is: " + length + "\n  operatemask = " + formatStr(operateBits, length, "0") + ",\n positionmask = " + formatStr(positionBits, length, "0"));
    }
    catch (Exception e)
    {
      FLog.e("OperatemaskUtil", "printOpmaskInfo Exception :" + e.getMessage()); }
  }

  // Left-pads the string with the given filler up to the given length.
  public static String formatStr(String value, int length, String filler)
  {
    // A null value comes back as null and a non-positive length yields an empty string, before any
    // padding is considered.
    if (value == null)
      return value;
    if (length <= 0)
      return "";
    int missing = length - value.length();
    StringBuffer buffer = new StringBuffer();
    if (missing == 0)
      return value;
    String result;
    if (missing > 0)
    {
      // The filler is appended once per missing position, so ("101", 5, "0") gives "00101". A
      // filler of several characters is appended whole each time.
      while (missing > 0)
      {
        buffer.append(filler);
        missing--;
      }

      result = buffer.toString() + value;
    }
    else
    {
      result = value.substring(0, length - 1);
    }
    return result;
  }
}
