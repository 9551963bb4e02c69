/*
 * Sends a prebuilt delete request body under a fixed command; uniKey returns that command, so
 * every request of this type shares one key.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_PHOTO.del_batch_photo_req;

import com.syteria.common.protocol.request.QZoneRequest;

/** Deletes photos of an album (command del_batch_photos). */
public class QZoneDelBatchPhotosRequest extends QZoneRequest {
    private static final String CMD_STRING = "del_batch_photos";

    public QZoneDelBatchPhotosRequest(del_batch_photo_req req) {
        super(CMD_STRING);
        this.req = req;
    }

    public String uniKey() {
        return CMD_STRING;
    }
}
