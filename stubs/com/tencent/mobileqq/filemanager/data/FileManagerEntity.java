// Stand-in for the host's file record (com.tencent.mobileqq.filemanager.data.FileManagerEntity): a file of
// the file manager, local or in a cloud (cloudType 3: a local file), with its session, name, size and path.
package com.tencent.mobileqq.filemanager.data;

public class FileManagerEntity {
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

    public int getCloudType() {
        return cloudType;
    }

    public String getFilePath() {
        return strFilePath;
    }
}
