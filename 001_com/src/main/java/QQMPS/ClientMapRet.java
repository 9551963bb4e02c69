package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ClientMapRet extends JceStruct {
    public int result = 0;
    public byte[] clientMap = null;

    static byte[] cache_clientMap = new byte[1];

    public ClientMapRet() {
    }

    public ClientMapRet(int result, byte[] clientMap) {
        this.result = result;
        this.clientMap = clientMap;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(result, 0);
        if (clientMap != null) {
            os.write(clientMap, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        result = is.read(result, 0, false);
        clientMap = is.read(cache_clientMap, 1, false);
    }
}
