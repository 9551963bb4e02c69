/*
 * Builds the "getFeedAlert" request by filling a mobile_feed_alert_req from the current login uin
 * and storing it in the inherited req field. The command string also serves as the request's
 * unique key and its report event name.
 */
package com.syteria.feed.business.protocol;

import NS_UNDEAL_COUNT.mobile_feed_alert_req;

import com.syteria.common.account.LoginData;
import com.syteria.common.protocol.request.QZoneRequest;
import com.tencent.mobileqq.service.qzone.QZoneUnreadServletLogic;

import cooperation.qzone.util.QZoneLogTags;
import cooperation.qzone.webviewplugin.personalize.QZonePersonalizeH5Service;

public class QZoneGetFeedAlertRequest extends QZoneRequest {

    private static final String CMD_STRING = "getFeedAlert";
    public static String TAG = QZoneLogTags.LOG_TAG_FEEDALERT +
            QZoneGetFeedAlertRequest.class.getSimpleName();

    public QZoneGetFeedAlertRequest() {
        super(CMD_STRING);

        mobile_feed_alert_req feedAlertReq = new mobile_feed_alert_req();
        // Both maps are read once, in the constructor, from the uin held by LoginData at that
        // moment.
        feedAlertReq.mapLastGetTime = QZoneUnreadServletLogic.w(LoginData.getInstance().getUin());
        feedAlertReq.mapTimeStamp = QZonePersonalizeH5Service.C(LoginData.getInstance().getUin());
        req = feedAlertReq;
    }

    /**
     * Unlike the no-argument constructor, this one never builds a mobile_feed_alert_req itself.
     */
    public QZoneGetFeedAlertRequest(String cmdString, boolean enableCache) {
        super(cmdString, enableCache);
    }

    @Override
    public String uniKey() {
        // This stays "getFeedAlert" even when the second constructor passes another cmdString,
        // while getReportEventName follows that cmdString.
        return CMD_STRING;
    }

    @Override
    public String getReportEventName() {
        return getCmdString();
    }
}
