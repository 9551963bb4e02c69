/*
 * Wraps a getActShuoshuo call: the constructor names the command and fills a fresh request body
 * with the campaign id and business parameter, which the base request then carries as its req.
 */
package com.syteria.publish.business.protocol;

import NS_MOBILE_FEEDS.mobile_detail_actshuoshuo_req;

import com.syteria.common.protocol.request.QZoneRequest;

/**
 * Request for the getActShuoshuo command: the text and friends a campaign's mood starts with.
 */
public class QZoneGetActShuoshuoRequest extends QZoneRequest {
    private static final String CMD_STRING = "getActShuoshuo";

    public QZoneGetActShuoshuoRequest(String id, String busiParam) {
        super(CMD_STRING);
        mobile_detail_actshuoshuo_req req = new mobile_detail_actshuoshuo_req();
        req.id = id;
        req.busi_param = busiParam;
        this.req = req;
    }
}
