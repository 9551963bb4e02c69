/*
 * Holds one server address as a JCE struct, with an ip string at tag 0 and an int port at tag 1;
 * GetAccServerConfigResp decodes its list elements into this type.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IpAndPort extends JceStruct {
    public String ip = "";
    public int port = 0;

    public IpAndPort() {
    }

    public IpAndPort(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (ip != null) {
            os.write(ip, 0);
        }
        os.write(port, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        ip = is.readString(0, false);
        port = is.read(port, 1, false);
    }
}
