// Stand-in for the host's handler observer type (com.tencent.mobileqq.app.BusinessObserver):
// a BusinessHandler's notifyUI reaches its observers here.
package com.tencent.mobileqq.app;

public interface BusinessObserver {
    void onUpdate(int type, boolean isSuccess, Object data);
}
