/*
 * Sends a prebuilt video list request under a fixed command; uniKey returns the command, so all
 * pages and owners share one key.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_VIDEO.get_video_list_req;

import com.syteria.common.protocol.request.QZoneRequest;

/** Asks for a page of an owner's videos (command getVideoList). */
public class QZoneGetVideoListRequest extends QZoneRequest {
    private static final String CMD_STRING = "getVideoList";

    public QZoneGetVideoListRequest(get_video_list_req req) {
        super(CMD_STRING);
        this.req = req;
    }

    public String uniKey() {
        return CMD_STRING;
    }
}
