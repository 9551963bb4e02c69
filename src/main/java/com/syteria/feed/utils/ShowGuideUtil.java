/*
 * Tracks, per guide key, how often a guide has been shown against a stored limit, both kept in
 * LocalConfig: the count under the key itself and the limit under the key plus the suffix.
 * setNeedShowTime writes the limit and zeroes the count, shownGuide increments the count, and
 * needShowGuide compares the two.
 */
package com.syteria.feed.utils;

import com.syteria.config.LocalConfig;

public class ShowGuideUtil
{
  public static final int DEFAULT_VALUE = 0;
  public static final String FRIEND_FEED_ACTIVITY_PLUS_BUBBLE_GUIDE = "friend_feed_activity_plus_bubble_guide";
  public static final String FRIEND_FEED_ACTIVITY_PLUS_RABBIT_GUIDE = "friend_feed_activity_plus_rabbit_guide";
  public static final String FRIEND_FEED_SLIDE_OUT_CAMERA_ANIM = "friend_feed_slide_out_camera_anim";
  public static final String NEED_SHOW_TIME_SUFFIX = "_need_show_time";

  // Stores how many times the guide should be shown and resets its shown counter.
  public static void setNeedShowTime(String key, int times)
  {
    // Negative limits clamp to 0, so needShowGuide is then false because the count is never below
    // 0.
    if (times <= 0)
      times = 0;
    // The literal matches NEED_SHOW_TIME_SUFFIX, so both needShowGuide overloads read the value
    // written here.
    LocalConfig.putInt(key + "_need_show_time", times);
    LocalConfig.putInt(key, 0);
  }

  public static boolean needShowGuide(String key)
  {
    return needShowGuide(key, LocalConfig.getInt(key + "_need_show_time", 0));
  }

  public static boolean needShowGuide(String key, int needShowTime)
  {
    // With a limit of 2, the guide shows at counts 0 and 1; after two shownGuide calls, 2 < 2 is
    // false.
    return LocalConfig.getInt(key, 0) < needShowTime;
  }

  public static void shownGuide(String key)
  {
    LocalConfig.putInt(key, 1 + LocalConfig.getInt(key, 0));
  }
}
