// Stand-in for the host's PluginBroadcastReceiver (com.tencent.mobileqq.pluginsdk.PluginBroadcastReceiver).
package com.tencent.mobileqq.pluginsdk;

public class PluginBroadcastReceiver {
}
