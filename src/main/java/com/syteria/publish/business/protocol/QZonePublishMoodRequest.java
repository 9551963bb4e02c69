/*
 * Builds a publishmood call in two steps: createReq copies each argument into a fresh request
 * body, and the constructor hands that body to the base request under the command name.
 */
package com.syteria.publish.business.protocol;

import NS_MOBILE_OPERATION.operation_publishmood_req;

import com.syteria.common.protocol.request.QZoneRequest;

import java.util.ArrayList;

/**
 * Request for the publishmood command: a mood with its pictures, who may see it, and the event tag
 * it joins.
 */
public class QZonePublishMoodRequest extends QZoneRequest {
    private static final String CMD_STRING = "publishmood";

    public QZonePublishMoodRequest(operation_publishmood_req req) {
        super(CMD_STRING);
        this.req = req;
    }

    /**
     * Nothing is checked, so null or empty arguments go into the body as they are; the lists are
     * stored by reference, so changing picUrls or privUins after this call changes the request
     * too.
     */
    public static operation_publishmood_req createReq(String content, ArrayList<String> picUrls, int priv,
            ArrayList<String> privUins, String poiName, String eventTag, String eventTagPic, String busiParam,
            long publishTime, long deleteTime, int source, boolean syncWeibo) {
        operation_publishmood_req req = new operation_publishmood_req();
        req.content = content;
        req.pic_urls = picUrls;
        req.priv = priv;
        req.priv_uins = privUins;
        req.poi_name = poiName;
        req.event_tag = eventTag;
        req.event_tag_pic = eventTagPic;
        req.busi_param = busiParam;
        req.publish_time = publishTime;
        req.delete_time = deleteTime;
        req.source = source;
        req.sync_weibo = syncWeibo;
        return req;
    }
}
