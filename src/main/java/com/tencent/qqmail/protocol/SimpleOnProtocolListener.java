/*
 * Callback base for CloudProtocolService, getting one result per request.
 */
package com.tencent.qqmail.protocol;

/**
 * Hears the account server's answer.
 */
public abstract class SimpleOnProtocolListener {
    public abstract void onCloudResult(CloudProtocolResult result);
}
