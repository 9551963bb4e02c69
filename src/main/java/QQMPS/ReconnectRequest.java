/*
 * Asks to reconnect with an int network type at tag 0, which is always written, and an AppSeqNo
 * struct at tag 1, which is written only when present. cache_seqNo just names the struct type for
 * readFrom, which yields null when tag 1 is missing.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReconnectRequest extends JceStruct {
    public int networkType = 0;
    public AppSeqNo seqNo = null;

    static AppSeqNo cache_seqNo = new AppSeqNo();

    public ReconnectRequest() {
    }

    public ReconnectRequest(int networkType, AppSeqNo seqNo) {
        this.networkType = networkType;
        this.seqNo = seqNo;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(networkType, 0);
        if (seqNo != null) {
            os.write(seqNo, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        networkType = is.read(networkType, 0, false);
        seqNo = (AppSeqNo) is.read(cache_seqNo, 1, false);
    }
}
