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
    String str;
    // An "&rf=" match takes precedence over "#rf=" even if the "#" one comes later.
    int i = url.lastIndexOf("&rf=");
    if (i != -1)
    {
      str = url.substring(i);
    }
    else
    {
      int j = url.lastIndexOf("#rf=");
      if (j == -1)
        return defaultValue;
      str = url.substring(j);
    }
    int k = str.indexOf(CHAR_EQUALS);
    String value;
    // The value runs from after '=' to the next '&' or the end of the URL; "a&rf=12&x=1" gives
    // "12".
    if ((k >= 0) && (k < str.length()))
      value = str.substring(k + 1);
    else
      value = null;
    if (value == null)
      return defaultValue;
    int m = value.indexOf("&");
    return m != -1 ? value.substring(0, m) : value;
  }

  private static final Pattern compileParameterInt(String paramName)
  {
    return Pattern.compile("(#|&)" + paramName + "=(\\d+)");
  }
}
