/*
 * Builds its own material_cate_get_req for the given uin, with appid 102 and category
 * "CustomFontShuoShuo", and sends it under the command Material.GetCate, reporting under that same
 * command. Its unique key is "GetCate".
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_MATERIAL.material_cate_get_req;

import com.syteria.common.protocol.request.QZoneRequest;

public class QzoneGetFontListRequest extends QZoneRequest {
    private static final String CMD = "Material.GetCate";
    private static final String UNIKEY = "GetCate";

    public QzoneGetFontListRequest(long uin) {
        super(CMD);
        material_cate_get_req req = new material_cate_get_req();
        req.lUin = uin;
        req.iAppid = 102;
        req.strCateId = "CustomFontShuoShuo";
        this.req = req;
    }

    public String getReportEventName() {
        return getCmdString();
    }

    public String uniKey() {
        return UNIKEY;
    }
}
