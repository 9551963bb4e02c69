// Stand-in for the host's hot-patch marker (com.tencent.mobileqq.hotpatch.NotVerifyClass): no
// patching here, so nothing is verified.
package com.tencent.mobileqq.hotpatch;

public class NotVerifyClass {
    public static boolean DO_VERIFY_CLASS = false;
}
