/*
 * Holds constant ids of array resources. There is one array for each x and each y coordinate of
 * the arrow's top, mid and bottom points.
 */
package com.tencent.pb.paintpad;

public final class ArrowResourceIds // R.array
{
  public static final int sdk_paintpad_arrow_bottomx = 2131362396;
  public static final int sdk_paintpad_arrow_bottomy = 2131362397;
  public static final int sdk_paintpad_arrow_midx = 2131362398;
  public static final int sdk_paintpad_arrow_midy = 2131362399;
  public static final int sdk_paintpad_arrow_topx = 2131362400;
  public static final int sdk_paintpad_arrow_topy = 2131362401;
}
