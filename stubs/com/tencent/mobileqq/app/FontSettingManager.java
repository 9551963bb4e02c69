// Stand-in for the host's FontSettingManager (com.tencent.mobileqq.app.FontSettingManager).
package com.tencent.mobileqq.app;

public class FontSettingManager {
}
