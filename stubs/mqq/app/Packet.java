// Stand-in for the host's outgoing packet (mqq.app.Packet): what a servlet's onSend fills; it
// becomes the ToServiceMsg that the channel hands to the server replacement. JCE requests added
// by name go out as one WUP packet (UniPacket) with the servant and function names.
package mqq.app;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Requests from addRequestPacket are encoded into the WUP buffer only in getToServiceMsg, after
 * onSend. putSendData sets raw bytes and stops that, until another addRequestPacket.
 */
public class Packet {
    private final ToServiceMsg msg;
    private final UniPacket uniPacket = new UniPacket(true);
    private boolean hasRequests;

    Packet(String uin) {
        msg = new ToServiceMsg("mobileqq.service", uin, null);
        uniPacket.setEncodeName("utf-8");
    }

    ToServiceMsg getToServiceMsg() {
        if (hasRequests) msg.putWupBuffer(uniPacket.encode());
        return msg;
    }

    public void setSSOCommand(String serviceCmd) {
        msg.setServiceCmd(serviceCmd);
    }

    public void putSendData(byte[] data) {
        hasRequests = false;
        msg.putWupBuffer(data);
    }

    public void setTimeout(long timeout) {
        msg.setTimeout(timeout);
    }

    public void setServantName(String servantName) {
        msg.addAttribute("servantName", servantName);
        uniPacket.setServantName(servantName);
    }

    public void setFuncName(String funcName) {
        msg.addAttribute("funcName", funcName);
        uniPacket.setFuncName(funcName);
    }

    public <T> void addRequestPacket(String name, T request) {
        uniPacket.put(name, request);
        hasRequests = true;
    }

    /** Reads the named JCE struct out of a WUP answer, filling proto's type; null when absent. */
    public static <T> T decodePacket(byte[] wupBuffer, String name, T proto) {
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("utf-8");
        packet.decode(wupBuffer);
        return packet.getByClass(name, proto);
    }
}
