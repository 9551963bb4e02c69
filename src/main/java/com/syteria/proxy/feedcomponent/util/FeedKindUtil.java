/*
 * Classifies a feed as carrying a lucky-money cell either directly or through its forwarded
 * original; each check returns false for null data instead of throwing.
 */
package com.syteria.proxy.feedcomponent.util;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

public class FeedKindUtil
{
  public static boolean isRedPocketFeed(BusinessFeedData data)
  {
    return (isNormalRedPocketFeed(data)) || (isForwardRedPocketFeed(data));
  }

  public static boolean isNormalRedPocketFeed(BusinessFeedData data)
  {
    return (data != null) && (data.getCellLuckyMoney() != null);
  }

  public static boolean isForwardRedPocketFeed(BusinessFeedData data)
  {
    return (data != null) && (data.getOriginalInfo() != null) && (data.getOriginalInfo().getCellLuckyMoney() != null);
  }
}
