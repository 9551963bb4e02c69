// Stand-in for the plug-in SDK's receiver base (com.tencent.mobileqq.pluginsdk.PluginBroadcastReceiver):
// plug-in receivers run as ordinary receivers here.
package com.tencent.mobileqq.pluginsdk;

import android.content.BroadcastReceiver;

public abstract class PluginBroadcastReceiver extends BroadcastReceiver {
}
