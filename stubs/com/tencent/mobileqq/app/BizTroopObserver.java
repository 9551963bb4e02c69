// Stand-in for the host's BizTroopObserver (com.tencent.mobileqq.app.BizTroopObserver).
package com.tencent.mobileqq.app;

public class BizTroopObserver {
}
