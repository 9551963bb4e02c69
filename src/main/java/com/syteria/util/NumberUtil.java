/*
 * Parses strings into long or float values, logging through QZLog and returning a caller-supplied
 * default for longs, or 0.0f for floats, when the text does not parse.
 */
package com.syteria.util;

public class NumberUtil
{
  private static final String TAG = "NumberUtil";

  public static long LongValueOf(String value, long defaultValue)
  {
    try
    {
      return Long.valueOf(value).longValue();
    }
    catch (NumberFormatException e)
    {
      QZLog.e("NumberUtil", "long string is ill-format, return 0");
      return defaultValue;
    }
  }

  public static float floatValueOf(String value)
  {
    try
    {
      return Float.valueOf(value).floatValue();
    }
    catch (NumberFormatException e)
    {
      QZLog.e("NumberUtil", "float string is ill-format, return 0.0f");
      return 0.0F;
    }
  }
}
