package com.tencent.pb.paintpad;

/**
 * Layout ids for the activity screen and the elements bar.
 */
public final class LayoutResourceIds // R.layout
{
  public static final int sdk_paintpad_activity_paint_pad = 2130968839;
  public static final int sdk_paintpad_elements_bar = 2130968842;
}
