/*
 * Answers by asking the host's NetworkUtil.isNetSupport with the given context; nothing is cached.
 */
package com.tencent.biz.common.util;

import android.content.Context;

/**
 * Whether the biz screens can reach the network.
 */
public class NetworkUtil {
  public static boolean isNetworkAvailable(Context context) {
    return com.tencent.mobileqq.utils.NetworkUtil.isNetSupport(context);
  }
}
