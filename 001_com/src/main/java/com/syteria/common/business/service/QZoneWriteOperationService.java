package com.syteria.common.business.service;

import NS_MOBILE_FEEDS.mobile_detail_actshuoshuo_rsp;
import NS_MOBILE_OPERATION.operation_publishmood_req;
import NS_MOBILE_OPERATION.operation_publishmood_rsp;

import android.os.Handler;

import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.event.EventCenter;
import com.syteria.event.ui.model.PublishEventTag;
import com.syteria.proxy.feedcomponent.model.ShuoshuoVideoInfo;
import com.syteria.publish.business.QZonePreUploadInfo;
import com.syteria.publish.business.protocol.QZoneGetActShuoshuoRequest;
import com.syteria.publish.business.protocol.QZonePublishMoodRequest;
import com.syteria.util.Singleton;
import com.syteria.util.ToastUtil;

import cooperation.qzone.LbsDataV2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The feed's write operations sent to the server: publishing a mood, and the content a campaign's
 * mood starts with.
 */
public class QZoneWriteOperationService implements IQZoneServiceListener {
    public static final int MSG_PUBLISH_MOOD = 1000074;
    public static final int MSG_GET_OPERATE_MOOD_CONTENT = 1000075;

    private static final int TYPE_PUBLISH_MOOD = 1;
    private static final int TYPE_GET_OPERATE_MOOD_CONTENT = 2;

    private static final Singleton<QZoneWriteOperationService, Void> sSingleton = new Singleton<QZoneWriteOperationService, Void>() {
        @Override
        protected QZoneWriteOperationService create(Void useless) {
            return new QZoneWriteOperationService();
        }
    };

    public static QZoneWriteOperationService getInstance() {
        return sSingleton.get(null);
    }

    private QZoneWriteOperationService() {
    }

    /**
     * Sends a mood: its text, pictures (the pre-uploaded ones first), place, who may see it, the
     * time to show and to delete it, and the event tag it joins. The answer goes to {@code handler}
     * when one is given; a failure without a handler is told with a toast.
     */
    public void publishMood(String content, ArrayList<String> imagePaths, ArrayList<String> videoPaths, String musicId,
            HashMap<String, String> selectMap, ShuoshuoVideoInfo videoInfo, HashMap<String, String> eggsUrlMap,
            LbsDataV2.PoiInfo poiInfo, boolean syncToWeibo, boolean isAnonymous, int recentPhotoCount,
            QZonePreUploadInfo preUploadInfo, HashMap<String, String> photoShootParams, int imageUploadQuality,
            long schedualPublishTime, long schedualDeleteTime, int priv, ArrayList<String> privUinList, String extParam,
            PublishEventTag eventTag, String busiParam, int source, Handler handler) {
        ArrayList<String> pictures = new ArrayList<String>();
        if (preUploadInfo != null && preUploadInfo.preUploadedPaths != null) {
            for (String path : preUploadInfo.preUploadedPaths) {
                pictures.add(path);
            }
        }
        if (imagePaths != null) {
            for (String path : imagePaths) {
                if (!pictures.contains(path)) {
                    pictures.add(path);
                }
            }
        }
        operation_publishmood_req req = QZonePublishMoodRequest.createReq(content, pictures, priv, privUinList,
                poiInfo == null ? null : poiInfo.poiName, eventTag == null ? null : eventTag.protocol,
                eventTag == null ? null : eventTag.picUrl, busiParam, schedualPublishTime, schedualDeleteTime, source,
                syncToWeibo);
        QZoneTask task = new QZoneTask(new QZonePublishMoodRequest(req), handler, this, TYPE_PUBLISH_MOOD);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /** Asks for the content of campaign {@code id}; the answer comes as MSG_GET_OPERATE_MOOD_CONTENT. */
    public void requestOperateMoodContent(Handler handler, String id, String busiParam) {
        QZoneTask task = new QZoneTask(new QZoneGetActShuoshuoRequest(id, busiParam), handler, this, TYPE_GET_OPERATE_MOOD_CONTENT);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        if (task == null) {
            return;
        }
        switch (task.mType) {
            case TYPE_PUBLISH_MOOD: {
                QZoneResult result = task.getResult(MSG_PUBLISH_MOOD);
                if (result.getSucceed() && task.mRequest.rsp instanceof operation_publishmood_rsp) {
                    result.setData(((operation_publishmood_rsp) task.mRequest.rsp).tid);
                    // The feeds show the new mood.
                    EventCenter.getInstance().post("Feed", 25);
                } else {
                    result.setSucceed(false);
                    if (task.getHandler() == null) {
                        ToastUtil.showToast("发表失败：" + result.getMessage());
                    }
                }
                task.sendResultMsg(result);
                break;
            }
            case TYPE_GET_OPERATE_MOOD_CONTENT: {
                QZoneResult result = task.getResult(MSG_GET_OPERATE_MOOD_CONTENT);
                if (result.getSucceed() && task.mRequest.rsp instanceof mobile_detail_actshuoshuo_rsp) {
                    result.setData(task.mRequest.rsp);
                } else {
                    result.setSucceed(false);
                }
                task.sendResultMsg(result);
                break;
            }
            default:
                break;
        }
    }
}
