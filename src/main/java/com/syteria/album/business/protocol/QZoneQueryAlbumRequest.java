/*
 * Sends an album query under a fixed command; the second constructor builds the body from album id
 * and type. getResponse casts the stored response to get_album_rsp, so it is only meaningful once
 * a response of that type is stored.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_PHOTO.get_album_req;
import NS_MOBILE_PHOTO.get_album_rsp;

import com.syteria.common.protocol.request.QZoneRequest;

/** Asks for one album (its record and the server's time) (command queryAlbum). */
public class QZoneQueryAlbumRequest extends QZoneRequest {
    private static final String CMD_STRING = "queryAlbum";

    public QZoneQueryAlbumRequest(get_album_req req) {
        super(CMD_STRING);
        this.req = req;
    }

    public QZoneQueryAlbumRequest(String albumId, int type) {
        this(new get_album_req(albumId, type));
    }

    public get_album_rsp getResponse() {
        return (get_album_rsp) this.rsp;
    }

    public String uniKey() {
        return CMD_STRING;
    }
}
