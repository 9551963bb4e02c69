/*
 * Declares the contract between photo-list display code and its host. The host supplies the
 * context, inflater, resources and pull-to-refresh list view, and reports which display and
 * selection mode is active. It also builds click listeners bound to a photo, time event, POI area
 * or same-day group. State such as the album data, clicked indices and clicked lloc lives in the
 * implementing class, and callers read or set it through these methods.
 */
package com.syteria.proxy.albumcomponent.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.LoveAlbumTimeEvent;
import com.syteria.album.business.model.PhotoCacheData;
import com.syteria.proxy.albumcomponent.model.PhotoPoiArea;
import com.syteria.proxy.albumcomponent.model.SameDayPhoto;
import com.syteria.widget.QZonePullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public interface PhotoListHelper
{
  public abstract void commentSinglePhotoOrVideo(PhotoCacheData photo, int position);

  public abstract AlbumCacheData getAlbumCacheData();

  public abstract ArrayList<Integer> getClickIndexList();

  public abstract int getClickPositionByTimeLine();

  public abstract LayoutInflater getLayoutInflater();

  public abstract QZonePullToRefreshListView getListView();

  public abstract Resources getResources();

  public abstract Context getmContext();

  /**
   * The mode is reported through four separate boolean queries, and nothing here requires them to
   * be mutually exclusive.
   */
  public abstract boolean isBigMode();

  public abstract boolean isFromSelectPhoto();

  public abstract boolean isMultipleModel();

  public abstract boolean isSingleModel();

  public abstract boolean isViewModel();

  public abstract int methodHasmore();

  public abstract View.OnClickListener modifyPoiAreaBigEventDescClickListener(PhotoPoiArea poiArea);

  public abstract View.OnClickListener newPhotoClickListener(int position, int index);

  /**
   * Besides position and index, this overload gives the listener the photo's lloc, the photo
   * itself and its same-day group.
   */
  public abstract View.OnClickListener newPhotoClickListener(int position, int index, String lloc, PhotoCacheData photo, SameDayPhoto sameDayPhoto);

  public abstract View.OnClickListener newPhotoModifyBigEventDescClickListener(LoveAlbumTimeEvent timeEvent, long time);

  public abstract View.OnClickListener newPhotoModifyDescClickListener(PhotoCacheData photo);

  public abstract View.OnClickListener newPhotoModifyPoiClickListener(PhotoPoiArea poiArea);

  public abstract View.OnClickListener newPhotoSelcetAllClickListener(SameDayPhoto sameDayPhoto);

  /**
   * Takes an array of photos together with their same-day group rather than a single photo.
   */
  public abstract View.OnClickListener newSaveTimeClickListener(PhotoCacheData[] photos, SameDayPhoto sameDayPhoto);

  public abstract View.OnClickListener photoModifyPoiClickListener(PhotoPoiArea poiArea);

  public abstract void praiseSinglePhotoOrVideo(PhotoCacheData photo, int position);

  public abstract HashMap<String, Long> propertyCurParams();

  public abstract boolean propertyIsGetPhotoByTimeLine();

  public abstract int propertySelectMode();

  public abstract long propertyUin();

  /**
   * Stores the given lloc as the clicked photo's identifier in the implementing class.
   */
  public abstract void setClickPhotolloc(String lloc);
}
