/*
 * Sends a caller-built GetCategoryDetailReq under the command asy_photo.GetCategoryDetail and
 * reports under that command; its unique key is the name without the asy_photo prefix.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_PHOTO.GetCategoryDetailReq;

import com.syteria.common.protocol.request.QZoneRequest;

public class QZoneGetCategoryDetailReq extends QZoneRequest {
    private static final String FIELD_CMD = "asy_photo.GetCategoryDetail";

    public QZoneGetCategoryDetailReq(GetCategoryDetailReq req) {
        super(FIELD_CMD);
        this.req = req;
    }

    public String getReportEventName() {
        return getCmdString();
    }

    public String uniKey() {
        return "GetCategoryDetail";
    }
}
