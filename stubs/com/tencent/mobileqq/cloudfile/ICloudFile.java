// Stand-in for the host's cloud-list item (com.tencent.mobileqq.cloudfile.ICloudFile): a file (type 0)
// or a folder.
package com.tencent.mobileqq.cloudfile;

public interface ICloudFile {
    int getCloudFileType();
}
