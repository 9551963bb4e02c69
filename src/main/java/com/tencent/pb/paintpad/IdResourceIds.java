/*
 * Holds constant view ids for the paint pad layouts. They cover the canvas, the text and brush
 * boxes, the color and size rows, the tool and action buttons, the popup and the save-waiting
 * view. These are plain constants, so a value that does not match the id declared in a layout
 * makes findViewById return null for that view.
 */
package com.tencent.pb.paintpad;

public final class IdResourceIds // R.id
{
  public static final int sdk_paintpad_brush_box = 2131690653;
  public static final int sdk_paintpad_colors = 2131690670;
  public static final int sdk_paintpad_delete = 2131690657;
  public static final int sdk_paintpad_edit = 2131690658;
  public static final int sdk_paintpad_elements_linearlayout = 2131690698;
  public static final int sdk_paintpad_home_entrance = 2131690659;
  /**
   * Image-view ids for cancel, undo, redo and done, and for the arrow, circle, text, mosaic, pen
   * and rotate tools, are spread through the lines below.
   */
  public static final int sdk_paintpad_iv_cancel = 2131690687;
  public static final int sdk_paintpad_iv_done = 2131690690;
  public static final int sdk_paintpad_iv_tool_arrow = 2131690663;
  public static final int sdk_paintpad_iv_tool_circle = 2131690665;
  public static final int sdk_paintpad_iv_tool_mosaic = 2131690668;
  public static final int sdk_paintpad_iv_tool_pen = 2131690693;
  public static final int sdk_paintpad_iv_tool_redo = 2131690689;
  public static final int sdk_paintpad_iv_tool_rotate = 2131690694;
  public static final int sdk_paintpad_iv_tool_text = 2131690667;
  public static final int sdk_paintpad_iv_tool_undo = 2131690688;
  public static final int sdk_paintpad_paint = 2131690651;
  public static final int sdk_paintpad_save_waiting = 2131690660;
  public static final int sdk_paintpad_sizes = 2131690677;
  public static final int sdk_paintpad_test_tool_box = 2131690661;
  public static final int sdk_paintpad_text = 2131690652;
  /**
   * Stroke-size choices in this list go from tiny, small and mid to big and jumbo.
   */
  public static final int sdk_paintpad_tool_big = 2131690682;
  /**
   * Color-choice ids for black, blue, red, white and yellow sit between the other tool ids, next
   * to the colors container.
   */
  public static final int sdk_paintpad_tool_black = 2131690675;
  public static final int sdk_paintpad_tool_blue = 2131690673;
  public static final int sdk_paintpad_tool_brush_type = 2131690662;
  public static final int sdk_paintpad_tool_jumbo = 2131690683;
  public static final int sdk_paintpad_tool_line = 2131690664;
  public static final int sdk_paintpad_tool_mid = 2131690681;
  public static final int sdk_paintpad_tool_popup_arrow = 2131690685;
  public static final int sdk_paintpad_tool_popup_confirm = 2131690684;
  public static final int sdk_paintpad_tool_rect = 2131690666;
  public static final int sdk_paintpad_tool_red = 2131690676;
  public static final int sdk_paintpad_tool_small = 2131690680;
  public static final int sdk_paintpad_tool_tiny = 2131690679;
  public static final int sdk_paintpad_tool_white = 2131690674;
  public static final int sdk_paintpad_tool_yellow = 2131690672;
  public static final int sdk_paintpad_tools_box = 2131690655;
  public static final int sdk_paintpad_tv_done = 2131690692;
  public static final int sdk_paintpad_tv_load_image = 2131690691;
  public static final int test_tool_color_size = 2131690669;
}
