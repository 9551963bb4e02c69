// Stand-in for the host's group-business observer (com.tencent.mobileqq.app.BizTroopObserver): the
// observer type that group handlers notify; screens override the callbacks they care for.
package com.tencent.mobileqq.app;

public class BizTroopObserver implements BusinessObserver {
    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
    }
}
