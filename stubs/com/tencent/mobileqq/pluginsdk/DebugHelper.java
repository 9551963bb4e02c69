// Stand-in for the plug-in SDK's debug log (com.tencent.mobileqq.pluginsdk.DebugHelper): logs
// through QLog.
package com.tencent.mobileqq.pluginsdk;

import com.tencent.qphone.base.util.QLog;

public class DebugHelper {
    public static void log(String message) {
        QLog.d("plugin_tag", QLog.CLR, message);
    }
}
