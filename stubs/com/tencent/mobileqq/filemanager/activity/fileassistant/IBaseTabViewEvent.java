// Stand-in for the host's file-tab events (com.tencent.mobileqq.filemanager.activity.fileassistant.IBaseTabViewEvent):
// the shown tab hears when its screen resumes, pauses and restarts.
package com.tencent.mobileqq.filemanager.activity.fileassistant;

public interface IBaseTabViewEvent {
    void onTabResume();

    void onTabPause();

    void onTabRestart();
}
