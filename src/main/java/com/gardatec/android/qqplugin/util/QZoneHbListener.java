/*
 * Adds nothing to ReceiverListener, so the receiver gets 0 on success or the reply's retcode on
 * failure.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.os.ResultReceiver;

/**
 * Answer of sending a red packet to a friend's feed.
 */
public class QZoneHbListener extends ReceiverListener {
    public QZoneHbListener(ResultReceiver receiver, Context context, String uin) {
        super(receiver, context, uin);
    }
}
