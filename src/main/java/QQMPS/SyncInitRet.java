/*
 * Answers a sync start with an int result and a sync mode at tags 0 and 1, both always written,
 * plus an optional RemarkDataInfo at tag 2. readFrom uses cache_remarkDataInfo as the type
 * template and sets remarkDataInfo to null when tag 2 is missing.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncInitRet extends JceStruct {
    public int result = 0;
    public int syncMode = 0;
    public RemarkDataInfo remarkDataInfo = null;

    static RemarkDataInfo cache_remarkDataInfo = new RemarkDataInfo();

    public SyncInitRet() {
    }

    public SyncInitRet(int result, int syncMode, RemarkDataInfo remarkDataInfo) {
        this.result = result;
        this.syncMode = syncMode;
        this.remarkDataInfo = remarkDataInfo;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(result, 0);
        os.write(syncMode, 1);
        if (remarkDataInfo != null) {
            os.write(remarkDataInfo, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        result = is.read(result, 0, false);
        syncMode = is.read(syncMode, 1, false);
        remarkDataInfo = (RemarkDataInfo) is.read(cache_remarkDataInfo, 2, false);
    }
}
