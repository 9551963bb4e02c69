// Stand-in for the host's SettingCloneUtil (com.tencent.mobileqq.msf.sdk.SettingCloneUtil).
package com.tencent.mobileqq.msf.sdk;

public class SettingCloneUtil {
}
