// Stand-in for the host's plug-in manager client (com.tencent.mobileqq.pluginsdk.PluginManagerClient).
package com.tencent.mobileqq.pluginsdk;

public class PluginManagerClient {
}
