// Stand-in for the host's per-device switches (com.tencent.mobileqq.utils.kapalaiadapter.MobileIssueSettings):
// no device quirks here, so the system's bitmap scaling is used.
package com.tencent.mobileqq.utils.kapalaiadapter;

public class MobileIssueSettings {
    public static boolean useSystemScaledBitmap = true;
}
