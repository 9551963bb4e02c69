/*
 * Static helpers for URL parameters: getParameterString pulls out the rf value, and
 * compileParameterInt builds a regex for numeric parameters.
 */
package com.syteria.util;

import java.util.regex.Pattern;

public class ImageZoneUtil
{
  public static final int IMAGE_URL_PT_TENCENT_DOMAIN = 4;
  private static final char CHAR_EQUALS = '=';

  public static final String getParameterString(String url, String defaultValue)
  {
    if (url == null)
      return defaultValue;
    String rfParam;
    // Prefers the last "&rf=" and falls back to "#rf=". For "p?rf=a&x=1&rf=b&y=2" the match gives
    // "b&y=2", which is cut at "&" to "b".
    int ampIndex = url.lastIndexOf("&rf=");
    if (ampIndex != -1)
    {
      rfParam = url.substring(ampIndex);
    }
    else
    {
      int hashIndex = url.lastIndexOf("#rf=");
      if (hashIndex == -1)
        return defaultValue;
      rfParam = url.substring(hashIndex);
    }
    int equalsIndex = rfParam.indexOf(CHAR_EQUALS);
    String value;
    if ((equalsIndex >= 0) && (equalsIndex < rfParam.length()))
      value = rfParam.substring(equalsIndex + 1);
    else
      value = null;
    if (value == null)
      return defaultValue;
    int endIndex = value.indexOf("&");
    return endIndex != -1 ? value.substring(0, endIndex) : value;
  }

  private static final Pattern compileParameterInt(String paramName)
  {
    // Group 2 captures the digits; for example, name w matches "&w=640".
    return Pattern.compile("(#|&)" + paramName + "=(\\d+)");
  }
}
