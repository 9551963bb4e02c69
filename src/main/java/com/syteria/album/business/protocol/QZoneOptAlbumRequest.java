/*
 * Unlike the other requests, this one takes its command from the caller, and uniKey returns it
 * through getCmdString(), so a create and an edit get different keys. The second constructor
 * builds the edit_album_req body.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_PHOTO.Album;
import NS_MOBILE_PHOTO.edit_album_req;

import com.syteria.common.protocol.request.QZoneRequest;

/** Creates or edits an album (command createAlbum or editAlbum, as the caller names it). */
public class QZoneOptAlbumRequest extends QZoneRequest {

    public QZoneOptAlbumRequest(String cmd, edit_album_req req) {
        super(cmd);
        this.req = req;
    }

    public QZoneOptAlbumRequest(Album album, int opType, String cmd, String name, String desc, int anonymity, int priv) {
        this(cmd, new edit_album_req(album, opType, name, desc, anonymity, priv));
    }

    public String uniKey() {
        return getCmdString();
    }
}
