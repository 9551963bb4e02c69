/*
 * Packs twenty numeric and string fields into JCE tags 0 to 19, numbered in declaration order. The
 * sixteen numbers are always written, and the four strings at tags 8 to 11 only when non-null. The
 * struct is nested at tag 0 of ClientStateRequest and ClientStatusRequest.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ClientStatus extends JceStruct {
    public int syncStep = 0;
    /**
     * uploadBytes, downloadBytes, costTime and the last field, syncTime, are long; the other
     * twelve numbers are int, and their read calls return the same types.
     */
    public long uploadBytes = 0L;
    public long downloadBytes = 0L;
    public long costTime = 0L;
    public int retryCount = 0;
    public int syncType = 0;
    public int syncResult = 0;
    public int errCode = 0;
    /**
     * The four strings start as "", so a default instance still writes tags 8 to 11.
     */
    public String clientGuid = "";
    public String deviceId = "";
    public String accountName = "";
    public String model = "";
    public int localCount = 0;
    public int serverCount = 0;
    public int changeCount = 0;
    public int contactAdd = 0;
    public int contactModify = 0;
    public int contactDelete = 0;
    public int contactTotal = 0;
    public long syncTime = 0L;

    public ClientStatus() {
    }

    /**
     * Arguments are in tag order, 0 to 19; null strings passed here are later skipped by writeTo.
     */
    public ClientStatus(int syncStep, long uploadBytes, long downloadBytes, long costTime, int retryCount, int syncType, int syncResult, int errCode, String clientGuid, String deviceId, String accountName, String model, int localCount, int serverCount, int changeCount, int contactAdd, int contactModify, int contactDelete, int contactTotal, long syncTime) {
        this.syncStep = syncStep;
        this.uploadBytes = uploadBytes;
        this.downloadBytes = downloadBytes;
        this.costTime = costTime;
        this.retryCount = retryCount;
        this.syncType = syncType;
        this.syncResult = syncResult;
        this.errCode = errCode;
        this.clientGuid = clientGuid;
        this.deviceId = deviceId;
        this.accountName = accountName;
        this.model = model;
        this.localCount = localCount;
        this.serverCount = serverCount;
        this.changeCount = changeCount;
        this.contactAdd = contactAdd;
        this.contactModify = contactModify;
        this.contactDelete = contactDelete;
        this.contactTotal = contactTotal;
        this.syncTime = syncTime;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Tags follow field order, and the receiver matches fields by tag number, so each field's
        // tag must stay the same on both sides.
        os.write(syncStep, 0);
        os.write(uploadBytes, 1);
        os.write(downloadBytes, 2);
        os.write(costTime, 3);
        os.write(retryCount, 4);
        os.write(syncType, 5);
        os.write(syncResult, 6);
        os.write(errCode, 7);
        // Strings sit in the middle of the record at tags 8 to 11; a null here only drops its own
        // tag, and the numbers after it keep theirs.
        if (clientGuid != null) {
            os.write(clientGuid, 8);
        }
        if (deviceId != null) {
            os.write(deviceId, 9);
        }
        if (accountName != null) {
            os.write(accountName, 10);
        }
        if (model != null) {
            os.write(model, 11);
        }
        os.write(localCount, 12);
        os.write(serverCount, 13);
        os.write(changeCount, 14);
        os.write(contactAdd, 15);
        os.write(contactModify, 16);
        os.write(contactDelete, 17);
        os.write(contactTotal, 18);
        os.write(syncTime, 19);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each numeric read passes the field's current value, which becomes the result when its
        // tag is missing; on a fresh instance that value is 0.
        syncStep = is.read(syncStep, 0, false);
        uploadBytes = is.read(uploadBytes, 1, false);
        downloadBytes = is.read(downloadBytes, 2, false);
        costTime = is.read(costTime, 3, false);
        retryCount = is.read(retryCount, 4, false);
        syncType = is.read(syncType, 5, false);
        syncResult = is.read(syncResult, 6, false);
        errCode = is.read(errCode, 7, false);
        // String reads pass no current value, so the "" initializers give these four fields no
        // fallback during a decode.
        clientGuid = is.readString(8, false);
        deviceId = is.readString(9, false);
        accountName = is.readString(10, false);
        model = is.readString(11, false);
        localCount = is.read(localCount, 12, false);
        serverCount = is.read(serverCount, 13, false);
        changeCount = is.read(changeCount, 14, false);
        contactAdd = is.read(contactAdd, 15, false);
        contactModify = is.read(contactModify, 16, false);
        contactDelete = is.read(contactDelete, 17, false);
        contactTotal = is.read(contactTotal, 18, false);
        syncTime = is.read(syncTime, 19, false);
    }
}
