/*
 * Builds the scanFeedOnline protocol request. The constructor fills a UserOnlineReq with user,
 * room, anchor, type and relative time, adds the type as the userOnline__what parameter, and
 * stores the request as the body. The full service command serves as both command string and
 * report event name, while the short name is the unique key.
 */
package com.syteria.modularization;

import NS_QQRADIO_PROTOCOL.UserOnlineReq;

import com.syteria.common.protocol.request.QZoneRequest;

public class QZoneLiveUserOnlineRequest extends QZoneRequest {
    private static final String CMD_STRING = "scanFeedOnline";

    public QZoneLiveUserOnlineRequest(String uid, String roomId, String anchorId, int type, int relativeTime, int i) {
        super(CMD_STRING, true);
        UserOnlineReq userOnlineReq = new UserOnlineReq();
        userOnlineReq.uid = uid;
        userOnlineReq.roomId = roomId;
        userOnlineReq.anchorId = anchorId;
        userOnlineReq.type = type;
        userOnlineReq.relativeTime = relativeTime;
        addParameter("userOnline__what", type);
        this.req = userOnlineReq;
    }

    @Override
    public String getReportEventName() {
        return getCmdString();
    }

    @Override
    public String getCmdString() {
        return "QzoneNewService.Liveshow.scanFeedOnline";
    }

    @Override
    public String uniKey() {
        return CMD_STRING;
    }
}
