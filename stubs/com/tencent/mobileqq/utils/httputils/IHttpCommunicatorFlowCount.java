// Stand-in for the host's traffic counter interface (com.tencent.mobileqq.utils.httputils.IHttpCommunicatorFlowCount).
package com.tencent.mobileqq.utils.httputils;

public interface IHttpCommunicatorFlowCount {
    void countFlow(boolean wifi, int netType, int direction, int flowType, long bytes);
}
