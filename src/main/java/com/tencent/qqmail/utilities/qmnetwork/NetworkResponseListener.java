/*
 * Receives a request that answered with status 200, together with its response.
 */
package com.tencent.qqmail.utilities.qmnetwork;

public interface NetworkResponseListener {
    void run(QMNetworkRequest request, QMNetworkResponse response);
}
