/*
 * Adds nothing to ReceiverListener; the receiver hears 0 on success or the reply's retcode
 * otherwise.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.os.ResultReceiver;

/**
 * Answer of checking a payment QR code.
 */
public class VerifyQrcodeListener extends ReceiverListener {
    public VerifyQrcodeListener(ResultReceiver receiver, Context context, String uin) {
        super(receiver, context, uin);
    }
}
