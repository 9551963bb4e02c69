/*
 * Contract for album list data for a given uin: a cached read that returns a list directly, and
 * paging and refresh calls that take a Handler and a limit and return nothing.
 */
package com.syteria.proxy.albumcomponent;

import android.os.Handler;

import com.syteria.album.business.model.AlbumCacheData;

import java.util.ArrayList;

public abstract interface IAlbumComponentService
{
  public abstract ArrayList<AlbumCacheData> getAlbumListFromCache(long uin);

  public abstract void getMoreAlbumList(long uin, Handler handler, int limit);

  public abstract void refreshAlbumList(long uin, Handler handler, String starPhotoIds, int limit);
}
