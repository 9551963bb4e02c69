/*
 * Sends the caller's list of UrlInput, one per video to check, as the whole body of a
 * checkVideoIllegal request.
 */
package com.syteria.commoncode.module.videorecommend.model;

import NS_MOBILE_VIDEO.UrlInput;
import NS_MOBILE_VIDEO.check_video_illegal_req;

import com.syteria.common.protocol.request.QZoneRequest;

import java.util.ArrayList;

/** Request for the checkVideoIllegal command: whether each video may still be played. */
public class QZoneVideoLegalityRequest extends QZoneRequest {
    private static final String CMD_STRING = "checkVideoIllegal";

    public QZoneVideoLegalityRequest(ArrayList<UrlInput> urls) {
        super(CMD_STRING);
        this.req = new check_video_illegal_req(urls);
    }
}
