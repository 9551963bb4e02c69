/*
 * Holds constant ids of color resources for the home icon and the tool swatches: black, red, white
 * and a black border.
 */
package com.tencent.pb.paintpad;

public final class ColorResourceIds // R.color
{
  public static final int sdk_paintpad_home_icon_black = 2131558678;
  public static final int sdk_paintpad_tool_black = 2131558679;
  public static final int sdk_paintpad_tool_color_black_border = 2131558681;
  public static final int sdk_paintpad_tool_red = 2131558685;
  public static final int sdk_paintpad_tool_white = 2131558686;
}
