// Stand-in for the upload SDK's task callback (com.tencent.upload.uinterface.IUploadTaskCallback).
package com.tencent.upload.uinterface;

public interface IUploadTaskCallback {
    void onUploadError(AbstractUploadTask task, int errorCode, String msg);

    void onUploadProgress(AbstractUploadTask task, long totalSize, long uploadedSize);

    void onUploadStateChange(AbstractUploadTask task, int state);

    void onUploadSucceed(AbstractUploadTask task, Object result);
}
