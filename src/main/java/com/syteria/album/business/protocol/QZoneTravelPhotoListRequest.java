/*
 * Sends a prebuilt travel album photo list request under a fixed command. It keeps the owner's uin
 * as a public field beside the body. uniKey is the command, shared by every page.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_PHOTO.get_travel_photo_list_req;

import com.syteria.common.protocol.request.QZoneRequest;

/** Asks for a page of a travel album's photos (command getTravelPhotoList). */
public class QZoneTravelPhotoListRequest extends QZoneRequest {
    private static final String CMD_STRING = "getTravelPhotoList";

    /** The album owner asked about. */
    public final long uin;

    public QZoneTravelPhotoListRequest(get_travel_photo_list_req req, long uin) {
        super(CMD_STRING);
        this.req = req;
        this.uin = uin;
    }

    public String uniKey() {
        return CMD_STRING;
    }
}
