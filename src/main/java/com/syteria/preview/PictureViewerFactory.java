/*
 * Turns photo data from several sources (feed picture cells, album photo caches, cached recent or
 * category photos, local files and GIFs, friend video feeds) into picture-viewer launches. A show
 * method converts its items into an ArrayList of PhotoInfo through one of the overloaded
 * toPhotoInfo converters and puts it under "picturelist" together with "curindex", "mode" and
 * source-specific extras. The intent targets QzonePictureViewer or LocalPictureViewer, and
 * setPhotoViewConfig adds the configured preload flag last. The launch then goes through
 * startActivityForResultByAnimation, or startActivityByAnimation, which passes -1. Each per-item
 * converter calls overridePhotoByVideo once URLs and QXu are set, so video items show their
 * video's pictures. Everything is static and keeps no shared state.
 */
package com.syteria.preview;

import NS_MOBILE_PHOTO.Photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syteria.album.business.QZoneAlbumUtil;
import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.AlbumImageTagInfo;
import com.syteria.album.business.model.CachePhotoInfo;
import com.syteria.album.business.model.PhotoCacheData;
import com.syteria.album.business.model.PhotoCategorySinglePicInfo;
import com.syteria.common.account.LoginData;
import com.syteria.config.preference.QZoneConfigHelper;
import com.syteria.network.report.QzoneFeedVistorReportService;
import com.syteria.proxy.albumcomponent.util.DateUtil;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellFeedCommInfo;
import com.syteria.proxy.feedcomponent.model.CellPictureInfo;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.util.FeedDataConvertHelper;
import com.syteria.util.LocalPhotoRecommendUtil;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.network.utils.PlatformUtil;
import com.tencent.util.Pair;

import cooperation.qzone.model.ImageTagInfo;
import cooperation.qzone.model.PhotoInfo;
import cooperation.qzone.model.PhotoParam;
import cooperation.qzone.model.VideoInfo;
import cooperation.qzone.model.VideoUrl;

import java.util.ArrayList;
import java.util.List;

public class PictureViewerFactory
{
  /**
   * Preload choices: ALL = 0, RIGHT = 1, LEFT = 2, NONE = 3. In this class the "preload_flag"
   * extra is copied from configuration in setPhotoViewConfig rather than taken from these
   * constants.
   */
  public static final int FALG_PRELOAD_NONE = 3;
  public static final int FLAG_PRELOAD_ALL = 0;
  public static final int FLAG_PRELOAD_LEFT = 2;
  public static final int FLAG_PRELOAD_RIGHT = 1;
  /**
   * Upper bound on how many PhotoInfo objects showRecentPictureViewer puts into one intent. Larger
   * lists are cut to a window around the current photo.
   */
  private static final int MAX_INTENT_TRANSFERRED_PHOTO_INFO_COUNT = 50;

  /**
   * Opens a feed's pictures in mode 2. photoParam is dereferenced, so it must be non-null, and it
   * is changed in place before it goes into the intent. A negative requestCode starts the viewer
   * without expecting a result. The visit report is recorded after the launch, using the same list
   * and curIndex.
   */
  public static void showFeedPictureViewer(Activity activity, CellPictureInfo cellPictureInfo, CellFeedCommInfo cellFeedCommInfo, int curIndex, PhotoParam photoParam, int requestCode, boolean isSafeMode)
  {
    if ((cellPictureInfo == null) || (cellPictureInfo.pics == null))
      return;
    int picCount = cellPictureInfo.pics.size();
    ArrayList<PhotoInfo> localArrayList = new ArrayList<>();
    for (int k = 0; k < picCount; k++)
    {
      PhotoInfo localPhotoInfo = new PhotoInfo();
      PictureItem localPictureItem = cellPictureInfo.pics.get(k);
      // Changes the caller's PictureItem, not only the copy. An item with an empty albumId takes
      // the cell's album id, which toPhotoInfo then copies into photoInfo.albumId.
      if (TextUtils.isEmpty(localPictureItem.albumId))
        localPictureItem.albumId = cellPictureInfo.albumid;
      // photoParam.QXE is passed as isAddTihTag. When it is true, each item that has busi_param
      // gets the value "tih" under key 54.
      toPhotoInfo(localPhotoInfo, localPictureItem, photoParam.QXE);
      localPhotoInfo.allow_share = cellPictureInfo.allow_share;
      if (cellFeedCommInfo != null)
        localPhotoInfo.opMask = cellFeedCommInfo.operatemask;
      // Only the item at curIndex takes like state from photoParam, and only when QXB is set.
      // Every other item keeps the like count and state copied from its PictureItem.
      if ((photoParam.QXB) && (k == curIndex))
      {
        // QXC gets the literal text "null" when the photo has no lloc, so it is non-null once this
        // branch runs.
        photoParam.QXC = ((localPhotoInfo.lloc != null) ? localPhotoInfo.lloc : "null");
        localPhotoInfo.hasPraise = photoParam.isLike;
        localPhotoInfo.praiseCount = photoParam.likeNum;
      }
      localArrayList.add(localPhotoInfo);
    }
    Intent localIntent = new Intent();
    // Branches on photoParam.appid. Appid 4 copies albumid into cell_id. Appid 311 or 6100 adds
    // the picture count as "photo_count". Any other appid gets neither.
    if (photoParam.appid == 4)
      photoParam.cell_id = photoParam.albumid;
    else if ((photoParam.appid == 311) || (photoParam.appid == 6100))
      localIntent.putExtra("photo_count", cellPictureInfo.pics.size());
    // These photoParam fields are filled before photoParam is added as "photo_param", so the
    // viewer receives them.
    photoParam.loginUin = LoginData.getInstance().getUin();
    photoParam.QXy = cellPictureInfo.uin;
    photoParam.QXH = cellPictureInfo.isSharingAlbumData();
    localIntent.setClass(activity, QzonePictureViewer.class);
    localIntent.putExtra("picturelist", localArrayList);
    localIntent.putExtra("curindex", curIndex);
    localIntent.putExtra("mode", 2);
    localIntent.putExtra("photo_param", photoParam);
    localIntent.putExtra("safe_mode_feed", isSafeMode);
    // Falls back to 0L when the feed has no common info.
    localIntent.putExtra("feed_delete_time", (cellFeedCommInfo != null) ? cellFeedCommInfo.feedsDelTime : 0L);
    setPhotoViewConfig(localIntent);
    if (requestCode >= 0)
      startActivityForResultByAnimation(activity, localIntent, requestCode, true);
    else
      startActivityByAnimation(activity, localIntent, true);
    QzoneFeedVistorReportService.getInstance().addFeedPictureRecord(photoParam, localArrayList, curIndex);
  }

  /**
   * Same as the full overload with no PhotoParam and isPreviewLocal false.
   */
  public static void showMultiPictureViewer(Activity activity, CellPictureInfo cellPictureInfo, int curIndex, int requestCode)
  {
    showMultiPictureViewer(activity, cellPictureInfo, curIndex, requestCode, null, false);
  }

  /**
   * Same as the full overload with isPreviewLocal false.
   */
  public static void showMultiPictureViewer(Activity activity, CellPictureInfo cellPictureInfo, int curIndex, int requestCode, PhotoParam photoParam)
  {
    showMultiPictureViewer(activity, cellPictureInfo, curIndex, requestCode, photoParam, false);
  }

  /**
   * Same as the full overload with no PhotoParam.
   */
  public static void showMultiPictureViewer(Activity activity, CellPictureInfo cellPictureInfo, int curIndex, int requestCode, boolean isPreviewLocal)
  {
    showMultiPictureViewer(activity, cellPictureInfo, curIndex, requestCode, null, isPreviewLocal);
  }

  /**
   * Opens a cell's pictures in mode 0. photoParam is optional: only when it is present does it get
   * the login uin and go into the intent. Each item is converted before the video check, so a
   * dropped video is converted and then discarded.
   */
  public static void showMultiPictureViewer(Activity activity, CellPictureInfo cellPictureInfo, int curIndex, int requestCode, PhotoParam photoParam, boolean isPreviewLocal)
  {
    if ((cellPictureInfo == null) || (cellPictureInfo.pics == null))
      return;
    int picCount = cellPictureInfo.pics.size();
    ArrayList localArrayList = new ArrayList();
    // viewerIndex is the index the viewer receives. It differs from curIndex only when videos
    // before the current item are dropped. For example, with [video, pic, video, pic] and
    // curIndex 3, viewerIndex becomes 1.
    int viewerIndex = curIndex;
    for (int n = 0; n < picCount; n++)
    {
      PhotoInfo localPhotoInfo = new PhotoInfo();
      toPhotoInfo(localPhotoInfo, cellPictureInfo.pics.get(n), false, isPreviewLocal);
      // Videos are skipped in a local mixed preview, so the current index shifts left for each skipped one before it
      if ((isPreviewLocal) && (cellPictureInfo.isVideoPicMix()) && (cellPictureInfo.pics.get(n).videoflag == 1))
      {
        if (n < curIndex)
          viewerIndex--;
      }
      else
      {
        localArrayList.add(localPhotoInfo);
      }
    }
    Intent localIntent = new Intent();
    // "preview_local" is added only when true, while "fake_feed" always carries the flag, true or
    // false.
    if (isPreviewLocal)
      localIntent.putExtra("preview_local", true);
    localIntent.setClass(activity, QzonePictureViewer.class);
    localIntent.putExtra("picturelist", localArrayList);
    localIntent.putExtra("curindex", viewerIndex);
    localIntent.putExtra("mode", 0);
    localIntent.putExtra("fake_feed", isPreviewLocal);
    if (photoParam != null)
    {
      photoParam.loginUin = LoginData.getInstance().getUin();
      localIntent.putExtra("photo_param", photoParam);
    }
    setPhotoViewConfig(localIntent);
    if (requestCode >= 0)
    {
      startActivityForResultByAnimation(activity, localIntent, requestCode, true);
      return;
    }
    startActivityByAnimation(activity, localIntent, true);
  }

  /**
   * Shared launcher for the recent-album and category viewers. Example with 120 photos and
   * curIndex 100: indexOffset 75, windowEnd 125 clipped to 120, so 45 photos are sent and curIndex
   * becomes 25. With curIndex 10: offset -15 is clamped to 0, the window is 0..50 and curIndex
   * stays 10. A null list returns without launching.
   */
  private static void showRecentPictureViewer(Activity activity, long uin, List<CachePhotoInfo> cachePhotoInfos, int curIndex, ArrayList<PhotoParam> photoParamList, PhotoParam photoParam, boolean hasMore, int requestCode, int mode, Bundle configOptions)
  {
    if (cachePhotoInfos == null)
      return;
    int photoCount = cachePhotoInfos.size();
    int indexOffset = 0;
    // Only a window of at most 50 photos around the current one is passed through the intent
    if (photoCount > MAX_INTENT_TRANSFERRED_PHOTO_INFO_COUNT)
    {
      indexOffset = curIndex - 25;
      if (indexOffset < 0)
        indexOffset = 0;
      int windowEnd = MAX_INTENT_TRANSFERRED_PHOTO_INFO_COUNT + indexOffset;
      if (windowEnd > photoCount)
        windowEnd = photoCount;
      // subList is a view on the caller's list. It is converted at once into new PhotoInfo
      // objects, so the view is not kept.
      cachePhotoInfos = cachePhotoInfos.subList(indexOffset, windowEnd);
      curIndex -= indexOffset;
    }
    ArrayList<PhotoInfo> localArrayList = toPhotoInfo(cachePhotoInfos);
    Intent localIntent = new Intent();
    localIntent.setClass(activity, QzonePictureViewer.class);
    localIntent.putExtra("key_uin", uin);
    localIntent.putExtra("picturelist", localArrayList);
    localIntent.putExtra("curindex", curIndex);
    localIntent.putExtra("mode", mode);
    localIntent.putExtra("photo_param", photoParam);
    localIntent.putExtra("has_more", hasMore);
    localIntent.putParcelableArrayListExtra("photo_param_list", photoParamList);
    // The window's start in the full list and the full count go along with the window, so the
    // receiver can relate window positions to the whole cached list.
    localIntent.putExtra("index_offset", indexOffset);
    localIntent.putExtra("cache_count", photoCount);
    // Bundle keys from configOptions are added after the fixed extras, so a key with the same name
    // replaces the fixed value. "preload_flag" from setPhotoViewConfig is written after them.
    if (configOptions != null)
      localIntent.putExtras(configOptions);
    setPhotoViewConfig(localIntent);
    if (requestCode >= 0)
    {
      startActivityForResultByAnimation(activity, localIntent, requestCode, false);
      return;
    }
    startActivityByAnimation(activity, localIntent, false);
  }

  /**
   * Recent-album variant: passes mode 1 to the shared launcher with the caller's own params.
   */
  public static void showRecentAlbumPictureViewer(Activity activity, long uin, List<CachePhotoInfo> cachePhotoInfos, int curIndex, ArrayList<PhotoParam> photoParamList, PhotoParam photoParam, boolean hasMore, int requestCode, Bundle configOptions)
  {
    showRecentPictureViewer(activity, uin, cachePhotoInfos, curIndex, photoParamList, photoParam, hasMore, requestCode, 1, configOptions);
  }

  /**
   * Splits the category entries into distinct albums and one photo per non-null entry. It turns
   * the albums into PhotoParams and picks the param whose album matches the current photo.
   * Category type and id come from the first non-null entry. curIndex is applied to the photo list
   * after null entries are dropped, so it matches categoryInfos positions only when none are null.
   * Launches in mode 9.
   */
  public static void showRecentCategoryPictureViewer(Activity activity, long uin, List<PhotoCategorySinglePicInfo> categoryInfos, int curIndex, boolean hasMore, int requestCode)
  {
    Pair albumsAndPhotos = getAlbumAndPhotoInfoList(categoryInfos);
    ArrayList<PhotoParam> albumParams = toPhotoParam((ArrayList)albumsAndPhotos.first);
    List photoList = (List)albumsAndPhotos.second;
    PhotoParam curPhotoParam = getCurPhotoParam(albumParams, photoList, curIndex);
    Bundle categoryOptions = new Bundle();
    categoryOptions.putInt("category_type", getCategoryType(categoryInfos));
    categoryOptions.putString("category_id", getCategoryId(categoryInfos));
    showRecentPictureViewer(activity, uin, photoList, curIndex, albumParams, curPhotoParam, hasMore, requestCode, 9, categoryOptions);
  }

  /**
   * Returns the categoryType of the first non-null entry, or 0 for a null list, an empty list or
   * one with only nulls.
   */
  private static int getCategoryType(List<PhotoCategorySinglePicInfo> categoryInfos)
  {
    if ((categoryInfos != null) && (!categoryInfos.isEmpty()))
    {
      for (PhotoCategorySinglePicInfo categoryInfo : categoryInfos)
      {
        if (categoryInfo != null)
          return categoryInfo.categoryType;
      }
    }
    return 0;
  }

  /**
   * Returns the categoryId of the first non-null entry, or "" when there is none.
   */
  private static String getCategoryId(List<PhotoCategorySinglePicInfo> categoryInfos)
  {
    if ((categoryInfos != null) && (!categoryInfos.isEmpty()))
    {
      for (PhotoCategorySinglePicInfo categoryInfo : categoryInfos)
      {
        if (categoryInfo != null)
          return categoryInfo.categoryId;
      }
    }
    return "";
  }

  /**
   * Null entries are skipped. Albums are kept once per albumid, first occurrence wins, and albums
   * with a null id or null data are left out. Photos are kept in entry order, one per non-null
   * entry, even if singlePicInfo is null. Null or empty input yields a pair of two empty lists.
   */
  public static Pair<ArrayList<AlbumCacheData>, ArrayList<CachePhotoInfo>> getAlbumAndPhotoInfoList(List<PhotoCategorySinglePicInfo> categoryInfos)
  {
    ArrayList albumList = new ArrayList();
    ArrayList photoList = new ArrayList();
    if ((categoryInfos != null) && (!categoryInfos.isEmpty()))
    {
      for (int i = 0; i < categoryInfos.size(); i++)
      {
        if (categoryInfos.get(i) != null)
        {
          AlbumCacheData localAlbumCacheData = categoryInfos.get(i).albumInfo;
          if (shouldAddAlbumCacheDataToList(localAlbumCacheData, albumList))
            albumList.add(localAlbumCacheData);
          photoList.add(categoryInfos.get(i).singlePicInfo);
        }
      }
      return new Pair(albumList, photoList);
    }
    return new Pair(albumList, photoList);
  }

  /**
   * Returns false for null data, a null albumid, a null list or an albumid already in the list.
   * The linear scan makes deduplication quadratic in the number of albums.
   */
  private static boolean shouldAddAlbumCacheDataToList(AlbumCacheData albumCacheData, ArrayList<AlbumCacheData> albumList)
  {
    if ((albumCacheData == null) || (albumCacheData.albumid == null) || (albumList == null))
      return false;
    for (AlbumCacheData localAlbumCacheData : albumList)
    {
      if ((localAlbumCacheData != null) && (localAlbumCacheData.albumid != null) && (localAlbumCacheData.albumid.equals(albumCacheData.albumid)))
        return false;
    }
    return true;
  }

  /**
   * Maps each non-null album to a PhotoParam; params itself must be non-null because it is
   * iterated. QXx mirrors ownerUin, uploadnum mirrors albumnum, cell_id mirrors albumid and a null
   * albumanswer becomes "". orgKey and curKey are read from busi_param keys 5 and 6 only when
   * busi_param exists. QXD is always set true.
   */
  public static ArrayList<PhotoParam> toPhotoParam(ArrayList<AlbumCacheData> params)
  {
    ArrayList<PhotoParam> localArrayList = new ArrayList<>();
    for (AlbumCacheData localAlbumCacheData : params)
    {
      if (localAlbumCacheData == null)
        continue;
      PhotoParam localPhotoParam = new PhotoParam();
      localPhotoParam.ownerUin = localAlbumCacheData.ownerUin;
      localPhotoParam.QXx = localPhotoParam.ownerUin;
      localPhotoParam.albumid = localAlbumCacheData.albumid;
      localPhotoParam.albumType = localAlbumCacheData.albumtype;
      localPhotoParam.albumnum = localAlbumCacheData.albumnum;
      localPhotoParam.uploadnum = localPhotoParam.albumnum;
      localPhotoParam.albumPriv = localAlbumCacheData.albumrights;
      localPhotoParam.albumanswer = localAlbumCacheData.albumanswer;
      if (localPhotoParam.albumanswer == null)
        localPhotoParam.albumanswer = "";
      localPhotoParam.loginUin = LoginData.getInstance().getUin();
      localPhotoParam.cell_id = localPhotoParam.albumid;
      // The album's busi_param map is shared by reference, not copied.
      localPhotoParam.busi_param = localAlbumCacheData.busi_param;
      if (localPhotoParam.busi_param != null)
      {
        localPhotoParam.orgKey = localPhotoParam.busi_param.get(5);
        localPhotoParam.curKey = localPhotoParam.busi_param.get(6);
      }
      localPhotoParam.QXD = true;
      localPhotoParam.QXH = localAlbumCacheData.isSharingAlbumOnServer();
      localArrayList.add(localPhotoParam);
    }
    return localArrayList;
  }

  /**
   * Returns the first param whose albumid equals the current photo's albumId. It returns null for
   * null lists, an index outside 0..size-1, a null photo at that index, a null albumId or no
   * match.
   */
  private static PhotoParam getCurPhotoParam(List<PhotoParam> photoParamList, List<CachePhotoInfo> cachePhotoInfos, int curIndex)
  {
    if ((photoParamList == null) || (cachePhotoInfos == null))
      return null;
    if ((curIndex < 0) || (curIndex >= cachePhotoInfos.size()))
      return null;
    if (cachePhotoInfos.get(curIndex) == null)
      return null;
    String albumId = cachePhotoInfos.get(curIndex).albumId;
    for (PhotoParam localPhotoParam : photoParamList)
    {
      if ((localPhotoParam.albumid != null) && (localPhotoParam.albumid.equals(albumId)))
        return localPhotoParam;
    }
    return null;
  }

  /**
   * photoCacheDataList and photoParam are dereferenced, so both must be non-null. The mode
   * argument only steers the converter and the currentUrl clearing; the intent's "mode" is always
   * 3. photoParam is changed in place: cell_id takes albumid, a null albumanswer becomes "", and
   * loginUin is filled.
   */
  public static void showPhotoListPictureViewer(Activity activity, ArrayList<PhotoCacheData> photoCacheDataList, int curIndex, PhotoParam photoParam, int requestCode, int mode)
  {
    int photoCount = photoCacheDataList.size();
    ArrayList localArrayList = new ArrayList();
    for (int j = 0; j < photoCount; j++)
    {
      PhotoInfo localPhotoInfo = new PhotoInfo();
      PhotoCacheData photoCacheData = photoCacheDataList.get(j);
      toPhotoInfo(localPhotoInfo, photoCacheData, mode);
      // Runs after conversion and after overridePhotoByVideo, so in modes 9 and 8 even a video's
      // current picture URL is dropped.
      if ((mode == 9) || (mode == 8))
        localPhotoInfo.currentUrl = null;
      localPhotoInfo.allow_share = photoCacheData.allow_share;
      localPhotoInfo.opMask = photoCacheData.opmask;
      localArrayList.add(localPhotoInfo);
    }
    photoParam.cell_id = photoParam.albumid;
    if (photoParam.albumanswer == null)
      photoParam.albumanswer = "";
    photoParam.loginUin = LoginData.getInstance().getUin();
    Intent localIntent = new Intent();
    localIntent.setClass(activity, QzonePictureViewer.class);
    localIntent.putExtra("picturelist", localArrayList);
    localIntent.putExtra("curindex", curIndex);
    localIntent.putExtra("mode", 3);
    localIntent.putExtra("photo_param", photoParam);
    setPhotoViewConfig(localIntent);
    if (requestCode >= 0)
    {
      startActivityForResultByAnimation(activity, localIntent, requestCode, false);
      return;
    }
    startActivityByAnimation(activity, localIntent, false);
  }

  /**
   * Opens LocalPictureViewer with the non-video items when previewing a mixed cell locally, or
   * with all items otherwise. The viewer always starts at index 0 with the closing-style
   * transition. Each item is converted before the video check, so skipped videos are converted and
   * discarded.
   */
  public static void showLocalGifViewer(Activity activity, CellPictureInfo cellPictureInfo, int curIndex, int requestCode, boolean isPreviewLocal)
  {
    if ((cellPictureInfo == null) || (cellPictureInfo.pics == null))
      return;
    int picCount = cellPictureInfo.pics.size();
    ArrayList localArrayList = new ArrayList();
    for (int m = 0; m < picCount; m++)
    {
      PhotoInfo localPhotoInfo = new PhotoInfo();
      toPhotoInfo(localPhotoInfo, cellPictureInfo.pics.get(m), false);
      if ((isPreviewLocal) && (cellPictureInfo.isVideoPicMix()) && (cellPictureInfo.pics.get(m).videoflag == 1))
        continue;
      localArrayList.add(localPhotoInfo);
    }
    Intent localIntent = new Intent();
    localIntent.setClass(activity, LocalPictureViewer.class);
    localIntent.putExtra("picturelist", localArrayList);
    localIntent.putExtra("curindex", 0);
    localIntent.putExtra("mode", 0);
    setPhotoViewConfig(localIntent);
    if (requestCode >= 0)
    {
      startActivityForResultByAnimation(activity, localIntent, requestCode, false);
      return;
    }
    startActivityByAnimation(activity, localIntent, false);
  }

  /**
   * Converts one PictureItem without the tag and opens LocalPictureViewer at index 0 with no
   * result expected.
   */
  public static void showSinglePictureViewer(Activity activity, PictureItem pictureItem)
  {
    ArrayList localArrayList = new ArrayList();
    PhotoInfo localPhotoInfo = new PhotoInfo();
    toPhotoInfo(localPhotoInfo, pictureItem, false);
    localArrayList.add(localPhotoInfo);
    Intent localIntent = new Intent();
    localIntent.setClass(activity, LocalPictureViewer.class);
    localIntent.putExtra("picturelist", localArrayList);
    localIntent.putExtra("curindex", 0);
    localIntent.putExtra("mode", 0);
    setPhotoViewConfig(localIntent);
    startActivityByAnimation(activity, localIntent, true);
  }

  /**
   * Sends the caller's PhotoInfo as it is, without any conversion.
   */
  public static void showLocalSingleGifViewer(Activity activity, PhotoInfo photoInfo)
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(photoInfo);
    Intent localIntent = new Intent();
    localIntent.setClass(activity, LocalPictureViewer.class);
    localIntent.putExtra("picturelist", localArrayList);
    localIntent.putExtra("curindex", 0);
    localIntent.putExtra("mode", 0);
    setPhotoViewConfig(localIntent);
    startActivityByAnimation(activity, localIntent, true);
  }

  /**
   * pictureItems must be non-null. selectPhotoNum is used as the starting index in
   * QzonePictureViewer, mode 0.
   */
  public static void showMultiPictureViewer(Activity activity, ArrayList<PictureItem> pictureItems, int selectPhotoNum)
  {
    int picCount = pictureItems.size();
    ArrayList localArrayList = new ArrayList();
    for (int j = 0; j < picCount; j++)
    {
      PhotoInfo localPhotoInfo = new PhotoInfo();
      toPhotoInfo(localPhotoInfo, pictureItems.get(j), false);
      localArrayList.add(localPhotoInfo);
    }
    Intent localIntent = new Intent();
    localIntent.setClass(activity, QzonePictureViewer.class);
    localIntent.putExtra("picturelist", localArrayList);
    localIntent.putExtra("curindex", selectPhotoNum);
    localIntent.putExtra("mode", 0);
    setPhotoViewConfig(localIntent);
    startActivityByAnimation(activity, localIntent, true);
  }

  /**
   * Same as the merging overload with mergeMode 0, so each picture gets its own PhotoInfo.
   */
  public static void showLocalPictureViewer(Activity activity, CellPictureInfo cellPictureInfo, int curIndex, int requestCode, int delType, int reserved, int selectNum, Intent extras)
  {
    showLocalPictureViewer(activity, cellPictureInfo, curIndex, requestCode, delType, reserved, selectNum, extras, 0);
  }

  /**
   * cellPictureInfo must be non-null, though its pics may be null, giving an empty list. The
   * intent always has "show_menu" false and "preview_local" true, and the caller's extras are
   * applied after those keys.
   */
  public static void showLocalPictureViewer(Activity activity, CellPictureInfo cellPictureInfo, int curIndex, int requestCode, int delType, int reserved, int selectNum, Intent extras, int mergeMode)
  {
    int picCount;
    if (cellPictureInfo.pics == null)
      picCount = 0;
    else
      picCount = cellPictureInfo.pics.size();
    ArrayList localArrayList = new ArrayList();
    PhotoInfo mergedPhotoInfo = null;
    // A non-zero mergeMode collects all pictures into a single PhotoInfo
    for (int m = 0; m < picCount; m++)
    {
      if (mergeMode == 0)
      {
        PhotoInfo photoInfo = new PhotoInfo();
        toPhotoInfo(photoInfo, cellPictureInfo.pics.get(m), false);
        localArrayList.add(photoInfo);
      }
      else if (mergedPhotoInfo == null)
      {
        mergedPhotoInfo = new PhotoInfo();
        PictureItem pictureItem = cellPictureInfo.pics.get(m);
        toPhotoInfo(mergedPhotoInfo, pictureItem, false);
        mergedPhotoInfo.QXs.add(pictureItem.bigUrl.url);
        mergedPhotoInfo.QXt = mergeMode;
        if (m == picCount - 1)
          localArrayList.add(mergedPhotoInfo);
      }
      else if (m == picCount - 1)
      {
        PictureItem pictureItem = cellPictureInfo.pics.get(m);
        toPhotoInfo(mergedPhotoInfo, pictureItem, false);
        mergedPhotoInfo.QXs.add(pictureItem.bigUrl.url);
        mergedPhotoInfo.QXt = mergeMode;
        localArrayList.add(mergedPhotoInfo);
      }
      else
      {
        PictureItem pictureItem = cellPictureInfo.pics.get(m);
        mergedPhotoInfo.QXs.add(pictureItem.bigUrl.url);
      }
    }
    Intent localIntent = new Intent();
    localIntent.setClass(activity, LocalPictureViewer.class);
    localIntent.putExtra("picturelist", localArrayList);
    localIntent.putExtra("curindex", curIndex);
    localIntent.putExtra("mode", 0);
    localIntent.putExtra("del_type", delType);
    localIntent.putExtra("show_menu", false);
    localIntent.putExtra("preview_local", true);
    localIntent.putExtra("select_picture_num", selectNum);
    // Extras from the given Intent are copied after the fixed keys, so the same key in extras
    // replaces the fixed value.
    if (extras != null)
      localIntent.putExtras(extras);
    setPhotoViewConfig(localIntent);
    if (requestCode >= 0)
    {
      startActivityForResultByAnimation(activity, localIntent, requestCode, true);
      return;
    }
    startActivityByAnimation(activity, localIntent, true);
  }

  /**
   * Builds a temporary cell with one PictureItem per local GIF: its bigUrl holds the file path and
   * its type is set to 2. It then opens the local viewer with fixed request code, delete type and
   * merge values and "source_from" 1. Because the merge value is non-zero, all GIFs end up in one
   * merged PhotoInfo whose QXs lists every path. A null activity or list returns without
   * launching.
   */
  public static void showLocalGifPictureViewer(Activity activity, ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> localGifList)
  {
    if ((activity == null) || (localGifList == null))
      return;
    CellPictureInfo cellPictureInfo = new CellPictureInfo();
    cellPictureInfo.pics = new ArrayList<>();
    for (int i = 0; i < localGifList.size(); i++)
    {
      PictureItem localPictureItem = new PictureItem();
      PictureUrl localPictureUrl = new PictureUrl();
      localPictureUrl.url = localGifList.get(i).mFilePath;
      localPictureItem.bigUrl = localPictureUrl;
      localPictureItem.type = 2;
      cellPictureInfo.pics.add(localPictureItem);
    }
    Intent localIntent = new Intent();
    localIntent.putExtra("source_from", 1);
    showLocalPictureViewer(activity, cellPictureInfo, 0, 6002, 2, 0, 0, localIntent, 200);
  }

  /**
   * Builds one video PhotoInfo per feed entry. It also wraps the feed list itself under
   * "friend_video_data_list", adds its size as "photo_count" and sends an empty
   * "photo_param_list". Uses mode 8. A null or empty list returns without launching.
   */
  public static void showFriendVideoViewer(Activity activity, ArrayList<BusinessFeedData> businessFeedList, int curIndex, int requestCode)
  {
    if ((businessFeedList == null) || (businessFeedList.size() == 0))
      return;
    ArrayList photoInfoList = new ArrayList();
    ArrayList photoParamList = new ArrayList();
    for (BusinessFeedData localBusinessFeedData : businessFeedList)
    {
      PhotoInfo localPhotoInfo = new PhotoInfo();
      toPhotoInfo4VideoBanner(localPhotoInfo, localBusinessFeedData);
      photoInfoList.add(localPhotoInfo);
    }
    Intent localIntent = new Intent();
    localIntent.putExtra("photo_count", businessFeedList.size());
    ParcelableWrapper.putArrayListExtra(localIntent, "friend_video_data_list", businessFeedList);
    localIntent.setClass(activity, QzonePictureViewer.class);
    localIntent.putExtra("picturelist", photoInfoList);
    localIntent.putExtra("curindex", curIndex);
    localIntent.putExtra("mode", 8);
    localIntent.putExtra("photo_param_list", photoParamList);
    setPhotoViewConfig(localIntent);
    if (requestCode >= 0)
    {
      startActivityForResultByAnimation(activity, localIntent, requestCode, true);
      return;
    }
    startActivityByAnimation(activity, localIntent, true);
  }

  /**
   * Adds "preload_flag" only while the current time lies within the configured restrict window,
   * using the configured flag value; outside the window the extra is absent. Each launcher calls
   * this after its other extras, so this value replaces any "preload_flag" that came in through
   * configOptions or extras.
   */
  private static void setPhotoViewConfig(Intent intent)
  {
    if (intent == null)
      return;
    if (DateUtil.isInTimeNow(QZoneConfigHelper.getPhotoRestrictBeginTime(), QZoneConfigHelper.getPhotoRestrictEndTime()))
      intent.putExtra("preload_flag", QZoneConfigHelper.getPhotoRestrictFlag());
  }

  /**
   * Converts a server Photo. Empty or null URLs become "". hasPraise is true only when mylike
   * equals 1. The video comes from FeedDataConvertHelper.getVideo before convertVideoInfo. In mode
   * 9 the uploader text comes from QZoneAlbumUtil.getTravelPhotoUploader, which reads
   * pic_host_nick directly. In other modes a null pic_host_nick gives "" and uploaduin falls back
   * to 0.
   */
  public static void toPhotoInfo(PhotoInfo localPhotoInfo, Photo localPhoto, int mode)
  {
    if ((localPhoto == null) || (localPhotoInfo == null))
      return;
    if (!TextUtils.isEmpty(localPhoto.bigurl))
      localPhotoInfo.bigUrl = localPhoto.bigurl;
    else
      localPhotoInfo.bigUrl = "";
    if (!TextUtils.isEmpty(localPhoto.url))
      localPhotoInfo.orgUrl = localPhoto.url;
    else
      localPhotoInfo.orgUrl = "";
    localPhotoInfo.photoType = localPhoto.type;
    localPhotoInfo.praiseCount = localPhoto.likenum;
    localPhotoInfo.commentCount = localPhoto.cmtnum;
    localPhotoInfo.hasPraise = (localPhoto.mylike == 1);
    localPhotoInfo.unikey = localPhoto.unikey;
    localPhotoInfo.curkey = localPhoto.curkey;
    localPhotoInfo.lloc = localPhoto.lloc;
    localPhotoInfo.sloc = localPhoto.sloc;
    localPhotoInfo.desc = localPhoto.desc;
    localPhotoInfo.uploadtime = localPhoto.uploadtime;
    if (localPhoto.busi_param != null)
    {
      if (localPhotoInfo.busi_param != null)
      {
        // Keep the existing value under key 54 when the new params replace the old ones
        String previousParam54 = localPhotoInfo.busi_param.get(54);
        // Example: existing map {54: "tih"} and incoming map {5: a} give the incoming map object
        // with 54 put back, {5: a, 54: "tih"}. Since the reference is assigned first, the put also
        // changes localPhoto.busi_param. A null or empty old value is not carried over.
        localPhotoInfo.busi_param = localPhoto.busi_param;
        if (!TextUtils.isEmpty(previousParam54))
          localPhotoInfo.busi_param.put(54, previousParam54);
      }
      else
      {
        localPhotoInfo.busi_param = localPhoto.busi_param;
      }
    }
    localPhotoInfo.opsynflag = localPhoto.opsynflag;
    localPhotoInfo.isIndependentUgc = localPhoto.isIndependentUgc;
    // The tag list is replaced only when the converted list is non-empty; otherwise the PhotoInfo
    // keeps whatever tagList it already had.
    ArrayList localArrayList = ImageTagInfo.gV(localPhoto.photoTag);
    if ((localArrayList != null) && (!localArrayList.isEmpty()))
      localPhotoInfo.tagList = localArrayList;
    // ORs in bit 2 and keeps the other bits, for example a flag of 1 becomes 3.
    if (localPhoto.quanflag != 0)
      localPhotoInfo.flag |= 2;
    localPhotoInfo.videoflag = localPhoto.videoflag;
    localPhotoInfo.QXu = convertVideoInfo(FeedDataConvertHelper.getVideo(localPhoto.videodata));
    localPhotoInfo.uploadtime = localPhoto.uploadtime;
    localPhotoInfo.photoOpmask = localPhoto.opmask;
    if (mode == 9)
      localPhotoInfo.uploadOwner = QZoneAlbumUtil.getTravelPhotoUploader(localPhoto.pic_host_nick.uin, localPhoto.pic_host_nick.nick);
    else
      localPhotoInfo.uploadOwner = (localPhoto.pic_host_nick != null) ? localPhoto.pic_host_nick.nick : "";
    localPhotoInfo.uploaduin = (localPhoto.pic_host_nick != null) ? localPhoto.pic_host_nick.uin : 0L;
    overridePhotoByVideo(localPhotoInfo);
  }

  /**
   * Converts an album cache entry. picItem and picItem.currentUrl are dereferenced, so both must
   * be present. flag is copied whole rather than ORed. The boolean isIndependentUgc becomes 1 or
   * 0. busi_param is replaced only when the cache item has one. In mode 9 the uploader text comes
   * from getTravelPhotoUploader with the upload uin and nickname.
   */
  public static void toPhotoInfo(PhotoInfo localPhotoInfo, PhotoCacheData localPhotoCacheData, int mode)
  {
    if ((localPhotoInfo == null) || (localPhotoCacheData == null) || (localPhotoCacheData.picItem == null))
      return;
    if ((localPhotoCacheData.picItem.bigUrl != null) && (!TextUtils.isEmpty(localPhotoCacheData.picItem.bigUrl.url)))
      localPhotoInfo.bigUrl = localPhotoCacheData.picItem.bigUrl.url;
    else
      localPhotoInfo.bigUrl = "";
    if ((localPhotoCacheData.picItem.originUrl != null) && (!TextUtils.isEmpty(localPhotoCacheData.picItem.originUrl.url)))
      localPhotoInfo.orgUrl = localPhotoCacheData.picItem.originUrl.url;
    else
      localPhotoInfo.orgUrl = "";
    localPhotoInfo.albumId = localPhotoCacheData.albumid;
    localPhotoInfo.currentUrl = localPhotoCacheData.picItem.currentUrl.url;
    localPhotoInfo.photoType = localPhotoCacheData.picItem.type;
    localPhotoInfo.praiseCount = localPhotoCacheData.picItem.likeCount;
    localPhotoInfo.commentCount = localPhotoCacheData.picItem.commentCount;
    localPhotoInfo.hasPraise = localPhotoCacheData.picItem.isLike;
    localPhotoInfo.unikey = localPhotoCacheData.unikey;
    localPhotoInfo.curkey = localPhotoCacheData.curkey;
    localPhotoInfo.lloc = localPhotoCacheData.lloc;
    localPhotoInfo.sloc = localPhotoCacheData.picItem.sloc;
    localPhotoInfo.flag = localPhotoCacheData.picItem.flag;
    localPhotoInfo.desc = localPhotoCacheData.desc;
    localPhotoInfo.opsynflag = localPhotoCacheData.picItem.opsynflag;
    localPhotoInfo.isIndependentUgc = localPhotoCacheData.picItem.isIndependentUgc ? 1 : 0;
    if ((localPhotoCacheData.picItem != null) && (localPhotoCacheData.picItem.busi_param != null))
      localPhotoInfo.busi_param = localPhotoCacheData.picItem.busi_param;
    localPhotoInfo.videoflag = localPhotoCacheData.videoflag;
    localPhotoInfo.QXu = convertVideoInfo(localPhotoCacheData.videodata);
    localPhotoInfo.albumName = localPhotoCacheData.albumName;
    // The cast narrows uploadtime to int.
    localPhotoInfo.uploadtime = ((int)localPhotoCacheData.uploadtime);
    localPhotoInfo.photoOpmask = localPhotoCacheData.photoOpmask;
    if (mode == 9)
      localPhotoInfo.uploadOwner = QZoneAlbumUtil.getTravelPhotoUploader(localPhotoCacheData.uploadUin, localPhotoCacheData.uploadNickName);
    else
      localPhotoInfo.uploadOwner = localPhotoCacheData.uploadNickName;
    localPhotoInfo.uploaduin = localPhotoCacheData.uploadUin;
    overridePhotoByVideo(localPhotoInfo);
  }

  /**
   * Same as the four-argument overload with isPreviewLocal false.
   */
  private static void toPhotoInfo(PhotoInfo photoInfo, PictureItem pictureItem, boolean isAddTihTag)
  {
    toPhotoInfo(photoInfo, pictureItem, isAddTihTag, false);
  }

  /**
   * Converts a feed or local PictureItem. Without a remote big URL, bigUrl falls back to
   * localFileUrl instead of "". currentUrl.url is read directly, so currentUrl must be present.
   * photoType takes the item type when it is non-zero, otherwise the origin URL's pictureType, and
   * otherwise keeps its previous value. Bit 2 of flag is ORed in after the copy when the item
   * hasQuan.
   */
  private static void toPhotoInfo(PhotoInfo photoInfo, PictureItem pictureItem, boolean isAddTihTag, boolean isPreviewLocal)
  {
    if ((pictureItem == null) || (photoInfo == null))
      return;
    if ((pictureItem.bigUrl != null) && (!TextUtils.isEmpty(pictureItem.bigUrl.url)))
      photoInfo.bigUrl = pictureItem.bigUrl.url;
    else
      photoInfo.bigUrl = pictureItem.localFileUrl;
    if ((pictureItem.originUrl != null) && (!TextUtils.isEmpty(pictureItem.originUrl.url)))
      photoInfo.orgUrl = pictureItem.originUrl.url;
    else
      photoInfo.orgUrl = "";
    // showGifState changes only for auto-playing GIFs; other items keep the PhotoInfo's existing
    // state.
    if ((pictureItem.isGif()) && (pictureItem.isAutoPlayGif))
      photoInfo.showGifState = PhotoInfo.SHOW_GIF;
    photoInfo.currentUrl = pictureItem.currentUrl.url;
    photoInfo.lloc = pictureItem.lloc;
    photoInfo.sloc = pictureItem.sloc;
    photoInfo.hasPraise = pictureItem.isLike;
    photoInfo.praiseCount = pictureItem.likeCount;
    photoInfo.commentCount = pictureItem.commentCount;
    photoInfo.albumId = pictureItem.albumId;
    photoInfo.albumPriv = pictureItem.albumPriv;
    photoInfo.opsynflag = pictureItem.opsynflag;
    photoInfo.isIndependentUgc = pictureItem.isIndependentUgc ? 1 : 0;
    if (pictureItem.type != 0)
      photoInfo.photoType = pictureItem.type;
    else if (pictureItem.originUrl != null)
      photoInfo.photoType = pictureItem.originUrl.pictureType;
    if (pictureItem.busi_param != null)
    {
      // busi_param is shared by reference, so the "tih" value under key 54 is also written into
      // the PictureItem's own map.
      if (isAddTihTag)
      {
        photoInfo.busi_param = pictureItem.busi_param;
        photoInfo.busi_param.put(54, "tih");
      }
      else
      {
        photoInfo.busi_param = pictureItem.busi_param;
      }
    }
    photoInfo.isSelected = pictureItem.isSelected;
    photoInfo.flag = pictureItem.flag;
    if (pictureItem.hasQuan())
      photoInfo.flag |= 2;
    if ((pictureItem.photoTag != null) && (!pictureItem.photoTag.isEmpty()))
      photoInfo.tagList = ImageTagInfo.gV(pictureItem.photoTag);
    photoInfo.videoflag = pictureItem.videoflag;
    photoInfo.QXu = convertVideoInfo(pictureItem.videodata);
    photoInfo.uploadtime = pictureItem.uploadTime;
    photoInfo.photoOpmask = pictureItem.photoOpmask;
    overridePhotoByVideo(photoInfo);
  }

  /**
   * Produces one PhotoInfo per entry. A null entry still adds a blank PhotoInfo, because the
   * single-item converter returns without filling it. Null or empty input gives an empty list.
   */
  public static ArrayList<PhotoInfo> toPhotoInfo(List<CachePhotoInfo> cachePhotoInfos)
  {
    ArrayList<PhotoInfo> localArrayList = new ArrayList<>();
    if ((cachePhotoInfos != null) && (!cachePhotoInfos.isEmpty()))
    {
      for (int j = 0; j < cachePhotoInfos.size(); j++)
      {
        PhotoInfo localPhotoInfo = new PhotoInfo();
        toPhotoInfo(localPhotoInfo, cachePhotoInfos.get(j));
        localArrayList.add(localPhotoInfo);
      }
    }
    return localArrayList;
  }

  /**
   * Copies a cached photo nearly field for field. busi_param is assigned even when it is null.
   * Tags pass through convertImageTagInfoList, so a photo without tags gets a null tagList.
   * overridePhotoByVideo runs before the pss and share fields, which it does not touch, so that
   * order does not change the result.
   */
  public static void toPhotoInfo(PhotoInfo photoInfo, CachePhotoInfo cachePhotoInfo)
  {
    if ((photoInfo == null) || (cachePhotoInfo == null))
      return;
    photoInfo.albumName = cachePhotoInfo.albumName;
    photoInfo.albumId = cachePhotoInfo.albumId;
    photoInfo.albumPriv = cachePhotoInfo.albumPriv;
    photoInfo.currentUrl = cachePhotoInfo.currentUrl;
    if (!TextUtils.isEmpty(cachePhotoInfo.bigUrl))
      photoInfo.bigUrl = cachePhotoInfo.bigUrl;
    else
      photoInfo.bigUrl = "";
    if (!TextUtils.isEmpty(cachePhotoInfo.orgUrl))
      photoInfo.orgUrl = cachePhotoInfo.orgUrl;
    else
      photoInfo.orgUrl = "";
    photoInfo.desc = cachePhotoInfo.desc;
    photoInfo.praiseCount = cachePhotoInfo.praiseCount;
    photoInfo.commentCount = cachePhotoInfo.commentCount;
    photoInfo.hasPraise = cachePhotoInfo.hasPraise;
    photoInfo.unikey = cachePhotoInfo.unikey;
    photoInfo.curkey = cachePhotoInfo.curkey;
    photoInfo.lloc = cachePhotoInfo.lloc;
    photoInfo.sloc = cachePhotoInfo.sloc;
    photoInfo.busi_param = cachePhotoInfo.busi_param;
    photoInfo.photoType = cachePhotoInfo.photoType;
    photoInfo.opsynflag = cachePhotoInfo.opsynflag;
    photoInfo.isIndependentUgc = cachePhotoInfo.isIndependentUgc;
    photoInfo.flag = cachePhotoInfo.flag;
    photoInfo.isSelected = cachePhotoInfo.isSelected;
    photoInfo.hasLoaded = cachePhotoInfo.hasLoaded;
    photoInfo.hasLocalOrgFile = cachePhotoInfo.hasLocalOrgFile;
    photoInfo.progress = cachePhotoInfo.progress;
    photoInfo.hasPreDownload = cachePhotoInfo.hasPreDownload;
    photoInfo.hasVisited = cachePhotoInfo.hasVisited;
    photoInfo.tagList = convertImageTagInfoList(cachePhotoInfo.tagList);
    photoInfo.quanLoaded = cachePhotoInfo.quanLoaded;
    photoInfo.showGifState = cachePhotoInfo.showGifState;
    photoInfo.ctime = cachePhotoInfo.ctime;
    photoInfo.date = cachePhotoInfo.date;
    photoInfo.hasQRCode = cachePhotoInfo.hasQRCode;
    photoInfo.opMask = cachePhotoInfo.opMask;
    photoInfo.allow_share = cachePhotoInfo.allow_share;
    photoInfo.videoflag = cachePhotoInfo.videoflag;
    photoInfo.QXu = convertVideoInfo(cachePhotoInfo.videodata);
    photoInfo.uploadtime = cachePhotoInfo.uploadtime;
    photoInfo.photoOpmask = cachePhotoInfo.photoOpmask;
    photoInfo.uploadOwner = cachePhotoInfo.uploadOwner;
    photoInfo.uploaduin = cachePhotoInfo.uploaduin;
    photoInfo.appid = cachePhotoInfo.appid;
    overridePhotoByVideo(photoInfo);
    photoInfo.pssCellId = cachePhotoInfo.pssCellId;
    photoInfo.pssCellSubId = cachePhotoInfo.pssCellSubId;
    photoInfo.pssUgcKey = cachePhotoInfo.pssUgcKey;
    photoInfo.pssSubId = cachePhotoInfo.pssSubId;
    photoInfo.pssCurLikeKey = cachePhotoInfo.pssCurLikeKey;
    photoInfo.pssOrgLikeKey = cachePhotoInfo.pssOrgLikeKey;
    photoInfo.pssBusiParam = cachePhotoInfo.pssBusiParam;
    photoInfo.pssHasFeedPraise = cachePhotoInfo.pssHasFeedPraise;
    photoInfo.shareWeixinUrl = cachePhotoInfo.shareWeixinUrl;
    photoInfo.shareQqUrl = cachePhotoInfo.shareQqUrl;
    photoInfo.shareTitle = cachePhotoInfo.shareTitle;
    photoInfo.shareSummary = cachePhotoInfo.shareSummary;
    photoInfo.sharePhotoUrl = cachePhotoInfo.sharePhotoUrl;
    photoInfo.shareSpaceRight = cachePhotoInfo.shareSpaceRight;
    photoInfo.shareAlbumRight = cachePhotoInfo.shareAlbumRight;
  }

  /**
   * Builds a PhotoInfo from a friend video feed. videoflag is forced to 1, so overridePhotoByVideo
   * swaps in the video's big, current and origin picture URLs when present. Both share rights are
   * set to 1 and the share photo is the video cover. The feed getters and the cover URL are
   * dereferenced, so they must be non-null. The time is narrowed to int.
   */
  private static void toPhotoInfo4VideoBanner(PhotoInfo photoInfo, BusinessFeedData businessFeedData)
  {
    if ((businessFeedData == null) || (photoInfo == null))
      return;
    photoInfo.appid = businessFeedData.getFeedCommInfo().appid;
    photoInfo.videoflag = 1;
    photoInfo.QXu = convertVideoInfo(businessFeedData.getVideoInfo());
    photoInfo.uploadtime = ((int)businessFeedData.getFeedCommInfo().time);
    photoInfo.commentCount = businessFeedData.getCommentInfo().commentNum;
    photoInfo.praiseCount = businessFeedData.getLikeInfo().likeNum;
    photoInfo.hasPraise = businessFeedData.getLikeInfo().isLiked;
    photoInfo.uploadOwner = businessFeedData.getUser().nickName;
    photoInfo.uploaduin = businessFeedData.getUser().uin;
    photoInfo.unikey = businessFeedData.getCellUserInfo().uniKey;
    photoInfo.shareQqUrl = businessFeedData.getOperationInfo().qqUrl;
    photoInfo.shareWeixinUrl = businessFeedData.getOperationInfo().weixinUrl;
    photoInfo.shareAlbumRight = 1;
    photoInfo.shareSpaceRight = 1;
    photoInfo.sharePhotoUrl = businessFeedData.getVideoInfo().coverUrl.url;
    overridePhotoByVideo(photoInfo);
  }

  /**
   * Writes pair.first into currentUrl.url and pair.second into bigUrl.url. Each write happens only
   * when that PictureUrl object already exists; none is created.
   */
  public static void toPictureItem(PictureItem pictureItem, Pair<String, String> pair)
  {
    if ((pictureItem == null) || (pair == null))
      return;
    if (pictureItem.currentUrl != null)
      pictureItem.currentUrl.url = pair.first;
    if (pictureItem.bigUrl != null)
      pictureItem.bigUrl.url = pair.second;
  }

  /**
   * A null activity returns without launching. When PlatformUtil.version() is 7 or more, the
   * launch goes from the topmost activity in the getParent() chain and then applies one of two
   * fixed transition pairs chosen by isOpenSupport. Otherwise it launches from the given activity
   * with no custom transition. A negative requestCode, as passed by startActivityByAnimation,
   * makes Android's startActivityForResult deliver no result.
   */
  private static void startActivityForResultByAnimation(Activity activity, Intent intent, int requestCode, boolean isOpenSupport)
  {
    if (activity == null)
      return;
    if (PlatformUtil.version() >= 7)
    {
      Activity localActivity = activity;
      while (localActivity.getParent() != null)
        localActivity = localActivity.getParent();
      localActivity.startActivityForResult(intent, requestCode);
      if (isOpenSupport)
        localActivity.overridePendingTransition(2130772233, 2130772235);
      else
        localActivity.overridePendingTransition(2130771997, 2130771998);
    }
    else
    {
      activity.startActivityForResult(intent, requestCode);
    }
  }

  /**
   * Passes -1 as the request code, so the viewer starts without a result being delivered.
   */
  private static void startActivityByAnimation(Activity activity, Intent intent, boolean isOpenSupport)
  {
    startActivityForResultByAnimation(activity, intent, -1, isOpenSupport);
  }

  /**
   * Returns null rather than an empty list for null or empty input. Null entries are dropped, so
   * the result can be shorter than the input.
   */
  private static ArrayList<ImageTagInfo> convertImageTagInfoList(List<AlbumImageTagInfo> albumImageTagInfos)
  {
    if ((albumImageTagInfos == null) || (albumImageTagInfos.isEmpty()))
      return null;
    ArrayList<ImageTagInfo> localArrayList = new ArrayList<>();
    for (AlbumImageTagInfo albumImageTagInfo : albumImageTagInfos)
    {
      ImageTagInfo localImageTagInfo = convertImageTagInfo(albumImageTagInfo);
      if (localImageTagInfo != null)
        localArrayList.add(localImageTagInfo);
    }
    return localArrayList;
  }

  /**
   * Copies each tag field one to one; null input gives null.
   */
  private static ImageTagInfo convertImageTagInfo(AlbumImageTagInfo localAlbumImageTagInfo)
  {
    if (localAlbumImageTagInfo == null)
      return null;
    ImageTagInfo localImageTagInfo = new ImageTagInfo();
    localImageTagInfo.type = localAlbumImageTagInfo.type;
    localImageTagInfo.content = localAlbumImageTagInfo.content;
    localImageTagInfo.tagId = localAlbumImageTagInfo.tagId;
    localImageTagInfo.xScale = localAlbumImageTagInfo.xScale;
    localImageTagInfo.yScale = localAlbumImageTagInfo.yScale;
    localImageTagInfo.direction = localAlbumImageTagInfo.direction;
    localImageTagInfo.poiTagStreet = localAlbumImageTagInfo.poiTagStreet;
    return localImageTagInfo;
  }

  /**
   * Field-by-field copy into the viewer's VideoInfo, with null in giving null out. Picture URLs go
   * originUrl to QXJ, bigUrl to QXK, currentUrl to QXL and coverUrl to QXM. Video URLs go videoUrl
   * to QXI, highBrUrl to QXN, lowBrUrl to QXO, originVideoUrl to QXP and h265NormalUrl to QXQ. The
   * remark goes to QXR. overridePhotoByVideo depends on the QXJ, QXK and QXL slots.
   */
  private static VideoInfo convertVideoInfo(com.syteria.proxy.feedcomponent.model.VideoInfo videoInfo)
  {
    if (videoInfo == null)
      return null;
    VideoInfo localVideoInfo = new VideoInfo();
    localVideoInfo.videoId = videoInfo.videoId;
    localVideoInfo.QXI = convertVideoUrl(videoInfo.videoUrl);
    localVideoInfo.QXJ = convertPictureUrl(videoInfo.originUrl);
    localVideoInfo.QXK = convertPictureUrl(videoInfo.bigUrl);
    localVideoInfo.QXL = convertPictureUrl(videoInfo.currentUrl);
    localVideoInfo.QXM = convertPictureUrl(videoInfo.coverUrl);
    localVideoInfo.actionType = videoInfo.actionType;
    localVideoInfo.actionUrl = videoInfo.actionUrl;
    localVideoInfo.nativeLikeUrl = videoInfo.nativeLikeUrl;
    localVideoInfo.QXN = convertVideoUrl(videoInfo.highBrUrl);
    localVideoInfo.QXO = convertVideoUrl(videoInfo.lowBrUrl);
    localVideoInfo.QXP = convertVideoUrl(videoInfo.originVideoUrl);
    localVideoInfo.QXQ = convertVideoUrl(videoInfo.h265NormalUrl);
    localVideoInfo.originVideoSize = videoInfo.originVideoSize;
    localVideoInfo.fileType = videoInfo.fileType;
    localVideoInfo.videoType = videoInfo.videoType;
    localVideoInfo.videoTime = videoInfo.videoTime;
    localVideoInfo.showVideoTime = videoInfo.showVideoTime;
    localVideoInfo.playType = videoInfo.playType;
    localVideoInfo.videoShowType = videoInfo.videoShowType;
    localVideoInfo.hasVideoPlayed = videoInfo.hasVideoPlayed;
    localVideoInfo.videoStatus = videoInfo.videoStatus;
    localVideoInfo.lastUseTime = videoInfo.lastUseTime;
    localVideoInfo.width = videoInfo.width;
    localVideoInfo.height = videoInfo.height;
    localVideoInfo.toast = videoInfo.toast;
    localVideoInfo.isFakeFeed = videoInfo.isFakeFeed;
    localVideoInfo.isFloatFirst = videoInfo.isFloatFirst;
    localVideoInfo.isFeedFirst = videoInfo.isFeedFirst;
    localVideoInfo.isFeedFirstComplete = videoInfo.isFeedFirstComplete;
    localVideoInfo.isFeedComplete = videoInfo.isFeedComplete;
    localVideoInfo.isTranscoding = videoInfo.isTranscoding;
    localVideoInfo.isUploading = videoInfo.isUploading;
    localVideoInfo.videoFloatReportParam = videoInfo.videoFloatReportParam;
    localVideoInfo.QXR = convertVideoRemark(videoInfo.videoRemark);
    localVideoInfo.validVideoTime = videoInfo.validVideoTime;
    localVideoInfo.validVideoTimeDesc = videoInfo.validVideoTimeDesc;
    localVideoInfo.isCircle = videoInfo.isCircle;
    localVideoInfo.isAutoPlay = videoInfo.isAutoPlay;
    localVideoInfo.writeFrom = videoInfo.writeFrom;
    localVideoInfo.desc = videoInfo.desc;
    localVideoInfo.videoSource = videoInfo.videoSource;
    localVideoInfo.advDelayTime = videoInfo.advDelayTime;
    localVideoInfo.isGetRecommAfterPlay = videoInfo.isGetRecommAfterPlay;
    localVideoInfo.shootTime = videoInfo.shootTime;
    localVideoInfo.videoplaycnt = videoInfo.videoplaycnt;
    localVideoInfo.allowShowPasterVideoAdv = videoInfo.allowShowPasterVideoAdv;
    localVideoInfo.needDeleteLocal = videoInfo.needDeleteLocal;
    return localVideoInfo;
  }

  /**
   * Copies the six remark fields; null gives null.
   */
  private static VideoInfo.VideoRemark convertVideoRemark(com.syteria.proxy.feedcomponent.model.VideoRemark videoRemark)
  {
    if (videoRemark == null)
      return null;
    VideoInfo.VideoRemark localVideoRemark = new VideoInfo.VideoRemark();
    localVideoRemark.iconurl = videoRemark.iconurl;
    localVideoRemark.icondesc = videoRemark.icondesc;
    localVideoRemark.remark = videoRemark.remark;
    localVideoRemark.actiontype = videoRemark.actiontype;
    localVideoRemark.actionurl = videoRemark.actionurl;
    localVideoRemark.orgwebsite = videoRemark.orgwebsite;
    return localVideoRemark;
  }

  /**
   * Copies url and decorderType; null gives null.
   */
  private static VideoUrl convertVideoUrl(com.syteria.proxy.feedcomponent.model.VideoUrl videoUrl)
  {
    if (videoUrl == null)
      return null;
    VideoUrl localVideoUrl = new VideoUrl();
    localVideoUrl.url = videoUrl.url;
    localVideoUrl.decorderType = videoUrl.decorderType;
    return localVideoUrl;
  }

  /**
   * Copies size, type and pivot fields; enlargeRate maps to enlarge_rate. Null gives null.
   */
  private static cooperation.qzone.model.PictureUrl convertPictureUrl(PictureUrl pictureUrl)
  {
    if (pictureUrl == null)
      return null;
    cooperation.qzone.model.PictureUrl localPictureUrl = new cooperation.qzone.model.PictureUrl();
    localPictureUrl.url = pictureUrl.url;
    localPictureUrl.width = pictureUrl.width;
    localPictureUrl.height = pictureUrl.height;
    localPictureUrl.pictureType = pictureUrl.pictureType;
    localPictureUrl.pivotXRate = pictureUrl.pivotXRate;
    localPictureUrl.pivotYRate = pictureUrl.pivotYRate;
    localPictureUrl.enlarge_rate = pictureUrl.enlargeRate;
    return localPictureUrl;
  }

  /**
   * Acts only when videoflag is 1 and QXu is set. It replaces bigUrl with QXK, currentUrl with QXL
   * and orgUrl with QXJ, each only when that URL is non-empty. Example: a video with a big picture
   * but no current picture changes bigUrl and leaves currentUrl as the photo's own. It must run
   * after the photo URLs and QXu are assigned, or those later assignments would undo the swap.
   */
  private static void overridePhotoByVideo(PhotoInfo photo)
  {
    if (photo == null)
      return;
    if ((photo.videoflag == 1) && (photo.QXu != null))
    {
      VideoInfo localVideoInfo = photo.QXu;
      if ((localVideoInfo.QXK != null) && (!TextUtils.isEmpty(localVideoInfo.QXK.url)))
        photo.bigUrl = localVideoInfo.QXK.url;
      if ((localVideoInfo.QXL != null) && (!TextUtils.isEmpty(localVideoInfo.QXL.url)))
        photo.currentUrl = localVideoInfo.QXL.url;
      if ((localVideoInfo.QXJ != null) && (!TextUtils.isEmpty(localVideoInfo.QXJ.url)))
        photo.orgUrl = localVideoInfo.QXJ.url;
    }
  }
}
