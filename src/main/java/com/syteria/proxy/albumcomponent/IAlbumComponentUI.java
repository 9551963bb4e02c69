/*
 * Contract for album UI actions: showing and closing a checking dialog, saving an answer for an
 * album's question, destroy, and building a photo list Intent without a title bar.
 */
package com.syteria.proxy.albumcomponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syteria.album.business.model.AlbumCacheData;

public abstract interface  IAlbumComponentUI
{
  public abstract void closeCheckingDialog();

  public abstract void destroy();

  public abstract Intent getMyVideoIntentWithoutTitleBar(Activity shellActivity, AlbumCacheData album, long uin);

  public abstract void saveAlbumAnwser(String albumId, Long answer, String question);

  public abstract void showCheckingDialog(Context context);
}
