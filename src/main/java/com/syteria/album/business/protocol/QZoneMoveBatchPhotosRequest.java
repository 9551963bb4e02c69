/*
 * Sends a prebuilt move request body under a fixed command; uniKey returns that command, so every
 * move request shares one key.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_PHOTO.move_batch_photo_req;

import com.syteria.common.protocol.request.QZoneRequest;

/** Moves photos to another album (command move_batch_photos). */
public class QZoneMoveBatchPhotosRequest extends QZoneRequest {
    private static final String CMD_STRING = "move_batch_photos";

    public QZoneMoveBatchPhotosRequest(move_batch_photo_req req) {
        super(CMD_STRING);
        this.req = req;
    }

    public String uniKey() {
        return CMD_STRING;
    }
}
