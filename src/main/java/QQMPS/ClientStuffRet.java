/*
 * Wraps one AppSeqNo at JCE tag 0; when seqNo is null, nothing is written.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ClientStuffRet extends JceStruct {
    public AppSeqNo seqNo = null;

    /**
     * Template telling the reader to build an AppSeqNo for tag 0.
     */
    static AppSeqNo cache_seqNo = new AppSeqNo();

    public ClientStuffRet() {
    }

    public ClientStuffRet(AppSeqNo seqNo) {
        this.seqNo = seqNo;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (seqNo != null) {
            os.write(seqNo, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        seqNo = (AppSeqNo) is.read(cache_seqNo, 0, false);
    }
}
