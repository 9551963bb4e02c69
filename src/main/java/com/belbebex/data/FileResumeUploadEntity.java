/*
 * Keeps a resume point for a file upload; the server's upload ticket is stored as serialized bytes
 * and parsed back into a message on demand.
 */
package com.belbebex.data;

import com.belbebex.protocal.VelneliaCommonMessage;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.persistence.Entity;

/**
 * Where the upload of one file of a favourite stopped, with the upload ticket the server gave
 * (file id, check key, host and port), so that it resumes there.
 */
public class FileResumeUploadEntity extends Entity {
    public long mFavLocalId;
    public int mFileIdx;
    public long mFileOffset;
    public byte[] mUploadFileInfoRawData;

    public void setUploadFileInfo(VelneliaCommonMessage.UploadFileInfo info) {
        // A null ticket clears the stored bytes.
        mUploadFileInfoRawData = info == null ? null : info.toByteArray();
    }

    public VelneliaCommonMessage.UploadFileInfo getUploadFileInfo() {
        // Each call builds a new message, so changes made to it are kept only if it is passed back
        // to setUploadFileInfo.
        VelneliaCommonMessage.UploadFileInfo info = new VelneliaCommonMessage.UploadFileInfo();
        if (mUploadFileInfoRawData != null) {
            try {
                info.mergeFrom(mUploadFileInfoRawData);
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
        return info;
    }
}
