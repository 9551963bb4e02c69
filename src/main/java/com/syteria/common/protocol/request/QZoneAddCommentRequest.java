/*
 * Sends a caller-built comment struct unchanged under the addComment command; like every
 * one-argument QZoneRequest, it needs login.
 */
package com.syteria.common.protocol.request;

import NS_MOBILE_OPERATION.operation_addcomment_req;

/**
 * Request for the addComment command: a comment on a feed, a photo or an album.
 */
public class QZoneAddCommentRequest extends QZoneRequest {
    private static final String CMD_STRING = "addComment";

    public QZoneAddCommentRequest(operation_addcomment_req req) {
        super(CMD_STRING);
        this.req = req;
    }
}
