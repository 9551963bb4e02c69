/*
 * Adds nothing to ReceiverListener: the receiver hears code 0 on success, or the reply's retcode
 * on failure.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.os.ResultReceiver;

/**
 * Answer of sharing a red packet to a friend.
 */
public class HbShareListener extends ReceiverListener {
    public HbShareListener(ResultReceiver receiver, Context context, String uin) {
        super(receiver, context, uin);
    }
}
