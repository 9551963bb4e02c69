/*
 * Sends a prebuilt recent uploads request under a fixed command; uniKey returns the command, so
 * each page request shares one key with the rest.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_PHOTO.get_all_feedsphoto_ex_req;

import com.syteria.common.protocol.request.QZoneRequest;

/** Asks for the owner's recent uploads, a page at a time (command getAllFeedsPhotoEx). */
public class QzoneAlbumRecentAllPhotoRequest extends QZoneRequest {
    private static final String CMD_STRING = "getAllFeedsPhotoEx";

    public QzoneAlbumRecentAllPhotoRequest(get_all_feedsphoto_ex_req req) {
        super(CMD_STRING);
        this.req = req;
    }

    public String uniKey() {
        return CMD_STRING;
    }
}
