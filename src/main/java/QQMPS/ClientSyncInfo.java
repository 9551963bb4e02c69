/*
 * Pairs an optional SyncFlag struct at JCE tag 0 with an int dataType at tag 1.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ClientSyncInfo extends JceStruct {
    public SyncFlag syncFlag = null;
    public int dataType = 0;

    /**
     * Template so that tag 0 decodes into a SyncFlag.
     */
    static SyncFlag cache_syncFlag = new SyncFlag();

    public ClientSyncInfo() {
    }

    public ClientSyncInfo(SyncFlag syncFlag, int dataType) {
        this.syncFlag = syncFlag;
        this.dataType = dataType;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (syncFlag != null) {
            os.write(syncFlag, 0);
        }
        // dataType is written on every call, even when syncFlag is null and tag 0 is skipped.
        os.write(dataType, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        syncFlag = (SyncFlag) is.read(cache_syncFlag, 0, false);
        dataType = is.read(dataType, 1, false);
    }
}
