// Stand-in for the host's transfer server address (com.tencent.mobileqq.transfile.ServerAddr).
package com.tencent.mobileqq.transfile;

public class ServerAddr {
    public String ip;
    public int port;
    public boolean isIpv6;

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
