/*
 * Masks characters that may not display. replaceUnsportedChars stars lone high surrogates, and the
 * replaceEmojiText overloads replace code points found in EmotcationConstants.EMOJI_INDEX_MAP with
 * "*" or a given replacement, consuming both chars of a code point above 65535.
 */
package com.syteria.util;

import android.text.TextUtils;

import com.tencent.mobileqq.text.EmotcationConstants;
import com.tencent.util.VersionUtils;

public class EmotcationUtils
{
  public static String replaceUnsportedChars(String text)
  {
    if (TextUtils.isEmpty(text))
      return text;
    StringBuilder builder = new StringBuilder(text);
    int length = text.length();
    boolean surrogatePair;
    // The step is 2 after a valid pair so its low half is never inspected alone; lone low
    // surrogates are left unchanged.
    for (int i = 0; i < length; i += surrogatePair ? 2 : 1)
    {
      char current = text.charAt(i);
      // At the last index, next is '\000', which cannot complete a pair.
      char next = i == length - 1 ? '\000' : text.charAt(i + 1);
      surrogatePair = Character.isSurrogatePair(current, next);
      // a high surrogate without its low half is masked
      if ((!surrogatePair) && (Character.isHighSurrogate(current)))
        builder.setCharAt(i, '*');
    }
    return builder.toString();
  }

  public static String replaceEmojiText(String text)
  {
    // When VersionUtils.isIceScreamSandwich() is true, text is returned unchanged, even if null.
    if (VersionUtils.isIceScreamSandwich())
      return text;
    if (text == null)
      return "";
    if (text.length() <= 0)
      return "";
    StringBuilder builder = new StringBuilder();
    int length = text.length();
    for (int i = 0; i < length; i++)
    {
      // At a high surrogate, codePointAt yields the full code point. One above 65535 spans two
      // chars, so i++ skips the low half, and the pair becomes a single "*".
      int codePoint = text.codePointAt(i);
      if (EmotcationConstants.EMOJI_INDEX_MAP.get(codePoint, -1) != -1)
      {
        if (codePoint > 65535)
          i++;
        builder.append("*");
      }
      else
      {
        // Non-matching input is copied one char at a time, so unmatched surrogate pairs pass
        // through half by half.
        builder.append(text.charAt(i));
      }
    }
    return builder.toString();
  }

  /**
   * Unlike the one-argument version, this runs on every version and also handles char 20; a null
   * replacement makes matches disappear.
   */
  public static String replaceEmojiText(String text, String replacement)
  {
    if (text == null)
      return "";
    if (text.length() <= 0)
      return "";
    if (replacement == null)
      replacement = "";
    StringBuilder builder = new StringBuilder();
    int length = text.length();
    for (int i = 0; i < length; i++)
    {
      int codePoint = text.codePointAt(i);
      if (EmotcationConstants.EMOJI_INDEX_MAP.get(codePoint, -1) != -1)
      {
        if (codePoint > 65535)
          i++;
        builder.append(replacement);
      }
      else if (codePoint == 20)
      {
        // control char 20 is followed by one more char that belongs to it
        i++;
        builder.append(replacement);
      }
      else
      {
        builder.append(text.charAt(i));
      }
    }
    return builder.toString();
  }
}
