// Stand-in for the host's message observer (com.tencent.mobileqq.app.MessageObserver): told when
// the account's PC goes on or off line.
package com.tencent.mobileqq.app;

import android.os.Bundle;

import mqq.observer.BusinessObserver;

public class MessageObserver implements BusinessObserver {
    public static final int TYPE_PC_STATUS = 1;

    @Override
    public void onReceive(int type, boolean isSuccess, Bundle bundle) {
        if (type == TYPE_PC_STATUS) {
            onPcStatusChanged(bundle.getInt("status"), bundle.getInt("clientType"));
        }
    }

    public void onPcStatusChanged(int status, int clientType) {
    }
}
