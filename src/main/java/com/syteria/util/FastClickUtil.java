/*
 * Reports a click as too fast when it comes less than 1000 ms after the last accepted click, and
 * the class lock serializes callers.
 */
package com.syteria.util;

public class FastClickUtil
{
  private static final int VALID_INTERVAL_TIME = 1000;
  private static long lastClickTime;

  public static synchronized boolean isFastClick()
  {
    long now = System.currentTimeMillis();
    long interval = now - lastClickTime;
    // A zero or negative interval, from the same millisecond or a clock set back, counts as a
    // normal click.
    if (0L < interval)
    {
      if (interval < VALID_INTERVAL_TIME)
      {
        return true;
      }
    }
    // Only accepted clicks move the stamp, so a run of rapid taps is measured from the last
    // accepted one.
    lastClickTime = now;
    return false;
  }
}
