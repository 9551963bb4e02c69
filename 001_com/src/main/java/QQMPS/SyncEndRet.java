package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncEndRet extends JceStruct {
    public SyncFlag syncFlag = null;
    public int clientAdd = 0;
    public int clientModify = 0;
    public int clientDelete = 0;
    public int serverAdd = 0;
    public int serverModify = 0;
    public int serverDelete = 0;

    static SyncFlag cache_syncFlag = new SyncFlag();

    public SyncEndRet() {
    }

    public SyncEndRet(SyncFlag syncFlag, int clientAdd, int clientModify, int clientDelete, int serverAdd, int serverModify, int serverDelete) {
        this.syncFlag = syncFlag;
        this.clientAdd = clientAdd;
        this.clientModify = clientModify;
        this.clientDelete = clientDelete;
        this.serverAdd = serverAdd;
        this.serverModify = serverModify;
        this.serverDelete = serverDelete;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (syncFlag != null) {
            os.write(syncFlag, 0);
        }
        os.write(clientAdd, 1);
        os.write(clientModify, 2);
        os.write(clientDelete, 3);
        os.write(serverAdd, 4);
        os.write(serverModify, 5);
        os.write(serverDelete, 6);
    }

    @Override
    public void readFrom(JceInputStream is) {
        syncFlag = (SyncFlag) is.read(cache_syncFlag, 0, false);
        clientAdd = is.read(clientAdd, 1, false);
        clientModify = is.read(clientModify, 2, false);
        clientDelete = is.read(clientDelete, 3, false);
        serverAdd = is.read(serverAdd, 4, false);
        serverModify = is.read(serverModify, 5, false);
        serverDelete = is.read(serverDelete, 6, false);
    }
}
