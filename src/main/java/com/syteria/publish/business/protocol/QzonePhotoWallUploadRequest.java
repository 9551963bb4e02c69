/*
 * Uploads a single picture as a photo wall task, using the logged-in account's uin and A2 bytes
 * and a callback supplied by the caller. upload(String, int, IUploadTaskCallback) builds the task
 * and submits it. retry resubmits that same task object and cancel stops it, and both return false
 * if no task has been built yet. The inherited upload(byte[]) entry point is left empty.
 */
package com.syteria.publish.business.protocol;

import com.syteria.common.account.LoginData;
import com.tencent.upload.uinterface.IUploadService;
import com.tencent.upload.uinterface.IUploadTaskCallback;
import com.tencent.upload.uinterface.data.PhotoWallUploadTask;

public class QzonePhotoWallUploadRequest extends QzoneUploadRequest {
    private PhotoWallUploadTask mTaskAdapter;

    public QzonePhotoWallUploadRequest() {
        super(null);
    }

    private void initTaskAdapter(String picPath, int requestCallback, IUploadTaskCallback uploadTaskCallback) {
        mTaskAdapter = new PhotoWallUploadTask();
        PhotoWallUploadTask task = mTaskAdapter;
        task.flowId = (int) System.currentTimeMillis() / 1000;
        task.iLoginType = 6;
        task.sRefer = "mqq";
        task.iUin = LoginData.getInstance().getUin();
        task.vLoginData = LoginData.getInstance().getA2Bytes();
        task.op = 1;
        task.source = requestCallback;// source
        task.uploadTaskCallback = uploadTaskCallback;
        task.uploadFilePath = picPath;
        // The checksum is computed from the file on disk by the inherited createFileMD5 before
        // submission.
        task.md5 = createFileMD5(picPath);
        task.autoRotate = true;
    }

    public void upload(String picPath, int requestCallback, IUploadTaskCallback uploadTaskCallback) {
        // 初始化task
        initTaskAdapter(picPath, requestCallback, uploadTaskCallback);
        validAndUpload(mTaskAdapter);
    }

    /**
     * 重试，重新发送
     */
    public boolean retry() {
        // Reuses the stored task unchanged, so flowId, md5 and credentials are not recomputed for
        // the retry.
        if (mTaskAdapter != null) {
            validAndUpload(mTaskAdapter);
            return true;
        }
        return false;
    }

    @Override
    public boolean cancel() {
        if (mTaskAdapter != null) {
            return IUploadService.UploadServiceCreator.hol().i(mTaskAdapter);
        }
        return false;

    }

    /**
     * Does nothing, so only the three-argument upload starts a photo wall upload.
     */
    @Override
    public void upload(byte[] vLoginData) {
    }

}
