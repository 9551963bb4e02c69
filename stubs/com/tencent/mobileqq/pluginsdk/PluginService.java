// Stand-in for the plug-in SDK's service base (com.tencent.mobileqq.pluginsdk.PluginService):
// plug-in services run as ordinary services here.
package com.tencent.mobileqq.pluginsdk;

import android.app.Service;

public abstract class PluginService extends Service {
}
