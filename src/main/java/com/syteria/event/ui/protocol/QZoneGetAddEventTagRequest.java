/*
 * Builds a request for the Feeds.getEventTags command whose body carries only the wanted tag
 * count, and reports the command name as its event name.
 */
package com.syteria.event.ui.protocol;

import NS_MOBILE_FEEDS.mobile_event_tags_req;

import com.syteria.common.protocol.request.QZoneRequest;

public class QZoneGetAddEventTagRequest extends QZoneRequest {

    private static final String CMD_STRING =  "Feeds.getEventTags";

    public QZoneGetAddEventTagRequest(int count) {
        super(CMD_STRING);

        mobile_event_tags_req real_req = new mobile_event_tags_req();
        real_req.count = count;
        req = real_req;
    }

    @Override
    public String getReportEventName()
    {
        return getRequestCmd();
    }
    @Override
    public String uniKey()
    {
        // The key is fixed, so requests with different counts share one key.
        return "getEventTags";
    }

}
