/*
 * Turns raw sensor angles into a landscape flag and one of four snapped rotations (0, 90, 180,
 * 270), which it hands to subclasses through onLandscapeChanged and onRotationChanged. For each
 * known reading it first decides landscape from the configuration and the display rotation. In
 * portrait it then drops small moves. Otherwise it shifts the angle for naturally landscape
 * devices and for a configured rotation, and snaps the result. lastOrientation carries state from
 * one reading to the next, and display rotation reads are cached for one second.
 */
package com.dorvito.com.tencent.av.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.dorvito.com.tencent.av.config.ConfigSystemImpl;
import com.dorvito.com.tencent.av.utils.PhoneStatusTools;

public abstract class AbstractOrientationEventListener extends OrientationEventListener
{
  Configuration configuration;
  Display display;
  protected Context mContext;
  boolean naturalLandscape = false;
  int cachedRotation = 0;
  public boolean isLandscape = false;
  long lastRotationTime = -1L;
  /**
   * Starts below zero, a value no real reading produces, and is set to -1 again on an unknown
   * reading; the next real reading then compares against 0.
   */
  int lastOrientation = -25;
  
  public AbstractOrientationEventListener(Context context, int rate)
  {
    super(context, rate);
    this.mContext = context;
    this.configuration = this.mContext.getResources().getConfiguration();
    this.display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    this.naturalLandscape = PhoneStatusTools.isNaturalLandscape(context);
  }
  
  public abstract void onLandscapeChanged(boolean isLandscape);
  
  public void onOrientationChanged(int orientation)
  {
    // -1 is OrientationEventListener.ORIENTATION_UNKNOWN; no callback fires for it.
    if (orientation == -1)
    {
      this.lastOrientation = orientation;
      return;
    }
    if (this.lastOrientation < 0) {
      this.lastOrientation = 0;
    }
    // Landscape when the configuration reports landscape (2), or when it reports portrait (1) but
    // the angle is within 135-224 and the display is rotated 180 degrees (rotation 2);
    // onLandscapeChanged fires on every known reading, even when the flag is unchanged.
    if ((this.configuration.orientation == 2) || ((this.configuration.orientation == 1) && (orientation > 134) && (orientation < 225) && (getRotation() == 2)))
    {
      this.isLandscape = true;
      onLandscapeChanged(this.isLandscape);
    }
    else
    {
      this.isLandscape = false;
      onLandscapeChanged(this.isLandscape);
    }
    // Small changes are ignored unless in landscape
    if ((orientation - this.lastOrientation < 20) && (orientation - this.lastOrientation > -20) && (!this.isLandscape)) {
      return;
    }
    int i = orientation;
    // Example: a reading of 30 on a naturally landscape device becomes 30 - 90 = -60, then 300.
    if (this.naturalLandscape)
    {
      i = orientation - 90;
      if (i < 0) {
        i += 360;
      }
    }
    int j;
    if (this.isLandscape) {
      // The configured value is a count of quarter turns; results above 360 wrap, so a count of 5
      // gives 450 and then 90.
      j = ConfigSystemImpl.getLandscapeRotation(this.mContext.getApplicationContext(), false, false, (byte)0, true) * 90;
    } else {
      j = ConfigSystemImpl.getPortraitRotation(this.mContext.getApplicationContext(), false, false, (byte)0, true) * 90;
    }
    if (j > 360) {
      j = j % 360;
    }
    orientation = i - j;
    if (orientation < 0) {
      orientation += 360;
    }
    // Stores the corrected angle, not the raw reading.
    this.lastOrientation = orientation;
    // Snapping: 315-359 and 0-44 give 0, 45-134 give 90, 135-224 give 180, and 225-314 give 270;
    // for example, 300 gives 270.
    if ((orientation > 314) || (orientation < 45))
    {
      onRotationChanged(0, this.isLandscape);
      return;
    }
    if ((orientation > 44) && (orientation < 135)) {
      onRotationChanged(90, this.isLandscape);
    } else if ((orientation > 134) && (orientation < 225)) {
      onRotationChanged(180, this.isLandscape);
    } else {
      onRotationChanged(270, this.isLandscape);
    }
  }
  
  public abstract void onRotationChanged(int rotation, boolean isLandscape);
  
  // Display rotation is re-read at most once per second
  int getRotation()
  {
    long now = System.currentTimeMillis();
    if (now - this.lastRotationTime > 1000L)
    {
      this.cachedRotation = this.display.getRotation();
      this.lastRotationTime = now;
    }
    return this.cachedRotation;
  }
}
