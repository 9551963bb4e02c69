/*
 * Builds and runs one photo upload to a group album through the upload SDK's NewQunUploadTask,
 * then turns the SDK's callbacks into protocol responses and queue-listener events. A caller
 * builds the request, then calls upload(), which calls initTaskAdapter() to fill a fresh task from
 * the constructor fields and login data, then hands it to validAndUpload(). When a
 * QZonePreUploadInfo shows this file is being pre-uploaded, progress and cancellation are also
 * routed to that earlier request's task. Success and error callbacks each report twice: once
 * through sendResponse() to mListner as a UniAttribute, and once to mUploadQueueListener.
 */
package com.syteria.publish.business.protocol;

import FileUpload.MultiPicInfo;
import FileUpload.PicExtendInfo;
import FileUpload.stPoi;

import com.qq.jce.wup.UniAttribute;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.result.UploadFileResponse;
import com.syteria.publish.business.QZonePreUploadInfo;
import com.syteria.util.QZLog;
import com.syteria.util.image.ExifUtil;
import com.syteria.util.image.ExtendExifInterface;
import com.tencent.image.JpegExifReader;
import com.tencent.upload.uinterface.AbstractUploadTask;
import com.tencent.upload.uinterface.IUploadService;
import com.tencent.upload.uinterface.IUploadTaskCallback;
import com.tencent.upload.uinterface.data.ImageUploadResult;
import com.tencent.upload.uinterface.data.NewQunUploadTask;

import java.util.HashMap;

public class QZoneQunUploadPicRequest extends QzoneUploadRequest {
    /**
     * Replaced with a new task on every upload() call, so cancel() only reaches the task from the
     * latest upload().
     */
    protected NewQunUploadTask mTaskAdapter;
    public static final int TARGET_QUN_UPLOAD_PHOTO = 1;
    private int mTarget;
    private String mQunCode;
    protected String mAlbumId;
    private String mPhotoName;
    private String mPhotoDesc;
    protected String mPhotoFilePath;
    private stPoi mStPoi;
    private String mClientFakeKey;
    private boolean mAutoRotate;
    private int mPicQuality;
    private String mRealFileName;
    private long mBatchId;
    private int mTotalNum;
    private int mCurNum;
    private long mUploadTime;
    /**
     * Holds -1 until the first progress callback stores the clock time, which the completion log
     * then uses to measure elapsed time.
     */
    private long mStartTime = -1;
    private QZonePreUploadInfo preInfo;
    /**
     * -1 means no entrance was given; upload() copies only positive values onto the task.
     */
    private int uploadEntrance = -1;
    private long mToastTime;

    public QZoneQunUploadPicRequest() {
    }

    public QZoneQunUploadPicRequest(int target, String qunCode, String album, String photoName, String photoDesc,
                                    String photoPath, stPoi poi, int picQuality, String clientFakeKey, long BatchId,
                                    int TotalNum, int CurNum, long uploadTime) {
        super((String) null);
        TAG = getClass().getSimpleName();
        mTarget = target;
        mQunCode = qunCode;
        mAlbumId = album;
        // The photoName argument goes to mRealFileName instead, which only appears in log lines;
        // this field is sent as the picture title.
        mPhotoName = "";
        mPhotoDesc = photoDesc;
        mPhotoFilePath = photoPath;
        mStPoi = poi;
        mClientFakeKey = clientFakeKey;
        // Auto-rotation is on only when target equals TARGET_QUN_UPLOAD_PHOTO (1).
        mAutoRotate = (mTarget == TARGET_QUN_UPLOAD_PHOTO);
        mPicQuality = picQuality;
        mRealFileName = photoName;
        mBatchId = BatchId;
        mTotalNum = TotalNum;
        mCurNum = CurNum;
        mUploadTime = uploadTime;
    }

    public QZoneQunUploadPicRequest(int target, String qunCode, String album, String photoName, String photoDesc,
                                    String photoPath, stPoi poi, int picQuality, String clientFakeKey, long BatchId, int TotalNum,
                                    int CurNum, QZonePreUploadInfo preInfo, long uploadTime, int uploadEntrance) {
        // All shared fields are set by the shorter constructor first; only the pre-upload info and
        // entrance are added here.
        this(target, qunCode, album, photoName, photoDesc, photoPath, poi, picQuality, clientFakeKey, BatchId, TotalNum, CurNum, uploadTime);
        this.preInfo = preInfo;
        this.uploadEntrance = uploadEntrance;
    }

    /**
     * Each call returns a new task for the current file path, tagged with the "qun" app id.
     */
    protected NewQunUploadTask getSDKUploadTask() {
        NewQunUploadTask adapter = new NewQunUploadTask(mPhotoFilePath);
        adapter.appid = "qun";
        return adapter;
    }

    @Override
    public String getReportEventName() {
        return getCmdString();
    }

    @Override
    public boolean cancel() {
        // The main task is cancelled first; this result is returned unless the pre-upload branch
        // below overwrites it.
        boolean isSuccess = IUploadService.UploadServiceCreator.hol().i(mTaskAdapter);
        // While a pre-upload of this file is running, the result of cancelling that task is returned
        if (preInfo != null && preInfo.preUploadingRequest != null && preInfo.preUploadingRequest.mTaskAdapter != null && preInfo.isNowPreLoading(mPhotoFilePath)) {
            isSuccess = IUploadService.UploadServiceCreator.hol().i(preInfo.preUploadingRequest.mTaskAdapter);
        }
        return isSuccess;
    }

    @Override
    public void upload(byte[] vLoginData) {
        // Must run first: it creates mTaskAdapter, which the entrance assignment and
        // validAndUpload() below both read.
        initTaskAdapter(vLoginData);
        if (preInfo != null && preInfo.preUploadingRequest != null
                && preInfo.preUploadingRequest.mTaskAdapter != null && preInfo.isNowPreLoading(mPhotoFilePath)) {
            // Swaps the listener on the still-running pre-upload task so its progress reaches this
            // request's queue listener; sizes are reduced to whole KB by integer division, so 5000
            // bytes shows as 4.
            preInfo.preUploadingRequest.mTaskAdapter.progressListener = new AbstractUploadTask.IProgressDelegate() {
                @Override
                public void onProgress(AbstractUploadTask task, long totalSize, long recvDataSize) {
                    if (mUploadQueueListener != null) {
                        mUploadQueueListener.onUpdateDataSize(recvDataSize / 1024, totalSize / 1024);
                    }
                }
            };
        }
        if (uploadEntrance > 0) {
            mTaskAdapter.uploadEntrance = uploadEntrance;
        }
        validAndUpload(mTaskAdapter);
    }

    /**
     * The raw retCode is passed in both code slots, while the reply fields collapse it to success
     * (0) or fail (-1); the error path passes its message as fakeKey.
     */
    private void sendResponse(int retCode, UploadFileResponse response,String fakeKey) {
        UniAttribute uniAttribute = new UniAttribute();
        uniAttribute.jf("utf8");
        uniAttribute.put("ReplyCode", (retCode == 0) ? 0 : -1);
        uniAttribute.put("StrResult", (retCode == 0) ? "success" : "fail");
        if (response != null) {
            uniAttribute.put("response", response);
        }
        if (mListner != null) {
            mListner.onProtocolResponse(uniAttribute, retCode, retCode, fakeKey, false);
        }
    }

    protected void initTaskAdapter(byte[] vLoginData) {
        mTaskAdapter = getSDKUploadTask();

        mTaskAdapter.iUin = LoginData.getInstance().getUin();
        mTaskAdapter.sRefer = "mqun";
        mTaskAdapter.iLoginType = 6;

        mTaskAdapter.vLoginData = vLoginData;
        // The A2 string is turned into bytes with the platform default charset; with no A2 the
        // task key stays null.
        String sA2 = LoginData.getInstance().getA2();
        if (sA2 != null) {
            mTaskAdapter.a2_key = sA2.getBytes();
        } else {
            mTaskAdapter.a2_key = null;
        }
        mTaskAdapter.userid = mQunCode;
        mTaskAdapter.sRefer = "mqun";
        mTaskAdapter.flowId = subFlowId((int) mBatchId, mPhotoFilePath);
        mTaskAdapter.sRefer = "mqq";
        mTaskAdapter.sPicTitle = mPhotoName;
        mTaskAdapter.sPicDesc = mPhotoDesc;
        mTaskAdapter.autoRotate = mAutoRotate;
        mTaskAdapter.clientFakeKey = mClientFakeKey;
        mTaskAdapter.iSync = 1;
        mTaskAdapter.sAlbumID = mAlbumId;
        mTaskAdapter.iBatchID = mBatchId;
        mTaskAdapter.iUploadType = mPicQuality;

        mTaskAdapter.uploadFilePath = (mPhotoFilePath);
        mTaskAdapter.md5 = createFileMD5(mTaskAdapter.uploadFilePath);
        mTaskAdapter.stExtendInfo = null;
        mTaskAdapter.iUploadTime = mUploadTime;

        // Any EXIF read failure is only logged, so the upload still goes ahead with an empty
        // PicExtendInfo and no mapExif.
        try {
            if (mTaskAdapter.stExtendInfo == null) {
                mTaskAdapter.stExtendInfo = new PicExtendInfo();
            }
            // EXIF is read only from files the JPEG reader does not flag as bad.
            if (!JpegExifReader.isErrorJpeg(mTaskAdapter.uploadFilePath)) {
                HashMap<String, String> map = ExifUtil
                        .getExifToHashMap(new ExtendExifInterface(mTaskAdapter.uploadFilePath));
                mTaskAdapter.stExtendInfo.mapExif = map;
            }
        } catch (Exception e) {
            QZLog.e("QZLog", "read pic exif error");
        }

        if (mStPoi != null) {
            mTaskAdapter.uploadPoi = mStPoi;
        }
        // Defaults to the pre-upload type from preInfo, or 0 when there is none.
        if (preInfo != null) {
            mTaskAdapter.preupload = preInfo.preUploadType;
        } else {
            mTaskAdapter.preupload = 0;
        }
        // True only when preInfo exists and reports this path as already pre-uploaded; that
        // overrides the default above with type 2.
        if (!(preInfo == null || !preInfo.isPreUploaded(mPhotoFilePath))) {
            mTaskAdapter.preupload = 2;
        }
        // Tells the server this photo's position in the batch, e.g. iCurUpload 3 of iBatUploadNum
        // 5.
        MultiPicInfo multiPicInfo = new MultiPicInfo();

        multiPicInfo.iBatUploadNum = mTotalNum;
        multiPicInfo.iCurUpload = mCurNum;
        mTaskAdapter.mutliPicInfo = multiPicInfo;
        mTaskAdapter.uploadTaskCallback = new IUploadTaskCallback() {
            @Override
            public void onUploadSucceed(AbstractUploadTask task, Object result) {
                QZLog.i("PublishQueue", 1, TAG + "QZoneQunUploadPicRequest.onUploadSucceed() {" + mRealFileName + "}");
                // Only an ImageUploadResult yields a filled UploadFileResponse; any other result
                // is still reported as success, with no response attached.
                if (result instanceof ImageUploadResult) {
                    ImageUploadResult sdkResult = (ImageUploadResult)result;
                    // 封装result
                    UploadFileResponse response = new UploadFileResponse();
                    response.albumId = mAlbumId;
                    response.photoId = sdkResult.sPhotoID;
                    response.url = sdkResult.sBURL;
                    response.originUploadUrl = mPhotoFilePath;
                    // Combines uin, upload time and the caller's key, e.g. uin 10001, time 42 and
                    // key "k1" give "10001_42_k1".
                    response.clientFakeKey = LoginData.getInstance().getUin() + "_" + mUploadTime + "_" + mClientFakeKey;
                    response.slocId = "";
                    response.qunCode = mQunCode;
                    response.uploadTime = mUploadTime;
                    // 回调
                    sendResponse(0, response, "");
                } else {
                    sendResponse(0, null, "");
                }

                if (mUploadQueueListener != null) {
                    mUploadQueueListener.onUploadSucceed(result);
                }
            }

            public void onUploadStateChange(AbstractUploadTask task, int state) {
                QZLog.i("PublishQueue", 1, TAG + "QZoneQunUploadPicRequest.onUploadStateChange {"
                        + mRealFileName + "} state:" + state);
                // A state is forwarded only when it differs from the listener's current state, so
                // repeated SDK reports of the same state cause no extra events.
                if (mUploadQueueListener != null
                        && mUploadQueueListener.getState() != state) {
                    mUploadQueueListener.onStateChanged(state);
                }
            }

            @Override
            public void onUploadError(AbstractUploadTask task, int code, String msg) {
                QZLog.i("PublishQueue", 1, TAG + "QZoneQunUploadPicRequest.onUploadError {" + mRealFileName + "} retCode:"
                        + code + " msg:" + msg);

                // A null SDK message is replaced by a fixed fallback text before it is reported to
                // both listeners.
                msg = ((msg != null) ? msg : "\u4e0a\u4f20\u5931\u8d25");
                sendResponse(code, null, msg);

                if (mUploadQueueListener != null) {
                    mUploadQueueListener.onUploadError(code, msg);
                }
            }

            @Override
            public void onUploadProgress(AbstractUploadTask task, long totalSize,
                                         long recvDataSize) {
                if (mUploadQueueListener != null) {
                    mUploadQueueListener.onUpdateDataSize(recvDataSize / 1024, totalSize / 1024);
                    // The first progress tick moves the listener to state 1 and records its start
                    // time; every tick then calls resetTime().
                    if (mUploadQueueListener.getState() != 1 ) {
                        mUploadQueueListener.onStateChanged(1);
                        mUploadQueueListener.setTime(System.currentTimeMillis());
                    }
                    mUploadQueueListener.resetTime();
                }
                // Set only on the first progress call, so later ticks keep the original start
                // time.
                if (-1 == mStartTime) {
                    mStartTime = System.currentTimeMillis();
                }

                QZLog.i("PublishQueue", 1, TAG + "QZoneQunUploadPicRequest.onUploadProgress {"
                        + mRealFileName + "} recvDataSize : " + recvDataSize + " totalSize : " + totalSize);
                // The totalSize check skips the log for empty transfers; e.g. 2500 ms between the
                // first tick and completion logs 2.5s.
                if (recvDataSize == totalSize && totalSize != 0) {
                    float res = (float) (System.currentTimeMillis() - mStartTime) / 1000;
                    QZLog.i("PublishQueue", 1, TAG + "QZoneQunUploadPicRequest.onUploadProgress "
                            + "upload file: {" + mRealFileName +"} succeed use time : " + res + "s");
                }
            }
        };
    }

    @Override
    public String uniKey() {
        // Returns the four-letter string, not a null reference, so every instance gives the same
        // key.
        return "null";
    }
}
