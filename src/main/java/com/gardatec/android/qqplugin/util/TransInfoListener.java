/*
 * Adds nothing to ReceiverListener: code 0 and the reply text on success, the retcode on failure.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.os.ResultReceiver;

/**
 * Answer of the transfer details before a transfer is paid.
 */
public class TransInfoListener extends ReceiverListener {
    public TransInfoListener(ResultReceiver receiver, Context context, String uin) {
        super(receiver, context, uin);
    }
}
