// Stand-in for the host's group-business observer (com.tencent.mobileqq.app.BizTroopObserver): the
// observer type that group handlers notify; screens override the callbacks they care for.
package com.tencent.mobileqq.app;

public class BizTroopObserver implements BusinessObserver {
    /** Update type of a group's gag status (data: TroopGagMgr.GagStatus). */
    public static final int TYPE_GAG_STATUS = 22;

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
        if (type == TYPE_GAG_STATUS && data instanceof com.tencent.mobileqq.troop.utils.TroopGagMgr.GagStatus) {
            onTroopGagStatusChange((com.tencent.mobileqq.troop.utils.TroopGagMgr.GagStatus) data);
        }
    }

    public void onTroopGagStatusChange(com.tencent.mobileqq.troop.utils.TroopGagMgr.GagStatus status) {
    }
}
