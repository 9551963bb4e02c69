/*
 * Wraps a huin and an ext_info string into a mobile_host_hb_info_req body sent under the
 * "getHostHBInfo" command, and uses that same command string for reporting and as its key.
 */
package com.syteria.redpocket.business.protocol;

import NS_MOBILE_MAIN_PAGE.mobile_host_hb_info_req;

import com.syteria.common.protocol.request.QZoneRequest;

public class QZoneGetHostHBInfo extends QZoneRequest {
    private static final String CMD_STRING = "getHostHBInfo";

    public QZoneGetHostHBInfo(long huin,String ext_info) {
            super(CMD_STRING);
            mobile_host_hb_info_req reqBody=new mobile_host_hb_info_req();
            reqBody.huin=huin;
            reqBody.ext_info=ext_info;
            this.req = reqBody;
    }
    
    @Override
    public String getReportEventName() {
    	return getCmdString();
    }
    
	@Override
	public String uniKey() {
		// The key ignores huin and ext_info, so all instances share it.
		return QZoneGetHostHBInfo.CMD_STRING;
	}
    
}
