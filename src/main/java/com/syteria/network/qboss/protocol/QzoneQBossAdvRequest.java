/*
 * Builds the getQbossAdv request for one account and ad slot, carrying the uin, the slot's app id
 * and whether trace info is wanted as request parameters.
 */
package com.syteria.network.qboss.protocol;

import com.syteria.common.protocol.request.QZoneRequest;

/**
 * Asks the ad system (QBoss) for the ads of one slot (command getQbossAdv): the account and the
 * slot's app id. No ad system answers here, so the task ends with a failed result.
 */
public class QzoneQBossAdvRequest extends QZoneRequest {
    private static final String CMD_STRING = "getQbossAdv";

    public QzoneQBossAdvRequest(long uin, int appId) {
        // Trace info is not asked for unless the three-argument form is used.
        this(uin, appId, false);
    }

    public QzoneQBossAdvRequest(long uin, int appId, boolean needTraceInfo) {
        super(CMD_STRING);
        addParameter("uin", uin);
        addParameter("appid", appId);
        addParameter("needTraceInfo", needTraceInfo);
    }

    /**
     * Depends only on the command, so every such request gets the same key whatever its uin or app
     * id.
     */
    public String uniKey() {
        return CMD_STRING;
    }
}
