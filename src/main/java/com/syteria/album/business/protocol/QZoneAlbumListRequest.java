/*
 * Builds the album-list request around a caller-supplied mobile_applist_req. The command is
 * "getApplist" unless AppidConsts has a command for id 4, in which case it becomes "applist." plus
 * that command. Before storing the request, the constructor adds the value from PlayerUtils.dZI()
 * to the request's mapEx under "mobile_detail_info". This changes the caller's object in place.
 */
package com.syteria.album.business.protocol;

import NS_MOBILE_FEEDS.mobile_applist_req;
import NS_MOBILE_FEEDS.mobile_applist_rsp;

import android.text.TextUtils;

import com.syteria.app.AppidConsts;
import com.syteria.common.protocol.request.QZoneRequest;
import com.syteria.util.QZLog;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;

import java.util.HashMap;

public class QZoneAlbumListRequest extends QZoneRequest {
    private static final String CMD_STRING = "getApplist";
    private static final String NEW_CMD_STRING = "applist";

    public QZoneAlbumListRequest(mobile_applist_req req) {
        super(CMD_STRING);
        String str = "getApplist";
        String appCmd = AppidConsts.getCmdById(4);
        if (!TextUtils.isEmpty(appCmd)) {
            str = "applist." + appCmd;
        }
        setCmdString(str);
        if (QZLog.isDevelopLevel()) {
            QZLog.d("QZoneAlbumListRequest", 4, "QZoneAlbumListRequest cmd:" + getCmdString());
        }
        // mapEx may arrive null, so it is created before the detail entry is put into it.
        if (req.mapEx == null) {
            req.mapEx = new HashMap<>();
        }
        req.mapEx.put("mobile_detail_info", PlayerUtils.dZI());
        QZLog.i("h265debug mobile_applist_req", (String) req.mapEx.get("mobile_detail_info"));
        this.req = req;
    }

    /**
     * Uses the id-4 command on its own, without the "applist." prefix, when a request is set and
     * that command is non-empty; otherwise it uses "getApplist".
     */
    public String uniKey() {
        String key = CMD_STRING;
        if (this.req != null) {
            String appCmd = AppidConsts.getCmdById(4);
            if (!TextUtils.isEmpty(appCmd)) {
                key = appCmd;
            }
        }
        if (QZLog.isDevelopLevel()) {
            QZLog.d("QZoneAlbumListRequest", 4, "QZoneAlbumListRequest unikey:" + key);
        }
        return key;
    }

    public mobile_applist_rsp getResp() {
        return (mobile_applist_rsp) this.rsp;
    }

    public String getReportEventName() {
        // Appends "Photo" to the current command, e.g. "getApplistPhoto" when no id-4 command
        // exists.
        return getCmdString() + "Photo";
    }
}
