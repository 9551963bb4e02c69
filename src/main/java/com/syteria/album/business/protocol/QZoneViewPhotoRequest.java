/*
 * Builds a viewer photo list request field by field from its sixteen arguments, each copied
 * unchanged into the matching get_photo_list_ex_req field, then stores it as the request body.
 * uniKey is the fixed command, so all viewer requests share one key.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_PHOTO.get_photo_list_ex_req;

import com.syteria.common.protocol.request.QZoneRequest;

import java.util.Map;

/** Asks for the photos around one photo of an album, for the picture viewer (command getPhotoListEx). */
public class QZoneViewPhotoRequest extends QZoneRequest {
    private static final String CMD_STRING = "getPhotoListEx";

    public QZoneViewPhotoRequest(long uin, String albumId, String albumName, int needLeft, int needRight, String lloc,
            int seq, int isLeft, int direct, int pageSize, int extraFlag, String cmtOrder, Map<Integer, String> busiParam,
            int filter, String content, long loadForwardTimestamp) {
        super(CMD_STRING);
        // Unlike the other requests here, the body is made and filled locally rather than passed
        // in. It is attached only after every field is set.
        get_photo_list_ex_req req = new get_photo_list_ex_req();
        req.uin = uin;
        req.albumid = albumId;
        req.albumname = albumName;
        req.need_left = needLeft;
        req.need_right = needRight;
        req.lloc = lloc;
        req.seq = seq;
        req.is_left = isLeft;
        req.direct = direct;
        req.pagesize = pageSize;
        req.extra_flag = extraFlag;
        req.cmt_order = cmtOrder;
        req.busi_param = busiParam;
        req.filter = filter;
        req.content = content;
        req.load_forward_timestamp = loadForwardTimestamp;
        this.req = req;
    }

    public String uniKey() {
        return CMD_STRING;
    }
}
