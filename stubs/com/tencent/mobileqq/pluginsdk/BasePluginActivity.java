// Stand-in for the host's plug-in activity base (com.tencent.mobileqq.pluginsdk.BasePluginActivity):
// the immersive-bar support the host found (-1 until known).
package com.tencent.mobileqq.pluginsdk;

import android.app.Activity;

public class BasePluginActivity extends Activity {
    public static int i_support_immersive = -1;
}
