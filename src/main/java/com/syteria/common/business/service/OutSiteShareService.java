/*
 * Asks the server for a feed's share link. getOutShareUrl copies its arguments into a getShareUrl
 * request and runs it on the business looper, with this singleton as listener. onTaskResponse
 * builds a QZoneResult with what set to MSG_GET_OUT_SHARE_URL and puts the link, message and
 * share-out type into its bundle. Anything other than a successful answer of the expected type is
 * marked failed, and the result goes to the handler given with the request.
 */
package com.syteria.common.business.service;

import NS_MOBILE_EXTRA.mobile_get_share_url_req;
import NS_MOBILE_EXTRA.mobile_get_share_url_rsp;

import android.os.Bundle;
import android.os.Handler;

import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.protocol.request.QZoneRequest;

/**
 * A feed shared outside the space (to the chat app or the messaging app) goes as its public link,
 * asked of the server (getShareUrl); the screen hears it as {@link #MSG_GET_OUT_SHARE_URL}: "url",
 * "msg" and "iShareOutType" (1 only the message shows, 2 share at once, 3 confirm first).
 */
public class OutSiteShareService implements IQZoneServiceListener {
    public static final int MSG_GET_OUT_SHARE_URL = 1000083;
    private static final int TYPE_GET_OUT_SHARE_URL = 0;
    private static OutSiteShareService sInstance;

    /**
     * Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized OutSiteShareService getInstance() {
        if (sInstance == null) {
            sInstance = new OutSiteShareService();
        }
        return sInstance;
    }

    public void getOutShareUrl(Handler handler, int appid, int pictureType, String cellId, String albumId, String lloc, String busiParam,
            long uin, int shareOutType) {
        mobile_get_share_url_req req = new mobile_get_share_url_req();
        req.uin = uin;
        req.appid = appid;
        req.picture_type = pictureType;
        req.cellid = cellId;
        req.albumid = albumId;
        req.lloc = lloc;
        req.busi_param = busiParam;
        req.share_out_type = shareOutType;
        QZoneRequest request = new QZoneRequest("getShareUrl");
        request.req = req;
        QZoneBusinessLooper.getInstance().runTask(new QZoneTask(request, handler, this, TYPE_GET_OUT_SHARE_URL));
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        QZoneResult result = task.getResult(MSG_GET_OUT_SHARE_URL);
        // Success alone is not enough: the answer must also be of the expected response type
        // before its fields are read.
        if (result.getSucceed() && task.mRequest.rsp instanceof mobile_get_share_url_rsp) {
            mobile_get_share_url_rsp rsp = (mobile_get_share_url_rsp) task.mRequest.rsp;
            Bundle bundle = result.getBundle();
            bundle.putString("url", rsp.url);
            bundle.putString("msg", rsp.msg);
            bundle.putInt("iShareOutType", rsp.share_out_type);
            // This is already the result's own bundle, so setData only makes it the data as well.
            result.setData(bundle);
        } else {
            // An answer of the wrong type is reported as a failure even when the task itself
            // succeeded.
            result.setSucceed(false);
        }
        task.sendResultMsg(result);
    }
}
