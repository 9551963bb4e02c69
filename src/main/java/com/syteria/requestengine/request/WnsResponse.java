/*
 * Immutable answer record built by Request.response(); createQzoneResult turns it into a
 * QZoneResult for a screen's message.
 */
package com.syteria.requestengine.request;

import com.qq.taf.jce.JceStruct;
import com.syteria.common.business.result.QZoneResult;

/**
 * The answer to a request: the server's result code and message, and the response struct.
 */
public class WnsResponse {
    private final int resultCode;
    private final String message;
    private final JceStruct busiRsp;

    public WnsResponse(int resultCode, String message, JceStruct busiRsp) {
        this.resultCode = resultCode;
        this.message = message;
        this.busiRsp = busiRsp;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public JceStruct getBusiRsp() {
        return busiRsp;
    }

    /** A result for message {@code what}, successful when the server answered with code 0. */
    public QZoneResult createQzoneResult(int what) {
        // Only code 0 counts as success, and the code and message are copied unchanged: an answer
        // without a task gives succeed false, return code -1 and a null message.
        QZoneResult result = new QZoneResult(what);
        result.setSucceed(resultCode == 0);
        result.setReturnCode(resultCode);
        result.setMessage(message);
        return result;
    }
}
