/*
 * Sends a caller-built forward struct unchanged under the forward command, with login required.
 */
package com.syteria.common.protocol.request;

import NS_MOBILE_OPERATION.operation_forward_req;

/**
 * Request for the forward command: a feed, a photo or an album forwarded to one's own space.
 */
public class QZoneForwardRequest extends QZoneRequest {
    private static final String CMD_STRING = "forward";

    public QZoneForwardRequest(operation_forward_req req) {
        super(CMD_STRING);
        this.req = req;
    }
}
