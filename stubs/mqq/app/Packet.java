// Stand-in for the host's outgoing packet (mqq.app.Packet): what a servlet's onSend fills; it
// becomes the ToServiceMsg that the channel hands to the server replacement; JCE values added to
// it travel in a WUP packet.
package mqq.app;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class Packet {
    private final ToServiceMsg msg;
    private UniPacket uniPacket;

    Packet(String uin) {
        msg = new ToServiceMsg("mobileqq.service", uin, null);
    }

    ToServiceMsg getToServiceMsg() {
        return msg;
    }

    public void setSSOCommand(String serviceCmd) {
        msg.setServiceCmd(serviceCmd);
    }

    public void putSendData(byte[] data) {
        msg.putWupBuffer(data);
    }

    public void setTimeout(long timeout) {
        msg.setTimeout(timeout);
    }

    public void setServantName(String servantName) {
        msg.addAttribute("servantName", servantName);
        wup().setServantName(servantName);
        msg.putWupBuffer(uniPacket.encode());
    }

    public void setFuncName(String funcName) {
        msg.addAttribute("funcName", funcName);
        wup().setFuncName(funcName);
        msg.putWupBuffer(uniPacket.encode());
    }

    /** Adds a named JCE value to the request's WUP packet, which becomes the sent data. */
    public <T> void addRequestPacket(String name, T value) {
        wup().put(name, value);
        msg.putWupBuffer(uniPacket.encode());
    }

    private UniPacket wup() {
        if (uniPacket == null) {
            uniPacket = new UniPacket(true);
            uniPacket.setEncodeName("utf-8");
        }
        return uniPacket;
    }

    /** The value named name of an answer's WUP packet, read into proto; null without an answer. */
    public static <T> T decodePacket(byte[] buffer, String name, T proto) {
        if (buffer == null) return null;
        UniPacket answer = new UniPacket(true);
        answer.setEncodeName("utf-8");
        answer.decode(buffer);
        return answer.getByClass(name, proto);
    }
}
