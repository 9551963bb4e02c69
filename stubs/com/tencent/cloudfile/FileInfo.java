// Stand-in for the cloud-file SDK's file description (com.tencent.cloudfile.FileInfo): a local file to
// upload, and once uploaded its name and id ("domain_pad") in the documents' cloud.
package com.tencent.cloudfile;

public class FileInfo {
    public String fileName;
    public String showName;
    public long fileSize;
    public int width;
    public int height;
    public String localPath;
    public String domainId;
    public String padId;

    public String getIdString() {
        return domainId + "_" + padId;
    }
}
