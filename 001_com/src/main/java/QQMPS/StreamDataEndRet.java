package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StreamDataEndRet extends JceStruct {
    public int result = 0;
    public int recvCount = 0;
    public int recvSeq = 0;

    public StreamDataEndRet() {
    }

    public StreamDataEndRet(int result, int recvCount, int recvSeq) {
        this.result = result;
        this.recvCount = recvCount;
        this.recvSeq = recvSeq;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(result, 0);
        os.write(recvCount, 1);
        os.write(recvSeq, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        result = is.read(result, 0, false);
        recvCount = is.read(recvCount, 1, false);
        recvSeq = is.read(recvSeq, 2, false);
    }
}
