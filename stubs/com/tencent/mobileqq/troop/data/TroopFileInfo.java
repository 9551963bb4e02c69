// Stand-in for the host's group-file record (com.tencent.mobileqq.troop.data.TroopFileInfo): one file of a group as its list and search show it.
package com.tencent.mobileqq.troop.data;

import com.tencent.mobileqq.filemanager.util.FileUtil;

import java.util.UUID;

public class TroopFileInfo {
    public UUID Id;
    /** The file's path on the group server. */
    public String Tn;
    public String str_file_name;
    public long uint64_file_size;
    /** The bus id of the file's store. */
    public int DXE;
    /** The uploader's uin. */
    public long DXK;
    /** The upload time, in seconds. */
    public int DXG;
    /** The upload time as shown. */
    public String DXS;
    public String ThumbnailFile_Small;
    /** A folder rather than a file. */
    public boolean bIsFolder;
    /** The id of the folder it is in ("/" the root). */
    public String mParentId = "/";
    /** The uploader's name as the server knows it. */
    public String UploaderName;

    /** The size as shown. */
    public String eEF() {
        return FileUtil.formatFileSize(uint64_file_size);
    }
}
