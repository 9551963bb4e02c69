/*
 * Packs an external video url, a flash flag and the user agent into one adapter request struct,
 * sent under the videoAdapter command. The base class adds the service prefix and requires login.
 */
package com.syteria.common.protocol.request;

import NS_MOBILE_EXTRA.mobile_video_adapter_req;

/**
 * Request for the videoAdapter command: how an external video link is to be played.
 */
public class QZoneAdaptVideoRequest extends QZoneRequest {
    private static final String CMD_STRING = "videoAdapter";

    public QZoneAdaptVideoRequest(String url, int flash, String userAgent) {
        super(CMD_STRING);
        this.req = new mobile_video_adapter_req(url, flash, userAgent);
    }
}
