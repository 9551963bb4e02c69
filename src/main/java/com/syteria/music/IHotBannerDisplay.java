/*
 * Declares a callback that is told whether a banner is shown.
 */
package com.syteria.music;

public abstract interface IHotBannerDisplay
{
  public abstract void onDisplay(boolean shown);
}
