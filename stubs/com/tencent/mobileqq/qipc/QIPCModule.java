// Stand-in for the host's QIPCModule (com.tencent.mobileqq.qipc.QIPCModule).
package com.tencent.mobileqq.qipc;

public class QIPCModule {
}
