// Stand-in for the host's answer listener (com.tencent.mobileqq.compatible.ActionListener): a
// request that carries one gets its answer here instead of in the servlet's onReceive.
package com.tencent.mobileqq.compatible;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

public interface ActionListener {
    void onRecvResp(ToServiceMsg request, FromServiceMsg response);
}
