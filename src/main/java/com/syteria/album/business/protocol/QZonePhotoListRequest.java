/*
 * Sends a request for a page of photos under a fixed command. The second constructor builds the
 * body from uin, album id, page start and count, password, attach info, sort type and business
 * parameters, all passed unchanged. uniKey is the command, so all pages and albums share one key.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_PHOTO.get_photo_list_2_req;

import com.syteria.common.protocol.request.QZoneRequest;

import java.util.Map;

/**
 * Asks for a page of an album's photos (command getPhotoList2); with the answer to a
 * question-protected album, it also checks that answer.
 */
public class QZonePhotoListRequest extends QZoneRequest {
    private static final String CMD_STRING = "getPhotoList2";

    public QZonePhotoListRequest(get_photo_list_2_req req) {
        super(CMD_STRING);
        this.req = req;
    }

    public QZonePhotoListRequest(long uin, String albumId, int start, int count, String password, String attachInfo,
            int sortType, Map<Integer, String> busiParam) {
        this(new get_photo_list_2_req(uin, albumId, start, count, password, attachInfo, sortType, busiParam));
    }

    public String uniKey() {
        return CMD_STRING;
    }
}
