package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.utilities.qmnetwork.NetworkError;

/**
 * Success carrying an int label, or a NetworkError.
 */
public interface ResultCallback {
    void onSuccess(int label);

    void onError(NetworkError error);
}
