// Stand-in for the cloud-file SDK's recent-file record (com.tencent.cloudfile.CloudHistoryInfo): where a
// recent file came from (sourceType: 1 chat, 2 cloud copy, 3 group, 4 cloud, 5 PC, 6 backup), its id and local copy.
package com.tencent.cloudfile;

public class CloudHistoryInfo {
    public int sourceType;
    public String fileName;
    public long fileSize;
    public String localPath;
    public byte[] fileIdBytes = new byte[0];
    public byte[] fileSha = new byte[0];
    public byte[] fileExtInfo = new byte[0];
}
