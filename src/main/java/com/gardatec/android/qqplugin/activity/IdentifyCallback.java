/*
 * Receives the fingerprint check started while turning fingerprint pay on. The result may arrive
 * off the main thread, so it is handed to the UI thread. On success the template id is kept and
 * the certificate request is made; any other result ends the attempt with
 * onOpenFingerPayFinish(false).
 */
package com.gardatec.android.qqplugin.activity;

import com.huawei.securitymgr.HwFingerprintAuth;

/**
 * The fingerprint check while turning fingerprint pay on: a matched finger is kept and its
 * certificate is asked for; anything else ends the attempt with the switch off.
 */
public class IdentifyCallback implements HwFingerprintAuth.IdentifyListener {
    private final FingerPaySettingActivity activity;

    public IdentifyCallback(FingerPaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int result, final int templateId, int requestId, int reserved) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result == HwFingerprintAuth.RESULT_SUCCESS) {
                    // The template id is stored on the activity before requestCertSign runs, so it
                    // is already set when that call starts.
                    activity.fingerId = templateId;
                    activity.requestCertSign();
                } else {
                    activity.onOpenFingerPayFinish(false);
                }
            }
        });
    }

    @Override
    public void onStatus(int status, int requestId, int reserved) {
    }
}
