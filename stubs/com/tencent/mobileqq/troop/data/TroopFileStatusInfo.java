// Stand-in for the host's group-file status (com.tencent.mobileqq.troop.data.TroopFileStatusInfo): a file's transfer state as the file screens read it.
package com.tencent.mobileqq.troop.data;

import java.util.UUID;

public class TroopFileStatusInfo {
    public UUID Id;
    public long troopuin;
    public String FilePath;
    public String FileName;
    public long ProgressTotal;
    public int BusId;
    public String LocalFile;
    public String ThumbnailFile_Small;
}
