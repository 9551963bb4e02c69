/*
 * Builds the "hbCallback" request by copying uin, hb_type, hb_id, comment and client_key into a
 * mobile_visit_hb_callback_req body, which is held in the inherited req field.
 */
package com.syteria.redpocket.business.protocol;

import NS_MOBILE_MAIN_PAGE.mobile_visit_hb_callback_req;

import com.syteria.common.protocol.request.QZoneRequest;

public class QZoneVisitHBCallbackReq extends QZoneRequest {
    private static final String CMD_STRING = "hbCallback";

    public QZoneVisitHBCallbackReq(long uin,short hb_type,String hb_id,String comment,String client_key) {
        super(CMD_STRING);
        mobile_visit_hb_callback_req reqBody=new mobile_visit_hb_callback_req();
        reqBody.uin=uin;
        reqBody.hb_type=hb_type;
        reqBody.hb_id=hb_id;
        reqBody.comment=comment;
        reqBody.client_key=client_key;
        this.req = reqBody;
    }

    @Override
    public String getReportEventName() {
    	return getCmdString();
    }
    
	@Override
	public String uniKey() {
		// One constant key for every instance, independent of the five values placed in the body.
		return QZoneVisitHBCallbackReq.CMD_STRING;
	}
}
