// Stand-in for the host's PluginService (com.tencent.mobileqq.pluginsdk.PluginService).
package com.tencent.mobileqq.pluginsdk;

public class PluginService {
}
