/*
 * Puts the given uin into a mobile_get_visitor_notify_req as the body of a request whose command,
 * getVisitorNotify, the QZoneRequest base receives.
 */
package com.syteria.feed.business.protocol;

import NS_MOBILE_MAIN_PAGE.mobile_get_visitor_notify_req;

import com.syteria.common.protocol.request.QZoneRequest;

/** Asks for the visitors of a space since the last ask (getVisitorNotify). */
public class QZoneGetVisitorNotifyRequest extends QZoneRequest {
    public static final String CMD_STRING = "getVisitorNotify";

    public QZoneGetVisitorNotifyRequest(long uin) {
        super(CMD_STRING);
        this.req = new mobile_get_visitor_notify_req(uin);
    }
}
