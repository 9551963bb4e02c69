// Stand-in for the host's message-channel account list (com.tencent.mobileqq.msf.sdk.MsfSdkUtils).
package com.tencent.mobileqq.msf.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class MsfSdkUtils {
    private static final Map<String, Boolean> ACCOUNTS = new LinkedHashMap<>();

    public static void updateSimpleAccount(String uin, boolean isLogined, boolean saveToFirst, boolean notify) {
        ACCOUNTS.put(uin, isLogined);
    }

    public static boolean isLogined(String uin) {
        return Boolean.TRUE.equals(ACCOUNTS.get(uin));
    }
}
