/*
 * Holds one success listener and one error listener for QMNetworkManager, which calls exactly one
 * of them per request. A listener that is unset drops its event, and setting a listener again
 * replaces the earlier one.
 */
package com.tencent.qqmail.utilities.qmnetwork;

/**
 * What to do when a request succeeds or fails.
 */
public class NetworkCallbacks {
    private NetworkResponseListener onSuccess;
    private NetworkErrorListener onError;

    public void setOnSuccess(NetworkResponseListener onSuccess) {
        this.onSuccess = onSuccess;
    }

    public void setOnError(NetworkErrorListener onError) {
        this.onError = onError;
    }

    void success(QMNetworkRequest request, QMNetworkResponse response) {
        if (onSuccess != null) {
            onSuccess.run(request, response);
        }
    }

    void error(QMNetworkRequest request, QMNetworkResponse response, NetworkError error) {
        if (onError != null) {
            onError.run(request, response, error);
        }
    }
}
