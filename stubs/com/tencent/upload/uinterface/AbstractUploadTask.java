// Stand-in for the upload SDK's task base (com.tencent.upload.uinterface.AbstractUploadTask): the file, the account and the callbacks of one upload.
package com.tencent.upload.uinterface;

public abstract class AbstractUploadTask {
    public interface IProgressDelegate {
        void onProgress(AbstractUploadTask task, long totalSize, long recvDataSize);
    }

    public String uploadFilePath;
    public IUploadTaskCallback uploadTaskCallback;
    public IProgressDelegate progressListener;
    public int flowId;
    public long iUin;
    public int iLoginType;
    public byte[] vLoginData;
    public String sRefer;
    public String md5;
    public int uploadEntrance;
    public boolean preupload;
    public boolean autoRotate;
    public boolean keepRaw;
    public int iSync;

    public AbstractUploadTask(String filePath) {
        this.uploadFilePath = filePath;
    }

    public abstract int getUploadTaskType();
}
