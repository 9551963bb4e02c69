/*
 * Holds what is known about one peer: uin, ssid, address, ports, nickname, a cached avatar path
 * and a last-seen time. The contact manager creates and updates these and polls isExpired from its
 * heartbeat timer.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.engine.QlinkLogicEngine;

public class QlinkContact {
    private long uin;
    private String ssid;
    private int peerIp;
    private short peerPort;
    private String nick;
    /**
     * 0 means the contact never expires.
     */
    private long lastSeenTime;
    private short webPort;
    private String headPath;

    /**
     * A contact built from an ssid has no address, nickname or head path, and a last-seen time of
     * 0, so it never expires.
     */
    public QlinkContact(long uin, String ssid) {
        this.uin = uin;
        this.ssid = ssid;
        this.peerIp = 0;
        this.peerPort = 0;
        this.webPort = 0;
        this.lastSeenTime = 0;
    }

    public QlinkContact(long uin, int ip, short port, String nick, short webPort, long lastSeenTime) {
        this.uin = uin;
        this.peerIp = ip;
        this.peerPort = port;
        this.nick = nick;
        this.webPort = webPort;
        this.lastSeenTime = lastSeenTime;
    }

    /**
     * Leaves lastSeenTime unchanged, so an update does not postpone expiry.
     */
    public void update(int ip, short port, String nick, short webPort) {
        this.peerIp = ip;
        this.peerPort = port;
        this.webPort = webPort;
        this.nick = nick;
    }

    public long getUin() {
        return uin;
    }

    public String getSSID() {
        return ssid;
    }

    public String getNick() {
        return nick;
    }

    public int getPeerIp() {
        return peerIp;
    }

    public short getPeerPort() {
        return peerPort;
    }

    public short getWebPort() {
        return webPort;
    }

    /**
     * The uin argument is ignored; the one stored path is returned.
     */
    public String getHeadPath(long uin) {
        return headPath;
    }

    public void setHeadPath(long uin, String headPath) {
        this.headPath = headPath;
    }

    public void updatePeer(int ip, short port) {
        this.peerIp = ip;
        this.peerPort = port;
    }

    /**
     * For example, with a sendTimeoutMs of 5000 a contact seen at time 0+t expires once more than
     * 10000 ms have passed since t.
     */
    public boolean isExpired(long currentTime) {
        if (0 == lastSeenTime)
            return false;
        return (currentTime - lastSeenTime > QlinkLogicEngine.sendTimeoutMs * 2);
    }
}
