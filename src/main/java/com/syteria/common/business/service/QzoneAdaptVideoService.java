/*
 * Sends a video adapter request for a link and turns the answer into a result message for the
 * caller's handler. adaptVideo wraps the request in a QZoneTask that names this service as
 * listener and hands it to QZoneBusinessLooper. When the answer comes, the task calls
 * onTaskResponse. That method reads the response into BusinessAdaptVideoData, packs three of its
 * fields into a Bundle and sends the result under WHAT_ADAPT_VIDEO. One shared instance serves all
 * callers.
 */
package com.syteria.common.business.service;

import NS_MOBILE_EXTRA.mobile_video_adapter_rsp;

import android.os.Bundle;
import android.os.Handler;

import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.protocol.request.QZoneAdaptVideoRequest;
import com.syteria.proxy.feedcomponent.model.BusinessAdaptVideoData;
import com.syteria.util.Singleton;

/**
 * Asks the server how an external video link plays (a message, a video file, a page, or a Flash
 * page) and hands the answer to the screen as a Bundle: ITYPE, VIDEODATA and VIDEOURL.
 */
public class QzoneAdaptVideoService implements IQZoneServiceListener {
    /**
     * The message code the caller's handler receives with the result, on success and on failure
     * alike.
     */
    public static final int WHAT_ADAPT_VIDEO = 999974;
    /**
     * The type this service stamps on its tasks; onTaskResponse returns at once for a task of any
     * other type.
     */
    private static final int TYPE_ADAPT_VIDEO = 0;

    /**
     * The argument of create is not used, which is why getInstance passes null to get.
     */
    private static final Singleton<QzoneAdaptVideoService, Void> sSingleton = new Singleton<QzoneAdaptVideoService, Void>() {
        @Override
        protected QzoneAdaptVideoService create(Void useless) {
            return new QzoneAdaptVideoService();
        }
    };

    public static QzoneAdaptVideoService getInstance() {
        return sSingleton.get(null);
    }

    private QzoneAdaptVideoService() {
    }

    /**
     * The answer comes back through onTaskResponse, never as a return value; handler is where the
     * result message finally goes.
     */
    public void adaptVideo(String url, int flash, String userAgent, Handler handler) {
        QZoneTask task = new QZoneTask(new QZoneAdaptVideoRequest(url, flash, userAgent), handler, this, TYPE_ADAPT_VIDEO);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        if (task == null || task.mType != TYPE_ADAPT_VIDEO) {
            return;
        }
        // The result starts from the task's own outcome: it is a success only when the result code
        // is 0, and it carries the task's message.
        QZoneResult result = task.getResult(WHAT_ADAPT_VIDEO);
        // A response that is not a mobile_video_adapter_rsp counts as a failure even when the code
        // says success, so a failed result never carries a Bundle.
        if (result.getSucceed() && task.mRequest.rsp instanceof mobile_video_adapter_rsp) {
            BusinessAdaptVideoData video = BusinessAdaptVideoData.createFromResponse((mobile_video_adapter_rsp) task.mRequest.rsp);
            Bundle data = new Bundle();
            data.putInt("ITYPE", video.videotype);
            data.putString("VIDEODATA", video.videoData);
            data.putString("VIDEOURL", video.extraUrl);
            result.setData(data);
        } else {
            result.setSucceed(false);
        }
        task.sendResultMsg(result);
    }
}
