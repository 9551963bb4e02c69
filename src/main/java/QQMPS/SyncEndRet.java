/*
 * Writes the SyncFlag struct at tag 0 only when it is non-null, and always writes the six counters
 * at tags 1 to 6. readFrom repeats that rising order.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The server's sync end: the sync key to keep (syncFlag), the records it holds (serverTotal),
 * failed to store or refused, and what it added, changed and deleted.
 */
public final class SyncEndRet extends JceStruct {
    public SyncFlag syncFlag = null;
    public int serverTotal = 0;
    public int serverFail = 0;
    public int serverInvalid = 0;
    public int serverAdd = 0;
    public int serverModify = 0;
    public int serverDelete = 0;

    /**
     * This is the template for decoding tag 0. readFrom always replaces syncFlag, with the decoded
     * struct or with null when the tag is missing, so an earlier key never survives a read.
     */
    static SyncFlag cache_syncFlag = new SyncFlag();

    public SyncEndRet() {
    }

    public SyncEndRet(SyncFlag syncFlag, int serverTotal, int serverFail, int serverInvalid, int serverAdd, int serverModify, int serverDelete) {
        this.syncFlag = syncFlag;
        this.serverTotal = serverTotal;
        this.serverFail = serverFail;
        this.serverInvalid = serverInvalid;
        this.serverAdd = serverAdd;
        this.serverModify = serverModify;
        this.serverDelete = serverDelete;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (syncFlag != null) {
            os.write(syncFlag, 0);
        }
        os.write(serverTotal, 1);
        os.write(serverFail, 2);
        os.write(serverInvalid, 3);
        os.write(serverAdd, 4);
        os.write(serverModify, 5);
        os.write(serverDelete, 6);
    }

    @Override
    public void readFrom(JceInputStream is) {
        syncFlag = (SyncFlag) is.read(cache_syncFlag, 0, false);
        // Each counter is read with its current value as the default, so a reused instance keeps
        // old counts for tags a stream leaves out. For example, serverDelete stays 5 if tag 6 is
        // absent.
        serverTotal = is.read(serverTotal, 1, false);
        serverFail = is.read(serverFail, 2, false);
        serverInvalid = is.read(serverInvalid, 3, false);
        serverAdd = is.read(serverAdd, 4, false);
        serverModify = is.read(serverModify, 5, false);
        serverDelete = is.read(serverDelete, 6, false);
    }
}
