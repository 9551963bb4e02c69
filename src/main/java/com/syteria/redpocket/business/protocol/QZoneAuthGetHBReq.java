/*
 * Builds the "authGetHB" request by copying the constructor's five arguments into a
 * mobile_auth_get_hb_req body; the command string also serves as the report event name and the
 * unique key.
 */
package com.syteria.redpocket.business.protocol;

import NS_MOBILE_MAIN_PAGE.mobile_auth_get_hb_req;

import com.syteria.common.protocol.request.QZoneRequest;

public class QZoneAuthGetHBReq extends QZoneRequest {
    private static final String CMD_STRING = "authGetHB";

    public QZoneAuthGetHBReq(long huin, int huin_type,long cuin,String hb_id,short hb_type) {
        super(CMD_STRING);
        mobile_auth_get_hb_req reqBody=new mobile_auth_get_hb_req();
        reqBody.huin=huin;
        reqBody.huin_type=huin_type;
        reqBody.cuin=cuin;
        reqBody.hb_id=hb_id;
        reqBody.hb_type=hb_type;
        // The body is stored in req only after every field is set, and the parent constructor has
        // to run first, as Java requires.
        this.req = reqBody;
    }

    @Override
    public String getReportEventName() {
    	return getCmdString();
    }
    
	@Override
	public String uniKey() {
		// Returns the constant itself, so every instance shares one key whatever values its body
		// holds.
		return QZoneAuthGetHBReq.CMD_STRING;
	}
}
