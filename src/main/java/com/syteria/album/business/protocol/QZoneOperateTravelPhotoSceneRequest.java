/*
 * Sends a prebuilt travel scene request body under a fixed command. uniKey returns that command,
 * so every request of this type shares one key, whatever the album.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_PHOTO.modify_travel_photo_scence_req;

import com.syteria.common.protocol.request.QZoneRequest;

/** Changes the scene (place) of a travel album's photos (command modTravelScence). */
public class QZoneOperateTravelPhotoSceneRequest extends QZoneRequest {
    private static final String CMD_STRING = "modTravelScence";

    public QZoneOperateTravelPhotoSceneRequest(modify_travel_photo_scence_req req) {
        super(CMD_STRING);
        this.req = req;
    }

    public String uniKey() {
        return CMD_STRING;
    }
}
