/*
 * Sends one video to the upload service and reports the outcome back as a protocol response. The
 * full constructor stores the video description and the batch, time and business fields.
 * upload(byte[]) then builds a VideoUploadTask from them and submits it through validAndUpload.
 * The callback turns upload events into queue-listener updates and a UniAttribute reply to
 * mListner. The task exists only after upload, so cancel before that returns false. The callback
 * is copied into the task when it is built, so setCallback must come before upload to have any
 * effect.
 */
package com.syteria.publish.business.protocol;

import FileUpload.UploadVideoInfoRsp;

import com.qq.jce.wup.UniAttribute;
import com.syteria.common.account.LoginData;
import com.syteria.publish.task.UploadVideoObject;
import com.syteria.util.QZLog;
import com.tencent.upload.uinterface.AbstractUploadTask;
import com.tencent.upload.uinterface.IUploadService;
import com.tencent.upload.uinterface.IUploadTaskCallback;
import com.tencent.upload.uinterface.data.VideoUploadResult;
import com.tencent.upload.uinterface.data.VideoUploadTask;

public class QZoneUploadVideoRequest extends QzoneUploadRequest {
    private static final String TAG = QZoneUploadVideoRequest.class.getSimpleName();
    private long timeStamp = 0;
    private long batchId;
    private UploadVideoObject mVideoInfo;
    private VideoUploadTask mVideoUploadTask;
    private long mProgressTime = 0l;
    public int uploadEntrance;
    private int iBusinessType;
    private byte vdata[];

    /**
     * Leaves mVideoInfo null, and initTaskAdapter reads it, so upload needs an object made by the
     * full constructor.
     */
    public QZoneUploadVideoRequest() {
    }

    /**
     * businessRefer and taskFlag go into the inherited mBusinessRefer and mTaskState fields.
     */
    public QZoneUploadVideoRequest(UploadVideoObject videoInfo, long timeStamp, long bid, int iBusinessType, byte[] vdata, String businessRefer, String taskFlag,
                                   int uploadEntrance) {
        super(null);
        this.mVideoInfo = videoInfo;
        this.timeStamp = timeStamp;
        this.batchId = bid;
        this.mBusinessRefer = businessRefer;
        this.mTaskState = taskFlag;
        this.iBusinessType = iBusinessType;
        this.uploadEntrance = uploadEntrance;
        this.vdata = vdata;
    }

    /**
     * Default callback handed to each task that initTaskAdapter builds; it feeds both
     * mUploadQueueListener and mListner.
     */
    private IUploadTaskCallback callback = new IUploadTaskCallback() {
        @Override
        public void onUploadProgress(AbstractUploadTask task, long totalSize, long raiseSize) {

            long tmpTime = System.currentTimeMillis();
            if (mUploadQueueListener != null) {

                // Integer division turns the byte counts into whole kilobytes, so 1536 of 4000
                // bytes is reported as 1 of 3.
                mUploadQueueListener.onUpdateDataSize(raiseSize / 1024, totalSize / 1024);
                // state 1: uploading
                if (mUploadQueueListener.getState() != 1) {
                    mUploadQueueListener.onStateChanged(1);
                }
            }

            // When every byte has been sent, mProgressTime is reset to 0.
            if (raiseSize == totalSize) {
                mProgressTime = 0l;
                tmpTime = 0l;
            }
            QZLog.i("PublishQueue", 1, "uploading shuoshuo Video {" + mVideoInfo.getFilePath() + "} recvDataSize : " + raiseSize + " totalSize : " + totalSize);
        }

        @Override
        public void onUploadSucceed(AbstractUploadTask task, Object result) {


            // A null result ends the call here, so mListner gets no response for this upload.
            if (result == null) {
                return;
            }

            // The cast requires the service to deliver a VideoUploadResult; only its business
            // type, vid and business data are copied into the reply.
            VideoUploadResult videoUploadResult = (VideoUploadResult) result;
            UploadVideoInfoRsp rsp = new UploadVideoInfoRsp();
            rsp.iBusiNessType = videoUploadResult.iBusiNessType;
            rsp.sVid = videoUploadResult.sVid;
            rsp.vBusiNessData = videoUploadResult.vBusiNessData;
            QZLog.i("PublishQueue", 1, "OnUploadCallback.onUploadSucceed(" + result.toString() + ")");
            sendResponse(0, rsp, "");
        }

        @Override
        public void onUploadError(AbstractUploadTask task, int errorCode, String msg) {

            // The queue listener is told about the error first, then mListner gets the error code
            // and message through sendResponse.
            QZLog.e("QZLog", "OnUploadCallback.onUploadError errorCode=" + errorCode + " errorMsg=" + msg + "type:" + task.getUploadTaskType());
            if (mUploadQueueListener != null) {
                mUploadQueueListener.onUploadError(errorCode, msg);
            }
            sendResponse(errorCode, null, msg);
        }

        @Override
        public void onUploadStateChange(AbstractUploadTask task, int state) {

            QZLog.i("PublishQueue", 1, "OnUploadCallback.onUploadStateChange. " + state + "");
            if (mUploadQueueListener != null) {
                // Skips repeated notifications when the listener already holds this state.
                if (mUploadQueueListener.getState() == state) {
                    return;
                }
                mUploadQueueListener.onStateChanged(state);
            }

        }
    };

    public IUploadTaskCallback getCallback() {
        return callback;
    }

    /**
     * Only tasks built after this call use the new callback, because initTaskAdapter reads the
     * field at build time.
     */
    public void setCallback(IUploadTaskCallback callback) {
        this.callback = callback;
    }

    private void initTaskAdapter(byte[] vLoginData) {

        mVideoUploadTask = new VideoUploadTask(mVideoInfo.getIsNew());
        VideoUploadTask task = mVideoUploadTask;
        UploadVideoObject info = mVideoInfo;
        // The flow id comes from the inherited subFlowId, using the batch id cast to int and the
        // video's file path.
        task.flowId = subFlowId((int) batchId, mVideoInfo.getFilePath());
        task.iUin = LoginData.getInstance().getUin();
        task.sRefer = "mqq";
        task.iLoginType = 6;
        task.vLoginData = vLoginData;

        task.uploadFilePath = info.getFilePath();
        task.md5 = info.getFileMd5();
        task.sTitle = info.getTitle();
        task.sDesc = info.getDesc();
        task.iFlag = info.getFlag();
        task.sCoverUrl = info.getCoverUrl();
        // The duration is cast to int, so any fractional or out-of-range value is truncated.
        task.iPlayTime = (int) info.getDuration();
        task.iUploadTime = timeStamp;
        task.uploadTaskCallback = callback;
        task.iBusiNessType = iBusinessType;
        task.vBusiNessData = vdata;
        task.iIsOriginalVideo = info.getIsUploadOrigin();
        task.iIsFormatF20 = info.getHasCompressed();
        task.uploadEntrance = uploadEntrance;
    }

    @Override
    public void upload(byte[] vLoginData) {
        initTaskAdapter(vLoginData);
        validAndUpload(mVideoUploadTask);
    }

    @Override
    public boolean cancel() {
        // Returns false when upload has not yet built a task; otherwise it returns the upload
        // service's answer for this task.
        return mVideoUploadTask != null ? IUploadService.UploadServiceCreator.hol().i(mVideoUploadTask) : false;
    }

    /**
     * Any nonzero stateCode maps to ReplyCode -1 and "fail", and 0 maps to 0 and "success". The
     * raw code is passed to the listener twice. The "response" key is added only on success, when
     * rsp is non-null.
     */
    private void sendResponse(int stateCode, UploadVideoInfoRsp rsp, String errorMsg) {
        UniAttribute attribute = new UniAttribute();
        attribute.jf("utf8");
        attribute.put("ReplyCode", (stateCode == 0) ? 0 : -1);
        attribute.put("StrResult", (stateCode == 0) ? "success" : "fail");
        if (rsp != null) {
            attribute.put("response", rsp);
        }
        mListner.onProtocolResponse(attribute, stateCode, stateCode, errorMsg, false);
    }

}
