/*
 * Answers a reconnect with an int result, an AppSeqNo and a reason string at tags 0 to 2. Only
 * result is always written. A null seqNo or reason is dropped and reads back as null, while a
 * missing result leaves the field at its current value.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReconnectRet extends JceStruct {
    public int result = 0;
    public AppSeqNo seqNo = null;
    public String reason = "";

    static AppSeqNo cache_seqNo = new AppSeqNo();

    public ReconnectRet() {
    }

    public ReconnectRet(int result, AppSeqNo seqNo, String reason) {
        this.result = result;
        this.seqNo = seqNo;
        this.reason = reason;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(result, 0);
        if (seqNo != null) {
            os.write(seqNo, 1);
        }
        if (reason != null) {
            os.write(reason, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        result = is.read(result, 0, false);
        seqNo = (AppSeqNo) is.read(cache_seqNo, 1, false);
        reason = is.readString(2, false);
    }
}
