// Stand-in for the host's file record (com.tencent.mobileqq.filemanager.data.FileManagerEntity): a file of
// the file manager, local or in a cloud (cloudType 3: a local file), with its session, name, size, path,
// chat and cloud copy; a file (cloud type 0) in the cloud lists.
package com.tencent.mobileqq.filemanager.data;

import com.tencent.cloudfile.CloudFile;
import com.tencent.mobileqq.cloudfile.ICloudFile;

public class FileManagerEntity implements ICloudFile, java.io.Serializable {
    public static final int CLOUD_TYPE_LOCAL = 3;

    public long nSessionId;
    public long uniseq;
    public int cloudType;
    public String fileName;
    public long fileSize;
    public String strFilePath;
    public String Uuid;
    /** Last change, ms. */
    public long srvTime;
    /** The chat kind of the peer (3000: a discussion). */
    public int peerType;
    /** The cloud folder the file is kept in. */
    public byte[] pDirKey;
    /** The file's cloud copy. */
    public CloudFile cloudFile;
    /** Set while the file is uploaded to the documents' cloud. */
    public com.tencent.cloudfile.CloudUploadFile uploadFile;

    @Override
    public int getCloudFileType() {
        return 0;
    }

    public int getCloudType() {
        return cloudType;
    }

    public String getFilePath() {
        return strFilePath;
    }
}
