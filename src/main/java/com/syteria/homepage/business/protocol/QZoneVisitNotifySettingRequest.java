/*
 * Carries three caller values unchanged into one mobile_set_visitor_notify_list_req; nothing is
 * checked or defaulted, and the signed-in account is not added here.
 */
package com.syteria.homepage.business.protocol;

import NS_MOBILE_MAIN_PAGE.mobile_set_visitor_notify_list_req;

import com.syteria.common.protocol.request.QZoneRequest;

/** Sets whether the visits of {@code uin} are told to the account (setVisitorNotifyList): the setting's type and its extra words. */
public class QZoneVisitNotifySettingRequest extends QZoneRequest {
    public static final String CMD_STRING = "setVisitorNotifyList";

    public QZoneVisitNotifySettingRequest(long uin, int type, String extra) {
        super(CMD_STRING);
        this.req = new mobile_set_visitor_notify_list_req(uin, type, extra);
    }
}
