// Stand-in for the host's file-assistant tab bar (com.tencent.mobileqq.filemanager.activity.fileassistant.QfileTabBarView):
// whether the picture tab is among the tabs.
package com.tencent.mobileqq.filemanager.activity.fileassistant;

public class QfileTabBarView {
    private boolean picTab = true;

    public void setPicTab(boolean picTab) {
        this.picTab = picTab;
    }

    public boolean hasPicTab() {
        return picTab;
    }
}
