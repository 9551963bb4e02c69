// Stand-in for the cloud-file SDK's file (com.tencent.cloudfile.CloudFile): a file kept in the cloud,
// by its id and folder, with the name it shows and its record as a chat's recent file.
package com.tencent.cloudfile;

public class CloudFile extends CloudBase {
    public byte[] cloudId;
    public byte[] pLogicDirKey;
    public String showName;
    public long fileSize;
    /** Set when the file is also a chat's recent file. */
    public byte[] aioRecentFileExt;
}
