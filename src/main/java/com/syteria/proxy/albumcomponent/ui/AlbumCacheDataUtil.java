/*
 * Reads decoration resources from an album's template data, returning null whenever the album has
 * no usable template. Each getter first calls hasTemplate, which guarantees that albumTemplate and
 * albumTemplateData are non-null, and then null-checks the nested field it reads.
 */
package com.syteria.proxy.albumcomponent.ui;

import NS_MOBILE_MATERIAL.CustomAlbumItem;
import NS_MOBILE_MATERIAL.PhotoFrameView;

import android.text.TextUtils;

import com.syteria.album.business.model.AlbumCacheData;

import java.util.ArrayList;

public class AlbumCacheDataUtil
{
  public static boolean hasTemplate(AlbumCacheData data)
  {
    if (data == null)
      return false;

    // A template applies only when individual is non-zero, the anonymity lookup for albumtype
    // yields 1, and both template objects are present.
    return (data.individual != 0L) && (QZoneAlbumUtil.getAlbumAnonymityByType(data.albumtype) == 1) && (data.albumTemplate != null) && (data.albumTemplateData != null);
  }

  public static String getTemplateBgUrl(AlbumCacheData data)
  {
    if (!hasTemplate(data))
      return null;

    if (data.albumTemplateData.stTmpBgImageMiddle != null)
      return data.albumTemplateData.stTmpBgImageMiddle.strUrl;

    return null;
  }

  public static String getFullBgUrl(AlbumCacheData data)
  {
    // Unlike getTemplateBgUrl, this returns null instead of an empty URL string.
    if ((hasTemplate(data)) && (data.albumTemplateData.stTmpBgImageLarge != null) && (!TextUtils.isEmpty(data.albumTemplateData.stTmpBgImageLarge.strUrl)))
    {
      return data.albumTemplateData.stTmpBgImageLarge.strUrl;
    }

    return null;
  }

  public static String getCoverUrl(AlbumCacheData data)
  {
    if ((hasTemplate(data)) && (data.albumTemplate != null) && (data.albumTemplate.stBanner != null) && (!TextUtils.isEmpty(data.albumTemplate.stBanner.strUrl)))
    {
      return data.albumTemplate.stBanner.strUrl;
    }
    return null;
  }

  public static ArrayList<CustomAlbumItem> getHeaderItemList(AlbumCacheData data)
  {
    // An empty list is reported as null, so callers need only a null check.
    if ((hasTemplate(data)) && (data.albumTemplateData.vecItems != null) && (!data.albumTemplateData.vecItems.isEmpty()))
    {
      return data.albumTemplateData.vecItems;
    }
    return null;
  }

  public static CustomAlbumItem getTemplateDateBgUrl(AlbumCacheData data)
  {
    ArrayList<CustomAlbumItem> itemList = getHeaderItemList(data);

    if ((itemList != null) && (!itemList.isEmpty()))
    {
      // Returns the first non-null item of the date background type and skips null entries; it
      // returns null when nothing matches or there is no template.
      for (CustomAlbumItem item : itemList)
      {
        // item type 5 is the date background item
        if ((item != null) && (item.iItemType == 5))
        {
          return item;
        }
      }
    }

    return null;
  }

  public static ArrayList<PhotoFrameView> getPhotoDecoratorList(AlbumCacheData data)
  {
    if ((hasTemplate(data)) && (data.albumTemplateData.vecPhotoFrameView != null) && (!data.albumTemplateData.vecPhotoFrameView.isEmpty()))
    {
      return data.albumTemplateData.vecPhotoFrameView;
    }
    return null;
  }
}
