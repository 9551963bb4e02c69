/*
 * Sends a caller-built ListAllCategoryReq under the command asy_photo.ListAllCategory and reports
 * under that command; its unique key is the name without the asy_photo prefix.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_PHOTO.ListAllCategoryReq;

import com.syteria.common.protocol.request.QZoneRequest;

public class QZoneListAllCategoryReq extends QZoneRequest {
    private static final String FIELD_CMD = "asy_photo.ListAllCategory";

    public QZoneListAllCategoryReq(ListAllCategoryReq req) {
        super(FIELD_CMD);
        this.req = req;
    }

    public String getReportEventName() {
        return getCmdString();
    }

    public String uniKey() {
        return "ListAllCategory";
    }
}
