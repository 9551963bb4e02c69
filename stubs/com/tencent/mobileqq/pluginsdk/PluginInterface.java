// Stand-in for the host's PluginInterface (com.tencent.mobileqq.pluginsdk.PluginInterface).
package com.tencent.mobileqq.pluginsdk;

public interface PluginInterface {
}
