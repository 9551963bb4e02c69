// Stand-in for the host's list of accounts allowed the dragging fling (com.tencent.mobileqq.activity.fling.FlingAllowProvider):
// none is listed here, so screens take the plain fling.
package com.tencent.mobileqq.activity.fling;

public class FlingAllowProvider {
    public static boolean contain(String uin) {
        return false;
    }
}
