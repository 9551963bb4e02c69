/*
 * Forms the header of a sync packet: command, sequence number, session, auth, data type, an
 * embedded AccountInfo and client identity strings, tagged 0 to 10. writeTo always emits the four
 * ints and skips any null string or a null accountInfo. readFrom walks the same tags upward, so
 * the two methods must keep the same numbering.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PackageHead extends JceStruct {
    public int cmd = 0;
    public int seqNo = 0;
    public String sessionId = "";
    public int param = 0;
    public String authToken = "";
    public int dataType = 0;
    public AccountInfo accountInfo = null;
    public String clientInfo = "";
    public String productVersion = "";
    public String imei = "";
    public String guid = "";

    /**
     * This is only a template that tells the reader which struct type to decode at tag 6.
     * accountInfo gets null when tag 6 is missing.
     */
    static AccountInfo cache_accountInfo = new AccountInfo();

    public PackageHead() {
    }

    public PackageHead(int cmd, int seqNo, String sessionId, int param, String authToken, int dataType, AccountInfo accountInfo, String clientInfo, String productVersion, String imei, String guid) {
        this.cmd = cmd;
        this.seqNo = seqNo;
        this.sessionId = sessionId;
        this.param = param;
        this.authToken = authToken;
        this.dataType = dataType;
        this.accountInfo = accountInfo;
        this.clientInfo = clientInfo;
        this.productVersion = productVersion;
        this.imei = imei;
        this.guid = guid;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Tags must stay unique and in rising order. A new field needs tag 11 or above, in both
        // writeTo and readFrom.
        os.write(cmd, 0);
        os.write(seqNo, 1);
        if (sessionId != null) {
            os.write(sessionId, 2);
        }
        os.write(param, 3);
        if (authToken != null) {
            os.write(authToken, 4);
        }
        os.write(dataType, 5);
        if (accountInfo != null) {
            os.write(accountInfo, 6);
        }
        if (clientInfo != null) {
            os.write(clientInfo, 7);
        }
        if (productVersion != null) {
            os.write(productVersion, 8);
        }
        if (imei != null) {
            os.write(imei, 9);
        }
        if (guid != null) {
            os.write(guid, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        cmd = is.read(cmd, 0, false);
        seqNo = is.read(seqNo, 1, false);
        sessionId = is.readString(2, false);
        param = is.read(param, 3, false);
        authToken = is.readString(4, false);
        dataType = is.read(dataType, 5, false);
        accountInfo = (AccountInfo) is.read(cache_accountInfo, 6, false);
        clientInfo = is.readString(7, false);
        productVersion = is.readString(8, false);
        imei = is.readString(9, false);
        guid = is.readString(10, false);
    }
}
