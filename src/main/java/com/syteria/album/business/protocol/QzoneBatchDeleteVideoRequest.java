/*
 * Sends a batch video delete under a fixed command, from either a prebuilt body or one built from
 * the owner's uin and the list of video ids. uniKey is the command, shared by every such request.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_VIDEO.batch_del_videos_req;

import com.syteria.common.protocol.request.QZoneRequest;

import java.util.ArrayList;

/** Deletes some of an owner's videos by their ids (command batchDelVideo). */
public class QzoneBatchDeleteVideoRequest extends QZoneRequest {
    private static final String CMD_STRING = "batchDelVideo";

    public QzoneBatchDeleteVideoRequest(batch_del_videos_req req) {
        super(CMD_STRING);
        this.req = req;
    }

    public QzoneBatchDeleteVideoRequest(long uin, ArrayList<String> vids) {
        this(new batch_del_videos_req(uin, vids));
    }

    public String uniKey() {
        return CMD_STRING;
    }
}
