/*
 * Looks up the network type through the host's NetworkUtil with the application context, and
 * checks a url's shape by parsing it as an Android Uri.
 */
package com.tencent.biz.common.util;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * Network facts for the biz screens' HTTP work.
 */
public class HttpUtil {
  /** 0 none, 1 Wi-Fi, 2-4 mobile, 5 cable, as the host numbers them. */
  public static int getNetworkType() {
    return com.tencent.mobileqq.utils.NetworkUtil.getNetworkType(BaseApplication.getContext());
  }

  /** Whether the text is an http or https url with a host. */
  public static boolean isValidUrl(String url) {
    if (url == null) {
      return false;
    }
    android.net.Uri uri = android.net.Uri.parse(url);
    return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) && uri.getHost() != null && uri.getHost().length() > 0;
  }
}
