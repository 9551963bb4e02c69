// Stand-in for the host's QIPCClientHelper (com.tencent.mobileqq.qipc.QIPCClientHelper).
package com.tencent.mobileqq.qipc;

public class QIPCClientHelper {
}
