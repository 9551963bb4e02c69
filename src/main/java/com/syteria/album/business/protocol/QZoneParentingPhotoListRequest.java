/*
 * Sends a prebuilt baby album photo list request under a fixed command. It keeps the owner's uin
 * as a public field beside the body. uniKey is the command, shared by every page.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_PHOTO.get_parenting_photo_list_req;

import com.syteria.common.protocol.request.QZoneRequest;

/** Asks for a page of a baby album's photos (command getParentPhotoList). */
public class QZoneParentingPhotoListRequest extends QZoneRequest {
    private static final String CMD_STRING = "getParentPhotoList";

    /** The album owner asked about. */
    public final long uin;

    public QZoneParentingPhotoListRequest(get_parenting_photo_list_req req, long uin) {
        super(CMD_STRING);
        this.req = req;
        this.uin = uin;
    }

    public String uniKey() {
        return CMD_STRING;
    }
}
