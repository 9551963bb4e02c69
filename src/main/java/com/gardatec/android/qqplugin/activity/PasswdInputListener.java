/*
 * Input listener shared by two activities. Each constructor chooses the action to run and whether
 * a length gate applies.
 */
package com.gardatec.android.qqplugin.activity;

import com.gardatec.android.qqplugin.control.OnPasswdInputListener;
import com.gardatec.android.qqplugin.control.SixPasswdDialogEditText;

/**
 * The six-digit pay password: once all digits are in, the next step runs (the fingerprint
 * settings check it, the payment code pays with it).
 */
public class PasswdInputListener implements OnPasswdInputListener {
    private final Runnable whenComplete;
    private final SixPasswdDialogEditText edit;

    /**
     * For the fingerprint settings the six-digit field is kept, so the action waits until it holds
     * at least six characters.
     */
    public PasswdInputListener(FingerPaySettingActivity activity) {
        whenComplete = new NextStepRunnable(activity);
        edit = activity.sixPassEdit;
    }

    /**
     * For the QR pay page, edit stays null, so every input change calls submitPassword with no
     * length check.
     */
    public PasswdInputListener(QrcodePayActivity activity) {
        whenComplete = activity::submitPassword;
        edit = null;
    }

    @Override
    public void onInputChanged() {
        if (edit == null || edit.getInputText().length() >= 6) {
            whenComplete.run();
        }
    }
}
