/*
 * An immutable, serializable host and port pair that stores its values as given, so a null host or
 * any int port is kept.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import java.io.Serializable;

/**
 * 服务器地址与端口
 */
public class ServerAddr implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String host;
    private final int port;

    public ServerAddr(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
