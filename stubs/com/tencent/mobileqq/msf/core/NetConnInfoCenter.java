// Stand-in for the host's NetConnInfoCenter (com.tencent.mobileqq.msf.core.NetConnInfoCenter).
package com.tencent.mobileqq.msf.core;

public class NetConnInfoCenter {
}
