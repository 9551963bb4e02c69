/*
 * Sends a prebuilt material category request under a fixed command; uniKey returns the command, so
 * requests for different categories share one key.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_MATERIAL.material_cate_get_req;

import com.syteria.common.protocol.request.QZoneRequest;

/** Asks for a category of album materials (templates) (command Material.GetCate). */
public class QzoneGetMaterialCateRequest extends QZoneRequest {
    private static final String CMD_STRING = "Material.GetCate";

    public QzoneGetMaterialCateRequest(material_cate_get_req req) {
        super(CMD_STRING);
        this.req = req;
    }

    public String uniKey() {
        return CMD_STRING;
    }
}
