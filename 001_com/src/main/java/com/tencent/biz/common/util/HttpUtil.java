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
}
