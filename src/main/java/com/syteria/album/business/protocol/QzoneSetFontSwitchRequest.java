/*
 * Builds a request for the "Material.SetSwitch" command whose body carries the caller's uin and
 * app id 102. The constructor stores the body in the inherited req field. The request reports
 * under its command string and has a fixed unique key.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_MATERIAL.material_set_switch_req;

import com.syteria.common.protocol.request.QZoneRequest;

public class QzoneSetFontSwitchRequest extends QZoneRequest {
    private static final String CMD = "Material.SetSwitch";
    private static final String UNIKEY = "SetSwitch";

    public QzoneSetFontSwitchRequest(long lUin) {
        super(CMD);
        material_set_switch_req material_set_switch_req = new material_set_switch_req();
        material_set_switch_req.lUin = lUin;
        // This app id is the only value that differs from QzoneSetSuperFontSwitchRequest, which
        // sends the same command and key with 119.
        material_set_switch_req.iAppid = 102;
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
