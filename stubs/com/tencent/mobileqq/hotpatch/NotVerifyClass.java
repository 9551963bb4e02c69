// Stand-in for the host's NotVerifyClass (com.tencent.mobileqq.hotpatch.NotVerifyClass).
package com.tencent.mobileqq.hotpatch;

public class NotVerifyClass {
}
