package com.tencent.qqmail.model.verify;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears how fetching a verify (captcha) image goes.
 */
public interface QMGetVerifyImageWatcher {
    void onProcess(int verifyId, String verifyKey);

    void onSuccess(int verifyId, String verifyKey, String imageUrl, String newVerifyKey, int newVerifyId);

    void onError(int verifyId, String verifyKey, QMNetworkError error);
}
