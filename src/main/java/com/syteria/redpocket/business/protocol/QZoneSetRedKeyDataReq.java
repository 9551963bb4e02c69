/*
 * Builds the setRedKeyData request: the constructor fills a mobile_set_red_key_data_req from its
 * four arguments and sets it as the request body.
 */
package com.syteria.redpocket.business.protocol;

import NS_MOBILE_MAIN_PAGE.mobile_set_red_key_data_req;

import com.syteria.common.protocol.request.QZoneRequest;

/**
 * Request for setRedKeyData: ties a feed (its owner, appid and like key) to the pay key of the
 * tip red packets sent on it.
 */
public class QZoneSetRedKeyDataReq extends QZoneRequest {
    private static final String CMD_STRING = "setRedKeyData";

    public QZoneSetRedKeyDataReq(long uin, int appid, String curLikeKey, String payKey) {
        super(CMD_STRING);
        mobile_set_red_key_data_req reqBody = new mobile_set_red_key_data_req();
        reqBody.uin = uin;
        reqBody.appid = appid;
        reqBody.curlikekey = curLikeKey;
        reqBody.paykey = payKey;
        this.req = reqBody;
    }

    @Override
    public String getReportEventName() {
        return getCmdString();
    }

    @Override
    public String uniKey() {
        // Returns the command name for every instance, whatever the arguments, so all requests of
        // this kind share one key.
        return CMD_STRING;
    }
}
