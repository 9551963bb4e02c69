// Stand-in for the host's PluginInterfaceHelper (com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper).
package com.tencent.mobileqq.pluginsdk;

public class PluginInterfaceHelper {
}
