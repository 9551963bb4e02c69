/*
 * Sends a caller-built CategoryOpReq under the command asy_photo.CategoryOperator and reports
 * under that command; its unique key is the name without the asy_photo prefix.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_PHOTO.CategoryOpReq;

import com.syteria.common.protocol.request.QZoneRequest;

public class QZoneCategoryOpReq extends QZoneRequest {
    private static final String FIELD_CMD = "asy_photo.CategoryOperator";

    public QZoneCategoryOpReq(CategoryOpReq req) {
        super(FIELD_CMD);
        this.req = req;
    }

    public String getReportEventName() {
        return getCmdString();
    }

    public String uniKey() {
        return "CategoryOperator";
    }
}
