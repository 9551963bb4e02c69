/*
 * Adds nothing to ReceiverListener; the receiver gets 0 with the reply text on success, otherwise
 * the retcode.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.os.ResultReceiver;

/**
 * Answer of placing a red packet order; paying it is the pay screen's step.
 */
public class SendHbListener extends ReceiverListener {
    public SendHbListener(ResultReceiver receiver, Context context, String uin) {
        super(receiver, context, uin);
    }
}
