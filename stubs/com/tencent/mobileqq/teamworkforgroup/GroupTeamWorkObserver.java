// Stand-in for the host's group online-docs observer (com.tencent.mobileqq.teamworkforgroup.GroupTeamWorkObserver):
// hears a doc linked to a group (a) and the group's file red dot updated (i).
package com.tencent.mobileqq.teamworkforgroup;

import com.tencent.mobileqq.app.BusinessObserver;

public class GroupTeamWorkObserver implements BusinessObserver {
    public static final int TYPE_ADD_LINK = 1;
    public static final int TYPE_RED_DOT = 2;

    public void a(boolean isSuccess, int retCode, String errorMsg, GPadInfo pad) {
    }

    public void i(boolean isSuccess, int retCode, String errorMsg) {
    }

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
        Object[] answer = (Object[]) data;
        if (type == TYPE_ADD_LINK) {
            a(isSuccess, (Integer) answer[0], (String) answer[1], (GPadInfo) answer[2]);
        } else if (type == TYPE_RED_DOT) {
            i(isSuccess, (Integer) answer[0], (String) answer[1]);
        }
    }
}
