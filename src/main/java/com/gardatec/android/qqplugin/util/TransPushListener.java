/*
 * Adds nothing to ReceiverListener; the receiver hears 0 on success or the reply's retcode.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.os.ResultReceiver;

/**
 * Answer of the notice of a transfer to its payee.
 */
public class TransPushListener extends ReceiverListener {
    public TransPushListener(ResultReceiver receiver, Context context, String uin) {
        super(receiver, context, uin);
    }
}
