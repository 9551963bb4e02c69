/*
 * Wraps a batch-edit request body under a fixed command. The second constructor builds the body
 * from its parts. uniKey returns the command itself, so every request of this type shares one key.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_PHOTO.EditPhoto;
import NS_MOBILE_PHOTO.edit_batch_photo_req;

import com.syteria.common.protocol.request.QZoneRequest;

import java.util.ArrayList;
import java.util.Map;

/** Changes some photos of an album at once: their description or times (command editBatchPhoto). */
public class QZoneAlbumSortPhotoRequest extends QZoneRequest {
    private static final String CMD_STRING = "editBatchPhoto";

    public QZoneAlbumSortPhotoRequest(edit_batch_photo_req req) {
        super(CMD_STRING);
        this.req = req;
    }

    /**
     * The lloc list, the edit, from, busiParam and extendInfo pass unchanged into the request
     * body.
     */
    public QZoneAlbumSortPhotoRequest(String albumId, ArrayList<String> picLloc, EditPhoto editPhoto, int from,
            Map<Integer, String> busiParam, Map<String, String> extendInfo) {
        this(new edit_batch_photo_req(albumId, picLloc, editPhoto, from, busiParam, extendInfo));
    }

    public String uniKey() {
        return CMD_STRING;
    }
}
