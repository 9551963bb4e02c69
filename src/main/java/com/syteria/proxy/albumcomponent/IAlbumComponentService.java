package com.syteria.proxy.albumcomponent;

import android.os.Handler;

import com.syteria.album.business.model.AlbumCacheData;

import java.util.ArrayList;

/**
 * Album data calls; the handler variants send their results to the given Handler.
 */
public abstract interface IAlbumComponentService
{
  public abstract ArrayList<AlbumCacheData> getAlbumListFromCache(long paramLong);

  public abstract void getMoreAlbumList(long paramLong, Handler paramHandler, int paramInt);

  public abstract void refreshAlbumList(long paramLong, Handler paramHandler, String paramString, int paramInt);
}
