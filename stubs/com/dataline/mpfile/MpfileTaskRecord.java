// Stand-in for the host's stored PC-file download (com.dataline.mpfile.MpfileTaskRecord): a row
// of the account's database, one a file.
package com.dataline.mpfile;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

public class MpfileTaskRecord extends Entity {
    @unique
    public String fileId;
    public String fileName;
    public String filePath;
    public String fileTempPath;
    public String fileTime;
    public long currentSize;
    public long totalSize;
    public long sessionId;
    public long din;
    public long time;

    public static String tableName() {
        return MpfileTaskRecord.class.getSimpleName();
    }
}
