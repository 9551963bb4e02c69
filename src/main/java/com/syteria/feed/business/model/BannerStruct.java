/*
 * Holds the data for one feed banner as public mutable fields with no behavior; callers fill and
 * read the fields directly.
 */
package com.syteria.feed.business.model;

import NS_MOBILE_MAIN_PAGE.s_user;

import com.syteria.adbanner.business.BusinessADBannerData;
import com.syteria.album.business.model.LocalPhotoEventGroupCacheData;
import com.syteria.util.image.ImageInfo;
import com.tencent.util.Pair;

import java.util.ArrayList;

public class BannerStruct
{
  public int bannerType = 0;
  public String bannerText;
  public String bannerTextadd;
  public ArrayList<ImageInfo> pics;
  /**
   * Set separately from pics; nothing here keeps this count in step with the list size.
   */
  public int picsCount;
  /**
   * Defaults to 255, the fully opaque end of the 0 to 255 alpha range.
   */
  public int coverAlpha = 255;
  public long uin = 0L;
  public ArrayList<LocalPhotoEventGroupCacheData> photoEventGroups;
  public BusinessADBannerData buAdBannerData;
  public ArrayList<s_user> visitUser;
  public int total_visit_num = 0;
  public int secondaryBannerType = 0;
  public String h5BannerData;
  public String h5BannerUrl;
  public String jumpUrl;
  public String jumpSchema;
  public String qbossTrace;
  public ArrayList<Pair<Long, String>> uins = null;
}
