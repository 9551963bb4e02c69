/*
 * Holds constant ids of user-facing strings: a clear-all label and error messages for an oversized
 * canvas, a GIF load and an oversized save.
 */
package com.tencent.pb.paintpad;

public final class StringResourceIds // R.string
{
  public static final int sdk_paintpad_clear_all = 2131297898;
  public static final int sdk_paintpad_error_canvas_too_big = 2131297901; 
  public static final int sdk_paintpad_error_load_image_gif_file = 2131297902; 
  public static final int sdk_paintpad_error_save_image_too_big = 2131297903; 
}
