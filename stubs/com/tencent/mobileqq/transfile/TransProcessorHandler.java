// Stand-in for the host's file-transfer progress listener (com.tencent.mobileqq.transfile.TransProcessorHandler).
package com.tencent.mobileqq.transfile;

import android.os.Handler;
import android.os.Looper;

public class TransProcessorHandler extends Handler {
    public TransProcessorHandler() {
        super(Looper.getMainLooper());
    }
}
