/*
 * Receives clicks on a parent timeline entry, or on a travel timeline entry given as a
 * PhotoPoiArea.
 */
package com.syteria.proxy.albumcomponent.ui.widget;

import com.syteria.proxy.albumcomponent.model.PhotoPoiArea;
import com.syteria.proxy.albumcomponent.model.TimeLine;

public abstract interface QZonePhotoTimeLineListener
{
  public abstract void onParentTimeLineClick(TimeLine timeLine);

  public abstract void onTravelTimeLineClick(PhotoPoiArea poiArea);
}
