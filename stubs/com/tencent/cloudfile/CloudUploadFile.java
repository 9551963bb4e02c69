// Stand-in for the cloud-file SDK's upload task (com.tencent.cloudfile.CloudUploadFile): the file, its
// task id and the team it goes to.
package com.tencent.cloudfile;

public class CloudUploadFile {
    public long taskId;
    public String teamId;
    public FileInfo fileInfo;
}
