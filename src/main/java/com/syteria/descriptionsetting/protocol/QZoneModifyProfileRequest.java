/*
 * Builds the "modProfile" request by placing a new mobile_modify_profile_req, holding the given
 * uin and profile, into the inherited req field; the report event name comes from getRequestCmd.
 */
package com.syteria.descriptionsetting.protocol;

import NS_MOBILE_EXTRA.mobile_modify_profile_req;
import NS_MOBILE_EXTRA.s_profile_for_set;

import com.syteria.common.protocol.request.QZoneRequest;

public class QZoneModifyProfileRequest extends QZoneRequest {
    private static final String CMD_STRING = "modProfile";

    public QZoneModifyProfileRequest(long uin, s_profile_for_set profile) {
        super(CMD_STRING);
        req = new mobile_modify_profile_req();
        ((mobile_modify_profile_req) req).uin = uin;
        ((mobile_modify_profile_req) req).profile = profile;
    }

    @Override
    public String getReportEventName() {
        return getRequestCmd();
    }

    @Override
    public String uniKey() {
        // Returns only the command constant, so every instance has the same key whatever uin or
        // profile it carries.
        return CMD_STRING;
    }
}
