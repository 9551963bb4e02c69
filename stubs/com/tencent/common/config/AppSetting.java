// Stand-in for the host's AppSetting (com.tencent.common.config.AppSetting).
package com.tencent.common.config;

public class AppSetting {
}
