// Stand-in for the host's GesturePWDUtils (com.tencent.mobileqq.gesturelock.GesturePWDUtils).
package com.tencent.mobileqq.gesturelock;

public class GesturePWDUtils {
}
