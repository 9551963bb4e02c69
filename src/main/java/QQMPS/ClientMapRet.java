/*
 * Holds an int result at JCE tag 0 and a clientMap string at tag 1; result is always written,
 * clientMap only when non-null.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The server's answer about the client's map: a result code (161 merge, 162 no merge, 163 upload
 * the map, 164 slow sync) and the sync key to keep.
 */
public final class ClientMapRet extends JceStruct {
    public int result = 0;
    public String clientMap = "";

    public ClientMapRet() {
    }

    public ClientMapRet(int result, String clientMap) {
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
        // Unlike the int read above, readString is given no fallback value for a missing tag 1.
        clientMap = is.readString(1, false);
    }
}
