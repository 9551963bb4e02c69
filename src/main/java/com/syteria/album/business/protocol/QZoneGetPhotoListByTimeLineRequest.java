/*
 * Sends a prebuilt time-line photo list request under a fixed command. uniKey is the command
 * string, so all such requests share one key, whatever album or point they ask about.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_PHOTO.get_photo_list_bytimeline_req;

import com.syteria.common.protocol.request.QZoneRequest;

/** Asks for an album's photos around a point of its time line (command getPhotoListByTimeLine). */
public class QZoneGetPhotoListByTimeLineRequest extends QZoneRequest {
    private static final String CMD_STRING = "getPhotoListByTimeLine";

    public QZoneGetPhotoListByTimeLineRequest(get_photo_list_bytimeline_req req) {
        super(CMD_STRING);
        this.req = req;
    }

    public String uniKey() {
        return CMD_STRING;
    }
}
