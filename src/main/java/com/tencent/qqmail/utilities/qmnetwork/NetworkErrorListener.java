/*
 * Receives a failed request, its response (null when none arrived) and the reason.
 */
package com.tencent.qqmail.utilities.qmnetwork;

public interface NetworkErrorListener {
    void run(QMNetworkRequest request, QMNetworkResponse response, NetworkError error);
}
