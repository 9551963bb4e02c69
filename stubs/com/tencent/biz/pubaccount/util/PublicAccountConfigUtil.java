// Stand-in for the host's public-account settings (com.tencent.biz.pubaccount.util.PublicAccountConfigUtil):
// whether the Olympic pages use the phone's local time.
package com.tencent.biz.pubaccount.util;

public class PublicAccountConfigUtil {
    public static boolean olympicLocalTime;
}
