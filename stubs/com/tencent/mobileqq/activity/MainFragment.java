// Stand-in for the host's main window tabs (com.tencent.mobileqq.activity.MainFragment): the tab
// numbers that screens hand to SplashActivity.
package com.tencent.mobileqq.activity;

public class MainFragment {
    public static final int HOME_TAB_INDEX = 0;
    public static final int SETTING_RETURN_TAB_INDEX = 4;
}
