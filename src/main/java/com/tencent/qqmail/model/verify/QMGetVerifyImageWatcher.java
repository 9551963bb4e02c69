/*
 * Callbacks for fetching one verify image, each naming the verify id and key it was asked with;
 * onSuccess also brings the image address and the new key and id.
 */
package com.tencent.qqmail.model.verify;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears how fetching a verify (captcha) image goes.
 */
public interface QMGetVerifyImageWatcher extends Watchers.Watcher {
    void onProcess(int verifyId, String verifyKey);

    void onSuccess(int verifyId, String verifyKey, String imageUrl, String newVerifyKey, String newVerifyId);

    void onError(int verifyId, String verifyKey, QMNetworkError error);
}
