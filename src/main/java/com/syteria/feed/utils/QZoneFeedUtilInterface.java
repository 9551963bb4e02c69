/*
 * Declares five abstract operations for an implementer to supply; no behavior lives here. The
 * action-panel method takes eleven unnamed positional arguments, so each caller must match that
 * order exactly.
 */
package com.syteria.feed.utils;

import android.os.Parcelable;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

import java.io.Serializable;

public abstract interface QZoneFeedUtilInterface
{
  public abstract void UpdateFavState();

  public abstract boolean IsCanDoFavor();

  public abstract void showFeedForwardActivity(Parcelable feedData, int requestCode);

  public abstract void delFavorite(BusinessFeedData feedData);

  public abstract void showFeedActionPanel(String arg0, String arg1, String arg2, String arg3, int arg4, int arg5, Serializable arg6, Parcelable arg7, int arg8, String arg9, boolean arg10);
}
