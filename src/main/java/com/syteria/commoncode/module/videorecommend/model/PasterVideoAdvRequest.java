/*
 * Builds the same mobile_video_layer_adv_req body as the pop-up ad request but sends it under
 * getPasterVideoAdv, so between the two classes only the command string differs.
 */
package com.syteria.commoncode.module.videorecommend.model;

import NS_MOBILE_FEEDS.feeds_context_info;
import NS_MOBILE_FEEDS.mobile_video_layer_adv_req;

import com.syteria.common.protocol.request.QZoneRequest;

import java.util.ArrayList;
import java.util.Map;

/** Request for the getPasterVideoAdv command: the pre-roll ads of the videos named in {@code vids}. */
public class PasterVideoAdvRequest extends QZoneRequest {
    private static final String CMD_STRING = "getPasterVideoAdv";

    public PasterVideoAdvRequest(long hostUin, ArrayList<feeds_context_info> vids, Map<Integer, String> busiParam,
                                 Map<String, String> mapExt) {
        super(CMD_STRING);
        // hostUin, vids, busiParam and mapExt go into the body's constructor in that order.
        this.req = new mobile_video_layer_adv_req(hostUin, vids, busiParam, mapExt);
    }
}
