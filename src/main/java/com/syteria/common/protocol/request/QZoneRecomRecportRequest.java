/*
 * Packs the uin, app id, source, scene, action type, extra info and item list, in that order, into
 * one recommendation-report struct. It is sent as the recomReport command with login required.
 */
package com.syteria.common.protocol.request;

import NS_MOBILE_FEEDS.mobile_recom_report_req;

import java.util.ArrayList;

/**
 * Request for the recomReport command: what the user did with a recommendation card.
 */
public class QZoneRecomRecportRequest extends QZoneRequest {
    private static final String CMD_STRING = "recomReport";

    public QZoneRecomRecportRequest(long uin, int appid, short source, int scene, int actionType, String extraInfo, ArrayList<String> items) {
        super(CMD_STRING);
        this.req = new mobile_recom_report_req(uin, appid, source, scene, actionType, extraInfo, items);
    }
}
