/*
 * Static helpers for the detail page: tidying titles, copying to the clipboard and yes-or-no
 * checks on a feed's video, forwarding and account flags.
 */
package com.syteria.detail.utils;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellOperationInfo;
import com.syteria.proxy.feedcomponent.util.FeedDataCalculateHelper;

public class QZoneDetailUtil
{
  /**
   * Strips a leading three-character prefix ending in 《, or a lone leading 《, plus one trailing 》
   * if present, so 《Title》 and 《Title both become Title; null or empty titles come back unchanged.
   */
  public static String cleanTitle(String title)
  {
    if (TextUtils.isEmpty(title))
      return title;
    if (title.startsWith("日志《"))
      title = title.substring(3, title.endsWith("》") ? title.length() - 1 : title.length());
    else if (title.startsWith("《"))
      title = title.substring(1, title.endsWith("》") ? title.length() - 1 : title.length());
    return title;
  }

  public static void copyToClipboard(Context context, String text)
  {
    // Releases before Honeycomb only offer the older text clipboard manager, so text goes through
    // setText there and through a plain-text ClipData clip otherwise.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
    {
      ((android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
      return;
    }
    ((android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("simple text", text));
  }

  public static boolean hasVideo(BusinessFeedData data)
  {
    return (data.getVideoInfo() != null) || ((data.getOriginalInfo() != null) && (data.getOriginalInfo().getVideoInfo() != null));
  }

  public static boolean canForward(BusinessFeedData data)
  {
    if (data == null)
      return false;
    return (data.getLocalInfo().canForward) || (data.getLocalInfo().canQuote) || (data.getLocalInfo().canShare);
  }

  public static boolean isPublishAccount(BusinessFeedData data)
  {
    // Any exception while reading the operation info, such as from null data, yields false, as
    // does a missing entry; only the exact string true under key 46 yields true.
    try
    {
      CellOperationInfo operationInfo = data.getOperationInfo();
      if (operationInfo.busiParam != null)
      {
        String value = operationInfo.busiParam.get(46);
        if (value == null)
          return false;
        if (value.equals("true"))
          return true;
      }
    }
    catch (Exception e)
    {
    }
    return false;
  }

  public static boolean isForward(BusinessFeedData data)
  {
    return data.getOriginalInfo() != null ? FeedDataCalculateHelper.hasForwardData(data.getOriginalInfo()) : false;
  }
}
