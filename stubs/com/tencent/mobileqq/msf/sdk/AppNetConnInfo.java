// Stand-in for the host's AppNetConnInfo (com.tencent.mobileqq.msf.sdk.AppNetConnInfo).
package com.tencent.mobileqq.msf.sdk;

public class AppNetConnInfo {
}
