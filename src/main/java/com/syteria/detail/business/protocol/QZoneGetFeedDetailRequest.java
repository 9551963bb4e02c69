/*
 * Fills a mobile_detail_req from its arguments and sets it as the request payload under the
 * getFeedDetail command. The type argument chooses between the first page of a feed's detail and a
 * further page of its comments.
 */
package com.syteria.detail.business.protocol;

import NS_MOBILE_FEEDS.mobile_detail_req;

import com.syteria.common.protocol.request.QZoneRequest;

import java.util.Map;

/** Asks for a feed's detail, or the next page of its comments (getFeedDetail). */
public class QZoneGetFeedDetailRequest extends QZoneRequest {
    public static final String CMD_STRING = "getFeedDetail";
    public static final int TYPE_DETAIL = 1;
    public static final int TYPE_MORE_COMMENT = 2;

    public QZoneGetFeedDetailRequest(long ownerUin, int appid, String cellid, String subid, int type, String attachInfo, int count,
            Map<Integer, String> busiParam, Map<String, String> extendInfo) {
        super(CMD_STRING);
        mobile_detail_req req = new mobile_detail_req();
        req.owner_uin = ownerUin;
        req.appid = appid;
        req.cellid = cellid;
        req.subid = subid;
        // TYPE_DETAIL goes with a null attachInfo for the first page. TYPE_MORE_COMMENT continues
        // after the attachInfo the previous answer returned.
        req.refresh_type = type;
        req.attach_info = attachInfo;
        req.count = count;
        req.busi_param = busiParam;
        req.extend_info = extendInfo;
        this.req = req;
    }
}
