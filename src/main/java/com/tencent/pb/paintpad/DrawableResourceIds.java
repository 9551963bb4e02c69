/*
 * Holds constant ids of drawable resources. They cover the launcher icon, one icon each for the
 * arrow, font, line, mosaic, oval, pen and square tools, and a transparent drawable.
 */
package com.tencent.pb.paintpad;

public final class DrawableResourceIds // R.drawable
{
  public static final int sdk_paintpad_ic_launcher = 2130838562;
  public static final int sdk_paintpad_s_icon_tool_arrow = 2130838593;
  public static final int sdk_paintpad_s_icon_tool_font = 2130838595;
  public static final int sdk_paintpad_s_icon_tool_line = 2130838596;
  public static final int sdk_paintpad_s_icon_tool_mosaic = 2130838597;
  public static final int sdk_paintpad_s_icon_tool_oval = 2130838598;
  public static final int sdk_paintpad_s_icon_tool_pen = 2130838599;
  public static final int sdk_paintpad_s_icon_tool_square = 2130838601;
  public static final int sdk_paintpad_transparent = 2130838616;
}
