/*
 * Sets reqType to "mp" on every new call request; callers may change it afterwards.
 */
package com.pay.api.request;

/**
 * A plain call of the pay server; reqType names the call.
 */
public class APNetRequest extends APBaseRequest {
    public static final String REQ_TYPE_DEFAULT = "mp";

    public APNetRequest() {
        reqType = REQ_TYPE_DEFAULT;
    }
}
