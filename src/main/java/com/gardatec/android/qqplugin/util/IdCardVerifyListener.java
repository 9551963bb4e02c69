/*
 * Passes success and failure to the caller's receiver through ReceiverListener. When the call
 * ends, it also closes TenpayInterface.progressDialog.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import org.json.JSONObject;

/**
 * Answer of the identity check that gotoView runs before its real-name pages: the progress dialog
 * closes and the caller hears the answer.
 */
public class IdCardVerifyListener extends ReceiverListener {
    final String action;
    final String nickName;

    public IdCardVerifyListener(ResultReceiver receiver, String uin, Context context, String action, String nickName,
            String skey, String skeyType) {
        super(receiver, context, uin);
        this.action = action;
        this.nickName = nickName;
    }

    @Override
    public void onEnd(String url, int cmd, JSONObject reply) {
        // onEnd runs on NetRequest's worker thread, so the dismiss is posted to the main looper;
        // the null and isShowing checks skip a dialog that was never shown or is already closed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TenpayInterface.progressDialog != null && TenpayInterface.progressDialog.isShowing()) {
                    TenpayInterface.progressDialog.dismiss();
                }
            }
        });
    }
}
