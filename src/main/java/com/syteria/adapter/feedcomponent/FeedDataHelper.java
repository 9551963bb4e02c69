/*
 * Static feed helpers: character tests and blank-line trimming for text layout, picture-size
 * lookup, URL classification, and setters that put locally built album or permission values onto a
 * BusinessFeedData. Most methods delegate to NickUtil, UGCPrivType, ExifUtil, TextCellHelper or
 * FeedEnv. The class has no fields, so its calls share no state and can run in any order.
 */
package com.syteria.adapter.feedcomponent;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.URLUtil;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellDynamicAlbum;
import com.syteria.proxy.feedcomponent.model.CellPermissionInfo;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.text.TextCellHelper;
import com.syteria.proxy.feedcomponent.util.ExifUtil;
import com.syteria.proxy.feedcomponent.util.NickUtil;
import com.syteria.proxy.feedcomponent.util.UGCPrivType;

public class FeedDataHelper
{
  public static String buildAtString(long uin, String nickname)
  {
    return NickUtil.buildAtString(uin, nickname);
  }

  public static String cut(String orignal)
  {
    return orignal;
  }

  public static char getCharSafe(String str, int index)
  {
    // An out-of-range index returns the NUL character instead of throwing, e.g. ("ab", 2) gives
    // '\000'; a null str still throws.
    if ((index < 0) || (index >= str.length()))
      return '\000';
    return str.charAt(index);
  }

  public static byte convertVisitFlagFromAlbum(int priv)
  {
    return UGCPrivType.convertVisitFlagFromAlbum(priv);
  }

  public static String getPhoneLabel()
  {
    return FeedEnv.g().getPhoneLabel();
  }

  public static String getPrivNameFromAlbum(int priv)
  {
    return UGCPrivType.getPrivNameFromAlbum(priv);
  }

  public static int[] getPictureSizeWithOrientation(String path)
  {
    Pair res = ExifUtil.getPictureSizeWithOrientation(path);
    // With no pair from ExifUtil the result is {0, 0}, so callers always get a two-element array,
    // holding first then second.
    if (res == null)
      return new int[] { 0, 0 };
    return new int[] { ((Integer)res.first).intValue(), ((Integer)res.second).intValue() };
  }

  public static boolean isCellCanBreak(TextCell cell)
  {
    return !cell.isEmo();
  }

  public static boolean isEnglishChar(char code)
  {
    // Only ASCII letters, digits and the listed punctuation count, so 'é' or a space returns
    // false.
    return (((code >= 'a') && (code <= 'z')) || ((code >= 'A') && (code <= 'Z')) || ((code >= '0') && (code <= '9')) || (code == '\'') || (code == ';') || (code == ',') || (code == '.') || (code == '?') || (code == '!') || (code == '"') || (code == '_') || (code == '-') || (code == ':'));
  }

  public static boolean isNetworkUrl(String url)
  {
    if (TextUtils.isEmpty(url))
      return false;
    // An explicit http or https prefix is accepted at once; file URLs are rejected before the
    // general URLUtil network check.
    if ((url.startsWith("http://")) || (url.startsWith("https://")))
      return true;
    if (URLUtil.isFileUrl(url))
      return false;
    return URLUtil.isNetworkUrl(url);
  }

  public static int reMeasureText(String s, int width)
  {
    return TextCellHelper.reMeasureText(s, width);
  }

  public static void setFakeDynamicAlbum(BusinessFeedData mFeedData, CellDynamicAlbum newDynamicAlbum)
  {
    // If either argument is null, the feed is left unchanged.
    if ((mFeedData != null) && (newDynamicAlbum != null))
      mFeedData.setCellDynamicAlbum(newDynamicAlbum);
  }

  public static void setFakeFeedPermissionInfo(BusinessFeedData mFeedData, Integer newPrivilege)
  {
    CellPermissionInfo cellPermissionInfo = new CellPermissionInfo();
    // newPrivilege and mFeedData must be non-null. Only 4, 16, 64 and 512 set permission_info; any
    // other value leaves it at the CellPermissionInfo default. The visit flag below is set for
    // every value.
    switch (newPrivilege.intValue())
    {
    case 4:
    case 16:
    case 64:
    case 512:
      cellPermissionInfo.permission_info = UGCPrivType.getPrivNameFromShuoShuo(newPrivilege.intValue());
    }
    cellPermissionInfo.permission_visit = UGCPrivType.convertVisitFlagFromShuoshuo(newPrivilege.intValue());
    mFeedData.setPermissionInfo(cellPermissionInfo);
  }

  public static void setFakeReferArea(BusinessFeedData data, String referAreaTitle)
  {
  }

  public static String truncate(String orignal)
  {
    return orignal;
  }

  public static String removeBlankLine(String content)
  {
    if (TextUtils.isEmpty(content))
      return content;
    int len = content.length();
    int st = 0;
    int lastLinePosition = 0;
    // Skips leading whitespace; lastLinePosition ends just past the last newline in that run.
    while (st < len)
    {
      char ch = content.charAt(st);
      if ((ch != ' ') && (ch != '\r') && (ch != '\n') && (ch != '\t'))
        break;
      st++;
      if (ch == '\n')
        lastLinePosition = st;
    }
    // trailing whitespace is only trimmed when the content has a non-blank character
    while (st < len)
    {
      char ch = content.charAt(len - 1);
      if ((ch != ' ') && (ch != '\r') && (ch != '\n') && (ch != '\t'))
        break;
      len--;
    }
    // Starting at lastLinePosition rather than st drops the leading blank lines but keeps the
    // indentation of the first non-blank line. E.g. "\n\n  hi \n" gives lastLinePosition 2 and len
    // 6, so the result is "  hi". For all-whitespace input such as " \n  ", only the text after
    // the last newline remains: "  ".
    st = lastLinePosition;
    return content.substring(st, len);
  }
}
