/*
 * Adds nothing to ReceiverListener; the caller's receiver gets 0 on success or the reply's
 * retcode.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.os.ResultReceiver;

/**
 * Answer of confirming a payment to a merchant.
 */
public class SendConfirmListener extends ReceiverListener {
    public SendConfirmListener(ResultReceiver receiver, Context context, String uin) {
        super(receiver, context, uin);
    }
}
