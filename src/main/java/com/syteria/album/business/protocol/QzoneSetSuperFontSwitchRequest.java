/*
 * Builds a "Material.SetSwitch" request carrying the caller's uin and app id 119. The body is
 * stored in the inherited req field. uniKey gives a constant key, and the report name reuses the
 * command string.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_MATERIAL.material_set_switch_req;

import com.syteria.common.protocol.request.QZoneRequest;

public class QzoneSetSuperFontSwitchRequest extends QZoneRequest {
    private static final String CMD = "Material.SetSwitch";
    private static final String UNIKEY = "SetSwitch";

    public QzoneSetSuperFontSwitchRequest(long lUin) {
        super(CMD);
        material_set_switch_req material_set_switch_req = new material_set_switch_req();
        material_set_switch_req.lUin = lUin;
        // Only this app id distinguishes the request from QzoneSetFontSwitchRequest. Both classes
        // also share "SetSwitch" as their unique key.
        material_set_switch_req.iAppid = 119;
        req = material_set_switch_req;
    }

    @Override
    public String uniKey() {
        return UNIKEY;
    }

    @Override
    public String getReportEventName() {
        return getCmdString();
    }
}
