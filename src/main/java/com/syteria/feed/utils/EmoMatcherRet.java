/*
 * Mutable holder of three public values, a position and two strings, for callers to fill.
 */
package com.syteria.feed.utils;

public class EmoMatcherRet
{
  public int mPos = 0;
  public String mStr = "";
  public String mEmoId = "";
}
